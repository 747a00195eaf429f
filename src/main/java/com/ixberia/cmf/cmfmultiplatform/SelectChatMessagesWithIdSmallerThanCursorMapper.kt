/*
 * Maps the current SqlCursor row to a caller-chosen T by reading 12 columns by position and
 * passing them to a Function12 mapper. No column needs an adapter, so no query object is required.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlCursor

internal class SelectChatMessagesWithIdSmallerThanCursorMapper<T : Any>(
  private val mapper: Function12<
      Long, 
      String, 
      Long, 
      Long, 
      String, 
      Long, 
      Boolean, 
      String?, 
      String?, 
      String, 
      Boolean, 
      Boolean, 
      T>
) : Function1<SqlCursor, T> {
  /**
   * Columns 6, 10 and 11 are true only for a stored 1. Columns read with !! throw on NULL.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getLong(2)!!,
    cursor.getLong(3)!!,
    cursor.getString(4)!!,
    cursor.getLong(5)!!,
    cursor.getLong(6)!! == 1L,
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9)!!,
    cursor.getLong(10)!! == 1L,
    cursor.getLong(11)!! == 1L
  )
}
