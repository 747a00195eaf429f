/*
 * Sends a multipart/form-data POST and decodes the reply into a RestResult through the inherited
 * handleRequest and the given strategy. Each body parameter of File type that has a resource
 * becomes a binary part. Any other parameter with a value becomes a plain form field, and
 * parameters with neither are dropped. The headers hold an optional bearer token, a JSON Accept
 * header and any extra header parameters.
 */
package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.rest.KtorApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.append
import io.ktor.http.escapeIfNeeded
import io.ktor.http.takeFrom
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully
import kotlinx.serialization.DeserializationStrategy
import java.util.UUID

class GenericMultipartFormPostImpl<T> (
    private val fullUrl: String,
    private val token: String?,
    private val bodyParams: List<ParameterInfo>?,
    private val headerParams: List<ParameterInfo>?  = null,
    private val deserializationStrategy: DeserializationStrategy<RestResult<T>>
) : KtorApi<T>() {

    init {
        // Marks the instance so that freezing it throws instead of succeeding.
        ensureNeverFrozen()
    }

    override suspend fun requestRestResult(): RestResult<T> =
        handleRequest(
            requestBuilder = makeGenericFormPost(),
            deserializationStrategy = deserializationStrategy
        )

    private fun makeGenericFormPost() = HttpRequestBuilder().apply {
        url { takeFrom(fullUrl) }

        method = HttpMethod.Post

        headers {
            // When the token is null, no Authorization header is added.
            token?.let {
                header("Authorization", "Bearer $it")
            }
            header("Accept", ContentType.Application.Json)
            // Extra header parameters are added after the bearer and Accept headers, each with its
            // key and value as given.
            headerParams?.forEach {  headr->
                header(headr.key, headr.value)
            }
        }
        this.body = MultiPartFormDataContent(
            formData {
                val parameters = ParametersBuilder()
                // A null bodyParams list yields a multipart body with no parts.
                bodyParams?.forEach { parameter ->
                    if (parameter.parameterType == ParameterType.File && parameter.resource != null) {
                        // Held in a local so the name, type and bytes below are read from the same
                        // resource.
                        val resource = parameter.resource!!
                        // Every file part uses the form key "file" whatever the parameter's own
                        // key is, so two file parameters give two parts with the same name.
                        appendInput(
                            key = "file",
                            headers = Headers.build {
                                append(
                                    HttpHeaders.ContentDisposition,
                                    "filename=" + (resource.name ?: UUID.randomUUID().toString()).escapeIfNeeded()
                                )
                                append(
                                    HttpHeaders.ContentType,
                                    resource.contentType ?: ContentType.Any
                                )
                            },
                            size = resource.byteArray.size.toLong()
                        ) {
                            buildPacket {
                                // The declared size is the array length, and the packet writes
                                // that whole array, so the two match. For example, a 2048-byte
                                // array is declared as size 2048.
                                writeFully(resource.byteArray)
                            }
                        }
                    } else  {
                        parameter.value?.let {
                            // Non-file parameters, and File-type parameters without a resource,
                            // are sent as text fields only when their value is non-null.
                            append(parameter.key, it)
                        }
                    }
                }
                parameters.build()
            }
        )
    }
}
