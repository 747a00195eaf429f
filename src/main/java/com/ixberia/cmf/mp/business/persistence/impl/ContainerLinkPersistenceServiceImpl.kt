/*
 * Stores container links in the database and rebuilds them, each joined with the HttpRequestInfo
 * whose parent id is the link's uuidReference. Writes report false on success and true when an
 * exception was caught and printed. Saving inserts the link row before its request info, and
 * deleting removes the request infos before the link rows; each pair runs inside one transaction.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.ContainerLinkMapper
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.sqldelight.toFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ContainerLinkPersistenceServiceImpl(override var database: CMFDatabase) : BasePersistenceServiceImpl<ContainerLink, String>() {

    override fun load(): List<ContainerLink> {
        return database.containerLinkTableQueries.selectAllContainerLinks().executeAsList().map {
            // The !! throws a NullPointerException when a row has no request info, so the whole
            // load fails instead of skipping that row.
            val httpRequestInfo = HttpRequestInfoPersistenceServiceImpl(database)
                .loadByParentId(it.uuidReference)!!

            ContainerLinkMapper.mapContainerLinkToContainerLinkPOKO(it, httpRequestInfo)
        }
    }

    override fun delete(id: String): Boolean {
        return try {
            database.transaction {
                // The id is matched as a parent id, so this collects the uuidReference of every
                // link under that parent, and these are the keys of the request infos removed
                // next.
                val selectHttpRequestInfo =
                    database.containerLinkTableQueries.selectuuidReferenceByParentId(id)
                        .executeAsList()
                HttpRequestInfoPersistenceServiceImpl(database).delete(selectHttpRequestInfo)
                database.containerLinkTableQueries.deleteContainerLinkByParentId(id)
            }
            // SQLDelight's transaction rolls back and rethrows on an exception, which the catch
            // turns into true.
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun delete(ids: List<String>): Boolean {
        return database.transactionWithResult {
            // The any call stops at the first id whose delete returns true, and the ids after it
            // are not attempted.
            ids.any { delete(it) }
        }
    }

    override fun deleteAll(): Boolean {
        return try {
            // This clears only the link table; rows of the request info table stay in place.
            database.containerLinkTableQueries.deleteAllContainerLinks()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun observe(): Flow<List<ContainerLink>> {
        // Each emission runs the query again and loads the request info for every row, throwing on
        // a missing one as load does.
        return database.containerLinkTableQueries.selectAllContainerLinks().toFlow().map {
            it.executeAsList().map { data ->
                val httpRequestInfo = HttpRequestInfoPersistenceServiceImpl(database)
                    .loadByParentId(data.uuidReference)!!
                ContainerLinkMapper.mapContainerLinkToContainerLinkPOKO(data, httpRequestInfo)
            }
        }
    }

    override fun save(model: ContainerLink): Boolean {
        return try {
            database.transaction {
                database.containerLinkTableQueries.insertContainerLink(
                    ContainerLinkMapper.mapPokoToTable(model)
                )
                // The request info's parentId is set to the link's uuidReference before it is
                // saved; that value is the key later loads use to find it.
                HttpRequestInfoPersistenceServiceImpl(database)
                    .save(model.requestInfo.apply { parentId = model.uuidReference })
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    fun loadByParentId(parentId: String): ContainerLink? {
        return database.containerLinkTableQueries.selectContainerLinkByParentId(parentId)
            .executeAsList().lastOrNull()?.let {
                val httpRequestInfo = HttpRequestInfoPersistenceServiceImpl(database)
                    .loadByParentId(it.uuidReference)

                httpRequestInfo?.let { httpRequestInfo ->
                    ContainerLinkMapper.mapContainerLinkToContainerLinkPOKO(it, httpRequestInfo)
                }
            }
    }

    fun loadAsListByParentId(parentId: String): List<ContainerLink> {
        return database.containerLinkTableQueries.selectContainerLinkByParentId(parentId)
            .executeAsList()
            .map {
                val httpRequestInfo = HttpRequestInfoPersistenceServiceImpl(database)
                    .loadByParentId(it.uuidReference)

                // Unlike loadByParentId, a missing request info throws here instead of dropping
                // the row.
                ContainerLinkMapper.mapContainerLinkToContainerLinkPOKO(it, httpRequestInfo!!)
            }
    }

    fun observeAsListByParentId(parentId: String): Flow<List<ContainerLink>> {
        return database.containerLinkTableQueries.selectContainerLinkByParentId(parentId).toFlow()
            .map { it.executeAsList().map { t ->
                val httpRequestInfo = HttpRequestInfoPersistenceServiceImpl(database)
                    .loadByParentId(t.uuidReference)

                ContainerLinkMapper.mapContainerLinkToContainerLinkPOKO(t, httpRequestInfo!!)
            } }
    }

    fun updateContainerLink(containerLink: ContainerLink): Boolean {
        return try {
            val previewLink =
                database.containerLinkTableQueries
                    .selectContainerLinkByParentId(containerLink.parentId)
                    .executeAsList()
                    .last()

            val containerId = containerLink.referenceContainerId
            val blockId = containerLink.referenceBlockId

            // The copy keeps the stored row's other columns and takes only the title and both
            // reference ids from the argument.
            val updatedLink = previewLink.copy(
                title = containerLink.title,
                referenceContainerId = containerId,
                referenceBlockId = blockId
            )

            // The request info is updated before the link row is written, and the two writes are
            // not wrapped in a transaction.
            HttpRequestInfoPersistenceServiceImpl(database)
                .updateHttpRequestInfo(containerLink.requestInfo)

            database.containerLinkTableQueries.insertContainerLink(updatedLink)

            false
        } catch (ex: Exception) {
            ex.printStackTrace()
            true
        }
    }
}
