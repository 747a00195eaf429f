/*
 * Converts one sixteen-column cursor row into a value by decoding each column through the database
 * adapters and passing the results, in order, to the supplied mapper.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.squareup.sqldelight.db.SqlCursor

/**
 * The mapper chooses the result type, and its output is returned unchanged. The three adapters for
 * type, file group and composite columns are looked up through queries.database.
 */
internal class LeafResourceByParentCompositeIdMapper(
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
   * Indices 0 to 15 must follow the select order. Columns 0, 2, 3 and 4 must be non-NULL or the !!
   * throws. Column 2 is true only when it equals 1. Column 11 keeps NULL as null and otherwise is
   * true only for 1. Columns 5, 13 and 14 skip decoding when they are NULL.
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
