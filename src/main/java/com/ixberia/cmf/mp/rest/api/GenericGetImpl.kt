package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.rest.KtorApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import kotlinx.serialization.DeserializationStrategy

/**
 * Generic HTTP **GET** implementation that eliminates per-endpoint boilerplate.
 *
 * It uses the [KtorApi] pipeline, producing [RestResult].
 *
 * @param T The expected payload type contained in `RestResult.data`.
 *
 * @property fullUrl Fully-qualified endpoint URL.
 * @property token Optional bearer token. If `null` the header is omitted.
 * @property headersMap Extra custom headers (may be `null`).
 * @property queryMap Query-string parameters converted to `?key=value` pairs.
 * @property serializer Strategy that maps the response into `RestResult<T>`.
 */
class GenericGetImpl<T>(
    private val fullUrl: String,
    private val token: String?,
    private val headersMap: Map<String, String>? = null,
    private val queryMap: Map<String, String>? = null,
    private val serializer: DeserializationStrategy<RestResult<T>>
) : KtorApi<T>() {

    init {
        // Guards against this instance ever being frozen under the old Kotlin/Native memory model.
        ensureNeverFrozen()
    }

    /**
     * Executes the request and returns the parsed [RestResult].
     */
    override suspend fun requestRestResult(): RestResult<T> {
        return handleRequest(makeGenericGetRequest(), serializer)
    }

    /**
     * Builds a `GET` [HttpRequestBuilder] with optional bearer token,
     * query parameters and custom headers.
     */
    private fun makeGenericGetRequest(): HttpRequestBuilder = HttpRequestBuilder().apply {
        // takeFrom runs first so that the query entries below are added to the parsed URL instead
        // of being wiped when it is replaced.
        url {
            takeFrom(fullUrl)
            // Parameters are appended to any query already in fullUrl, not substituted for it. For
            // example, fullUrl "…?a=1" with queryMap {a=2} sends both a=1 and a=2.
            queryMap?.forEach { (key, value) ->
                parameters.append(key, value)
            }
        }
        token?.let {
            // The header is omitted when the token is null.
            header("Authorization", "Bearer $it")
        }
        // header() appends rather than sets, so a custom "Authorization" entry would give that
        // header two values.
        headersMap?.forEach { (name, value) ->
            header(name, value)
        }
        // No body is set, so the request goes out as a plain GET.
        method = HttpMethod.Get
    }
}
