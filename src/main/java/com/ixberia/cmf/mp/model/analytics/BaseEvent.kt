package com.ixberia.cmf.mp.model.analytics

import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A data class that represents an event.
 *
 * @property uuidReference The unique identifier of the event.
 * @property httpRequestInfo The HTTP request information of the event.
 */
@Serializable
data class BaseEvent(
    val uuidReference: String = UUID.randomUUID().toString(),
    val httpRequestInfo: HttpRequestInfo
) {
}
