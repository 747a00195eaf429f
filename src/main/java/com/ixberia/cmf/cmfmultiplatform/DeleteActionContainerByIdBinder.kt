/*
 * Binds the containerId_1 string to the first parameter slot of a prepared statement when invoked.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteActionContainerByIdBinder(
  private val containerId_1: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, containerId_1)
  }
}
