/*
 * Binds a MenuItem as a transaction row with an HTML title and subtitle, and makes the row
 * clickable only when the item is enabled. As in the other menu holders, onClick puts the bound
 * item into the view's tag before forwarding to the optional external listener, so that listener
 * finds the item on the view it receives.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.view.View
import androidx.core.text.HtmlCompat
import com.ixberia.cmf.android.databinding.RecyclerTransactionMenuItemBinding
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem

class TransactionMenuItemViewHolder(
    private val binding: RecyclerTransactionMenuItemBinding,
    private val itemClickListener: View.OnClickListener?
) : MenuItemViewHolder<MenuItem>(binding.root), View.OnClickListener {

    private lateinit var item: MenuItem

    override fun onClick(v: View?) {
        v?.tag = item
        itemClickListener?.onClick(v)
    }

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        item = menuItem
        // Stores the adapter position on the model item.
        item.listIndex = position

        // Null or empty titles clear the previous text, so a recycled holder does not show an
        // earlier item's title.
        binding.recyclerTransactionTitle.text = ""
        item.title?.let {
            if(it.isNotEmpty()) {
                binding.recyclerTransactionTitle.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        }

        binding.recyclerTransactionSubtitle.text = ""
        item.subtitle?.let {
            if(it.isNotEmpty()) {
                binding.recyclerTransactionSubtitle.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        }

        // Disabled items remove the listener and clickability set by an earlier bind of this
        // holder, so a recycled row cannot fire clicks for a disabled item.
        if (item.enabled) {
            binding.root.setOnClickListener(this)
            binding.recyclerTransactionBackground.isClickable = true
        } else {
            binding.root.setOnClickListener(null)
            binding.recyclerTransactionBackground.isClickable = false
        }
    }
}
