/*
 * Holds one row of a combined view as an immutable data class: the columns suffixed _12 and
 * learningGroupContainerId are always present, while the _13 and _14 groups and their related
 * columns are nullable, so a row may lack them. The data class generates equals, hashCode and
 * copy, and toString is overridden to print one field per line.
 */
package daldebex

import io.islandtime.ZonedDateTime

public data class LearningCardGroupContainerView(
  public val rowId_12: Long,
  public val waitingTimeBefore: Long,
  public val finishedAt: ZonedDateTime?,
  public val signatureIsRequired: Boolean,
  public val signatureIsGiven: Boolean,
  public val unlockedAt: ZonedDateTime?,
  public val message: String?,
  public val learningGroupContainerId: String,
  public val rowId_13: Long?,
  public val consecutiveCorrectCountToBeLearned: Int?,
  public val containerId_13: String?,
  public val rowId_14: Long?,
  public val maxAttempts: Int?,
  public val attemptCount: Int?,
  public val percentageNeededToPass: Float?,
  public val timeLimitPerQuestion: Long?,
  public val containerId_14: String?,
) {
  /**
   * trimMargin strips each line's leading whitespace through the | marker, so output begins with
   * the class name and ends with ]; any null field prints as null.
   */
  override fun toString(): String = """
  |LearningCardGroupContainerView [
  |  rowId_12: $rowId_12
  |  waitingTimeBefore: $waitingTimeBefore
  |  finishedAt: $finishedAt
  |  signatureIsRequired: $signatureIsRequired
  |  signatureIsGiven: $signatureIsGiven
  |  unlockedAt: $unlockedAt
  |  message: $message
  |  learningGroupContainerId: $learningGroupContainerId
  |  rowId_13: $rowId_13
  |  consecutiveCorrectCountToBeLearned: $consecutiveCorrectCountToBeLearned
  |  containerId_13: $containerId_13
  |  rowId_14: $rowId_14
  |  maxAttempts: $maxAttempts
  |  attemptCount: $attemptCount
  |  percentageNeededToPass: $percentageNeededToPass
  |  timeLimitPerQuestion: $timeLimitPerQuestion
  |  containerId_14: $containerId_14
  |]
  """.trimMargin()
}
