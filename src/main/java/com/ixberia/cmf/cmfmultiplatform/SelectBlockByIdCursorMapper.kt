package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.squareup.sqldelight.db.SqlCursor

/**
 * Turns one SqlCursor row into T by reading columns 0 to 20 in the order the mapper takes its
 * parameters, so the query's column order must match this list exactly.
 */
internal class SelectBlockByIdCursorMapper<out T : Any>(
  private val mapper: (
    rowId: Long,
    ordinal: Long,
    id: String,
    title: String?,
    type: BlockType,
    containerId_: String,
    rowId_: Long?,
    id_: String?,
    text: String?,
    rowId__: Long?,
    id__: String?,
    description: String?,
    showPreview: Boolean?,
    resourceId: String?,
    rowId___: Long?,
    id___: String?,
    filterInfoIds: List<String>?,
    rowId____: Long?,
    id____: String?,
    description_: String?,
    resourceId_: String?,
  ) -> T,
  private val impl: BlockTablesQueriesImpl
) : (SqlCursor) -> T {
  /**
   * The !! reads make rowId, ordinal, id, type and containerId_ required: a null in columns 0, 1, 2, 4
   * or 5 throws. Type and filterInfoIds are decoded from text through the database adapters, and a
   * null filterInfoIds string stays null.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3),
    impl.database.blockMasterTableAdapter.typeAdapter.decode(cursor.getString(4)!!),
    cursor.getString(5)!!,
    cursor.getLong(6),
    cursor.getString(7),
    cursor.getString(8),
    cursor.getLong(9),
    cursor.getString(10),
    cursor.getString(11),
    // stored as an integer flag, 1 meaning true
    cursor.getLong(12)?.let { it == 1L },
    cursor.getString(13),
    cursor.getLong(14),
    cursor.getString(15),
    cursor.getString(16)?.let { impl.database.menuBlockTableAdapter.filterInfoIdsAdapter.decode(it) },
    cursor.getLong(17),
    cursor.getString(18),
    cursor.getString(19),
    cursor.getString(20)
  )
}
