/*
 * Binds a MenuItem as a card with a title, an optional HTML subtitle, icon chips and an image, and
 * passes card clicks on with the item in the view's tag. Each bind registers the holder again on
 * the default EventBus. Its sticky Map<String, Long> of badge counts arrives on the main thread
 * and adds a red count chip for the item's container. itemRecycled unregisters the holder so
 * recycled views stop getting events.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.enums.content.ImageSize

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardBannerMenuItemViewHolder(
    itemView: View,
    private val itemClickListener: View.OnClickListener?
) : MenuItemViewHolder<MenuItem>(itemView), View.OnClickListener {
    companion object {
        val TAG = "CardMenuItemViewHolder"
    }

    /**
     * Assigned first in every bind. Both onClick and onEvent read it, and both can only run after
     * bindItem, because that is where the listener is attached and the holder is registered.
     */
    private lateinit var item: MenuItem
    private var view: View = itemView

    /**
     * Puts the bound item in the clicked view's tag, then passes the click to the adapter's
     * listener if there is one.
     */
    override fun onClick(v: View?) {
        v?.tag = item
        itemClickListener?.onClick(v)
    }

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        item = menuItem
        // EventBus throws if a subscriber registers twice, so any earlier registration is removed
        // before register below delivers the sticky badge map again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Emptied before registering so that chips from the previously bound item are gone before
        // the badge chip is added.
        view.findViewById<HorizontalScrollView>(R.id.recycler_card_banner_menu_item_icons_layout).removeAllViews()
        EventBus.getDefault().register(this)
        view.findViewById<MaterialCardView>(R.id.recycler_card_banner_menu_item_card).setOnClickListener(this)

        view.findViewById<TextView>(R.id.recycler_card_banner_menu_item_title).text = menuItem.title
        val subtitle = view.findViewById<TextView>(R.id.recycler_card_banner_menu_item_subtitle)
        if (menuItem.subtitle.isNullOrEmpty()) {
            subtitle.visibility = View.GONE
        } else {
            subtitle.visibility = View.VISIBLE
            // The subtitle is parsed as HTML, so its tags are rendered rather than shown as text.
            subtitle.text = Html.fromHtml(menuItem.subtitle, Html.FROM_HTML_MODE_COMPACT)
        }
        val iconsLayout = view.findViewById<HorizontalScrollView>(R.id.recycler_card_banner_menu_item_icons_layout)
        // Also true when the layout holds the badge chip from the sticky event, so it
        // stays visible; icon chips are added after the badge.
        if ((menuItem.icons?.isNullOrEmpty() == false) || iconsLayout.childCount != 0) {
            iconsLayout.visibility = View.VISIBLE
            val iconsIterator = menuItem.icons?.iterator()
            while (iconsIterator?.hasNext() == true) {
                val icon = iconsIterator.next()
                val iconView = Chip(view.context)
                // The helper's result is used as a drawable resource id for the chip icon.
                iconView.chipIcon = ResourcesCompat.getDrawable(view.resources,
                    EnumToIconHelper.getIconForEnum(icon), null)
                iconView.chipBackgroundColor = ResourcesCompat.getColorStateList(view.resources, R.color.colorPrimary, null)
                iconsLayout.addView(iconView)
            }
        } else {
            iconsLayout.visibility = View.GONE
        }

        val image = view.findViewById<ImageView>(R.id.recycler_card_banner_menu_item_image)
        // A missing image hides the view; a later item that has an image makes it visible again.
        if (menuItem.image != null) {
            image.visibility = View.VISIBLE
            ImageLoader().loadImage(view.context, image,
                menuItem.image!!.getUrlForDimension(ImageSize.w250))
        } else {
            image.visibility = View.GONE
        }
    }

    @Suppress("Unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(badgeMap: Map<String, Long>) {
        val iconsLayout = view.findViewById<HorizontalScrollView>(R.id.recycler_card_banner_menu_item_icons_layout)
        iconsLayout.removeAllViews()
        // getOrDefault treats a missing container id as 0, so no chip is added. Only a positive
        // count adds one; for example, a map {"c1"=3} with referenceContainerId "c1" yields a chip
        // reading "3".
        if (badgeMap.getOrDefault(item.containerLink.referenceContainerId, 0L) > 0) {
            iconsLayout.visibility = View.VISIBLE
            val chip = Chip(view.context)
            // The 24dp minimum height and the 2dp end padding are converted to pixels for the
            // screen's density.
            chip.chipMinHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f, itemView.context.resources.displayMetrics
            )
            chip.chipEndPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, itemView.context.resources.displayMetrics
            )
            chip.chipStartPadding = 0f
            // The count is read from the map again here; the check above has already shown it is
            // present and positive.
            chip.text = badgeMap[item.containerLink.referenceContainerId].toString()
            chip.chipBackgroundColor = view.context.getColorStateList(R.color.colorRed)
            iconsLayout.addView(chip)
        }
    }

    override fun itemRecycled() {
        super.itemRecycled()
        // bindItem registers the holder again when the view is reused for another item.
        EventBus.getDefault().unregister(this)
    }
}
