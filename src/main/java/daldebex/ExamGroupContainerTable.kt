/*
 * Immutable data row of the exam-group table. Equality and copy come from the data class, and
 * toString gives a multi-line dump.
 */
package daldebex

/**
 * Row of the exam-group table, linked to its learning group by containerId_14; the time limit may
 * be null.
 */
public data class ExamGroupContainerTable(
  public val rowId_14: Long,
  public val maxAttempts: Int,
  public val attemptCount: Int,
  public val percentageNeededToPass: Float,
  public val timeLimitPerQuestion: Long?,
  public val containerId_14: String
) {
  /**
   * trimMargin strips everything up to and including each leading pipe, so the text starts at the
   * class name with fields indented by two spaces.
   */
  public override fun toString(): String = """
  |ExamGroupContainerTable [
  |  rowId_14: $rowId_14
  |  maxAttempts: $maxAttempts
  |  attemptCount: $attemptCount
  |  percentageNeededToPass: $percentageNeededToPass
  |  timeLimitPerQuestion: $timeLimitPerQuestion
  |  containerId_14: $containerId_14
  |]
  """.trimMargin()
}
