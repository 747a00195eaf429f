/*
 * Reads one SqlCursor row by column position into eight typed values for the supplied mapper and
 * returns its result R.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.squareup.sqldelight.db.SqlCursor
import kotlin.Function1
import kotlin.Function8

private class LeafResourceTableCursorMapper<R>(
  private val mapper: Function8<FileGroup?, String?, String?, String, String?, String, Boolean, String?,
      R>,
  private val queries: ResourceTableQueriesImpl
) : Function1<SqlCursor, R> {
  override fun invoke(cursor: SqlCursor): R {
    // Indices must match the query's column order; a null in column 3, 5 or 6 throws through `!!`,
    // and column 6 is true only when it equals 1.
    return mapper(
      cursor.getString(0)?.let { queries.database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)!!,
      cursor.getLong(6)!! == 1L,
      cursor.getString(7)
    )
  }
}
