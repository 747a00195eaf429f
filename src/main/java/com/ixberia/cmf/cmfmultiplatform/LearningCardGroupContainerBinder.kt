/*
 * Binds a LearningCardGroupContainerTable row into a prepared statement, with the container id at
 * position 1 and the learned threshold at position 2.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.LearningCardGroupContainerTable

internal class LearningCardGroupContainerBinder(
  private val learningCardGroupContainerTable: LearningCardGroupContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, learningCardGroupContainerTable.containerId_13)
    // The threshold is widened to Long for the integer bind; for example, a threshold of 3 binds
    // as 3L.
    statement.bindLong(2, learningCardGroupContainerTable.consecutiveCorrectCountToBeLearned.toLong())
  }
}
