package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.graphics.Color
import android.view.View
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerModuleMenuItemBinding
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem

/*
 * ViewHolder to display a MenuItem with a colored image and the title text
 *
 * to display use the @RecyclerModuleMenuItemBinding resource layout
 */
class ModuleMenuItemViewHolder(
    private val binding: RecyclerModuleMenuItemBinding,
    private val itemClickListener: View.OnClickListener?
) : MenuItemViewHolder<MenuItem>(binding.root), View.OnClickListener {

    private lateinit var item: MenuItem

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        item = menuItem

        binding.recyclerModuleText.text = item.title

        // The holder is the click listener so onClick can put the bound item in the tag before the
        // external listener runs.
        binding.recyclerModuleRootLayout.setOnClickListener(this)

        // Null or an empty string falls back to the theme color.
        if(!item.color.isNullOrEmpty()) {
            binding.recyclerModuleImage.visibility = View.VISIBLE
            binding.recyclerModuleImage.setBackgroundColor(Color.parseColor(item.color))
        } else {
            binding.recyclerModuleImage.visibility = View.VISIBLE
            binding.recyclerModuleImage.setBackgroundColor(
                binding.root.context.getColor(R.color.colorPrimaryVariant))
        }
    }

    /**
     * The tag is set at click time, so the listener always receives the item most recently bound
     * to this holder.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            v.tag = item
        }
        itemClickListener?.onClick(v)
    }
}
