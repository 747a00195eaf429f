/*
 * Binds a LearningCardGroupBaseContainerTable row into seven parameters. Booleans are turned into
 * integers, and the nullable finishedAt and unlockedAt values are encoded through adapters held by
 * impl.database, so binding requires that database handle.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.LearningCardGroupBaseContainerTable

internal class LearningCardGroupBaseContainerBinder(
  private val learningCardGroupBaseContainerTable: LearningCardGroupBaseContainerTable,
  private val impl: ContainerTableQueriesImpl,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1,
        learningCardGroupBaseContainerTable.learningGroupContainerId)
    // Booleans are stored as 1 for true and 0 for false, because the statement has no boolean
    // bind.
    statement.bindLong(2, if (learningCardGroupBaseContainerTable.signatureIsGiven) 1L else 0L)
    statement.bindLong(3, if (learningCardGroupBaseContainerTable.signatureIsRequired) 1L else 0L)
    // If finishedAt is null, let is skipped and null is bound; otherwise the adapter encodes the
    // value into a string.
    statement.bindString(4,
        learningCardGroupBaseContainerTable.finishedAt?.let {
      impl.database.learningCardGroupBaseContainerTableAdapter.finishedAtAdapter.encode(it)
          })
    statement.bindLong(5, learningCardGroupBaseContainerTable.waitingTimeBefore)
    // unlockedAt follows the same null-or-encode rule as finishedAt, using its own adapter.
    statement.bindString(6, learningCardGroupBaseContainerTable.unlockedAt?.let {
      impl.database.learningCardGroupBaseContainerTableAdapter.unlockedAtAdapter.encode(it)
          })
    statement.bindString(7, learningCardGroupBaseContainerTable.message)
  }
}
