/*
 * Binds a MenuItem's title into a row whose views are found with findViewById on the item view
 * instead of a generated binding. Clicks on the root layout reach onClick, which stores the item
 * in the view's tag and forwards the view to the optional listener.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem

class WikiTopMenuViewHolder(
    itemView: View,
    private val itemClickListener: View.OnClickListener?
) : MenuItemViewHolder<MenuItem>(itemView), View.OnClickListener {

    private lateinit var item: MenuItem
    private var view: View = itemView

    override fun bindItem(menuItem: MenuItem, position: Int, loadLocalImage: Boolean) {
        item = menuItem

        view.findViewById<ConstraintLayout>(R.id.recycler_wiki_top_root).setOnClickListener(this)
        view.findViewById<TextView>(R.id.recycler_wiki_top_text).text = item.title
    }

    override fun onClick(v: View?) {
        if (v != null) {
            v.tag = item
        }
        itemClickListener?.onClick(v)
    }
}
