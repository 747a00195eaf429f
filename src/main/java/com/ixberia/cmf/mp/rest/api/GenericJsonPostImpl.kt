package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.rest.KtorApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.append
import io.ktor.http.takeFrom
import io.ktor.http.content.TextContent
import kotlinx.serialization.DeserializationStrategy

/**
 * Generic **POST** implementation that sends a JSON body through Ktor.
 *
 * @param T Domain payload type that lives inside `RestResult.data`.
 * @property fullUrl Absolute URL of the endpoint.
 * @property token   Bearer token sent in the `Authorization` header.
 * @property bodyJson Raw JSON string to be uploaded.
 * @property headerParams Optional list of additional headers.
 * @property deserializationStrategy Strategy that maps the response into `RestResult<T>`.
 */
class GenericJsonPostImpl<T>(
    private val fullUrl: String,
    private val token: String?,
    private val bodyJson: String,
    private val headerParams: List<ParameterInfo>? = null,
    private val deserializationStrategy: DeserializationStrategy<RestResult<T>>
) : KtorApi<T>() {

    init {
        // Guards against this instance ever being frozen under the old Kotlin/Native memory model.
        ensureNeverFrozen()
    }

    /** Sends the request and returns the parsed [RestResult]. */
    override suspend fun requestRestResult(): RestResult<T> {
        return handleRequest(makeGenericPost(), deserializationStrategy)
    }

    /** Creates the POST [HttpRequestBuilder] with headers and JSON body. */
    private fun makeGenericPost(): HttpRequestBuilder = HttpRequestBuilder().apply {
        url {
            takeFrom(fullUrl)
        }
        headers {
            // This header is sent only when a token is present; a null token leaves it out.
            token?.let { append(HttpHeaders.Authorization, "Bearer $it") }
            append(HttpHeaders.Accept, ContentType.Application.Json)
            // Extra headers are appended after the defaults, and an entry with a null value is
            // skipped. A repeated name adds a value instead of replacing the existing one.
            headerParams?.forEach { param ->
                param.value?.let { append(param.key, it) }
            }
        }
        method = HttpMethod.Post
        // bodyJson is sent verbatim, without being parsed or validated. TextContent carries the
        // JSON content type, so no Content-Type header is added above.
        body = TextContent(bodyJson, ContentType.Application.Json)
    }
}
