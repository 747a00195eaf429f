/*
 * Reads one SQLDelight cursor row of seven columns and hands the values, in column order, to a
 * caller-supplied mapper.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlCursor

internal class SelectAllFilterValuesCursorMapper<out T : Any>(
  private val mapper: (Long, String, String?, Long, String, String, Long) -> T
  )
  : (SqlCursor) -> T {
    /**
     * Column two alone may be null; every other getter is asserted non-null, so a null there
     * throws NullPointerException.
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
