/*
 * Reads a sixteen-column SqlCursor row by position and passes the values to the supplied mapper to
 * produce R. The type, file-group, composite-type and children columns are decoded through
 * adapters held on the database. Each decode uses the adapter of the table that the column comes
 * from: the resource, leaf or composite table adapter.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.squareup.sqldelight.db.SqlCursor
import kotlin.Function1
import kotlin.Function16

private class ResourceCursorMapper<R>(
  private val mapper: Function16<String, String?, Boolean, Long, ResourceType, FileGroup?, String?, String?,
      String?, String?, String?, Boolean?, String?, CompositeType?, List<String>?, String?, R>,
  private val queries: ResourceTableQueriesImpl
) : Function1<SqlCursor, R> {
  /**
   * Columns 0, 2, 3 and 4 must be non-null or `!!` throws; column 11 keeps null as null, otherwise
   * only 1 maps to true, so 0 gives false.
   */
  override fun invoke(cursor: SqlCursor): R {
    return mapper(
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
}
