/*
 * Binds the id string to the first parameter of a statement when invoked.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DelteByIdBinder(
  private val id: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, id)
  }
}
