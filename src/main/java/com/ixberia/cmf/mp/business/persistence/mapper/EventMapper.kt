/*
 * Maps a BaseEvent to a BaseEventTable row holding only its uuidReference, and back. The row
 * stores no request data, so the read mapping takes an HttpRequestInfo from the caller.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.analytics.BaseEvent
import com.ixberia.cmf.mp.model.http.HttpRequestInfo

import daldebex.BaseEventTable

object EventMapper {

    fun mapBaseEventToBaseEventTable(baseEvent: BaseEvent): BaseEventTable {
        return BaseEventTable(
            0L,
            uuid = baseEvent.uuidReference
        )
    }

    fun mapBaseEventTableToBaseEvent(
        baseEventTable: BaseEventTable, httpRequestInfo: HttpRequestInfo
    ): BaseEvent {
        return BaseEvent(
            uuidReference = baseEventTable.uuid,
            httpRequestInfo = httpRequestInfo
        )
    }

}
