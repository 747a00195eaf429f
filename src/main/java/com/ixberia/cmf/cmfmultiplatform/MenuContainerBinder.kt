/*
 * Binds a MenuContainerTable row into three parameters, with the container id last. The nullable
 * filterInfoIds value needs the adapter on impl.database.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.MenuContainerTable

internal class MenuContainerBinder(
  private val menuContainerTable: MenuContainerTable,
  private val impl: ContainerTableQueriesImpl,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    // A null filterInfoIds binds SQL NULL; otherwise the adapter encodes it into a single string.
    statement.bindString(1,
        menuContainerTable.filterInfoIds?.let {
      impl.database.menuContainerTableAdapter.filterInfoIdsAdapter.encode(it)
          })
    statement.bindString(2, menuContainerTable.searchFilterInfoId)
    statement.bindString(3, menuContainerTable.containerId_10)
  }
}
