/*
 * Tells DiffUtil when two actions are the same row and when that row must be rebound.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import com.ixberia.cmf.mp.model.content.action.BaseAction

/**
 * Identity is the local uuidReference; contents use the equality of the concrete action class,
 * so any changed field (activation state, parameters...) rebinds the row.
 */
class ActionDiffCallback : DiffUtil.ItemCallback<BaseAction>() {
    /**
     * A matching uuidReference makes DiffUtil treat the action as moved or updated, not removed
     * and inserted.
     */
    override fun areItemsTheSame(
        oldItem: BaseAction,
        newItem: BaseAction
    ): Boolean = oldItem.uuidReference == newItem.uuidReference

    override fun areContentsTheSame(
        oldItem: BaseAction,
        newItem: BaseAction
    ): Boolean = oldItem == newItem

}
