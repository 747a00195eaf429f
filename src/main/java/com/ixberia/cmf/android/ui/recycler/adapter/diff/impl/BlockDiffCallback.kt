/*
 * Matches blocks of any Block subtype for DiffUtil, so one callback serves every block list.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import com.ixberia.cmf.mp.model.content.block.Block

/**
 * Identity is the block id; contents use the equality of the concrete block class.
 */
class BlockDiffCallback<T : Block> : DiffUtil.ItemCallback<T>() {
    /**
     * Equal ids with unequal contents make DiffUtil rebind the row in place.
     */
    override fun areItemsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean = oldItem == newItem

}
