/*
 * Binds a group MenuItem through a generated view binding, showing a plain-text title, an image
 * that is always visible and an optional action button. Clicks on the root are forwarded with the
 * item as the view tag. Clicks on the action button are forwarded with the item's action as the
 * tag, so one shared listener can tell them apart by the type of the tag.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.view.View

import com.bumptech.glide.Glide
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerGroupMenuItemBinding
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItemImpl
import com.ixberia.cmf.mp.model.enums.content.ImageSize

class GroupMenuItemViewHolder(private val binding: RecyclerGroupMenuItemBinding, private val itemClickListener: View.OnClickListener?) : MenuItemViewHolder<MenuItem>(binding.root), View.OnClickListener {

    private lateinit var item: MenuItem

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        item = menuItem
        binding.recyclerGroupRootLayout.setOnClickListener(this)
        binding.recyclerGroupText.text = menuItem.title
        // Only a MenuItemImpl that reports hasResource and has an image loads it at the w250 size;
        // in every other case Glide shows the placeholder.
        if (menuItem is MenuItemImpl && menuItem.hasResource()) {
            binding.recyclerGroupImage.visibility = View.VISIBLE
            val img = menuItem.image
            if (img != null) {
                val imageLoader = ImageLoader()
                imageLoader.loadImage(binding.root.context, binding.recyclerGroupImage, img.getUrlForDimension(ImageSize.w250))
            } else {
                val imageView = Glide.with(binding.root.context).load(R.drawable.placeholder_image)
                imageView.into(binding.recyclerGroupImage)
            }

        } else {
            binding.recyclerGroupImage.visibility = View.VISIBLE
            val imageView = Glide.with(binding.root.context).load(R.drawable.placeholder_image)
            imageView.into(binding.recyclerGroupImage)
        }
        // An action here must have a non-null icon, because both are read with !!. A null action
        // hides the button.
        if (menuItem.action != null) {
            binding.recyclerGroupActionImageButton.visibility = View.VISIBLE
            binding.recyclerGroupActionImageButton.setImageResource(EnumToIconHelper.getIconForEnum(menuItem.action!!.icon!!))
            binding.recyclerGroupActionImageButton.setOnClickListener {
                it.tag = menuItem.action!!
                itemClickListener?.onClick(it)
            }
        } else {
            binding.recyclerGroupActionImageButton.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        v?.tag = item
        itemClickListener?.onClick(v)
    }

}
