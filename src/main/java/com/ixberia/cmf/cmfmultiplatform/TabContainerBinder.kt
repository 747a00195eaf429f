/*
 * Binds a TabContainerTable row into a prepared statement, with the selected tab ordinal first and
 * the container id second.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.TabContainerTable

internal class TabContainerBinder(
  private val tabContainerTable: TabContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    // selectedTabOrdinal is already a Long, so it is bound directly with no widening.
    statement.bindLong(1, tabContainerTable.selectedTabOrdinal)
    statement.bindString(2, tabContainerTable.containerId_15)
  }
}
