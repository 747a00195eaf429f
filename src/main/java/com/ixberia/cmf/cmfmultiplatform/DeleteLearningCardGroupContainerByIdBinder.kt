/*
 * Binds the containerId_13 string to the first parameter slot of a prepared statement when
 * invoked.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteLearningCardGroupContainerByIdBinder(
  private val containerId_13: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, containerId_13)
  }
}
