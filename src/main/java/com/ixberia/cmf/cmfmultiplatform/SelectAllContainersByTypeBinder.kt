/*
 * Binds a query's type, first encoded to a string through the database's type column adapter, as
 * the statement's first parameter when invoked.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SelectAllContainersByTypeBinder(
  private val impl: ContainerTableQueriesImpl,
  private val query: ContainerTableQueriesImpl.SelectAllContainersByTypeQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1,
        impl.database.containerMasterTableAdapter.typeAdapter.encode(query.type))
  }
}
