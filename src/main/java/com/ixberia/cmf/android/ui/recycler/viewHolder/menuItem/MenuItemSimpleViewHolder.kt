/*
 * Binds a MenuItem to a row whose icon is tinted and whose text shows the item's title. Each bind
 * puts the item on the root layout's tag, so the external listener attached to that layout can
 * read the clicked item from the view it receives.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerMenuItemSimpleBinding
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem

/*
 * ViewHolder to display a MenuItem as a row with text and icon
 *
 * to display use the @RecyclerMenuItemSimpleBinding resource layout
 */
class MenuItemSimpleViewHolder(private val binding: RecyclerMenuItemSimpleBinding,
                               private val itemClickListener: View.OnClickListener?
) : MenuItemViewHolder<MenuItem>(binding.root), View.OnClickListener {
    private lateinit var item: MenuItem

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        item = menuItem
        // Stores the adapter position on the MenuItem itself, so the model carries its list index
        // after binding.
        item.listIndex = position

        val color = menuItem.color
        // A null or empty color falls back to the black color resource; otherwise Color.parseColor
        // must accept the string, such as "#FF0000", or it throws IllegalArgumentException.
        if (color.isNullOrEmpty()) {
            binding.menuItemSimpleImageView.imageTintList = ResourcesCompat.getColorStateList(binding.root.context.resources, R.color.black, null)

        } else {
            binding.menuItemSimpleImageView.imageTintList = ColorStateList.valueOf(Color.parseColor(color))
        }

        binding.menuItemSimpleTextView.text = item.title
        binding.menuItemSimpleRootLayout.tag = item
        binding.menuItemSimpleRootLayout.setOnClickListener(itemClickListener)
    }

    override fun onClick(v: View?) {
        v?.tag = item

        itemClickListener?.onClick(v)
    }
}
