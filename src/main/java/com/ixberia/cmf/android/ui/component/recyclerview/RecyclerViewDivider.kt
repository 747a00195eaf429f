/*
 * Adds a drawable divider to a RecyclerView through DividerItemDecoration, taking the orientation
 * from the list's layout manager.
 */
package com.ixberia.cmf.android.ui.component.recyclerview

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable between the rows, in the orientation of the list's LinearLayoutManager
 * (vertical without one). Call it once: each call adds another divider.
 */
fun RecyclerView.setDivider(@DrawableRes drawableRes: Int) {
    // The orientation is read once, here. A layout manager set or changed after this call is not
    // reflected in the divider.
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
    val divider = DividerItemDecoration(context, orientation)
    // If the drawable cannot be loaded, no decoration is added, so the list gets no divider at
    // all.
    ContextCompat.getDrawable(context, drawableRes)?.let {
        divider.setDrawable(it)
        addItemDecoration(divider)
    }
}
