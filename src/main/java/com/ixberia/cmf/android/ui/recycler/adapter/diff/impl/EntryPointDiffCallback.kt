/*
 * Compares entry points for DiffUtil: the same id is the same row, and any difference found by
 * equals rebinds it.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import com.ixberia.cmf.mp.model.structure.EntryPoint

class EntryPointDiffCallback : DiffUtil.ItemCallback<EntryPoint>() {
    override fun areItemsTheSame(
        oldItem: EntryPoint,
        newItem: EntryPoint
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: EntryPoint,
        newItem: EntryPoint
    ): Boolean = oldItem == newItem

}
