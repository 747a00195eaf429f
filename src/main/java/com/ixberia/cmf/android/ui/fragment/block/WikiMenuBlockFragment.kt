package com.ixberia.cmf.android.ui.fragment.block

import android.os.Bundle
import android.view.View

import com.ixberia.cmf.android.ui.component.BlockFragment
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.TextBlock

/**
 * The block is passed to the constructor, so it is null if the system re-creates the fragment
 * without it.
 */
class WikiMenuBlockFragment(
    var menuItemTextBlock:TextBlock? = null
) : BlockFragment(), View.OnClickListener {

    companion object {
        val TAG = WikiMenuBlockFragment::class.java.simpleName
    }

    override val block: Block? = menuItemTextBlock

    var isExpanded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground collapses the menu item again.
        isExpanded = false
    }

    override fun onClick(v: View?) {
    }

    override fun onDetachedFromRecycler() {
    }
}
