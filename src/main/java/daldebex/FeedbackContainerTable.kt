/*
 * Immutable data row. Its uri and ticketCategoryUri are required text, and toString gives a
 * multi-line dump.
 */
package daldebex

/**
 * Row of the feedback-container table, keyed by rowId_5 and linked to a container by
 * containerId_5.
 */
public data class FeedbackContainerTable(
  public val rowId_5: Long,
  public val uri: String,
  public val ticketCategoryUri: String,
  public val containerId_5: String
) {
  /**
   * trimMargin removes the margin up to each pipe, leaving one field per line.
   */
  public override fun toString(): String = """
  |FeedbackContainerTable [
  |  rowId_5: $rowId_5
  |  uri: $uri
  |  ticketCategoryUri: $ticketCategoryUri
  |  containerId_5: $containerId_5
  |]
  """.trimMargin()
}
