/*
 * Holds one badge row: a string id and its count, keyed by rowId.
 */
package daldebex

data class BadgeTable(
  val rowId: Long,
  val id: String,
  val count: Long
) {
  override fun toString(): String = """
  |BadgeTable [
  |  rowId: $rowId
  |  id: $id
  |  count: $count
  |]
  """.trimMargin()
}
