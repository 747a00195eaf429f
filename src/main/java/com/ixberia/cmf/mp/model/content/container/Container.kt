/*
 * Base of all containers. It declares the identity, titles and links every subtype must supply. It
 * also shares one routine that turns a paged container's MenuItem entries into numbered list rows,
 * merged with rows loaded earlier.
 */
package com.ixberia.cmf.mp.model.content.container

import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Serializable

/**
 * Polymorphic base of every container; the concrete class is chosen by the "type" discriminator
 * (see JsonConfig). Subclasses hold all the values, so this base has no backing fields.
 */
@Serializable
abstract class Container {
    /**
     * Every subtype must supply contentVersion, and this base never reads it.
     */
    abstract val contentVersion: Long
    abstract val id: String
    abstract var title: String?
    abstract val subtitle: String?
    abstract val type: ContainerType
    abstract val parentContainerLink: ContainerLink?
    abstract val selfContainerLink: ContainerLink?

    /**
     * The menu items of this page, bound to this container and numbered from offset, after the
     * already loaded items that this page does not replace. A container without menu items gives
     * the already loaded items alone.
     */
    open fun createMenuItems(
        limit: Long,
        offset: Long,
        alreadyLoadedMenuItems: List<MenuItem?> = emptyList()
    ): List<MenuItem?> {
        // Only non-paged containers return early. A PaginationContainer holding no MenuItem gives
        // an empty page, and the result is then all of the already loaded items.
        val items = (this as? PaginationContainer<*>)?.items?.filterIsInstance<MenuItem>()
            ?: return alreadyLoadedMenuItems
        // apply mutates the container's own MenuItem objects, so they keep the new parentId and
        // listIndex after the call. Example: limit 2, offset 10 and items a, b, c give a at 10 and
        // b at 11, and c is dropped. A negative limit makes take throw.
        val pageItems = items.take(limit.toInt()).mapIndexed { index, item ->
            item.apply {
                parentId = this@Container.id
                listIndex = (offset + index).toInt()
            }
        }
        // In the example, loaded entries at 10 or 11 are dropped and a, b are appended last, so
        // the result is not sorted by listIndex. Null entries are always kept.
        val replacedIndexes = pageItems.map { it.listIndex }.toSet()
        return alreadyLoadedMenuItems.filter { it?.listIndex !in replacedIndexes } + pageItems
    }
}
