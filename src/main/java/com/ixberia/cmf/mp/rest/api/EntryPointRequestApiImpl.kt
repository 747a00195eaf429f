package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.enums.content.IsoLanguage
import com.ixberia.cmf.mp.model.structure.EntryPoint
import com.ixberia.cmf.mp.rest.KtorApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import kotlinx.serialization.builtins.ListSerializer

/**
 * RequestApi entrypoint instance.
 */
internal class EntryPointRequestApiImpl constructor(
    private val baseUrl: String,
    private val token: String,
    private val isoLanguage: IsoLanguage = IsoLanguage.de
) :
    KtorApi<List<EntryPoint>>() {

    init {
        // Throws if this instance is ever frozen under the Kotlin/Native legacy memory model,
        // since it is meant to stay mutable on its own thread.
        ensureNeverFrozen()
    }

    override suspend fun requestRestResult(): RestResult<List<EntryPoint>> {
        // The response body is parsed as a RestResult wrapping a list of EntryPoint.
        return handleRequest(
            requestBuilder = makeEntrypointRequest(),
            deserializationStrategy = RestResult.serializer(ListSerializer(EntryPoint.serializer()))
        )
    }

    /**
     * Creates an entrypoint request builder object which will be executed.
     * This call defines what type of data is going to be fetched.
     * In this case we are going to fetch the entrypoint data of the user
     * The resulting response will be deserialized into a list of local data class objects of type [EntryPoint]
     */
    private fun makeEntrypointRequest(): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            url {
                takeFrom("$baseUrl/rest/v2.0/entrypoints")
            }
            // The token goes on each request here, so a plain client without a default
            // Authorization header is enough.
            header(HttpHeaders.Authorization, "Bearer $token")
            method = HttpMethod.Get
        }
    }
}
