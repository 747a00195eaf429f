/*
 * Keeps the current section header pinned at the list's top edge by drawing it in onDrawOver. Each
 * frame it finds the item under the top padding and walks up to that item's header with isHeader.
 * It builds or reuses a detached view holder for the header through the adapter and measures it
 * itself. It then checks the child at the header's bottom edge: if that child is a header, the
 * pinned one is shifted up by the overlap, otherwise it is drawn at the top padding. An adapter
 * observer drops the cached holder whenever the data changes.
 */
package com.ixberia.cmf.android.ui.component.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the topmost visible item over the list's top edge. The next header pushes
 * it up when they meet; with shouldFadeOutHeader the pushed header also fades out.
 *
 * @param isHeader tells whether the adapter position holds a header row.
 */
class StickyHeaderItemDecoration(
    parent: RecyclerView,
    private val shouldFadeOutHeader: Boolean = false,
    private val isHeader: (itemPosition: Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * The header drawn last with its adapter position; rebuilt when the position changes or the
     * adapter's data does.
     */
    private var currentHeader: Pair<Int, RecyclerView.ViewHolder>? = null
    /**
     * The adapter that dataObserver is registered on, kept so it can be unregistered when the
     * list's adapter is replaced.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Any change can shift positions or change content, so every callback drops the cached header
     * rather than working out whether it is affected.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() { currentHeader = null }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { currentHeader = null }
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { currentHeader = null }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { currentHeader = null }
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { currentHeader = null }
    }

    init {
        // The list may have no adapter yet. In that case getHeaderViewForItem registers on the
        // adapter later.
        observe(parent.adapter)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Only the child under the top-left point inside the padding counts. If no child covers
        // that point, no header is drawn for this frame.
        val topChild = parent.findChildViewUnder(
            parent.paddingLeft.toFloat(),
            parent.paddingTop.toFloat()
        ) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // NO_POSITION comes back for a child that is being removed or has no adapter position yet.
        if (topChildPosition == RecyclerView.NO_POSITION) return

        val headerView = getHeaderViewForItem(topChildPosition, parent) ?: return
        // The contact point is in list coordinates. With paddingTop 16 and a 48-pixel header, the
        // child spanning y = 64 is the one the header touches.
        val contactPoint = headerView.bottom + parent.paddingTop
        val childInContact = getChildInContact(parent, contactPoint)
        // Only a header in contact pushes the pinned one. An ordinary row under it leaves the
        // pinned header fully drawn.
        if (childInContact != null && isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, headerView, childInContact, parent.paddingTop)
        } else {
            drawHeader(c, headerView, parent.paddingTop)
        }
    }

    /**
     * The header of an item is the nearest header at or above its position; none above gives
     * NO_POSITION.
     */
    private fun getHeaderPositionForItem(itemPosition: Int): Int {
        var position = itemPosition
        // Walks upward one position at a time, calling isHeader for every position until it
        // reaches a header, so the cost grows with the distance to the section's header.
        while (position >= 0) {
            if (isHeader(position)) return position
            position--
        }
        return RecyclerView.NO_POSITION
    }

    @Suppress("UNCHECKED_CAST")
    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        // The cast lets the decoration call createViewHolder and onBindViewHolder with a plain
        // ViewHolder, since the adapter's own holder type is not known here.
        val adapter = parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return null
        // Called every frame so that a replaced adapter is picked up and its stale header dropped.
        observe(adapter)
        val headerPosition = getHeaderPositionForItem(itemPosition)
        if (headerPosition == RecyclerView.NO_POSITION) return null
        val headerType = adapter.getItemViewType(headerPosition)
        // The holder is reused only when both position and view type match. For example, when the
        // header at 0 gives way to the one at 5, a new holder is created and bound.
        currentHeader?.let { (position, holder) ->
            if (position == headerPosition && holder.itemViewType == headerType) return holder.itemView
        }
        // This holder is created outside the recycler's pool and is never recycled. It stays in
        // currentHeader until it is replaced.
        val headerHolder = adapter.createViewHolder(parent, headerType)
        adapter.onBindViewHolder(headerHolder, headerPosition)
        fixLayoutSize(parent, headerHolder.itemView)
        currentHeader = headerPosition to headerHolder
        return headerHolder.itemView
    }

    private fun observe(adapter: RecyclerView.Adapter<*>?) {
        if (adapter == null || adapter === observedAdapter) return
        observedAdapter?.unregisterAdapterDataObserver(dataObserver)
        adapter.registerAdapterDataObserver(dataObserver)
        observedAdapter = adapter
        // Positions from a new adapter say nothing about the old header, so the cache is dropped.
        currentHeader = null
    }

    private fun drawHeader(c: Canvas, header: View, paddingTop: Int) {
        c.save()
        // The header was laid out at 0,0, so translating by the top padding places it at the start
        // of the list's content area.
        c.translate(0f, paddingTop.toFloat())
        header.draw(c)
        c.restore()
    }

    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View, paddingTop: Int) {
        c.save()
        if (shouldFadeOutHeader) {
            // Alpha is the gap between the next header's top and the top padding, as a share of
            // that header's height, scaled to 255. With top 24, padding 0 and height 48 it is 127.
            // It clamps to 0 at or above the padding, and to 255 at a full height or more.
            val alpha = ((nextHeader.top - paddingTop) / nextHeader.height.toFloat() * 255).toInt()
            c.saveLayerAlpha(0f, 0f, c.width.toFloat(), c.height.toFloat(), alpha.coerceIn(0, 255))
        }
        // The pinned header is drawn so that it ends at the next header's top. With top 30 and
        // height 48 it shifts to -18, putting its upper 18 pixels above the canvas.
        c.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(c)
        // This restore pops the layer from saveLayerAlpha, and the final restore pops the save
        // made at the start, so each restore must stay paired with its save.
        if (shouldFadeOutHeader) {
            c.restore()
        }
        c.restore()
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Top is inclusive and bottom exclusive, so of two touching children only the lower
            // one matches the shared edge. The bounds include decorations and margins.
            if (bounds.bottom > contactPoint && bounds.top <= contactPoint) {
                return child
            }
        }
        return null
    }

    /**
     * The header view is never added to the list, so it is measured and laid out here at the
     * list's width before it is drawn.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        // The height is UNSPECIFIED, so a wrap-content header takes its natural height regardless
        // of the list's height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // A header view without layout params is measured as matching the list's width less its
        // horizontal padding, and as wrapping its content in height.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.measure(childWidthSpec, childHeightSpec)
        // The view is laid out at the origin, and drawHeader and moveHeader position it by
        // translating the canvas.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
