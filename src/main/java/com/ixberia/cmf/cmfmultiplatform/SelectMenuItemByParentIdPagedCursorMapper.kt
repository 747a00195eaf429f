/*
 * Converts one row of a paged menu item query from a SqlCursor into 32 positional values, then
 * calls the wrapped mapper with them. Nullable text columns are decoded only when present, through
 * adapters found on impl.database. Integer flags are turned into Booleans before the call. The
 * array layout has to agree slot by slot with what the mapper casts, as it does for the row mapper
 * objects here.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.db.SqlCursor

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.FunctionN

/**
 * impl gives access to the database adapters, and mapper builds the final value from the array.
 */
internal class SelectMenuItemByParentIdPagedCursorMapper(
  private val mapper: FunctionN<*>,
  private val impl: MenuTableQueriesImpl
) : Function1<SqlCursor, Any?> {
  override fun invoke(cursor: SqlCursor): Any? {
    val parameters = arrayOfNulls<Any?>(32)
    // These !! reads throw if a required column is null, so a bad row fails here rather than
    // inside the mapper.
    parameters[0] = cursor.getLong(0)!!
    parameters[1] = cursor.getString(1)!!
    parameters[2] = cursor.getLong(2)!!
    parameters[3] = cursor.getString(3)
    parameters[4] = cursor.getString(4)
    parameters[5] = cursor.getString(5)
    parameters[6] = cursor.getString(6)!!
    parameters[7] = cursor.getString(7)?.let { impl.database.menuItemTableAdapter.menuStyleAdapter.decode(it) }
    parameters[8] = cursor.getString(8)?.let { impl.database.menuItemTableAdapter.iconsAdapter.decode(it) }
    parameters[9] = cursor.getString(9)
    parameters[10] = cursor.getString(10)
    // The flag is true only for 1; for example, 0 or 3 gives false. Columns 30 and 31 apply the
    // same test but map null to null.
    parameters[11] = cursor.getLong(11)!! == 1L
    // With no ?.let guard, a null type column throws here.
    parameters[12] = impl.database.menuItemTableAdapter.typeAdapter.decode(cursor.getString(12)!!)
    // The stored Double is narrowed to Float, so 0.75 becomes 0.75f for the Float? slot.
    parameters[13] = cursor.getDouble(13)?.toFloat()
    parameters[14] = cursor.getString(14)!!
    parameters[15] = cursor.getLong(15)
    parameters[16] = cursor.getString(16)
    parameters[17] = cursor.getString(17)?.let { impl.database.pointOfInterestTableAdapter.countryAdapter.decode(it) }
    parameters[18] = cursor.getString(18)
    parameters[19] = cursor.getString(19)
    parameters[20] = cursor.getString(20)
    parameters[21] = cursor.getString(21)
    parameters[22] = cursor.getDouble(22)
    parameters[23] = cursor.getDouble(23)
    parameters[24] = cursor.getDouble(24)
    parameters[25] = cursor.getLong(25)
    parameters[26] = cursor.getString(26)
    parameters[27] = cursor.getString(27)?.let { impl.database.appointmentMenuItemTableAdapter.startTimeAdapter.decode(it) }
    parameters[28] = cursor.getString(28)?.let { impl.database.appointmentMenuItemTableAdapter.endTimeAdapter.decode(it) }
    parameters[29] = cursor.getString(29)?.let { impl.database.appointmentMenuItemTableAdapter.dateAdapter.decode(it) }
    parameters[30] = cursor.getLong(30)?.let { it == 1L }
    parameters[31] = cursor.getLong(31)?.let { it == 1L }
    // Passes the 32 slots as varargs; a mapper that expects a different count or type throws.
    return mapper.invoke(*parameters)
  }
}
