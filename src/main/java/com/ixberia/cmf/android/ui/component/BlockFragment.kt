package com.ixberia.cmf.android.ui.component

import com.ixberia.cmf.mp.model.content.block.Block

/**
 * A base fragment that hosts and renders a single content block.
 *
 */
abstract class BlockFragment : CmFragment() {

    abstract val block: Block?

    /**
     * Called by the recycler view when the Fragment has been removed from it.
     * This is a good point to behave properly if you use views from the recycler view's
     * ViewHolder, since they can be expected to be recycled and used elsewhere once
     * the Fragment is detached from the recycler view.
     */
    abstract fun onDetachedFromRecycler()

    /**
     * Returns the view's left and top relative to its parent as (x, y), or null before the view is
     * created or after it is destroyed.
     */
    fun getTopLeftCornerCoordinates(): Pair<Int, Int>? {

        var coordinates: Pair<Int, Int>? = null

        // requireView would throw with no view, so the null check guards it.
        if(view != null) {
            val y = requireView().top
            val x = requireView().left
            coordinates = Pair(x, y)
        }

        return coordinates

    }

}
