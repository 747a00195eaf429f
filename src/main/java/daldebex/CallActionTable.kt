/*
 * Holds one call-action row: its row id, the phone number and the Long column baseRef_2.
 */
package daldebex

public data class CallActionTable(
  public val rowIdCall: Long,
  public val phoneNumber: String,
  public val baseRef_2: Long
) {
  override fun toString(): String = """
  |CallActionTable [
  |  rowIdCall: $rowIdCall
  |  phoneNumber: $phoneNumber
  |  baseRef_2: $baseRef_2
  |]
  """.trimMargin()
}
