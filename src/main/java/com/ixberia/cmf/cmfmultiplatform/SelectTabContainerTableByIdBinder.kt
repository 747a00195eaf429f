/*
 * Binds the query object's containerId_15 value, not a field named id, as the statement's first
 * string parameter.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectTabContainerTableByIdBinder(
  private val query: ContainerTableQueriesImpl.SelectTabContainerTableByIdQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.containerId_15)
  }
}
