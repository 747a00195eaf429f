/*
 * Lists Block items in a RecyclerView through a ListAdapter that diffs submitted lists with
 * BlockDiffCallback; each holder is inflated from the subtitle item layout and given the one
 * shared click listener.
 */
package com.ixberia.cmf.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.BlockDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.WikiSubtitleViewHolder
import com.ixberia.cmf.mp.model.content.block.Block

class WikiSubtitleAdapter(
        private val clickListener: View.OnClickListener) : ListAdapter<Block, WikiSubtitleViewHolder>(BlockDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WikiSubtitleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_wiki_subtitle_item, parent, false)
        return WikiSubtitleViewHolder(itemView, clickListener)
    }

    override fun onBindViewHolder(holder: WikiSubtitleViewHolder, position: Int) {
        // Binding is skipped while the current list is empty, so a bind never indexes into an
        // empty list.
        if (currentList.isNotEmpty()) {
            holder.bindItem(currentList[position])
        }
    }
}
