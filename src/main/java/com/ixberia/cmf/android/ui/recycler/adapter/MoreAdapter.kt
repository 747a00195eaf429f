/*
 * Shows a list of strings, each in a recycler_more_item row through a MoreViewHolder that carries
 * one shared click listener. StringDiffCallback decides which rows change when a new list is
 * submitted.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.StringDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.MoreViewHolder

class MoreAdapter(
    private val clickListener: View.OnClickListener,
) : ListAdapter<String, MoreViewHolder>(StringDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        return MoreViewHolder(
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_more_item, parent, false),
            itemClickListener = clickListener
        )
    }

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        // Binding is skipped when the current list is empty, so currentList is not indexed in that
        // case.
        if (currentList.isNotEmpty()) {
            holder.bindItem(currentList[position])
        }
    }
}
