package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads five columns by index, so the query's column order must match the mapper's parameters
 * exactly.
 */
internal class SelectFilterInfoByIdCursorMapper<out T : Any>(
  private val mapper: (Long, String, Boolean, Long, String) -> T
  )
  : (SqlCursor) -> T {
    // The boolean column is stored as an integer; 1 means true.
    override fun invoke(cursor: SqlCursor) = mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!!,
      cursor.getString(4)!!
    )
}
