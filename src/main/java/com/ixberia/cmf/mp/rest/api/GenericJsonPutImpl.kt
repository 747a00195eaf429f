/*
 * Sends an HTTP PUT whose body is a JSON string given by the caller, and returns the RestResult
 * that the inherited handleRequest produces with the supplied deserialization strategy. Each
 * requestRestResult call builds a new request from the same fields.
 */
package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.rest.KtorApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.append
import io.ktor.http.takeFrom
import io.ktor.http.content.TextContent
import kotlinx.serialization.DeserializationStrategy

class GenericJsonPutImpl<T> (
    private val fullUrl: String,
    private val token: String?,
    private val bodyJson: String,
    private val headerParams: List<ParameterInfo>? = null,
    private val deserializationStrategy: DeserializationStrategy<RestResult<T>>
) : KtorApi<T>() {

    init {
        // Marks the instance so that freezing it under the Kotlin/Native memory model throws
        // instead of succeeding.
        ensureNeverFrozen()
    }

    override suspend fun requestRestResult(): RestResult<T> =
        handleRequest(
            requestBuilder = makeGenericPutRequest(),
            deserializationStrategy = deserializationStrategy
        )

    private fun makeGenericPutRequest() = HttpRequestBuilder().apply {
        url { takeFrom(fullUrl) }

        headers {
            // A null token leaves out the Authorization header entirely, so no empty bearer value
            // is sent.
            token?.let { append("Authorization", "Bearer $it") }
            append("Accept", ContentType.Application.Json)

            // Only header parameters that carry a value are sent
            headerParams?.forEach { param ->
                param.value?.let {
                    append(param.key, it)
                }
            }
        }
        // The JSON string is sent exactly as given, labelled as JSON. It is not parsed or checked
        // here.
        body = TextContent(bodyJson, ContentType.Application.Json)
        method = HttpMethod.Put
    }
}
