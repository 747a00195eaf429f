/*
 * Builds and sends a device registration: a POST to the base URL plus a fixed registration path.
 * The body is the Device encoded as JSON, and the Authorization header carries Basic credentials
 * made from the username and password. The request built by makeRegisterDeviceRequest goes to the
 * inherited handleRequest along with a RestResult<DeviceRegistrationInfo> deserializer.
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
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.content.TextContent
import io.ktor.util.encodeBase64
import io.ktor.utils.io.charsets.encodeToByteArray

import kotlinx.serialization.builtins.nullable

class RegisterDeviceApiImpl(
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val device: Device
) : KtorApi<DeviceRegistrationInfo>() {

    override suspend fun requestRestResult(): RestResult<DeviceRegistrationInfo> =
        handleRequest(
            makeRegisterDeviceRequest(),
            RestResult.serializer(DeviceRegistrationInfo.serializer())
        )

    private fun makeRegisterDeviceRequest(): HttpRequestBuilder {
        return HttpRequestBuilder().apply {

            val credentials = "$username:$password"
            // The pair is UTF-8 encoded and then Base64 encoded; for example username "a" and
            // password "b" give "a:b" and the header value "Basic YTpi".
            val base64Credentials = Charsets.UTF_8.newEncoder().encodeToByteArray(credentials).encodeBase64()

            url {
                // The path is appended to baseUrl as is and equals
                // RequestApiWrapper.UrlExtensions.registerDevice.
                takeFrom("${baseUrl}/rest/v2.0/devices/register/")
            }
            method = HttpMethod.Post

            body = TextContent(
                JsonConfig().json().encodeToString(Device.serializer(), device),
                contentType = ContentType.Application.Json
            )

            header(HttpHeaders.Authorization, "Basic $base64Credentials")
        }
    }

    init {
        ensureNeverFrozen()
    }
}
