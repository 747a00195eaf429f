/*
 * Binds a ContainerMasterTable row into six parameters, starting with id. The type field is
 * encoded to a string through the adapter on impl.database, and resultCode is widened to Long.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlPreparedStatement
import daldebex.ContainerMasterTable

internal class MasterContainerBinder(
  private val containerMasterTable: ContainerMasterTable,
  private val impl: ContainerTableQueriesImpl,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, containerMasterTable.id)
    statement.bindLong(2, containerMasterTable.contentVersion)
    statement.bindString(3, containerMasterTable.title)
    statement.bindString(4, containerMasterTable.subtitle)
    // type is not stored directly; the registered typeAdapter converts it into its string column
    // form.
    statement.bindString(
      5,
      impl.database.containerMasterTableAdapter.typeAdapter.encode(containerMasterTable.type)
    )
    // resultCode is widened to Long because SqlPreparedStatement has no Int bind.
    statement.bindLong(6, containerMasterTable.resultCode.toLong())
  }
}
