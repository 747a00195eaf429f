/*
 * Static zero checks callable from data-binding expressions.
 */
package com.ixberia.cmf.android.util.binding

object ConverterUtil {
    @JvmStatic
    fun isNotZero(number: Int) = number != 0

    @JvmStatic
    fun isZero(number: Int) = number == 0
}
