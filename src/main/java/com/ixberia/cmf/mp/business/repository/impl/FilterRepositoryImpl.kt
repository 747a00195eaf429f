package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.CFlow
import com.ixberia.cmf.mp.business.persistence.impl.FilterPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.BaseRepository
import com.ixberia.cmf.mp.model.content.filter.FilterInfo
import com.ixberia.cmf.mp.wrap
import io.ktor.client.HttpClient

/**
 * A [FilterInfo] repository giving access to the [FilterInfo]s stored in the local database.
 *
 * @property client An optional HTTP client
 * @property token The bearer token
 * @property baseUrl The base url
 * @property database The local database for this project
 */
@Deprecated("Will be removed in the next update")
class FilterRepositoryImpl(
    private val baseUrl: String,
    private var token: String,
    private val database: CMFDatabase,
    private var client: HttpClient? = null
) : BaseRepository<FilterInfo> {

    /**
     * The database service for storage and retrieval operations on the [FilterInfo] data model.
     */
    private val filterPersistenceService = FilterPersistenceServiceImpl(database)

    /**
     * Not yet implemented
     */
    @Deprecated("DO NOT USE!", level = DeprecationLevel.HIDDEN)
    override suspend fun sync(): Boolean {
       // Hidden from callers by the deprecation level, but calling it through the interface still
       // throws.
       TODO("Remove")
    }

    /**
     * Does nothing
     */
    @Deprecated("DO NOT USE!", level = DeprecationLevel.HIDDEN)
    override fun sync(completion: (Any?) -> Unit): Unit {

    }

    /**
     * Observes the changes of all [FilterInfo]s.
     * @return A CFlow of a list of [FilterInfo]s using the [filterPersistenceService].
     */
    override fun observe(): CFlow<List<FilterInfo>> {
        // The persistence flow is wrapped into a CFlow for callers outside Kotlin coroutines.
        return filterPersistenceService.observe().wrap()
    }

    /**
     * Loads from the [filterPersistenceService] by ids.
     * @param filterIds the [FilterInfo]'s ids to be loaded from the [filterPersistenceService].
     * @param onComplete the callback to be run upon completion of the fetch
     */
    fun loadFiltersByIds(filterIds: List<String>, onComplete: (List<FilterInfo?>) -> Unit) {
        // The callback receives a list of nullable entries, so an id without a stored filter can
        // appear as null.
        filterPersistenceService.loadFiltersByIds(filterIds, onComplete)
    }

    /**
     * The non-null assertion holds because a named class always has a simple name.
     */
    companion object {
        /**
         * The corresponding tag of this class.
         */
        val TAG = FilterRepositoryImpl::class.simpleName!!
    }
}
