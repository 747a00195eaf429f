/*
 * Binds the captured learningGroupContainerId string to the first parameter slot of a prepared
 * statement when invoked.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteLearningCardGroupBaseContainerByIdBinder(
  private val learningGroupContainerId: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, learningGroupContainerId)
  }
}
