/*
 * Sends a device's data to the server as a JSON POST carrying a bearer token, and decodes the
 * reply as a RestResult of DeviceRegistrationInfo. The constructor holds the base URL, token and
 * device. requestRestResult builds the request through makeRegisterDevice and passes it, with the
 * matching deserializer, to handleRequest.
 */
package com.ixberia.cmf.mp.rest.api

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.device.DeviceRegistrationInfo
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import com.ixberia.cmf.mp.rest.KtorApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.content.TextContent
import kotlinx.serialization.builtins.nullable

internal class UpdateDeviceImpl(
    private val baseUrl: String,
    private val token: String,
    private val device: Device,
) : KtorApi<DeviceRegistrationInfo>() {
    /**
     * Under the Kotlin/Native memory model, this makes any later attempt to freeze the instance
     * throw.
     */
    init {
        ensureNeverFrozen()
    }

    override suspend fun requestRestResult(): RestResult<DeviceRegistrationInfo> {
        return handleRequest(
            requestBuilder = makeRegisterDevice(),
            deserializationStrategy = RestResult.serializer(DeviceRegistrationInfo.serializer())
        )
    }

    private fun makeRegisterDevice(): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            url {
                // The path is appended to baseUrl as text, so a baseUrl ending in a slash gives a
                // double slash before "rest".
                takeFrom("$baseUrl/rest/v1.0/device/update/")
            }
            method = HttpMethod.Post
            body =
                TextContent(
                    JsonConfig().json().encodeToString(
                        serializer = Device.serializer(),
                        value = device
                    ),
                    ContentType.Application.Json
                )
            // The token is inserted as given after "Bearer ", with no trimming or checks.
            header("Authorization", "Bearer ${token}")
        }
    }
}
