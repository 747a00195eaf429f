package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.mp.business.persistence.BasePersistenceService
import kotlinx.coroutines.flow.Flow

/**
 * Subclasses supply the database and the per-item operations; failure is signalled by returning
 * true.
 */
abstract class BasePersistenceServiceImpl<T, E> : BasePersistenceService<T, E> {

    // Saves each item in one transaction; returns true as soon as one save fails.
    override fun save(model: List<T>): Boolean {
        // Item saves run inside one transaction, so their writes commit together.
        return database.transactionWithResult {
            model.forEach {
                if (save(it)) {
                    // Ends the loop early with true and rolls back the items saved before it.
                    rollback(true)
                }
            }

            return@transactionWithResult false
        }
    }

    abstract override fun delete(id: E): Boolean

    abstract override fun delete(ids: List<E>): Boolean

    abstract override fun deleteAll(): Boolean

    abstract override fun load(): List<T>

    abstract override fun observe(): Flow<List<T>>

    abstract override fun save(model: T): Boolean
}
