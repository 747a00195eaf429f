/*
 * Diffs menu items for DiffUtil, matching rows by id and comparing title, subtitle, image and
 * action icon, plus progress when both sides carry it.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.ProgressMenuItem

class MenuItemDiffCallback : DiffUtil.ItemCallback<MenuItem>() {
    override fun areItemsTheSame(
        oldItem: MenuItem,
        newItem: MenuItem
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: MenuItem,
        newItem: MenuItem
    ): Boolean {
        // Progress is compared only when both items are ProgressMenuItem; if just one is, say a
        // plain item replaced by a progress item with the same id and texts, only the common
        // fields decide and the row reads as unchanged.
        if (oldItem is ProgressMenuItem && newItem is ProgressMenuItem){
            return oldItem.title == newItem.title
                    && oldItem.subtitle == newItem.subtitle
                    && oldItem.image == newItem.image
                    && oldItem.action?.icon == newItem.action?.icon
                    && oldItem.progress == newItem.progress
        } else {
            return oldItem.title == newItem.title
                    && oldItem.subtitle == newItem.subtitle
                    && oldItem.image == newItem.image
                    && oldItem.action?.icon == newItem.action?.icon
        }

    }



}
