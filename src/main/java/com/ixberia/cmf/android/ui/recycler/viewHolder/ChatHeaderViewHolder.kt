/*
 * Shows one chat header row by writing the given string into its header TextView on each bind;
 * item is the row's root view, exposed as a public field.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.R

class ChatHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val item: View = itemView

    fun bindItem(headerString: String) = with(item) {
        val headerTextView = this.findViewById<TextView>(R.id.recycler_chat_header_text_view)
        headerTextView.text = headerString
    }
}
