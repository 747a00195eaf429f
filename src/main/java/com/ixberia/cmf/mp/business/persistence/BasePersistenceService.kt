/*
 * Declares a generic store for models of type T keyed by E, over a CMFDatabase: save one or many,
 * delete by key or all, load a list and observe it as a Flow.
 */
package com.ixberia.cmf.mp.business.persistence

import com.ixberia.cmf.CMFDatabase
import kotlinx.coroutines.flow.Flow

interface BasePersistenceService<T, E> {

    var database: CMFDatabase
    @Throws(Exception::class)
    fun save(model: T): Boolean
    @Throws(Exception::class)
    fun save(model: List<T>): Boolean
    fun deleteAll(): Boolean
    fun delete(id: E): Boolean
    fun delete(ids: List<E>): Boolean
    fun observe(): Flow<List<T>>
    fun load(): List<T>
}
