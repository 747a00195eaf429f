/*
 * Binds the containerId_10 string to the first parameter slot of a prepared statement when
 * invoked.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteMenuContainerByIdBinder(
  private val containerId_10: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, containerId_10)
  }
}
