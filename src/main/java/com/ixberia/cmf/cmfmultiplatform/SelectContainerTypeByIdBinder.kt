/*
 * Binds the id held by the given query object to parameter index one of the statement.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectContainerTypeByIdBinder(
  private val query: ContainerTableQueriesImpl.SelectContainerTypeByIdQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.id)
  }
}
