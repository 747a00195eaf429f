/*
 * Holds one row with a required title and baseRef_3 and an optional currentValue, printing each
 * column on its own line.
 */
package daldebex

data class DynamicRestActionTable(
  val rowIdDynamicRest: Long,
  val title: String,
  val currentValue: String?,
  val baseRef_3: Long
) {
  override fun toString(): String = """
      |DynamicRestActionTable [
      |  rowIdDynamicRest: $rowIdDynamicRest
      |  title: $title
      |  currentValue: $currentValue
      |  baseRef_3: $baseRef_3
      |]
      """.trimMargin()
}
