/*
 * Binds the containerId_16 string to the first parameter slot of a prepared statement when
 * invoked.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeletePaginationContainerByIdBinder(
  private val containerId_16: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, containerId_16)
  }
}
