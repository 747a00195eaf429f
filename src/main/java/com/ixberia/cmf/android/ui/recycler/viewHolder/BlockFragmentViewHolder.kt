/*
 * Hosts a fragment chosen by the block's type inside a list row. bindItem only builds the fragment
 * from the block encoded as JSON, and passes the click listener to menu fragments only.
 * onViewAttached creates a FrameLayout container in recycler_fragment_main and adds the fragment
 * to it through the activity's support FragmentManager. onViewDetached removes the fragment and
 * then the container. Calls must come in the order bind, attach, detach, and the item view's
 * context must be a FragmentActivity, since every transaction casts it.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.component.BlockFragment
import com.ixberia.cmf.android.ui.fragment.block.CompositeResourceBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.InlineActionBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.LeafResourceBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.MapBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.MenuBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.TextBlockFragment
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.CompositeResourceBlock
import com.ixberia.cmf.mp.model.content.block.InlineActionBlock
import com.ixberia.cmf.mp.model.content.block.LeafResourceBlock
import com.ixberia.cmf.mp.model.content.block.MapBlock
import com.ixberia.cmf.mp.model.content.block.MenuBlock
import com.ixberia.cmf.mp.model.content.block.TextBlock
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.serializer.JsonConfig

/**
 * Injects block fragments inside of the block fragment area
 */

class BlockFragmentViewHolder<T : Block>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * A new container is created on each attach, and the fragment is added to it by its view id.
     */
    private var currentFragView: FrameLayout? = null
    /**
     * This stays null for empty blocks, and attach then adds no container.
     */
    private var currentFragment: BlockFragment? = null

    companion object {
        private const val TAG = "FragmentViewHolder"
    }

    fun bindItem(
        item: T,
        clickListener: View.OnClickListener?,
    ) {
        // This replaces the previous reference, so the old fragment must already have been removed
        // by onViewDetached.
        currentFragment = mapBlockToBlockFragment(item)

        if (currentFragment is MenuBlockFragment) {
            (currentFragment as MenuBlockFragment).clickListener = clickListener
        }
    }

    /**
     * Each branch casts the block to its class, encodes it with that class's serializer and passes
     * the JSON string to newInstance of a fresh fragment. A block whose type does not match its
     * class throws ClassCastException.
     */
    private fun mapBlockToBlockFragment(block: Block): BlockFragment? {
        return when (block.type) {
            BlockType.DTOTextBlock -> TextBlockFragment().newInstance(
                JsonConfig().json().encodeToString(TextBlock.serializer(), block as TextBlock)
            )
            BlockType.DTOLeafResourceBlock -> LeafResourceBlockFragment().newInstance(
                JsonConfig().json()
                    .encodeToString(LeafResourceBlock.serializer(), block as LeafResourceBlock)
            )
            // Menu fragments also receive ModuleType.Generic.
            BlockType.DTOMenuBlock -> MenuBlockFragment().newInstance(
                JsonConfig().json().encodeToString(MenuBlock.serializer(), block as MenuBlock),
                ModuleType.Generic
            )
            BlockType.DTOCompositeResourceBlock -> CompositeResourceBlockFragment().newInstance(
                JsonConfig().json()
                    .encodeToString(CompositeResourceBlock.serializer(), block as CompositeResourceBlock)
            )
            BlockType.DTOMapBlock -> MapBlockFragment().newInstance(
                JsonConfig().json().encodeToString(MapBlock.serializer(), block as MapBlock)
            )
            // An empty block gets no fragment, so its row stays empty.
            BlockType.DTOEmpty -> null
            BlockType.DTOInlineActionBlock -> InlineActionBlockFragment().newInstance(
                JsonConfig().json().encodeToString(InlineActionBlock.serializer(), block as InlineActionBlock)
            )
        }
    }

    fun onViewAttached() {
        // Add FragmentView
        if (currentFragment != null) {
            val main = itemView.findViewById<FrameLayout>(R.id.recycler_fragment_main)
            currentFragView = FrameLayout(itemView.context)
            // The container's id comes from the fragment's hash code, and the add transaction
            // below finds the container by this id.
            currentFragView?.id = currentFragment.hashCode()
            currentFragView?.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )

            // The container is attached to the row before the transaction, so the FragmentManager
            // can find it by id in the view hierarchy.
            main.addView(currentFragView)

            if (currentFragView != null && currentFragment != null) {
                // A fragment still held by the manager is removed first, because adding an
                // already-added fragment throws IllegalStateException.
                if ((itemView.context as FragmentActivity).supportFragmentManager.fragments.contains(
                        currentFragment
                    )
                ) {
                    (itemView.context as FragmentActivity).supportFragmentManager.beginTransaction()
                        .remove(currentFragment!!).commit()
                }
                // commitNowAllowingStateLoss adds the fragment synchronously even after state has
                // been saved. Any other exception is only printed, which leaves the row with an
                // empty container.
                try {
                    currentFragment?.let {
                        currentFragView?.let {
                            (itemView.context as FragmentActivity).supportFragmentManager.beginTransaction()
                                .add(
                                    it.id,
                                    currentFragment!!
                                )
                                .commitNowAllowingStateLoss()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun onViewDetached() {
        val main = itemView.findViewById<FrameLayout>(R.id.recycler_fragment_main)

        // Removal runs only for a fragment that is added. runOnUiThread runs the removal at once
        // when called on the UI thread and otherwise posts it.
        if (currentFragment != null && currentFragment!!.isAdded) {
            try {
                (itemView.context as FragmentActivity).runOnUiThread {
                    (itemView.context as FragmentActivity).supportFragmentManager.beginTransaction()
                        .remove(currentFragment!!).commitNowAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //Remove fragment view
        main.removeView(currentFragView)
    }
}
