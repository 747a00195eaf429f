/*
 * Sends an HTTP DELETE to a caller-supplied full URL and decodes the response into RestResult<T>
 * with the caller's deserializer. Each requestRestResult call builds a fresh request and passes it
 * to the inherited handleRequest.
 */
package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.rest.KtorApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import kotlinx.serialization.DeserializationStrategy

internal class GenericDeleteImpl<T>(
    private val fullUrl: String,
    private val token: String?,
    private val deserializationStrategy: DeserializationStrategy<RestResult<T>>,
    private val headersMap: Map<String, String>? = null
): KtorApi<T>() {

    init {
        ensureNeverFrozen()
    }

    override suspend fun requestRestResult(): RestResult<T> {
        return handleRequest(
            requestBuilder = makeGenericDeleteRequest(),
            deserializationStrategy
        )
    }

    private fun makeGenericDeleteRequest(): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            url {
                takeFrom(fullUrl)
            }
            // A null token leaves the Authorization header out entirely.
            token?.let { token ->
                header(HttpHeaders.Authorization, "Bearer $token")
            }
            // header() appends, so a map entry named Authorization adds a second value rather than
            // replacing the bearer one.
            headersMap?.let { map ->
                for ((key, value) in map) header(key, value)
            }
            method = HttpMethod.Delete
        }
    }
}
