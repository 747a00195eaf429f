/*
 * Turns one cursor row of the lookup by filterInfoRef into the caller's type by reading seven
 * columns by index.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlCursor

internal class SelectFilterValueByFilterInfoRefCursorMapper<out T : Any>(
  private val mapper: (Long, String, String?, Long, String, String, Long) -> T
  )
  : (SqlCursor) -> T {
    /**
     * Indexes 0 to 6 follow the query's column order; only index 2 skips the non-null assertion,
     * matching the String? parameter.
     */
    override fun invoke(cursor: SqlCursor) = mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!
    )
}
