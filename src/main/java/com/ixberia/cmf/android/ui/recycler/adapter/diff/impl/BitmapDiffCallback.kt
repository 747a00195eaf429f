/*
 * Diffs Bitmap list entries: two bitmaps are the same item when sameAs finds equal dimensions,
 * config and pixels, and their contents match when byteCount is equal.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import android.graphics.Bitmap
import androidx.recyclerview.widget.DiffUtil

class BitmapDiffCallback : DiffUtil.ItemCallback<Bitmap>() {
    override fun areItemsTheSame(
        oldItem: Bitmap,
        newItem: Bitmap
    ): Boolean = oldItem.sameAs(newItem)

    override fun areContentsTheSame(
        oldItem: Bitmap,
        newItem: Bitmap
    ): Boolean = oldItem.byteCount == newItem.byteCount

}
