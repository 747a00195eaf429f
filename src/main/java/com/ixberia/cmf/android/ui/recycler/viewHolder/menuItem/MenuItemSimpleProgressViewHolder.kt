/*
 * Binds a ProgressMenuItem into a row with no image, holding a determinate progress bar with a
 * percentage label, a title and an optional HTML subtitle. Only enabled items forward clicks to
 * the listener, with the item as the view tag.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.text.Html
import android.view.View
import android.widget.Toast

import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerMenuItemProgressSimpleBinding
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.ProgressMenuItem

class MenuItemSimpleProgressViewHolder(private val binding: RecyclerMenuItemProgressSimpleBinding, private val itemClickListener: View.OnClickListener?) : MenuItemViewHolder<MenuItem>(binding.root), View.OnClickListener {

    private lateinit var item: MenuItem

    override fun onClick(v: View?) {
        v?.tag = item
        itemClickListener?.onClick(v)
    }

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        // Throws ClassCastException for any item that is not a ProgressMenuItem.
        val progressMenuItem = menuItem as ProgressMenuItem
        item = progressMenuItem
        menuItem.listIndex = position
        binding.recyclerMenuItemSimpleProgressProgressBar.isIndeterminate = false
        binding.recyclerMenuItemSimpleProgressProgressBar.max = 100
        // Converts the fraction to a whole percent by truncation, so 0.999 gives 99 rather than
        // 100.
        binding.recyclerMenuItemSimpleProgressProgressBar.progress = progressMenuItem.progress.times(100).toInt()
        binding.recyclerMenuItemSimpleProgressTextView.text = "${binding.recyclerMenuItemSimpleProgressProgressBar.progress}%"

        binding.recyclerMenuItemSimpleProgressTitleView.text = menuItem.title

        // Null and empty subtitles both hide the type view.
        if (menuItem.subtitle.isNullOrEmpty()) {
            binding.recyclerMenuItemSimpleProgressTypeView.visibility = View.GONE
        } else {
            binding.recyclerMenuItemSimpleProgressTypeView.visibility = View.VISIBLE
            binding.recyclerMenuItemSimpleProgressTypeView.text = Html.fromHtml(menuItem.subtitle, Html.FROM_HTML_MODE_COMPACT)
        }

        if (item.enabled) {
            binding.root.setOnClickListener(this)
        } else {
            // Disabled items get their own listener that only shows a toast, so itemClickListener
            // is never called for them.
            binding.root.setOnClickListener {
                Toast.makeText(binding.root.context, binding.root.context.getText(R.string.menu_item_disbaled), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
