/*
 * Stores tab items, each tied to one container link that is saved and loaded through
 * ContainerLinkPersistenceServiceImpl. As in the other services here, save and delete return true
 * on failure and false on success.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.TabItemMapper
import com.ixberia.cmf.mp.model.structure.TabItem
import kotlinx.coroutines.flow.Flow

class TabItemPersistenceServiceImpl(database: CMFDatabase) : BasePersistenceServiceImpl<TabItem, String>() {

    override var database = database

    override fun deleteAll(): Boolean {
        TODO("Not yet implemented")
    }

    override fun observe(): Flow<List<TabItem>> {
        TODO("Not yet implemented")
    }

    override fun load(): List<TabItem> {
        TODO("Not yet implemented")
    }

    @Throws(Exception::class)
    fun loadByParentId(parentId: String): List<TabItem> {
        val tabItems: MutableList<TabItem> = mutableListOf()
        database.tabItemTableQueries.selectContainerLinkByParentId(parentId).executeAsList().forEach { tabItem ->
            tabItems.add(
                TabItemMapper.mapTabItemTableToPoko(
                    tabItem,
                    ContainerLinkPersistenceServiceImpl(
                        database
                    ).loadByParentId(tabItem.uuid)!!
                )
            )
        }
        return tabItems
    }

    /**
     * A tab without a parentId is rejected as a failure. Otherwise its link is pointed at the
     * tab's uuid and saved first, and the tab row is inserted only if that link save succeeds.
     */
    override fun save(model: TabItem): Boolean {
        return model.parentId?.let {
            model.tabLink.parentId = model.uuid
            val linkFailed = ContainerLinkPersistenceServiceImpl(database).save(model.tabLink)
            if (!linkFailed) {
                database.tabItemTableQueries.insertTabItem(TabItemMapper.mapPokoToTabItemTable(model))
            }
            linkFailed
        } ?: true
    }

    /**
     * Removes the container link stored under this id, then every tab row whose parent id matches
     * it.
     */
    override fun delete(id: String): Boolean {
        try {
            //Delete also deep linked container link
            ContainerLinkPersistenceServiceImpl(database).delete(id)
            database.tabItemTableQueries.deleteTabItemByParentId(id)
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
        return false
    }

    /**
     * Stops at the first failed id. Ids that came before it in the list stay deleted.
     */
    override fun delete(ids: List<String>): Boolean {
        ids.forEach { id ->
            delete(id).also {
                if (it) return true
            }
        }
        return false
    }
}
