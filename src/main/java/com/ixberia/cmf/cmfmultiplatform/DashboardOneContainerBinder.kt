/*
 * Binds a DahboardOneContainerTable row's containerId_8 as the only parameter, at position 1, of a
 * prepared statement.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.DahboardOneContainerTable

internal class DashboardOneContainerBinder(
  private val dahboardOneContainerTable: DahboardOneContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, dahboardOneContainerTable.containerId_8)
  }
}
