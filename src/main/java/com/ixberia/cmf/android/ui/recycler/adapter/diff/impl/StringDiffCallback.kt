/*
 * Lets DiffUtil diff plain string lists; an edited string counts as a removal plus an insertion,
 * never an in-place change.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil

/**
 * A string is its own identity, so equal strings are the same item with the same contents.
 */
class StringDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(
        oldItem: String,
        newItem: String
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: String,
        newItem: String
    ): Boolean = oldItem == newItem

}
