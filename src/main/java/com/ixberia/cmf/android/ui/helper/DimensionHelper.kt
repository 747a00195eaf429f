package com.ixberia.cmf.android.ui.helper

import android.content.Context
import android.util.TypedValue

/**
 * Converts between dp and px with the density of the given context's resources, unlike the
 * toPx/toDp extensions, which use the system display.
 */
object DimensionHelper {

    /**
     * Rounds to the nearest pixel, so 1 dp never becomes 0 px on a low density screen.
     */
    fun pxFromDp(context: Context, dp: Int): Int =
        Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            )
        )

    /**
     * Truncates, so 10 px at density 2.75 gives 3 dp.
     */
    fun dpFromPx(context: Context, px: Int): Int =
        (px / context.resources.displayMetrics.density).toInt()
}
