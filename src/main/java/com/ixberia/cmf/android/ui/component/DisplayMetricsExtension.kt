/*
 * Converts between dp and px with the system density; at density 2.0, 10.toPx is 20, and Int
 * results truncate.
 */
package com.ixberia.cmf.android.ui.component

import android.content.res.Resources

val Float.toPx: Float
get() = (this * Resources.getSystem().displayMetrics.density)

val Float.toDp: Float
get() = (this / Resources.getSystem().displayMetrics.density)

val Int.toPx: Int
get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.toDp: Int
get() = (this / Resources.getSystem().displayMetrics.density).toInt()
