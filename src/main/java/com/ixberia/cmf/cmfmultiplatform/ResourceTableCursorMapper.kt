/*
 * Maps a five-column SqlCursor row to R by position, decoding column 4 through the resource-table
 * type adapter.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.squareup.sqldelight.db.SqlCursor
import kotlin.Function1
import kotlin.Function5

private class ResourceTableCursorMapper<R>(
  private val mapper: Function5<String, String?, Boolean, Long, ResourceType, R>,
  private val queries: ResourceTableQueriesImpl
) : Function1<SqlCursor, R> {
  override fun invoke(cursor: SqlCursor): R {
    // A null in any column except 1 throws via `!!`; column 2 is true only when it equals 1.
    return mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!!,
      queries.database.resourceTableAdapter.typeAdapter.decode(cursor.getString(4)!!)
    )
  }
}
