/*
 * Binds a MenuItem into a row with an optional image, a row for icons or a badge, and an HTML
 * title and subtitle. Row clicks are forwarded with the item attached as the view tag. bindItem
 * stores the item, clears the icon row and registers the holder again on the default EventBus
 * before it fills the views. It must store the item first, because a sticky badge map can arrive
 * during registration and onEvent reads the stored item. Icons and the count chip share one
 * LinearLayout, and itemRecycled unregisters the holder.
 */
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

class DefaultMenuItemViewHolder(itemView: View, private val itemClickListener: View.OnClickListener?) : MenuItemViewHolder<MenuItem>(itemView), View.OnClickListener {

    private lateinit var item: MenuItem
    private var view: View = itemView

    /**
     * Puts the bound item in the clicked view's tag so the shared listener can tell which item was
     * tapped; bindItem must have run first because item is lateinit.
     */
    override fun onClick(v: View?) {
        v?.tag = item
        itemClickListener?.onClick(v)
    }

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        // Set before registering below, since a sticky map delivered inside register calls
        // onEvent, which reads item.
        item = menuItem
        // Removes icons and any badge chip left over from the item this holder showed before.
        view.findViewById<LinearLayout>(R.id.recycler_default_menu_item_icon_layout_2).removeAllViews()
        // A holder that is still registered is unregistered first, so registering again delivers
        // the sticky badge map for the new item without registering the same subscriber twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        EventBus.getDefault().register(this)
        menuItem.listIndex = position
        val imageView = view.findViewById<ShapeableImageView>(R.id.recycler_default_menu_item_image)

        val img = menuItem.image
        // A remote image loads at the w250 size; with none, loadLocalImage shows the bundled
        // placeholder, and otherwise the view is hidden.
        if (img != null) {
            imageView.visibility = View.VISIBLE
            val imageLoader = ImageLoader()
            imageLoader.loadImage(view.context, imageView, img.getUrlForDimension(ImageSize.w250))
        } else if (loadLocalImage) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.placeholder_image)
        } else {
            imageView.visibility = View.GONE
        }

        val iconLayout = view.findViewById<LinearLayout>(R.id.recycler_default_menu_item_icon_layout_2)
        // On the main thread, register can deliver a sticky map and onEvent may add a chip here,
        // so childCount can be 1 even after the clear. The row is hidden only when there are no
        // icons and no chip, and icons are appended after any chip.
        if ((menuItem.icons == null || menuItem.icons!!.isEmpty()) && iconLayout.childCount == 0) {
            iconLayout.visibility = View.GONE
        } else {
            iconLayout.visibility = View.VISIBLE
            menuItem.icons?.forEach { icon ->
                val imageView = ShapeableImageView(view.context)
                val shapeAppearanceModel = ShapeAppearanceModel().toBuilder().setAllCornerSizes(0.5f).build()
                imageView.shapeAppearanceModel = shapeAppearanceModel
                imageView.setImageDrawable(ResourcesCompat.getDrawable(view.resources, EnumToIconHelper.getIconForEnum(icon), null))
                iconLayout.addView(imageView)

                // Each icon is followed by a 4 dp spacer, so two icons add four children.
                val space = Space(view.context)
                space.layoutParams = ViewGroup.LayoutParams(DimensionHelper.pxFromDp(view.context, 4), ViewGroup.LayoutParams.MATCH_PARENT)
                iconLayout.addView(space)
            }
        }
        view.findViewById<ConstraintLayout>(R.id.recycler_default_menu_item_root).setOnClickListener(this)

        val textView = view.findViewById<TextView>(R.id.recycler_default_menu_item_title)
        val menuItemTitle = menuItem.title
        // A non-null title is parsed as compact HTML; a null one falls back to the container
        // link's title.
        if (menuItemTitle != null) {
            textView.text = Html.fromHtml(menuItemTitle, Html.FROM_HTML_MODE_COMPACT)
        } else {
            textView.text = menuItem.containerLink.title
        }

        val subtitleView = view.findViewById<TextView>(R.id.recycler_default_menu_item_subtitle)
        // Null and empty subtitles both hide the view.
        if (menuItem.subtitle == null) {
            subtitleView.visibility = View.GONE
        } else {
            val menuItemSubtitle = menuItem.subtitle
            if (menuItemSubtitle != null) {
                if (menuItemSubtitle.isEmpty()) {
                    subtitleView.visibility = View.GONE
                } else {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = Html.fromHtml(menuItem.subtitle, Html.FROM_HTML_MODE_COMPACT)
                }
            }
        }
    }

    // Replaces the icon row with a count badge when this item's container has a positive count
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(badgeMap: MutableMap<String, Long>) {
        // Clearing first means every map replaces the icons bindItem added, and repeated maps
        // never stack chips.
        val pillLayout = view.findViewById<LinearLayout>(R.id.recycler_default_menu_item_icon_layout_2)
        pillLayout.removeAllViews()

        val refContainerId = item.containerLink.referenceContainerId
        // A missing key counts as 0. With 3 stored under this item's referenceContainerId, the
        // chip reads 3; with 0, the row stays empty and keeps its earlier visibility.
        if ((badgeMap[refContainerId] ?: 0L) > 0L) {
            pillLayout.visibility = View.VISIBLE
            val chip = Chip(view.context)
            chip.chipMinHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, itemView.context.resources.displayMetrics)
            chip.chipEndPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, itemView.context.resources.displayMetrics)
            chip.chipStartPadding = 0f
            chip.text = badgeMap[item.containerLink.referenceContainerId].toString()
            chip.setTextColor(itemView.context.getColor(R.color.white))
            chip.chipBackgroundColor = view.context.getColorStateList(R.color.colorRed)
            pillLayout.addView(chip)
        }
    }

    /**
     * After unregistering, a recycled holder ignores badge maps until the next bindItem registers
     * it again.
     */
    override fun itemRecycled() {
        super.itemRecycled()
        EventBus.getDefault().unregister(this)
    }

}
