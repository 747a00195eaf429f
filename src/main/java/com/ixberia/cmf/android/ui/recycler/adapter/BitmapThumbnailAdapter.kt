package com.ixberia.cmf.android.ui.recycler.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.BitmapDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.BitmapThumbnailViewHolder

/**
 * Adapter for displaying a list of bitmap thumbnails in a RecyclerView.
 *
 * @property onItemSelected Callback invoked when a thumbnail item is selected.
 */
class BitmapThumbnailAdapter(
    private val onItemSelected: (Int) -> Unit,
) : ListAdapter<Bitmap, BitmapThumbnailViewHolder>(BitmapDiffCallback()) {
    /**
     * This tag carries the ViewHolder's name rather than the adapter's, so log lines using it read
     * as coming from the holder.
     */
    companion object {
        val TAG: String = "BitmapThumbnailViewHolder"
    }

    /**
     * Creates a new ViewHolder when needed.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new BitmapThumbnailViewHolder instance.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BitmapThumbnailViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_bitmap_thumbnail_item, parent, false)
        // The selection callback receives an Int and is handed unchanged to every holder the
        // adapter creates.
        return BitmapThumbnailViewHolder(view, onItemSelected)
    }

    /**
     * Binds data to the ViewHolder at the specified position.
     *
     * @param holder The BitmapThumbnailViewHolder to bind data to.
     * @param position The position of the item in the list.
     */
    override fun onBindViewHolder(
        holder: BitmapThumbnailViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bindItem(item)
    }

    /**
     * Called when a view created by this adapter has been detached from its window.
     *
     * @param holder The ViewHolder associated with the detached view.
     */
    override fun onViewDetachedFromWindow(holder: BitmapThumbnailViewHolder) {
        // This only calls the base implementation; releasing bitmaps when rows leave the screen
        // would go here.
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Called when a view created by this adapter has been attached to its window.
     *
     * @param holder The ViewHolder associated with the attached view.
     */
    override fun onViewAttachedToWindow(holder: BitmapThumbnailViewHolder) {
        // This only calls the base implementation, with nothing to restore when the row returns to
        // the screen.
        super.onViewAttachedToWindow(holder)
    }
}
