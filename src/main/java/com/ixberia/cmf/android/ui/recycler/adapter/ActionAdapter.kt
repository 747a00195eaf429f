package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.ActionDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.ActionViewHolder
import com.ixberia.cmf.mp.model.content.action.BaseAction

/**
 * Adapter for actions in a RecyclerView.
 *
 * @property clickListener Listener for handling click events on action items.
 */
class ActionAdapter(
    private val clickListener: View.OnClickListener,
) : ListAdapter<BaseAction, ActionViewHolder>(ActionDiffCallback()) {
    /**
     * Creates a new ViewHolder when needed.
     *
     * @param parent Parent ViewGroup.
     * @param viewType View type of the new view.
     * @return A new ViewHolder that holds a View.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ActionViewHolder {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself; attaching
        // here would fail when the holder is added.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_action_item, parent, false)
        // Every holder shares the one listener given to the adapter, so clicks are told apart
        // inside the listener, not by a separate listener per row.
        return ActionViewHolder(view, clickListener)
    }

    /**
     * Binds the data to the ViewHolder at the given position.
     *
     * @param holder The ViewHolder to bind.
     * @param position The position of the item in the list.
     */
    override fun onBindViewHolder(
        holder: ActionViewHolder,
        position: Int,
    ) {
        // Binding is skipped when the list is empty; with items present, position must be within
        // currentList or the index throws.
        if (currentList.isNotEmpty()) {
            val item = currentList[position]
            holder.bindItem(item)
        }
    }
}
