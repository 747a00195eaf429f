/*
 * Shows a list of strings using a data-bound recycler_string_item layout, one StringViewHolder per
 * row. StringDiffCallback handles list updates, and a single click listener is passed to every
 * holder.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerStringItemBinding
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.StringDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.StringViewHolder

class StringAdapter(
    private val clickListener: View.OnClickListener,
) : ListAdapter<String, StringViewHolder>(StringDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        return StringViewHolder(
            binding = DataBindingUtil.inflate<RecyclerStringItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.recycler_string_item,
                parent,
                false
            ),
            itemClickListener = clickListener
        )
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        // An empty current list means nothing is bound. Otherwise the string at the requested
        // position goes to the holder.
        if (currentList.isNotEmpty()) {
            holder.bindItem(currentList[position])
        }
    }
}
