/*
 * Maps one SqlCursor row for the select-by-sender-id query to 35 typed values and returns the
 * result of the injected FunctionN mapper. Integer columns holding flags become Booleans. Four
 * columns are decoded through adapters reached via impl.database.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlCursor

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda

/**
 * The argument types produced here match what SelectMessagesBySenderIdMapper's vararg invoke casts
 * each position to.
 */
internal class SelectMessagesBySenderIdCursorMapper(
  private val mapper: FunctionN<Any>,
  private val impl: ChatMessageTableQueriesImpl,
) : Lambda<Any>(1), Function1<SqlCursor, Any> {
  /**
   * A NULL in any column read with !! (0–6, 9–11) throws NullPointerException. A flag is true only
   * when it equals 1, so any other number yields false. Columns 21 and 30 may stay null. Adapter
   * decoding runs only for non-null columns 23, 24, 32 and 33.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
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
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getLong(21)?.let { it == 1L },
      cursor.getLong(22),
      cursor.getString(23)?.let { impl.database.resourceTableAdapter.typeAdapter.decode(it ) } ,
      cursor.getString(24)?.let { impl.database.leafResourceTableAdapter.fileGroupAdapter.decode(it) },
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getString(28),
      cursor.getString(29),
      cursor.getLong(30)?.let { it == 1L },
      cursor.getString(31),
      cursor.getString(32)?.let { impl.database.compositeResourceTableAdapter.compositeTypeAdapter.decode(it ) },
      cursor.getString(33)?.let { impl.database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it ) },
      cursor.getString(34)
  )
}
