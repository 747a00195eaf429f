/*
 * Shows a list of File objects followed by one extra footer row for adding an item. Positions
 * inside the list get a ResourceListViewHolder, the final position gets a FooterViewHolder, and
 * both kinds share the same click listener.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.FileDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.ResourceListViewHolder
import java.io.File

class ResourceListAdapter(
    private val onClickListener: View.OnClickListener,
) : ListAdapter<File, RecyclerView.ViewHolder>(FileDiffCallback()) {

    companion object {
        /**
         * Set as the footer view's id, so the shared listener can tell a footer click from a row
         * click by the id of the clicked view.
         */
        const val FOOTER_ID = 10073
        const val NORMAL_ITEM = 0
        const val FOOTER_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOOTER_ITEM) {
            FooterViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_add_item_footer, parent, false),
                onClickListener = onClickListener
            )
        } else {
            ResourceListViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_resource_list_item, parent, false),
                onClickListener = onClickListener
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With three files, positions 0 to 2 are NORMAL_ITEM and position 3 is FOOTER_ITEM. With
        // an empty list, the only position, 0, is the footer.
        return if (position < currentList.size) NORMAL_ITEM else FOOTER_ITEM
    }

    // One extra position at the end for the add-item footer
    override fun getItemCount(): Int {
        return currentList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer has no data, so only positions inside the list are bound. The cast holds
        // because getItemViewType gave those positions NORMAL_ITEM holders.
        if (position < currentList.size) {
            (holder as ResourceListViewHolder).bindItem(currentList[position], position)
        }
    }

    class FooterViewHolder(itemView: View, onClickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setId(FOOTER_ID)
            itemView.setOnClickListener { onClickListener.onClick(it) }
        }
    }
}
