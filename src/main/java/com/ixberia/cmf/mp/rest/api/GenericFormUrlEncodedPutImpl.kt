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
 * Generic PUT call where the request body is serialized as
 * application/x-www-form-urlencoded.
 *
 * The caller supplies a [DeserializationStrategy] that knows how to decode
 * the JSON response into `RestResult<T>`.
 *
 * @property fullUrl   Absolute URL of the resource to update.
 * @property token     Bearer token for `Authorization`.
 * @property bodyParams List of `{ key, value }` entries that become the form body.
 * @property headerParams Extra headers (optional).
 * @property deserializationStrategy Strategy that maps the response into `RestResult<T>`.
 */
class GenericFormUrlEncodedPutImpl<T>(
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

    /** Issues the PUT and returns the parsed `RestResult<T>`. */
    override suspend fun requestRestResult(): RestResult<T> =
        handleRequest(makeGenericPutRequest(), deserializationStrategy)

    /** Builds the Ktor `HttpRequestBuilder` for the PUT call. */
    private fun makeGenericPutRequest(): HttpRequestBuilder = HttpRequestBuilder().apply {
        // takeFrom parses fullUrl into scheme, host, path and any query string already present in
        // it.
        url { takeFrom(fullUrl) }
        headers {
            // As in the POST variant, this header is appended only when the token is not
            // null.
            token?.let { append("Authorization", "Bearer $it") }
            append("Accept", ContentType.Application.Json)
            // Extra headers come after the defaults, so a repeated name adds another value rather
            // than overriding one. Null values are skipped.
            headerParams?.forEach { hp ->
                hp.value?.let { append(hp.key, it) }
            }
        }
        // Null-valued body entries are left out, and a null list sends an empty form. The content
        // carries its own form-urlencoded type, so no Content-Type header is set by hand.
        body = FormDataContent(Parameters.build {
            bodyParams?.forEach { bp ->
                bp.value?.let { append(bp.key, it) }
            }
        })
        // Setting the method last is harmless, because the builder is read only once the whole
        // apply block has finished.
        method = HttpMethod.Put
    }
}
