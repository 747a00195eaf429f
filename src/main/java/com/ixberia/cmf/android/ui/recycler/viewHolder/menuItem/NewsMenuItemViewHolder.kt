/*
 * Binds a MenuItem as a news row with a title header, an optional HTML teaser, a row of icons and
 * a thumbnail image. Each bind resets what a recycled holder may still show: it empties the icon
 * container, hides or fills the teaser, and loads either the item's image or a placeholder. Clicks
 * on the root reach onClick, which stores the bound item in the clicked view's tag before passing
 * the view to the optional external listener.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerNewsMenuItemBinding
import com.ixberia.cmf.android.ui.helper.DimensionHelper
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.enums.content.ImageSize

/**
 * Width in dp of the Space added after each icon; it is passed through DimensionHelper.pxFromDp
 * before it is used as a layout width.
 */
const val itemSpacing = 4

/*
 * ViewHolder to display a MenuItem as News with an image, a title, a teaser and icons
 *
 * to display use the @RecyclerNewsMenuItemBinding resource layout
 */
class NewsMenuItemViewHolder(
    private val binding: RecyclerNewsMenuItemBinding,
    private val itemClickListener: View.OnClickListener?
) : MenuItemViewHolder<MenuItem>(binding.root), View.OnClickListener {
    companion object {
        val TAG: String = NewsMenuItemViewHolder::class.java.simpleName
    }

    private lateinit var item: MenuItem
    private var view: View = itemView

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        item = menuItem

        // Icons are added fresh on every bind, so the container is emptied first; without this, a
        // recycled holder would append new icons after the previous item's icons.
        binding.recyclerNewsMenuItemIconsLayout1.removeAllViews()
        binding.recyclerNewsMenuItemRoot.setOnClickListener(this)
        binding.recyclerNewsMenuItemHeader.text = item.title

        if (item.subtitle.isNullOrEmpty()) {
            binding.recyclerNewsMenuItemTeaser.visibility = View.GONE
        } else {
            binding.recyclerNewsMenuItemTeaser.visibility = View.VISIBLE
            // Html.fromHtml with a mode flag needs API 24 or higher; compact mode separates block
            // elements with single line breaks.
            binding.recyclerNewsMenuItemTeaser.text = Html.fromHtml(item.subtitle, Html.FROM_HTML_MODE_COMPACT)
        }
        if (item.icons.isNullOrEmpty() && binding.recyclerNewsMenuItemIconsLayout1.childCount == 0) {
            binding.recyclerNewsMenuItemIconsLayout1.visibility = View.GONE
        } else {
            binding.recyclerNewsMenuItemIconsLayout1.visibility = View.VISIBLE

            // Each icon adds two children, the rounded image and a spacer, so three icons give six
            // views, with a spacer after the last icon as well.
            item.icons?.forEach { icon ->
                val shapeableImageView = ShapeableImageView(view.context)

                shapeableImageView.shapeAppearanceModel =
                    ShapeAppearanceModel()
                        .toBuilder()
                        .setAllCornerSizes(0.5f)
                        .build()

                shapeableImageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        view.resources,
                        EnumToIconHelper.getIconForEnum(icon),
                        null
                    )
                )

                binding.recyclerNewsMenuItemIconsLayout1.addView(shapeableImageView)

                val space = Space(view.context)
                space.layoutParams =
                    ViewGroup.LayoutParams(
                        DimensionHelper.pxFromDp(view.context, itemSpacing),
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                binding.recyclerNewsMenuItemIconsLayout1.addView(space)
            }
        }

        // A non-null image is loaded at the w250 size through ImageLoader; otherwise Glide loads
        // the placeholder drawable, which also replaces any image left from an earlier bind.
        if (item.image != null) {
            val imageLoader = ImageLoader()

            imageLoader.loadImage(binding.root.context, binding.recyclerNewsMenuItemImage, item.image!!.getUrlForDimension(ImageSize.w250))
        } else {
            Glide.with(binding.root.context).load(R.drawable.placeholder_image).into(binding.recyclerNewsMenuItemImage)
        }
    }

    /**
     * Putting the item in the tag lets the shared external listener tell which row was clicked
     * from the view alone.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            v.tag = item
        }
        itemClickListener?.onClick(v)
    }
}
