package com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/*
    * base ViewHolder for all MenuItem ViewHolders
    *
    * can be extended by other MenuItem ViewHolders
    */
open class MenuItemViewHolder<E> : RecyclerView.ViewHolder {
    constructor(itemView: View) : super(itemView)

    /**
     * Both defaults do nothing, so a subclass that skips an override shows nothing for that item.
     */
    open fun bindItem(menuItem: E, position: Int, loadLocalImage: Boolean = false) {
        // override in derived class
    }

    open fun itemRecycled() {
        // override in derived class
    }
}
