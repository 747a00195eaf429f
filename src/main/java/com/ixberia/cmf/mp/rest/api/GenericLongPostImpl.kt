/*
 * Posts a list of Long ids, encoded as a JSON array, with a bearer token. The inherited
 * handleRequest decodes the reply into a RestResult using the given strategy. The request,
 * including the encoding of the list, is rebuilt on each requestRestResult call.
 */
package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import com.ixberia.cmf.mp.rest.KtorApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.content.TextContent
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class GenericLongPostImpl<T> (
    private val fullUrl: String,
    private val token: String,
    private val longList: List<Long>,
    private val deserializationStrategy: DeserializationStrategy<RestResult<T>>
) : KtorApi<T>() {

    init {
        // Marks the instance so that any later attempt to freeze it throws.
        ensureNeverFrozen()
    }

    override suspend fun requestRestResult(): RestResult<T> =
        handleRequest(
            requestBuilder = makeGenericLongPost(),
            deserializationStrategy = deserializationStrategy
        )

    private fun makeGenericLongPost() = HttpRequestBuilder().apply {
        url { takeFrom(fullUrl) }

        // The token is non-null here, so the Authorization header is always sent. An empty token
        // still produces the header.
        header("Authorization", "Bearer $token")

        header("Accept", ContentType.Application.Json)

        method = HttpMethod.Post

        // The list of ids is sent as a JSON array
        val bodyJson = JsonConfig().json().encodeToString(ListSerializer(Long.serializer()), longList)
        // For example, listOf(3L, 7L) is sent as the body [3,7], and an empty list is sent as [].
        body = TextContent(bodyJson, ContentType.Application.Json)
    }
}
