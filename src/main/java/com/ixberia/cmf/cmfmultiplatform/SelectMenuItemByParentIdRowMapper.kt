/*
 * Maps the 32 positional values read from one parent-id query row into a MenuItems instance. The
 * invoke method rejects any other argument count and then casts each slot, in index order, to its
 * constructor parameter. The cursor mapper's column order and this cast order must stay in step.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.enums.poi.Country

import daldebex.MenuItems

import io.islandtime.Date
import io.islandtime.OffsetTime

import kotlin.jvm.functions.FunctionN

internal object SelectMenuItemByParentIdRowMapper : FunctionN<Any?> {
  /**
   * Equals the required argument count checked in invoke.
   */
  override val arity: Int = 32

  override fun invoke(vararg parameters: Any?): Any? {
    if (parameters.size != 32) {
      throw IllegalArgumentException("Expected 32 arguments")
    }
    // Slots 0 and 2 are widened from any Number, so an Int 3 becomes 3L. All other slots are cast
    // as they are; a mismatched type throws, and so does a null in a non-nullable slot such as 1,
    // 6, 11, 12 or 14. The Icon element type of slot 8 is not checked at runtime.
    return MenuItems(
        (parameters[0] as Number).toLong(),
        parameters[1] as String,
        (parameters[2] as Number).toLong(),
        parameters[3] as String?,
        parameters[4] as String?,
        parameters[5] as String?,
        parameters[6] as String,
        parameters[7] as MenuStyle?,
        parameters[8] as List<Icon>?,
        parameters[9] as String?,
        parameters[10] as String?,
        parameters[11] as Boolean,
        parameters[12] as MenuItemType,
        parameters[13] as Float?,
        parameters[14] as String,
        parameters[15] as Long?,
        parameters[16] as String?,
        parameters[17] as Country?,
        parameters[18] as String?,
        parameters[19] as String?,
        parameters[20] as String?,
        parameters[21] as String?,
        parameters[22] as Double?,
        parameters[23] as Double?,
        parameters[24] as Double?,
        parameters[25] as Long?,
        parameters[26] as String?,
        parameters[27] as OffsetTime?,
        parameters[28] as OffsetTime?,
        parameters[29] as Date?,
        parameters[30] as Boolean?,
        parameters[31] as Boolean?
    )
  }
}
