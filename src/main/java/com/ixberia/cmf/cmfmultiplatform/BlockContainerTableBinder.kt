/*
 * Binds a BlockContainerTable row into a prepared statement, with containerId_2 as parameter 1 and
 * structureVersion as parameter 2.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.BlockContainerTable

internal class BlockContainerTableBinder(
  private val blockContainerTable: BlockContainerTable,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, blockContainerTable.containerId_2)
    // structureVersion is already a Long, so it goes straight to the integer bind with no
    // conversion.
    statement.bindLong(2, blockContainerTable.structureVersion)
  }
}
