/*
 * Shows a local file in a list row with a Glide thumbnail, the name without its extension as the
 * title and the extension as the second line, and wires the row's clear button to the shared
 * listener.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixberia.cmf.android.R
import java.io.File

class ResourceListViewHolder(itemView: View, private val onClickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {
    private var currentItem: File? = null

    fun bindItem(file: File, position: Int) {
        currentItem = file

        val titleTextView = itemView.findViewById<TextView>(R.id.recycler_item_resource_title_view)
        val resourcePath = itemView.findViewById<TextView>(R.id.recycler_item_resource_path_view)
        val thumbnail = itemView.findViewById<ImageView>(R.id.recycler_item_resource_thumbnail)

        Glide.with(itemView.context).load(file).into(thumbnail)

        titleTextView.text = file.nameWithoutExtension
        resourcePath.text = file.extension

        val clearButton = itemView.findViewById<ImageButton>(R.id.recycler_item_resource_clear_button)
        // The tag is the adapter position passed in, not the file, so the listener identifies the
        // row by index. For example, "report.pdf" at position 2 gives the title "report", the
        // second line "pdf" and the tag 2.
        clearButton.tag = position
        clearButton.setOnClickListener(onClickListener)
    }
}
