package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.rest.KtorApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.append
import io.ktor.http.takeFrom
import kotlinx.serialization.DeserializationStrategy

/**
 * Simple **x-www-form-urlencoded** POST implementation.
 *
 * * Caller supplies an explicit deserialization strategy.
 *
 * @param T Domain payload type expected in the `data` field of `RestResult<T>`.
 * @property fullUrl   End-point URI (scheme + host + path).
 * @property token     Bearer token; omitted from headers if `null`.
 * @property bodyParams List<[ParameterInfo]> converted into form-url-encoded body.
 * @property headerParams Optional extra headers.
 * @property deserializationStrategy `DeserializationStrategy<RestResult<T>>` used to decode the response.
 */
class GenericFormUrlEncodedPostImpl<T>(
    private val fullUrl: String,
    private val token: String?,
    private val bodyParams: List<ParameterInfo>?,
    private val headerParams: List<ParameterInfo>? = null,
    private val deserializationStrategy: DeserializationStrategy<RestResult<T>>
) : KtorApi<T>() {

    init {
        // Guards against this instance ever being frozen under the old Kotlin/Native memory model.
        ensureNeverFrozen()
    }

    /** Executes the POST and returns the deserialized `RestResult<T>`. */
    override suspend fun requestRestResult(): RestResult<T> {
        // A new request builder is created on every call, so repeated calls never share headers or
        // body state.
        return handleRequest(makeGenericFormPost(), deserializationStrategy)
    }

    /** Builds the Ktor `HttpRequestBuilder` with form-url-encoded body & headers. */
    private fun makeGenericFormPost(): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            url { takeFrom(fullUrl) }
            method = HttpMethod.Post
            headers {
                // Authorization is added only when a token is present. A null token leaves the
                // header out entirely rather than sending an empty bearer value.
                if (token != null) append("Authorization", "Bearer $token")
                append("Accept", ContentType.Application.Json)
                // Extra headers are appended after the defaults, so a duplicate key such as Accept
                // adds a second value instead of replacing the first. Entries whose value is null
                // are skipped.
                headerParams?.forEach { param ->
                    param.value?.let { append(param.key, it) }
                }
            }
            // Body entries with a null value are dropped. A null or empty list produces an empty
            // form body. FormDataContent percent-encodes keys and values and supplies the
            // form-urlencoded content type itself.
            body = FormDataContent(Parameters.build {
                bodyParams?.forEach { param ->
                    param.value?.let { append(param.key, it) }
                }
            })
        }
    }
}
