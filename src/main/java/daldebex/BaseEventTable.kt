/*
 * Holds one base event row: a uuid string keyed by rowId.
 */
package daldebex

data class BaseEventTable(
  val rowId: Long,
  val uuid: String
) {
  override fun toString(): String = """
  |BaseEventTable [
  |  rowId: $rowId
  |  uuid: $uuid
  |]
  """.trimMargin()
}
