/*
 * Turns one selectContainerMasterById cursor row into a caller-chosen T, decoding the stored type
 * text through the database's container master adapter first.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.squareup.sqldelight.db.SqlCursor

/** Reads one row of the selectContainerMasterById result and hands its 7 columns to [mapper]. */
internal class SelectContainerMasterByIdCursorMapper<T : Any>(
    private val mapper: (
  rowId: kotlin.Long,
  contentVersion: kotlin.Long,
  id: kotlin.String,
  title: kotlin.String?,
  subtitle: kotlin.String?,
  type: ContainerType,
  resultCode: kotlin.Int
) -> T,
    private val impl: ContainerTableQueriesImpl
) : (SqlCursor) -> T {
  /**
   * Columns are read by position 0–6, so their order must match the query's select list; null in a
   * non-null column throws, and resultCode's Long is narrowed with toInt.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3),
    cursor.getString(4),
    impl.database.containerMasterTableAdapter.typeAdapter.decode(cursor.getString(5)!!),
    cursor.getLong(6)!!.toInt()
  )
}
