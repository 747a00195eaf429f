/*
 * Serializable menu block that keeps an ordered, nullable list of menu items next to its block
 * metadata; the add and remove methods require a non-null list, while the read methods return null
 * or false when it is null.
 */
package com.ixberia.cmf.mp.model.content.block

import com.ixberia.cmf.mp.model.content.block.menu.MenuItemImpl
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.serializer.BlockTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A MenuBlock is a structure to hold MenuItems.
 */
@Serializable
@SerialName("DTOMenuBlock")
data class MenuBlock(
    private val items: MutableList<MenuItemImpl>? = arrayListOf(),
    override val id: String,
    override val ordinal: Long,
    override var title: String?,
    @SerialName("DTOMenuBlock")
    @Serializable(with = BlockTypeSerializer::class)
    override var type: BlockType = BlockType.DTOMenuBlock,
    var filterInfoIds: Collection<String>
) : Block() {
    fun hasMenuItem(): Boolean {
        return items != null && items.size > 0
    }

    /**
     * Null entries are skipped; any non-null entry is appended in order, and a null list throws
     * NullPointerException.
     */
    fun addMenuItems(menuItems: List<MenuItemImpl?>) {
        for (menuItem in menuItems) {
            if (menuItem != null) {
                items!!.add(menuItem)
            }
        }
    }

    /**
     * Index must be within 0 until size, or removeAt throws.
     */
    fun removeMenuItemAtIndex(index: Int) {
        items!!.removeAt(index)
    }

    /**
     * Removes only the first entry equal to menuItem; nothing happens if none matches.
     */
    fun removeMenuItem(menuItem: MenuItemImpl) {
        items!!.remove(menuItem)
    }

    val menuItemIterator: Iterator<MenuItemImpl>?
        get() = items?.iterator()

    /**
     * With three items, position 3 gives null, but a negative position still throws.
     */
    fun getMenuItemAt(position: Int): MenuItemImpl? {
        return if (items != null && items.size > position) {
            items[position]
        } else null
    }

    /**
     * toList copies, so changing the returned list leaves items unchanged.
     */
    val allMenuItems: List<MenuItemImpl>?
        get() = items?.toList()

    fun addMenuItem(menuItem: MenuItemImpl) {
        items!!.add(menuItem)
    }
}
