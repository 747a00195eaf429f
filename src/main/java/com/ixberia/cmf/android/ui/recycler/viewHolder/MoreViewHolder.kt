/*
 * Binds a label string to a single button whose tag and text are both that string, so the shared
 * listener can tell which button was pressed.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.R

class MoreViewHolder(itemView: View, private val itemClickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {
    val item = itemView

    fun bindItem(string: String) {
        val button = item.findViewById<Button>(R.id.recycler_more_item_button)
        button.tag = string
        button.text = string
        button.setOnClickListener(itemClickListener)
    }
}
