package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.BlockDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.BlockFragmentViewHolder
import com.ixberia.cmf.mp.model.content.block.Block

/**
 * BlockAdapter is a RecyclerView adapter for displaying a list of blocks.
 *
 * @param T Type of Block.
 * @param clickListener Click listener to be notified when blocks are clicked.
 */
class BlockAdapter<T : Block>(
    private val clickListener: View.OnClickListener?,
) : ListAdapter<T, BlockFragmentViewHolder<T>>(BlockDiffCallback()) {
    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent
     * an item.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new BlockFragmentViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BlockFragmentViewHolder<T> {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_fragment_item, parent, false)
        // Every item uses the same layout, since viewType is ignored, and the holder is not given
        // the click listener until bind time.
        return BlockFragmentViewHolder<T>(view)
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method
     * updates the contents of the RecyclerView.ViewHolder#itemView to reflect the item at
     * the given position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(
        holder: BlockFragmentViewHolder<T>,
        position: Int,
    ) {
        val item = getItem(position)
        // The listener is passed on each bind instead of at creation, so a recycled holder always
        // gets it again along with its new item.
        holder.bindItem(item, clickListener)
    }

    /**
     * Called when a view created by this adapter has been attached to a window.
     * This can be used as a reasonable signal that the view is about to be seen
     * by the user. If the adapter previously freed any resources in
     * [onViewDetachedFromWindow]
     * those resources should be restored here.
     *
     * @param holder Holder of the view being attached.
     */
    override fun onViewAttachedToWindow(holder: BlockFragmentViewHolder<T>) {
        // The base call runs first, then the holder is told it is attached, so its own work sees
        // the view already in the window.
        super.onViewAttachedToWindow(holder)
        holder.onViewAttached()
    }

    /**
     * Called when a view created by this adapter has been detached from its window.
     *
     * @param holder Holder of the view being detached.
     */
    override fun onViewDetachedFromWindow(holder: BlockFragmentViewHolder<T>) {
        // The base call runs first, then the holder is told it is detached, which pairs with
        // onViewAttached so the holder can start and stop its own work.
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }
}
