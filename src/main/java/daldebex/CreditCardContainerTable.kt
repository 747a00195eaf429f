/*
 * Holds one credit-card container row, where only rowId_7, creditToken and containerId_7 are
 * non-null, and prints it as a bracketed block.
 */
package daldebex

data class CreditCardContainerTable(
  val rowId_7: Long,
  val creditToken: String,
  val creditTokenValidUnitl: Long?,
  val creditTokenId: String?,
  val creditValue: Double?,
  val syncTimestamp: Long?,
  val containerId_7: String,
  val logoResourceId: String?
) {
  /**
   * trimMargin drops everything up to each leading pipe, so each field lands on its own
   * two-space-indented line and a null column prints as null.
   */
  override fun toString(): String = """
      |CreditCardContainerTable [
      |  rowId_7: $rowId_7
      |  creditToken: $creditToken
      |  creditTokenValidUnitl: $creditTokenValidUnitl
      |  creditTokenId: $creditTokenId
      |  creditValue: $creditValue
      |  syncTimestamp: $syncTimestamp
      |  containerId_7: $containerId_7
      |  logoResourceId: $logoResourceId
      |]
      """.trimMargin()
}
