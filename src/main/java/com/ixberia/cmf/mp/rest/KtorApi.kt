/*
 * Runs one HTTP request through the shared Ktor client and turns most outcomes into a RestResult
 * instead of an exception. A body is decoded with deserializationStrategy only for 2xx responses
 * other than 204, and for 400. Any other status maps straight to its numeric code. A decoded
 * result whose resultCode is not OK, or an error body that fails to decode, is also published
 * through publishEvent from KtorCommon. Network failures map to fixed client result codes.
 */
package com.ixberia.cmf.mp.rest

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import com.ixberia.cmf.mp.rest.api.Client
import com.ixberia.cmf.rest.ResultCode
import io.github.aakira.napier.Napier
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.serialization.DeserializationStrategy
import kotlin.text.Charsets

abstract class KtorApi<T> : KtorCommon<T>() {

    // On a connect timeout or an unexpected error the request is retried once with retry = false.
    suspend fun handleRequest(
        requestBuilder: HttpRequestBuilder,
        deserializationStrategy: DeserializationStrategy<RestResult<T>>,
        retry: Boolean = true
    ): RestResult<T> {
        try {
            // takeFrom copies the caller's builder into a fresh one, so the same requestBuilder
            // can be passed again on retry.
            val request = Client().getClient().request { takeFrom(requestBuilder) }
            val httpResponse: HttpResponse = request

            @Suppress("UNNECESSARY_SAFE_CALL")
            if (request?.status?.isSuccess() == true) {
                if (httpResponse.status == HttpStatusCode.NoContent) {
                    return RestResult(ResultCode.OK.resultCode, null)
                }
            } else if (httpResponse.status != HttpStatusCode.BadRequest) {
                return RestResult(httpResponse.status.value, null)
            }
            val responseObject = JsonConfig().json().decodeFromString(deserializationStrategy, httpResponse.bodyAsText(Charsets.UTF_8))
            // A non-OK decoded body is still returned whole, but its code is also broadcast.
            if (responseObject.resultCode != ResultCode.OK.resultCode) {
                publishEvent(RestResult(responseObject.resultCode, null))
            }
            return responseObject
        } catch (e: ResponseException) {
            Napier.w("A response exception occurred " + e.stackTraceToString(), e)
            try {
                // An empty error body yields the bare HTTP status without publishing. A non-empty
                // one is decoded and published like a normal response.
                val responseObject = e.response.let {
                    val obj = it.bodyAsText(Charsets.UTF_8)
                    if (obj.isNotEmpty()) JsonConfig().json().decodeFromString(deserializationStrategy, obj) else null
                } ?: return RestResult(e.response.status.value, null)
                if (responseObject.resultCode != ResultCode.OK.resultCode) {
                    publishEvent(RestResult(responseObject.resultCode, null))
                }
                return responseObject
            } catch(exception: Exception){
                Napier.w("Unable to parse error body " + e.stackTraceToString())
                publishEvent(RestResult(e.response.status.value, null))
            }
            return RestResult(e.response.status.value, null)
        } catch (e: ConnectTimeoutException) {
            Napier.w("Connection timed out " + e.stackTraceToString())
            return if (retry) {
                handleRequest(requestBuilder, deserializationStrategy, retry = false)
            } else {
                // After the second timeout, the failure is reported as a client network error.
                RestResult(ResultCode.ERROR_CLIENT_NETWORK.resultCode, null)
            }
        } catch (e: UnknownHostException) {
            Napier.w("UnknownHostException " + e.stackTraceToString())
            return RestResult(ResultCode.ERROR_CLIENT_NETWORK.resultCode, null)
        } catch (e: SSLException) {
            Napier.w("UnknownHostException " + e.stackTraceToString())
            return RestResult(ResultCode.ERROR_CLIENT_NETWORK.resultCode, null)
        } catch (e: Throwable) {
            Napier.e("An unknown error occurred " + e.stackTraceToString())
            // handleError returns only for UnknownHostException or SocketTimeoutException types,
            // and UnknownHostException is already caught above. So in practice only socket
            // timeouts reach the retry below, and anything else, such as cancellation, is rethrown
            // out of handleRequest.
            KMNetworkExceptionUtil.handleError(e)
            return if (retry) {
                handleRequest(requestBuilder, deserializationStrategy, retry = false)
            } else {
                RestResult(ResultCode.ERROR_CLIENT_SIDE.resultCode, null)
            }
        }
    }

}
