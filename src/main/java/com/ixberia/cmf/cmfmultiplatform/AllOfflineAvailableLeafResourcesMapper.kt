/*
 * Converts one cursor row of sixteen columns into a value by decoding each column and passing the
 * results, in column order, to the supplied mapper function.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.squareup.sqldelight.db.SqlCursor

/**
 * The value mapper returns is handed back unchanged. Given the factory, that value is a Resources
 * object. The column adapters are reached through queries.database on every row.
 */
internal class AllOfflineAvailableLeafResourcesMapper(
  private val mapper: (
    resourceId: String,
    label: String?,
    isOfflineAvailable: Boolean,
    version: Long,
    resourceType: ResourceType,
    fileGroup: FileGroup?,
    description: String?,
    fileName: String?,
    filePath: String?,
    checksum: String?,
    url: String?,
    isPinned: Boolean?,
    parentId: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    note: String?
  ) -> Any,
  private val queries: ResourceTableQueriesImpl
) : (SqlCursor) -> Any  {
  /**
   * Indices 0 to 15 must follow the query's select order. A NULL in column 0, 2, 3 or 4 throws at
   * the !!. Column 2 becomes true only when it holds 1, so 0 or 2 give false. Column 11 maps NULL
   * to null and otherwise to true when it equals 1. Columns 5, 13 and 14 are decoded only when
   * they are not NULL.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
    cursor.getString(0)!!,
    cursor.getString(1),
    cursor.getLong(2)!! == 1L,
    cursor.getLong(3)!!,
    queries.database.resourceTableAdapter.typeAdapter.decode(cursor.getString(4)!!),
    cursor.getString(5)?.let { queries.database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
    cursor.getString(6),
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9),
    cursor.getString(10),
    cursor.getLong(11)?.let { it == 1L },
    cursor.getString(12),
    cursor.getString(13)?.let { queries.database.compositeResourceTableAdapter.compositeTypeAdapter.decode(it) },
        cursor.getString(14)?.let { queries.database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it) },
    cursor.getString(15)
  )
}
