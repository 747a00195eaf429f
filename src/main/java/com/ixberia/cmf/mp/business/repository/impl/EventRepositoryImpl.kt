package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.CFlow
import com.ixberia.cmf.mp.business.persistence.impl.EventPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.BaseRepository
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.analytics.BaseEvent
import com.ixberia.cmf.mp.rest.api.RequestApiWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer

/**
 * A [BaseEvent] repository responsible for sending [BaseEvent]s to the server
 * and saving them on the local database when sending fails.
 *
 * @property token The bearer token used for the requests
 * @property database The local database for this project
 */
class EventRepositoryImpl(
    private var token: String,
    private val database: CMFDatabase,
) : BaseRepository<BaseEvent> {

    /**
     * Not yet implemented
     */
    override suspend fun sync(): Boolean = TODO("Not yet implemented")

    /**
     * Not yet implemented
     */
    override fun sync(completion: (Any?) -> Unit): Unit = TODO("Not yet implemented")

    /**
     * Not yet implemented
     */
    override fun observe(): CFlow<List<BaseEvent>> = TODO("Not yet implemented")

    /**
     * Runs a coroutine which provides the [BaseEvent] and the [token] to the [RequestApiWrapper].
     * When the result code is 600 the coroutine will save the [BaseEvent] using the [EventPersistenceServiceImpl].
     * @param baseEvent The [BaseEvent] to be sent to the server.
     * @return Always true
     */
    fun executeEvent(baseEvent: BaseEvent): Boolean {
        // A new MainScope is created per call and never cancelled, so the request outlives the
        // caller. Unconfined starts the coroutine in the calling thread until its first
        // suspension.
        MainScope().launch(context = Dispatchers.Unconfined) {
            val info = baseEvent.httpRequestInfo
            // The response body is deserialized as Unit, so only the result code is used.
            val result = RequestApiWrapper.makeRequest(
                token =  token,
                httpRequestInfo = info,
                deserializationStrategy = RestResult.serializer(Unit.serializer())
            )
            when(result.resultCode) {
                // Only code 600 stores the event for later; every other code, including success,
                // drops it.
                600 -> {
                    EventPersistenceServiceImpl(database).save(baseEvent)
                }
            }
        }
        // Returns before the request finishes, so the value says nothing about delivery.
        return true
    }

    /**
     * Loads all locally saved [BaseEvent]s  using the [EventPersistenceServiceImpl].
     */
    fun loadAllEvents(): List<BaseEvent> {
        // A new persistence service is built over the same database on each call.
        return EventPersistenceServiceImpl(database).load()
    }

    /**
     * Deletes all the [BaseEvent]s in the [EventPersistenceServiceImpl].
     * @return True upon successful deletion otherwise false
     */
    fun deleteAllEvents(): Boolean {
        return EventPersistenceServiceImpl(database).deleteAll()
    }
}
