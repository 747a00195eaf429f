/*
 * Binds the id read from the given query object as the statement's first string parameter.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectByIdBinder(
  private val query: ContainerTableQueriesImpl.SelectByIdQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.id)
  }
}
