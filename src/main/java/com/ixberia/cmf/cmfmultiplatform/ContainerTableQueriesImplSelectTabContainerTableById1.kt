/*
 * Turns the current SqlCursor row into whatever the supplied mapper builds from the row's first
 * three columns.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlCursor

internal class ContainerTableQueriesImplSelectTabContainerTableById1(
  private val mapper: (id: Long, ownerId: Long, containerId: String) -> Any
) : Function1<SqlCursor, Any> {
  /**
   * Columns 0 to 2 are read in order, and the non-null assertions throw if any of them holds NULL.
   */
  override operator fun invoke(cursor: SqlCursor): Any = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2)!!
  )
}
