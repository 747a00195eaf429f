/*
 * Persists analytics events, each made of an event row plus the HTTP request info saved through
 * the request-info service. Loading looks the request info up with the event's uuid as parent id
 * and joins the two, and saving writes the event row first, then its request info.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.EventMapper
import com.ixberia.cmf.mp.model.analytics.BaseEvent
import kotlinx.coroutines.flow.Flow

class EventPersistenceServiceImpl(override var database: CMFDatabase) :
    BasePersistenceServiceImpl<BaseEvent, String>() {
    override fun observe(): Flow<List<BaseEvent>> {
        TODO("Not yet implemented")
    }

    override fun load(): List<BaseEvent> {
        // Events whose request info cannot be found map to null and are dropped by filterNotNull,
        // so the list may be shorter than the table.
        return database.eventTableQueries.selectBaseEvents().executeAsList().map { table ->
            val requestInfo =
                HttpRequestInfoPersistenceServiceImpl(database).loadByParentId(table.uuid)

            requestInfo?.let {
                EventMapper.mapBaseEventTableToBaseEvent(
                    table,
                    requestInfo
                )
            }
        }.filterNotNull()
    }

    override fun save(model: BaseEvent): Boolean {
        return try {
            database.eventTableQueries.insertBaseEvent(
                EventMapper.mapBaseEventToBaseEventTable(
                    model
                )
            )

            HttpRequestInfoPersistenceServiceImpl(database).save(model.httpRequestInfo)
            // False means both calls returned without throwing; any exception here is printed and
            // reported as true.
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun delete(id: String): Boolean {
        TODO("Not yet implemented")
    }

    override fun deleteAll(): Boolean {
        return try {
            database.eventTableQueries.deleteBaseEvents()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun delete(ids: List<String>): Boolean {
        TODO("Not yet implemented")
    }
}
