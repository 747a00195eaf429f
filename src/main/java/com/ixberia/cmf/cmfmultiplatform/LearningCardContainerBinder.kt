/*
 * Binds a LearningCardContainerTable row into six parameters, with the container id last. The impl
 * handle is needed only to reach the database's column adapter for the explanation resource ids.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.LearningCardContainerTable

internal class LearningCardContainerBinder(
  private val learningCardContainerTable: LearningCardContainerTable,
  private val impl: ContainerTableQueriesImpl,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, learningCardContainerTable.questionText)
    statement.bindString(2, learningCardContainerTable.questionResourceId)
    statement.bindString(3, learningCardContainerTable.explanationText)
    // explanationResourceIds is not a plain column type, so the adapter registered on
    // impl.database encodes it into the string that is stored.
    statement.bindString(
      4,
      impl.database.learningCardContainerTableAdapter.explanationResourceIdsAdapter.encode(learningCardContainerTable.explanationResourceIds)
    )
    // A null consecutiveCorrectCount stays null through the safe call and binds as SQL NULL;
    // otherwise it is widened to Long.
    statement.bindLong(5, learningCardContainerTable.consecutiveCorrectCount?.toLong())
    statement.bindString(6, learningCardContainerTable.containerId_11)
  }
}
