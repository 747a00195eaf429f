/*
 * Shows a bitmap thumbnail with Glide and reports taps through onItemSelected as the holder's
 * adapter position.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.ixberia.cmf.android.R

class BitmapThumbnailViewHolder(
    itemView: View,
    private val onItemSelected: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private var view: View = itemView

    fun bindItem(bitmap: Bitmap) = with(view) {
        val imageView = view.findViewById<ShapeableImageView>(R.id.recycler_bitmap_view)
        Glide.with(view.context).load(bitmap).into(imageView)
        imageView.setOnClickListener {
            // The position is read at tap time, not bind time, so it follows later moves; during
            // some layout changes it may be RecyclerView.NO_POSITION.
            onItemSelected(this@BitmapThumbnailViewHolder.adapterPosition)
        }
    }
}
