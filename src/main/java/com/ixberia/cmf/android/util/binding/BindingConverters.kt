/*
 * Lets data binding turn a Boolean into a visibility: true gives GONE, false gives VISIBLE.
 */
package com.ixberia.cmf.android.util.binding

import android.view.View
import androidx.databinding.BindingConversion

object BindingConverters {
    @JvmStatic
    @BindingConversion
    fun booleanToVisibility(isNotVisible: Boolean): Int = if (isNotVisible) View.GONE else View.VISIBLE
}
