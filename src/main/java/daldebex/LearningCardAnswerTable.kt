/*
 * Holds one learning card answer row, keyed by id and linked to a parent through parentId, and
 * toString prints one field per line.
 */
package daldebex

data class LearningCardAnswerTable(
  val rowId: Long,
  val id: String,
  val text: String?,
  val isCorrect: Boolean,
  val parentId: String,
  val resourceId: String?,
  val ordinal: Int
) {
  override fun toString(): String = """
  |LearningCardAnswerTable [
  |  rowId: $rowId
  |  id: $id
  |  text: $text
  |  isCorrect: $isCorrect
  |  parentId: $parentId
  |  resourceId: $resourceId
  |  ordinal: $ordinal
  |]
  """.trimMargin()
}
