/*
 * Builds analytics events that each wrap a JSON POST request description. Both builders create the
 * request first, then wrap it in a BaseEvent that assigns a fresh random UUID. Finally they copy
 * that UUID into the request's parentId, so the request points back to its event.
 */
package com.ixberia.cmf.mp.model.analytics

import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.enums.analytics.EventType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.http.ParameterInfo
import io.islandtime.ZonedDateTime
import io.islandtime.clock.now
import io.ktor.http.ContentType

object EventUtil {
    fun generateUserSessionStartEvent(baseUrl: String): BaseEvent {
        val httpRequestInfo = HttpRequestInfo(
            url = "$baseUrl/rest/v2.0/devices/trackactivity/",
            httpMethod = HttpMethod.POST,
            headerParameters = listOf(),
            bodyParameters = listOf(),
            mediaType = ContentType.Application.Json
        )

        val event = BaseEvent(
            httpRequestInfo = httpRequestInfo
        )

        // This must follow construction, since the UUID only exists once BaseEvent has generated
        // its default.
        event.httpRequestInfo.parentId = event.uuidReference

        return event
    }

    private fun generateUserSessionStopEvent(fullUrl: String): BaseEvent {
        val httpRequestInfo = HttpRequestInfo(
            url = fullUrl,
            httpMethod = HttpMethod.POST,
            headerParameters = listOf(),
            bodyParameters = listOf(
                ParameterInfo("timeStamp", ParameterType.CurrentDateTime, true, ZonedDateTime.now().toString()),
                ParameterInfo("type", ParameterType.String, true, EventType.SESSION_STOP.name)
            ),
            mediaType = ContentType.Application.Json
        )

        val event = BaseEvent(
            httpRequestInfo = httpRequestInfo
        )

        event.httpRequestInfo.parentId = event.uuidReference

        return event
    }
}
