package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.EntryPointMapper
import com.ixberia.cmf.mp.model.structure.EntryPoint
import com.ixberia.cmf.mp.sqldelight.toFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The Entrypoimt persistence service impl
 *
 * @property database
 */
class EntryPointPersistenceServiceImpl(override var database: CMFDatabase) :
    BasePersistenceServiceImpl<EntryPoint, String>() {
    /**
     * For example, an entry point with id "42" stores its container link under parent id
     * "entry:42".
     */
    companion object{
        // Prefix of the parent id under which an entry point's container link is stored
        const val ENTRYPOINT_PREFIX = "entry:"
    }

    /**
     * Observe the db
     *
     * @return a Flow of the db request
     */
    override fun observe(): Flow<List<EntryPoint>> {
        // Re-emits the full list whenever the entry point query is notified; container links are
        // read per row inside the map, so a change to a link alone is not observed through this
        // query.
        return database.entryPointTablesQueries.selectAllEntryPoints().toFlow().map { query ->
            query.executeAsList().map {
                val containerLink =
                    ContainerLinkPersistenceServiceImpl(database).loadByParentId("$ENTRYPOINT_PREFIX${it.id}")

                EntryPointMapper.mapEntryPointTableToEntryPointPoko(
                    it,
                    containerLink!!
                )
            }
        }
    }

    /**
     * Loads all stored [EntryPoint] from disk.
     *
     * @return Loaded [EntryPoint]s.
     */
    override fun load(): List<EntryPoint> {
        return database.entryPointTablesQueries.selectAllEntryPoints().executeAsList().map {
            val containerLink =
                ContainerLinkPersistenceServiceImpl(database).loadByParentId("$ENTRYPOINT_PREFIX${it.id}")

            EntryPointMapper.mapEntryPointTableToEntryPointPoko(
                it,
                containerLink!!
            )
        }
    }

    /**
     * Load an EntryPoint by an [ordinalValue]
     *
     * @param ordinalValue the ordinal to search
     * @return the EntryPpoint found
     */
    fun loadByOrdinal(ordinalValue: Int): EntryPoint? {
        return database.entryPointTablesQueries.selectEntryPointByOrdinal(ordinalValue)
            .executeAsOneOrNull()?.let {
                val containerLink =
                    ContainerLinkPersistenceServiceImpl(database).loadByParentId("$ENTRYPOINT_PREFIX${it.id}")

                EntryPointMapper.mapEntryPointTableToEntryPointPoko(
                    it,
                    containerLink!!
                )
            }
    }

    /**
     * Saves and provided [EntryPoint]s to disk.
     *
     * @param model The [EntryPoint]s to save.
     * @return If saving was successful or not.
     */
    override fun save(model: List<EntryPoint>): Boolean {
        // Inverted result: false means every entry point was saved, true means the transaction
        // failed and was rolled back.
        return try {
            database.transaction {
                for (entryPoint in model) {
                    if (save(entryPoint)) {
                        // save(entryPoint) returns true on failure, so throwing here aborts the
                        // transaction and rolls back every entry point saved so far in this batch.
                        throw Exception("Could not save EntryPoint")
                    }
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Delete all persisted data.
     *
     * @return If deletion was successful or not.
     */
    override fun deleteAll(): Boolean {
        return try {
            // Only entry point rows are removed here; container links stored under "entry:" ids
            // are left in place.
            database.entryPointTablesQueries.deleteAllEntryPoints()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Delete all persisted data for given [ids].
     *
     * @param ids The ids to delete.
     * @return If deletion was successful or not.
     */
    override fun delete(ids: List<String>): Boolean {
        // Rows are deleted one by one without a transaction, so an exception midway leaves earlier
        // ids deleted.
        return try {
            for (id in ids) {
                database.entryPointTablesQueries.deleteEntryPointById(id)
                ContainerLinkPersistenceServiceImpl(database).delete("$ENTRYPOINT_PREFIX$id")
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }


    override fun delete(id: String): Boolean {
        return try {
            database.entryPointTablesQueries.deleteEntryPointById(id)
            ContainerLinkPersistenceServiceImpl(database).delete("$ENTRYPOINT_PREFIX$id")
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Returns false on success and true on failure, matching the other methods of this service.
     */
    override fun save(model: EntryPoint): Boolean {
        return try {
            val containerLink = model.containerLink
            // The link is keyed by the prefixed entry point id so that load, observe and delete
            // can find it again; this mutates the caller's containerLink object.
            containerLink.parentId = "$ENTRYPOINT_PREFIX${model.id}"
            // The link is written before the entry point row; if the insert then fails outside a
            // transaction, the link stays stored.
            ContainerLinkPersistenceServiceImpl(database).save(containerLink)
            database.entryPointTablesQueries.insertEntryPoint(
                EntryPointMapper.mapEntryPointPokoToEntryPointTable(
                    model
                )
            )
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }
}
