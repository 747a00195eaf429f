/*
 * Binds an ActionContainerTable row's containerId_1 as parameter 1 of a prepared statement when
 * this object is invoked as a binder.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.ActionContainerTable

internal class ActionContainerBinder(
  private val actionContainerTable: ActionContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, actionContainerTable.containerId_1)
  }
}
