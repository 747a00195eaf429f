/*
 * Builds and sends an authenticated multipart POST that carries an optional chat text, an optional
 * quoted message id and any number of file attachments. requestRestResult builds the request and
 * passes it, with a serializer for a RestResult wrapping a ChatMessage, to the inherited
 * handleRequest.
 */
package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.rest.KtorApi

import io.github.aakira.napier.Napier
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormPart
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.append
import io.ktor.http.escapeIfNeeded
import io.ktor.http.takeFrom
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully

class ChatMessageFormPostImpl(
    private val fullUrl: String,
    private val token: String,
    private val message: String?,
    private val resources: List<Triple<String, String, ByteArray>>? = null,
    private val quotedMessageId: String? = null,
) : KtorApi<ChatMessage>() {
    init {
        // Under the stately library, any later attempt to freeze this instance throws.
        ensureNeverFrozen()
    }

    /**
     * A new request builder is made on every call, so repeated calls share no request state.
     */
    override suspend fun requestRestResult(): RestResult<ChatMessage> =
        handleRequest(makeChatMessageFormPost(), RestResult.serializer(ChatMessage.serializer()))

    private fun makeChatMessageFormPost(): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.apply {
            url { takeFrom(fullUrl) }
            method = HttpMethod.Post
            headers {
                // The token is inserted verbatim after "Bearer ", so it must not already carry
                // that prefix.
                append(HttpHeaders.Authorization, "Bearer $token")
                append(HttpHeaders.Accept, ContentType.Application.Json)
            }
            body =
                MultiPartFormDataContent(
                    formData {
                        // A null message omits the part entirely, while an empty string still
                        // sends an empty "message" part.
                        if (message != null) {
                            append(FormPart("message", message))
                        }
                        quotedMessageId?.also {
                            append(FormPart("quotedMessageId", it))
                        }
                        // Each resource is (file name, content type, bytes)
                        resources?.forEach {
                            Napier.d("Appending file to message name: ${it.first} | contentType: ${it.second}")
                            // Every attachment uses the same part name "file", so the server
                            // receives a repeated field in list order.
                            appendInput(
                                "file",
                                headers = Headers.build {
                                    // The file name is quoted and escaped when it contains a
                                    // space, semicolon, quote or other special character.
                                    append(HttpHeaders.ContentDisposition, "form-data; filename=${it.first.escapeIfNeeded()}")
                                    append(HttpHeaders.ContentType, it.second)
                                },
                                size = it.third.size.toLong()
                            ) {
                                // The packet is rebuilt from the same byte array each time this
                                // provider runs.
                                buildPacket {
                                    writeFully(it.third)
                                }
                            }
                        }
                    }
                )
        }
        // The request is only configured here and is sent by handleRequest.
        return builder
    }
}
