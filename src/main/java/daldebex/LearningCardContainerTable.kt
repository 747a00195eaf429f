/*
 * Holds one learning card container row: its question, optional explanation text, and a list of
 * explanation resource ids that the database stores as one String.
 */
package daldebex

import com.squareup.sqldelight.ColumnAdapter

data class LearningCardContainerTable(
  val rowId_11: Long,
  val questionText: String,
  val questionResourceId: String?,
  val explanationText: String?,
  val explanationResourceIds: List<String>,
  val consecutiveCorrectCount: Int?,
  val containerId_11: String
) {
  override fun toString(): String = """
  |LearningCardContainerTable [
  |  rowId_11: $rowId_11
  |  questionText: $questionText
  |  questionResourceId: $questionResourceId
  |  explanationText: $explanationText
  |  explanationResourceIds: $explanationResourceIds
  |  consecutiveCorrectCount: $consecutiveCorrectCount
  |  containerId_11: $containerId_11
  |]
  """.trimMargin()

  /**
   * Converts explanationResourceIds between List<String> and the single String kept in its column.
   */
  class Adapter(
    val explanationResourceIdsAdapter: ColumnAdapter<List<String>, String>
  )
}
