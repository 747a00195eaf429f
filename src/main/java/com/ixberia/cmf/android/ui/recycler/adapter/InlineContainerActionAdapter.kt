/*
 * Shows a list of BaseAction items, each in an InlineContainerActionViewHolder. Every holder is
 * wired to the one shared click listener, and submitted lists are diffed by ActionDiffCallback.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.ActionDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.InlineContainerActionViewHolder
import com.ixberia.cmf.mp.model.content.action.BaseAction

class InlineContainerActionAdapter(private val clickListener: View.OnClickListener) : ListAdapter<BaseAction, InlineContainerActionViewHolder>(ActionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InlineContainerActionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_inline_container_action_item, parent, false)
        return InlineContainerActionViewHolder(
            itemView,
            clickListener
        )
    }

    /**
     * Binding is skipped when the current list is empty. Otherwise the action at this position is
     * passed to the holder.
     */
    override fun onBindViewHolder(holder: InlineContainerActionViewHolder, position: Int) {
        if (currentList.isNotEmpty()) {
            val item = currentList[position]
            holder.bindItem(item)
        }
    }

}
