/*
 * Shows EntryPoint objects as recycler_overflow_menu_item rows, one OverflowMenuViewHolder each.
 * EntryPointDiffCallback compares old and new lists on submit, and all rows share one click
 * listener.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.EntryPointDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.OverflowMenuViewHolder
import com.ixberia.cmf.mp.model.structure.EntryPoint

/**
 * The listener is a public property, so code holding the adapter can read it, and it is handed to
 * every holder at creation.
 */
class OverflowMenuAdapter(
    val clickListener: View.OnClickListener
    ) : ListAdapter<EntryPoint, OverflowMenuViewHolder>(EntryPointDiffCallback())
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverflowMenuViewHolder {
        return OverflowMenuViewHolder(
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_overflow_menu_item, parent, false),
            itemClickListener = clickListener
        )
    }

    override fun onBindViewHolder(holder: OverflowMenuViewHolder, position: Int) {
        if (currentList.isNotEmpty()) {
            holder.bindItem(currentList[position])
        }
    }
}
