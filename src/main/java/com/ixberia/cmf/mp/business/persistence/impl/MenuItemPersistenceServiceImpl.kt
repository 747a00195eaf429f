/*
 * Stores and loads menu items, each spread over a main menu row, an optional subtype row for
 * point-of-interest or appointment items, an optional image resource, an optional action and a
 * container link, with the last two keyed by the item's uuidReference. The other persistence
 * services are created per call on the same database to handle those linked records. Loading reads
 * the menu rows and rebuilds each item through MenuMapper, dropping rows with no container link.
 * Writes report success as false and failure as true, and callers must read the results that way.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.MenuMapper
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.PointOfInterestItem
import com.ixberia.cmf.mp.model.content.block.menu.ProgressMenuItem
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.sqldelight.toFlow
import com.squareup.sqldelight.Query

import daldebex.MenuItemTable
import daldebex.MenuItems

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The shared database handle, passed on to every helper persistence service this class creates.
 */
class MenuItemPersistenceServiceImpl(
    override var database: CMFDatabase
) : BasePersistenceServiceImpl<MenuItem, String>() {

    override fun observe(): Flow<List<MenuItem>> {
        TODO("Not yet implemented")
    }

    override fun load(): List<MenuItem> {
        TODO("Not yet implemented")
    }

    /**
     * Runs as one transaction, so an exception inside it rolls back every delete and the catch
     * below returns true. Linked records are removed first, since their keys come from the rows
     * that the final deleteById removes.
     */
    override fun delete(id: String): Boolean {
        return try {
            database.transaction {
                val menuItems = database.menuTableQueries.selectMenuItemById(id).executeAsList()
                // Each row's image resource, container link and action are deleted before the rows
                // themselves.
                menuItems.forEach { menuItem ->
                    menuItem.image?.let {
                        ResourcePersistenceServiceImpl(database).delete(it.toString())
                    }
                    ContainerLinkPersistenceServiceImpl(database).delete(menuItem.uuidReference)
                    ActionPersistenceServiceImpl(database).delete(menuItem.uuidReference)
                }
                database.menuTableQueries.deleteAppointmentMenuItemById(id)
                database.menuTableQueries.deletePointOfInterestItemById(id)
                database.menuTableQueries.deleteById(id)
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Works like delete(id) but for all children of a parent. Subtype rows are removed per child
     * id inside the loop, because only the main table has a query that deletes by parent.
     */
    fun deleteByParentId(id: String): Boolean {
        return try {
            database.transaction {
                val menuItems = database.menuTableQueries.selectMenuItemByParentId(id).executeAsList()
                menuItems.forEach { menuItem ->
                    menuItem.image?.let {
                        ResourcePersistenceServiceImpl(database).delete(it)
                    }
                    ContainerLinkPersistenceServiceImpl(database).delete(menuItem.uuidReference)
                    ActionPersistenceServiceImpl(database).delete(menuItem.uuidReference)
                    database.menuTableQueries.deleteAppointmentMenuItemById(menuItem.id)
                    database.menuTableQueries.deletePointOfInterestItemById(menuItem.id)
                }
                // Runs after the loop because the loop needs each row's image and uuidReference.
                database.menuTableQueries.deleteMenuItemsWithParentId(id)
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true // Return true in case of an error
        }
    }

    override fun deleteAll(): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Stops at the first id that fails. Each id has its own transaction, so for ids [a, b, c] with
     * b failing, a stays deleted, true is returned and c is never tried.
     */
    override fun delete(ids: List<String>): Boolean {
        ids.forEach {
            if (delete(it)) return true
        }
        return false
    }


    /**
     * Rows with no container link become null and are filtered out by mapNotNull, so the result
     * can be shorter than the number of rows under the parent.
     */
    fun loadMenuItemsByReferenceId(parentId: String): List<MenuItem> {
        return database
            .menuTableQueries
            .selectMenuItemByParentId(parentId)
            .executeAsList()
            .mapNotNull {
                // An image is optional, so menuIcon stays null when the row has no image
                // reference.
                val menuIcon = it.image?.let { it1 ->
                    ResourcePersistenceServiceImpl(database).loadLeafResourceById(
                        it1
                    )
                }
                val containerLink = ContainerLinkPersistenceServiceImpl(database).loadByParentId(it.uuidReference)
                containerLink?.let { link ->
                    val action = ActionPersistenceServiceImpl(database).loadActionByParentId(it.uuidReference)
                    MenuMapper.mapMenuTableItemToPOKO(
                        it,
                        menuIcon,
                        action,
                        link
                    )
                }
            }
    }

    /**
     * Same mapping as the unpaged overload, with limit and offset passed to the query. With limit
     * 20 and offset 40, at most rows 41 to 60 are read, and fewer than 20 items come back if some
     * of those rows lack a container link.
     */
    fun loadMenuItemsByReferenceId(parentId: String, limit: Long, offset: Long): List<MenuItem> {
        return database
            .menuTableQueries
            .selectMenuItemByParentIdPaged(parentId, limit, offset)
            .executeAsList()
            .mapNotNull {
                val menuIcon = it.image?.let { it1 ->
                    ResourcePersistenceServiceImpl(database).loadLeafResourceById(
                        it1
                    )
                }
                val containerLink = ContainerLinkPersistenceServiceImpl(database).loadByParentId(it.uuidReference)
                containerLink?.let { link ->
                    val action = ActionPersistenceServiceImpl(database).loadActionByParentId(it.uuidReference)
                    MenuMapper.mapMenuTableItemToPOKO(
                        it,
                        menuIcon,
                        action,
                        link
                    )
                }
            }
    }

    /**
     * Returns null when the parent has no menu row. It uses executeAsOneOrNull, so it expects at
     * most one row under the container.
     */
    fun loadMenuItemByReferenceId(containerId: String): MenuItem? {
        val menuTableItem = database
            .menuTableQueries
            .selectMenuItemByParentId(containerId)
            .executeAsOneOrNull()

        return menuTableItem?.let {
            val menuIcon = it.image?.let { icon -> ResourcePersistenceServiceImpl(database).loadLeafResourceById(icon) }
            val containerLink = ContainerLinkPersistenceServiceImpl(database).loadByParentId(it.uuidReference)!!
            val action = ActionPersistenceServiceImpl(database).loadActionByParentId(it.uuidReference)
            MenuMapper.mapMenuTableItemToPOKO(
                it,
                menuIcon,
                action,
                containerLink
            )
        }
    }

    /**
     * Dependents are written first: image, then action, then container link. The menu row follows,
     * then a subtype row chosen by type. These steps are not wrapped in a transaction here, so an
     * exception leaves the earlier writes in place and returns true.
     */
    override fun save(model: MenuItem): Boolean {
        return try {
            model.image?.let {
                ResourcePersistenceServiceImpl(database).save(it)
            }
            // Action and container link are tied to the item through its uuidReference, which is
            // the key the load and delete methods use to find them again.
            model.action?.let {
                it.parentId = model.uuidReference
                ActionPersistenceServiceImpl(database).save(it)
            }
            model.containerLink.let {
                // Ensure that the ID is matched.
                it.parentId = model.uuidReference
                ContainerLinkPersistenceServiceImpl(database).save(it)
            }
            database
                .menuTableQueries
                .insertMenuItem(
                    MenuMapper.mapPOKOMenuItemToMenuItemTable(
                        menuItem = model,
                        parentId = model.parentId!!,
                        targetContainerId = model.containerLink.referenceContainerId
                    )
                )
            // The casts rely on type matching the model's class. A PointOfInterestItem type on
            // another class throws ClassCastException, which the catch reports as true. Other
            // types get no subtype row.
            if (model.type == MenuItemType.DTOPointOfInterestItem) {
                database.menuTableQueries.insertPointOfInterestItem(
                    MenuMapper.mapPOKOPoiItemToPoiItemTable(
                        menuItem = model as PointOfInterestItem
                    )
                )
            } else if (model.type == MenuItemType.DTOAppointmentMenuItem) {
                database.menuTableQueries.insertAppointmentMenuItem(
                    MenuMapper.mapPOKOAppointmentItemToAppointmentItemTable(
                        appointmentMenuItem = model as AppointmentMenuItem
                    )
                )
            }
            false
        } catch (exc: Exception) {
            exc.printStackTrace()
            true
        }
    }

    /**
     * Sets parentId on the passed model itself, then saves it, so the caller's object keeps the
     * new parent.
     */
    fun save(menuItem: MenuItem, parentId: String): Boolean {
        menuItem.parentId = parentId
        return save(menuItem)
    }

    /**
     * Each emission of the query flow is mapped to domain items by running the query again and
     * loading every row's image, container link and action. The mapped list is then emitted to the
     * collector. Collection is cold, so nothing runs until collect is called.
     */
    fun observeMenuItemsByParentId(parentId: String): Flow<List<MenuItem>> {
        val flow: Flow<Query<MenuItems>> = database.menuTableQueries.selectMenuItemByParentId(parentId).toFlow()
        return object : Flow<List<MenuItem>> {
            override suspend fun collect(collector: FlowCollector<List<MenuItem>>) {
                flow.collect(object : FlowCollector<Query<MenuItems>> {
                    override suspend fun emit(value: Query<MenuItems>) {
                        val menuTableItem = value.executeAsList()
                        menuTableItem.let {
                            val items = menuTableItem.mapNotNull {
                                val menuIcon = it.image?.let { it1 -> ResourcePersistenceServiceImpl(database).loadLeafResourceById(it1) }
                                // A row whose container link is already deleted (its container syncs
                                // again) is skipped; the commit re-runs the query.
                                val containerLink = ContainerLinkPersistenceServiceImpl(database).loadByParentId(it.uuidReference) ?: return@mapNotNull null
                                val action = ActionPersistenceServiceImpl(database).loadActionByParentId(it.uuidReference)
                                MenuMapper.mapMenuTableItemToPOKO(
                                    it,
                                    menuIcon,
                                    action,
                                    containerLink
                                )
                            }
                            collector.emit(value = items)
                        }
                    }
                })
            }
        }
    }

    /**
     * noEnclosing = false lets this run inside a transaction the caller has already opened. The
     * loop stops at the first item whose update returns true and returns true.
     */
    fun updateMenuItem(items: List<MenuItem>, parentId: String): Boolean {
        return database.transactionWithResult(noEnclosing = false) {
            items.forEach{
                it.parentId = parentId
                if (updateMenuItem(item = it)) return@transactionWithResult true
            }
            false
        }
    }

    /**
     * Returns true when no row with the item's id exists. Otherwise the row is rebuilt from the
     * item's editable fields.
     */
    fun updateMenuItem(item: MenuItem): Boolean {
        val itemTable = database.menuTableQueries.selectMenuItemById(
            id = item.id
        ).executeAsOneOrNull()
        return if (itemTable != null) {
            item.image?.let { ResourcePersistenceServiceImpl(database).save(it) }
            // parentId, uuidReference and targetContainerId come from the stored row, not the
            // item, so an update never moves the row or re-links its action and container link.
            val menuItemTable = MenuItemTable(
                0L,
                id = item.id,
                ordinal = item.ordinal,
                title = item.title,
                subtitle = item.subtitle,
                image = item.image?.resourceId,
                parentId = itemTable.parentId,
                menuStyle = item.menuStyle,
                icons = item.icons,
                color = item.color,
                uuidReference = itemTable.uuidReference,
                targetContainerId = itemTable.targetContainerId,
                type = item.type,
                progress = (item as? ProgressMenuItem)?.progress,
                enabled = item.enabled,
            )
            // Only this insert is guarded: an exception from the image save above is not caught
            // here.
            try {
                database.menuTableQueries.insertMenuItem(
                    menuItemTable
                )
                false
            } catch (exc:Exception) {
                exc.printStackTrace()
                true
            }
        } else true
    }
}
