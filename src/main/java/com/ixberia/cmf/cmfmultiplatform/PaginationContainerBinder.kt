/*
 * Binds a PaginationContainerTable row into two parameters: the encoded items at position 1 and
 * containerId_16 at position 2.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.PaginationContainerTable

internal class PaginationContainerBinder(
  private val paginationContainerTable: PaginationContainerTable,
  private val impl: ContainerTableQueriesImpl,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1,
        paginationContainerTable.items?.let {
      impl.database.paginationContainerTableAdapter.itemsAdapter.encode(it)
          })
    statement.bindString(2, paginationContainerTable.containerId_16)
  }
}
