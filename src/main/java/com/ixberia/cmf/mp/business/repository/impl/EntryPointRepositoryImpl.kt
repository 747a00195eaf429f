package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.CFlow
import com.ixberia.cmf.mp.business.persistence.impl.EntryPointPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.BaseRepository
import com.ixberia.cmf.mp.model.structure.EntryPoint
import com.ixberia.cmf.mp.rest.api.EntryPointRequestApiImpl
import com.ixberia.cmf.mp.wrap

/**
 * A [EntryPoint] repository responsible for getting [EntryPoint]s from the server
 * and storing them in the local database.
 *
 * @property token The bearer token used for the requests
 * @property baseUrl The base url for the requests
 * @property database The local database for this project
 */
class EntryPointRepositoryImpl(
    private val baseUrl: String,
    private var token: String,
    private val database: CMFDatabase,
) : BaseRepository<EntryPoint> {

    /**
     * The database service for storage and retrieval operations on the [EntryPoint] data model.
     */
    private val entryPointPersistenceServiceImpl = EntryPointPersistenceServiceImpl(database)

    /**
     * Make a request to the server, get the list of exposed [EntryPoint]s and save using the [entryPointPersistenceServiceImpl].
     * @return The result of saving when the request succeeded, otherwise true
     */
    override suspend fun sync(): Boolean {
        val result = EntryPointRequestApiImpl(baseUrl, token).requestRestResult()
        // Only result code 0 counts as success; any other code leaves stored entry points
        // untouched and reports true, so callers cannot tell a failed request from a successful
        // save.
        return when (result.resultCode) {
            0 -> {
                // The cast is unchecked for the element type, so it only fails here if the object
                // is not a List.
                entryPointPersistenceServiceImpl.save(result.returnObject as List<EntryPoint>)
            }
            else -> true
        }
    }

    /**
     * Not yet implemented
     */
    override fun sync(completion: (Any?) -> Unit): Unit = TODO("Not yet implemented")

    /**
     * Observes the changes of all [EntryPoint]s.
     * @return A CFlow of a list of [EntryPoint]s using the [entryPointPersistenceServiceImpl].
     */
    override fun observe(): CFlow<List<EntryPoint>> {
        // The persistence flow is wrapped into a CFlow for callers outside Kotlin coroutines.
        return entryPointPersistenceServiceImpl.observe().wrap()
    }

    /**
     * Loads the entire content of the database from the [entryPointPersistenceServiceImpl].
     * @return A list of [EntryPoint]s from the [entryPointPersistenceServiceImpl].
     */
    fun loadAll(): List<EntryPoint> {
        return entryPointPersistenceServiceImpl.load()
    }

    /**
     * Loads the [EntryPoint] which has the ordinal [ordinal] from the [entryPointPersistenceServiceImpl].
     * @param ordinal the [EntryPoint]'s ordinal
     */
    fun loadByOrdinal(ordinal: Int): EntryPoint? {
        // Returns null when no stored entry point has this ordinal.
        return entryPointPersistenceServiceImpl.loadByOrdinal(ordinal)
    }
}
