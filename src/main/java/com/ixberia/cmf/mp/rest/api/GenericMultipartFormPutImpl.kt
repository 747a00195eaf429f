package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.rest.KtorApi

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Headers
import io.ktor.http.Parameters
import io.ktor.http.append
import io.ktor.http.escapeIfNeeded
import io.ktor.http.takeFrom
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully

import java.util.UUID

import kotlinx.serialization.DeserializationStrategy

/**
 * @property fullUrl - the Url containing the Host Name and Path
 * @property token - the Token for Requests that are authenticated, or null for unauthenticated Requests.
 * @property bodyParams - List<[ParameterInfo]> containing the key/value pairs to be used in the Request Body.
 * @property headerParams - List<[ParameterInfo]> containing the additional key/value pairs to be used as Header for the Put .
 *
 */
class GenericMultipartFormPutImpl<T>(
    private val fullUrl: String,
    private val token: String?,
    private val bodyParams: List<ParameterInfo>?,
    private val headerParams: List<ParameterInfo>? = null,
    private val deserializationStrategy: DeserializationStrategy<RestResult<T>>
) : KtorApi<T>() {

    /**
     * The request is rebuilt on every call, so each attempt gets fresh multipart content and, for
     * unnamed files, a fresh random filename.
     */
    override suspend fun requestRestResult(): RestResult<T> =
        handleRequest(makeGenericFormPut(), deserializationStrategy)

    /**
     * Builds a multipart PUT request with bearer authorization and the additional headers.
     * File parameters are sent as a "file" part, all other parameters with a value as form fields.
     *
     * @return HttpRequestBuilder a constructed [HttpRequestBuilder] that will be used in the APIs chained `requestRestResult()`.
     */
    private fun makeGenericFormPut(): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            url { takeFrom(fullUrl) }
            method = HttpMethod.Put

            headers {
                // The header is sent only when a token is present; with a null token it is
                // left out.
                token?.let { append(HttpHeaders.Authorization, "Bearer $it") }
                append(HttpHeaders.Accept, ContentType.Application.Json)

                // Header parameters whose value is null are skipped, not sent empty.
                headerParams?.forEach { parameterInfo ->
                    parameterInfo.value?.let {
                        append(parameterInfo.key, it)
                    }
                }
            }

            body = MultiPartFormDataContent(formData {
                // Parameters.build only gives a scope to iterate in; the parts are added to the
                // enclosing formData builder, which is why the plain field is appended through
                // this@formData.
                val parameters = Parameters.build {
                    bodyParams?.forEach {
                        // A File parameter without a resource falls through and is sent as a plain
                        // field if it has a value.
                        if(it.parameterType == ParameterType.File && it.resource != null) {

                            // Every file part uses the field name "file", so several files give
                            // several parts with the same name.
                            appendInput(
                                "file",
                                headers = Headers.build {
                                    // A missing resource name falls back to a random UUID so the
                                    // part still carries a filename.
                                    this.append(HttpHeaders.ContentDisposition, "filename=" + (it.resource?.name ?: UUID.randomUUID().toString()).escapeIfNeeded())
                                    this.append(HttpHeaders.ContentType, it.resource?.contentType ?: ContentType.Any)
                                },
                                size = it.resource?.byteArray!!.size.toLong(),
                                block = {
                                    buildPacket {
                                        writeFully(it.resource?.byteArray!!)
                                    }
                                }
                            )

                            // Skips the plain-field branch, so a file parameter is never also sent
                            // as a text field.
                            return@forEach

                        }
                        // Parameters with a null value are left out of the form.
                        it.value?.let { value ->
                            this@formData.append(it.key, value)
                        }
                    }
                }
            })
        }
    }

    init {
        // Instances hold mutable request state and must stay on the thread that created them.
        ensureNeverFrozen()
    }
}
