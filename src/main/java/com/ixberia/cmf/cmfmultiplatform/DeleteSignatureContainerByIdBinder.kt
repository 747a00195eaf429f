/*
 * Binds the containerId_9 string to the first parameter slot of a prepared statement when invoked.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteSignatureContainerByIdBinder(
  private val containerId_9: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, containerId_9)
  }
}
