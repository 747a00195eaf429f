/*
 * Binds a ProgressMenuItem into a row with a determinate progress bar from 0 to 100, a percentage
 * label, a title, an optional HTML subtitle and an optional image. Enabled items forward clicks
 * with the item as the view tag. Disabled items show a short toast instead and never reach the
 * listener.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.text.Html
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide

import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerMenuItemProgressBinding
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.ProgressMenuItem
import com.ixberia.cmf.mp.model.enums.content.ImageSize

class MenuItemProgressViewHolder(private val binding: RecyclerMenuItemProgressBinding, private val itemClickListener: View.OnClickListener?) : MenuItemViewHolder<MenuItem>(binding.root), View.OnClickListener {

    private lateinit var item: MenuItem

    override fun onClick(v: View?) {
        v?.tag = item
        itemClickListener?.onClick(v)
    }

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        // The cast throws ClassCastException unless only ProgressMenuItem instances are bound to
        // this holder.
        val progressMenuItem = menuItem as ProgressMenuItem
        item = progressMenuItem
        menuItem.listIndex = position
        binding.recyclerProgressMenuItemProgressBar.isIndeterminate = false
        binding.recyclerProgressMenuItemProgressBar.max = 100
        // The fraction is scaled by 100 and truncated, so 0.456 becomes 45. The label reads the
        // bar's value back, so it matches what the bar holds after clamping to its range.
        binding.recyclerProgressMenuItemProgressBar.progress = progressMenuItem.progress.times(100).toInt()
        binding.recyclerProgressMenuItemProgressTextView.text = "${binding.recyclerProgressMenuItemProgressBar.progress}%"
        binding.recyclerProgressMenuItemTitleTextView.text = menuItem.title
        if (menuItem.subtitle.isNullOrEmpty()) {
            binding.recyclerProgressMenuItemMetaTextView.visibility = View.GONE
        } else {
            binding.recyclerProgressMenuItemMetaTextView.visibility = View.VISIBLE
            binding.recyclerProgressMenuItemMetaTextView.text = Html.fromHtml(menuItem.subtitle, Html.FROM_HTML_MODE_COMPACT)
        }
        // With no image the view is cleared, so a recycled row does not show the previous
        // item's image.
        if (menuItem.image != null) {
            menuItem.image?.let {
                val imageLoader = ImageLoader()
                imageLoader.loadImage(binding.root.context, binding.recyclerProgressMenuItemImageView, it.getUrlForDimension(ImageSize.w250))
            }
        } else {
            Glide.with(binding.root.context).clear(binding.recyclerProgressMenuItemImageView)
        }

        // The click listener is replaced on every bind, so a recycled row does not keep the
        // previous item's click behavior.
        if (item.enabled) {
            binding.root.setOnClickListener(this)
        } else {
            binding.root.setOnClickListener {
                Toast.makeText(binding.root.context, binding.root.context.getText(R.string.menu_item_disbaled), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
