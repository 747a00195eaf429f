package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.business.persistence.impl.MenuItemPersistenceServiceImpl
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainer
import com.squareup.sqldelight.TransactionWithoutReturn

/**
 * Delete each [MenuItem] of the old menu page if it is not found in the new one
 *
 * @property newMenuPage The new menu page received from the server
 * @property oldMenuPage The menu items currently stored
 * @property repository Used to get its database
 */
private class DeleteStaleMenuItems(
    private val newMenuPage: RestResult<Container>,
    private val oldMenuPage: List<MenuItem>,
    private val repository: ContainerRepositoryImpl
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // The cast is unchecked for the generic type, so it only fails here if the result is not a
        // MenuContainer; wrong item types would surface later.
        val items = (newMenuPage.returnObject as MenuContainer<MenuItem>).items
        val newIds = items.map { it.id }
        // Items present in both pages are kept. With new ids [a, b] and old items [a, c], only c
        // is deleted.
        val raw = oldMenuPage.filter { !newIds.contains(it.id) }
        val oldIds = raw.map { it.id }
        // An empty id list is still passed through when nothing is stale.
        MenuItemPersistenceServiceImpl(repository.database).delete(oldIds)
    }
}
