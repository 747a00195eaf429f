/*
 * Adapts one cursor row from the filter-value by-id query into any type T through the supplied
 * seven-argument mapper.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlCursor

internal class SelectFilterValueByIdCursorMapper<out T : Any>(
  private val mapper: (Long, String, String?, Long, String, String, Long) -> T
  )
  : (SqlCursor) -> T {
    /**
     * Non-null assertions on six getters make a missing value fail here as NullPointerException
     * before the mapper runs.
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
