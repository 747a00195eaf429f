/*
 * Holds one leaf resource block row, and its toString prints each field on its own indented line
 * between brackets.
 */
package daldebex

data class LeafResourceBlockTable(
  val rowId: Long,
  val id: String,
  val description: String?,
  val showPreview: Boolean?,
  val resourceId: String
) {
  override fun toString(): String = """
  |LeafResourceBlockTable [
  |  rowId: $rowId
  |  id: $id
  |  description: $description
  |  showPreview: $showPreview
  |  resourceId: $resourceId
  |]
  """.trimMargin()
}
