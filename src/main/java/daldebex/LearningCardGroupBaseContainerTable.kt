/*
 * Holds one row of a learning card group base container as an immutable value, with a readable
 * multi-line toString. The nested Adapter supplies the column adapters for its two nullable
 * timestamps.
 */
package daldebex

import com.squareup.sqldelight.ColumnAdapter
import io.islandtime.ZonedDateTime

data class LearningCardGroupBaseContainerTable (
    val rowId_12: Long,
    val waitingTimeBefore: Long,
    val finishedAt: ZonedDateTime?,
    val signatureIsRequired: Boolean,
    val signatureIsGiven: Boolean,
    val unlockedAt: ZonedDateTime?,
    val message: String?,
    val learningGroupContainerId: String
) {
    /**
     * The leading | on each line is removed by trimMargin, so the literal's indentation never
     * appears in the output.
     */
    override fun toString(): String = """
  |LearningCardGroupBaseContainerTable [
  |  rowId_12: $rowId_12
  |  waitingTimeBefore: $waitingTimeBefore
  |  finishedAt: $finishedAt
  |  signatureIsRequired: $signatureIsRequired
  |  signatureIsGiven: $signatureIsGiven
  |  unlockedAt: $unlockedAt
  |  message: $message
  |  learningGroupContainerId: $learningGroupContainerId
  |]
  """.trimMargin()

    /**
     * Converts finishedAt and unlockedAt between ZonedDateTime and their stored String form.
     */
    class Adapter(
        public val finishedAtAdapter: ColumnAdapter<ZonedDateTime,String>,
        public val unlockedAtAdapter: ColumnAdapter<ZonedDateTime,String>
        )
}
