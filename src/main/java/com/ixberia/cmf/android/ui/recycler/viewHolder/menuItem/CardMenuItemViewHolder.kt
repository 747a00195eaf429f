package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.helper.DimensionHelper
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.enums.content.ImageSize

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardMenuItemViewHolder(
    itemView: View,
    private val itemClickListener: View.OnClickListener?
) : MenuItemViewHolder<MenuItem>(itemView), View.OnClickListener {
    companion object {
        val TAG = "CardMenuItemViewHolder"
    }

    private lateinit var item: MenuItem
    private var view: View = itemView

    /**
     * The bound item goes on the clicked view's tag so the shared listener can tell which card was
     * tapped.
     */
    override fun onClick(v: View?) {
        v?.tag = item
        itemClickListener?.onClick(v)
    }

    /**
     * Must run before any click or badge event, since both read the lateinit item.
     */
    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        item = menuItem
        view.findViewById<LinearLayout>(R.id.recycler_card_menu_item_icons_layout_1).removeAllViews()
        // EventBus throws when an already registered subscriber registers again, so a rebound
        // holder unregisters first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // A sticky subscriber gets the last posted badge map at once on registration, so badges
        // show on bind without waiting for a new post.
        EventBus.getDefault().register(this)
        view.findViewById<ConstraintLayout>(R.id.recycler_card_menu_item_root).setOnClickListener(this)

        view.findViewById<TextView>(R.id.recycler_card_menu_item_header).text = menuItem.title
        val teaser = view.findViewById<TextView>(R.id.recycler_card_menu_item_teaser)
        if (menuItem.subtitle.isNullOrEmpty()) {
            teaser.visibility = View.GONE
        } else {
            teaser.visibility = View.VISIBLE
            teaser.text = Html.fromHtml(menuItem.subtitle, Html.FROM_HTML_MODE_COMPACT)
        }
        val iconsLayout = view.findViewById<LinearLayout>(R.id.recycler_card_menu_item_icons_layout_1)
        // Also true when the layout holds the badge chip from the sticky event, so it
        // stays visible; icons are added after the badge.
        if ((menuItem.icons?.isNullOrEmpty() == false) || iconsLayout?.childCount != 0) {
            iconsLayout.visibility = View.VISIBLE
            val iconsIterator = menuItem.icons?.iterator()
            while (iconsIterator?.hasNext() == true) {
                val icon = iconsIterator.next()

                val iconView = ShapeableImageView(view.context)
                // A relative corner size of 0.5 gives half the view's shorter side as the radius,
                // which makes the icon round.
                iconView.shapeAppearanceModel =
                    ShapeAppearanceModel()
                        .toBuilder()
                        .setAllCornerSizes(0.5f)
                        .build()
                iconView.setImageDrawable(ResourcesCompat.getDrawable(view.resources,
                    EnumToIconHelper.getIconForEnum(icon), null))
                iconsLayout.addView(iconView)

                // Adds a 4 dp gap after each icon, the last one included.
                val space = Space(view.context)
                space.layoutParams = ViewGroup.LayoutParams(DimensionHelper.pxFromDp(view.context,
                    4
                ), ViewGroup.LayoutParams.MATCH_PARENT)
                iconsLayout.addView(space)
            }
        } else {
            iconsLayout.visibility = View.GONE
        }

        val image = view.findViewById<ShapeableImageView>(R.id.recycler_card_menu_item_image)
        // A missing image gets a placeholder drawable, so a recycled view does not keep the
        // previous item's image.
        if (menuItem.image != null) {
            ImageLoader().loadImage(view.context, image,
                menuItem.image!!.getUrlForDimension(ImageSize.w250))
        } else {
            Glide.with(view.context).clear(image)
            image.setImageResource(R.drawable.placeholder_image)
        }
    }

    @Suppress("Unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(badgeMap: Map<String, Long>) {
        // Clears every view in the icon layout, including icons and spacers from bindItem, before
        // the badge is drawn.
        val iconsLayout = view.findViewById<LinearLayout>(R.id.recycler_card_menu_item_icons_layout_1)
        iconsLayout.removeAllViews()
        // A container missing from the map counts as zero, so no badge is drawn. For example, a
        // value of 3 for this item's container shows a red chip reading "3".
        if (badgeMap.getOrDefault(item.containerLink.referenceContainerId, 0L) > 0) {
            iconsLayout.visibility = View.VISIBLE
            val chip = Chip(view.context)
            chip.chipMinHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f, itemView.context.resources.displayMetrics
            )
            chip.chipEndPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, itemView.context.resources.displayMetrics
            )
            chip.chipStartPadding = 0f
            chip.text = badgeMap[item.containerLink.referenceContainerId].toString()
            iconsLayout.addView(chip)

            chip.chipBackgroundColor = view.context.getColorStateList(R.color.colorRed)
        }
    }

    /**
     * Unregisters so a recycled holder stops getting badge events for an item it no longer shows.
     */
    override fun itemRecycled() {
        super.itemRecycled()
        EventBus.getDefault().unregister(this)
    }
}
