/*
 * Shows a list of MenuItem objects in a RecyclerView, choosing one of several row layouts and view
 * holder classes for each item from its MenuStyle. The style's numeric id serves as the view type:
 * getItemViewType reads it from the item, onCreateViewHolder turns it back into a MenuStyle and
 * builds the matching holder, and onBindViewHolder hands the item, its position and the
 * loadLocalImage flag to that holder. MenuItemDiffCallback compares submitted lists, and every
 * holder receives the same click listener.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerGroupMenuItemBinding
import com.ixberia.cmf.android.databinding.RecyclerMenuItemProgressBinding
import com.ixberia.cmf.android.databinding.RecyclerMenuItemProgressSimpleBinding
import com.ixberia.cmf.android.databinding.RecyclerMenuItemSimpleBinding
import com.ixberia.cmf.android.databinding.RecyclerModuleMenuItemBinding
import com.ixberia.cmf.android.databinding.RecyclerNewsMenuItemBinding
import com.ixberia.cmf.android.databinding.RecyclerTransactionMenuItemBinding
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.MenuItemDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.CardBannerMenuItemViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.CardMenuItemViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.DefaultMenuItemViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.GroupMenuItemViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.MenuItemProgressViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.MenuItemSimpleProgressViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.MenuItemSimpleViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.MenuItemViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.ModuleMenuItemViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.NewsMenuItemViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.TransactionMenuItemViewHolder
import com.ixberia.cmf.android.ui.recycler.viewHolder.menuItem.WikiTopMenuViewHolder
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.enums.content.MenuStyle

/**
 * The click listener may be null and is passed unchanged to every holder created here.
 * loadLocalImage defaults to false and is forwarded on every bind, so it applies to all rows
 * alike.
 */
class MenuItemAdapter(
    private val clickListener: View.OnClickListener?,
    private val loadLocalImage: Boolean = false,
) : ListAdapter<MenuItem, MenuItemViewHolder<MenuItem>>(MenuItemDiffCallback()) {

    /**
     * Counts the list ListAdapter currently holds, which is the list last applied after a
     * submitList diff. The count and the items read in getItemViewType and onBindViewHolder
     * therefore come from the same list.
     */
    override fun getItemCount(): Int {
        return currentList.count()
    }

    /**
     * Runs the base behaviour first, then lets the holder react to being recycled before
     * RecyclerView reuses it for another item.
     */
    override fun onViewRecycled(holder: MenuItemViewHolder<MenuItem>) {
        super.onViewRecycled(holder)
        holder.itemRecycled()
    }

    /**
     * Four styles (DEFAULT, CARD, CARD_BANNER, WIKI_TOP_MENU) inflate a plain View, and the others
     * inflate a data binding object for their layout. Each layout is inflated with attachToRoot
     * false so that RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder<MenuItem> {
        // The when is used as an expression and has no else branch, so it must cover every
        // MenuStyle constant. Adding a style to the enum stops this from compiling until a branch
        // with its layout and holder is added here.
        return when (MenuStyle.DEFAULT.getById(viewType)) {
            MenuStyle.DEFAULT -> DefaultMenuItemViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_default_menu_item, parent, false),
                itemClickListener = clickListener
            )
            MenuStyle.CARD -> CardMenuItemViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_card_menu_item, parent, false),
                itemClickListener = clickListener
            )
            MenuStyle.CARD_BANNER -> CardBannerMenuItemViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_card_banner_menu_item, parent, false),
                itemClickListener = clickListener
            )
            MenuStyle.TRANSACTION -> TransactionMenuItemViewHolder(
                binding = DataBindingUtil.inflate<RecyclerTransactionMenuItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.recycler_transaction_menu_item,
                    parent,
                    false
                ),
                itemClickListener = clickListener
            )
            MenuStyle.NEWS -> NewsMenuItemViewHolder(
                binding = DataBindingUtil.inflate<RecyclerNewsMenuItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.recycler_news_menu_item,
                    parent,
                    false
                ),
                itemClickListener = clickListener
            )
            MenuStyle.MODULE -> ModuleMenuItemViewHolder(
                binding = DataBindingUtil.inflate<RecyclerModuleMenuItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.recycler_module_menu_item,
                    parent,
                    false
                ),
                itemClickListener = clickListener
            )
            MenuStyle.GROUP -> GroupMenuItemViewHolder(
                binding = DataBindingUtil.inflate<RecyclerGroupMenuItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.recycler_group_menu_item,
                    parent,
                    false
                ),
                itemClickListener = clickListener
            )
            MenuStyle.WIKI_TOP_MENU -> WikiTopMenuViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_wiki_top_menu_item, parent, false),
                itemClickListener = clickListener
            )
            MenuStyle.SIMPLE -> MenuItemSimpleViewHolder(
                binding = DataBindingUtil.inflate<RecyclerMenuItemSimpleBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.recycler_menu_item_simple,
                    parent,
                    false
                ),
                itemClickListener = clickListener
            )
            MenuStyle.PROGRESS -> MenuItemProgressViewHolder(
                binding = DataBindingUtil.inflate<RecyclerMenuItemProgressBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.recycler_menu_item_progress,
                    parent,
                    false
                ),
                itemClickListener = clickListener
            )
            MenuStyle.PROGRESS_SIMPLE -> MenuItemSimpleProgressViewHolder(
                binding = DataBindingUtil.inflate<RecyclerMenuItemProgressSimpleBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.recycler_menu_item_progress_simple,
                    parent,
                    false
                ),
                itemClickListener = clickListener
            )
        }
    }

    /**
     * Reads the item from currentList at the position RecyclerView asks for. The holder was
     * created for this item's style because getItemViewType read the same entry.
     */
    override fun onBindViewHolder(holder: MenuItemViewHolder<MenuItem>, position: Int) {
        holder.bindItem(
            menuItem = currentList[position],
            position = position,
            loadLocalImage = loadLocalImage
        )
    }

    override fun getItemViewType(position: Int): Int {
        // An item with a null menuStyle is reported with the DEFAULT style's id. The value
        // returned is a style id, which onCreateViewHolder passes to getById to pick the layout
        // and holder.
        return currentList[position].menuStyle?.id ?: MenuStyle.DEFAULT.id
    }

}
