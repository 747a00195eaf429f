/*
 * Binds a string to a view-binding row by setting its text and giving the background view the
 * shared click listener; no tag is set, so the listener receives only the background view.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.databinding.RecyclerStringItemBinding

class StringViewHolder(
    private val binding: RecyclerStringItemBinding,
    private val itemClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(string: String) {
        binding.recyclerStringItemTextView.text = string
        binding.recyclerStringItemBackground.setOnClickListener(itemClickListener)
    }
}
