/*
 * Routes a generic request description to the matching request class and returns its RestResult.
 * makeRequest branches first on the HTTP method and then, for POST and PUT, on the media type. GET
 * flattens header and body parameters into string maps, and form and multipart types pass the
 * ParameterInfo lists on unchanged. JSON serializes the body parameters into a list, and
 * makeJsonRequests then picks the POST or PUT class. A combination without a branch sends nothing
 * and returns a RestResult built from a numeric code and null. UrlExtensions holds path suffixes
 * for the service's endpoints.
 */
package com.ixberia.cmf.mp.rest.api

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.model.serializer.JsonConfig

import io.ktor.http.ContentType

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer

object RequestApiWrapper {


    /**
     * Fixes T to Container, so callers get the container decoded from the RestResult envelope
     * without passing a deserializer themselves.
     */
    suspend fun makeRequestForContainer(token: String?, httpRequestInfo: HttpRequestInfo): RestResult<Container> =
        makeRequest(token, httpRequestInfo, RestResult.serializer(Container.serializer()))


    /**
     * The deserializer is passed unchanged to whichever request class is chosen, and the token,
     * null included, is passed to it as given.
     */
    suspend fun <T> makeRequest(token: String?, httpRequestInfo: HttpRequestInfo, deserializationStrategy: DeserializationStrategy<RestResult<T>> ): RestResult<T>{
        return when (httpRequestInfo.httpMethod) {
            HttpMethod.GET -> {
                // Each GET header parameter becomes a map entry, and a later parameter with the
                // same key overwrites an earlier one, so [a=1, a=2] leaves a=2. Every value must
                // be non-null, since the !! throws otherwise.
                val headers: MutableMap<String, String> = mutableMapOf()
                httpRequestInfo.headerParameters?.forEach { info ->
                    headers[info.key] = info.value!!
                }

                // For GET the body parameters go to queryMap rather than into a body, under the
                // same duplicate-key and non-null rules as the headers.
                val params: MutableMap<String, String> = mutableMapOf()
                httpRequestInfo.bodyParameters?.forEach { info ->
                    params[info.key] = info.value!!
                }

                // Empty maps are passed as null, so a request with no parameters gives both
                // arguments as null.
                GenericGetImpl(
                    fullUrl = httpRequestInfo.url,
                    token = token,
                    headersMap = if (headers.isEmpty()) null else headers,
                    queryMap = if (params.isEmpty()) null else params,
                    serializer = deserializationStrategy
                ).requestRestResult()

            }

            HttpMethod.POST -> {
                when (httpRequestInfo.mediaType) {
                    ContentType.Application.Json -> {
                        // The body parameters are encoded as a JSON array of ParameterInfo objects
                        // rather than as one object of key/value pairs; a null list is encoded as
                        // an empty array, "[]".
                        val jsonBody = JsonConfig().json().encodeToString(ListSerializer(ParameterInfo.serializer()), (httpRequestInfo.bodyParameters ?: arrayListOf<ParameterInfo>()))
                        makeJsonRequests(token, httpRequestInfo, jsonBody, deserializationStrategy)
                    }

                    ContentType.Application.FormUrlEncoded -> {
                        GenericFormUrlEncodedPostImpl(
                            fullUrl = httpRequestInfo.url,
                            token = token,
                            bodyParams = httpRequestInfo.bodyParameters,
                            headerParams = httpRequestInfo.headerParameters,
                            deserializationStrategy = deserializationStrategy
                        ).requestRestResult()
                    }

                    ContentType.MultiPart.FormData -> {
                        GenericMultipartFormPostImpl(
                            fullUrl = httpRequestInfo.url,
                            token = token,
                            bodyParams = httpRequestInfo.bodyParameters,
                            headerParams = httpRequestInfo.headerParameters,
                            deserializationStrategy = deserializationStrategy
                        ).requestRestResult()
                    }

                    // Without a media type a POST is sent as multipart form data, the same as the
                    // FormData branch; a PUT without one is sent form-url-encoded instead.
                    null -> {
                        GenericMultipartFormPostImpl(
                            fullUrl = httpRequestInfo.url,
                            token = token,
                            bodyParams = httpRequestInfo.bodyParameters,
                            headerParams = httpRequestInfo.headerParameters,
                            deserializationStrategy = deserializationStrategy
                        ).requestRestResult()
                    }

                    else -> {
                        // Any other media type, such as text/plain, sends nothing and returns a
                        // RestResult built from 600 and null; the return leaves makeRequest
                        // directly.
                        return RestResult(600,null)
                    }
                }
            }

        HttpMethod.PUT -> {
            when (httpRequestInfo.mediaType) {
                ContentType.Application.Json -> {
                    // Same encoding as the POST JSON branch; makeJsonRequests then selects
                    // GenericJsonPutImpl from the PUT method.
                    val jsonBody = JsonConfig().json().encodeToString(ListSerializer(ParameterInfo.serializer()), (httpRequestInfo.bodyParameters ?: arrayListOf<ParameterInfo>()))
                    makeJsonRequests(token, httpRequestInfo, jsonBody, deserializationStrategy)
                }

                ContentType.MultiPart.FormData -> {
                    GenericMultipartFormPutImpl(
                        fullUrl = httpRequestInfo.url,
                        token = token,
                        bodyParams = httpRequestInfo.bodyParameters,
                        headerParams = httpRequestInfo.headerParameters,
                        deserializationStrategy = deserializationStrategy
                    ).requestRestResult()
                }

                ContentType.Application.FormUrlEncoded -> {
                    return GenericFormUrlEncodedPutImpl(
                        fullUrl = httpRequestInfo.url,
                        token = token,
                        bodyParams = httpRequestInfo.bodyParameters,
                        headerParams = httpRequestInfo.headerParameters,
                        deserializationStrategy = deserializationStrategy
                    ).requestRestResult()
                }

                null -> {
                    return GenericFormUrlEncodedPutImpl(
                        fullUrl = httpRequestInfo.url,
                        token = token,
                        bodyParams = httpRequestInfo.bodyParameters,
                        headerParams = httpRequestInfo.headerParameters,
                        deserializationStrategy = deserializationStrategy
                    ).requestRestResult()
                }

                else -> {
                    // As with POST, an unsupported media type returns the 600 result without
                    // sending any request.
                    return RestResult(600,null)
                }
            }
        }

        }
    }


    /**
     * Dispatches a prepared JSON string by method alone and does not check the media type again.
     * makeRequest reaches it only from its POST and PUT JSON branches. The else branch, which
     * returns a RestResult built from 500 and null, therefore applies only to other callers, for
     * example one passing a GET request directly.
     */
    suspend fun <T> makeJsonRequests(token: String?, httpRequestInfo: HttpRequestInfo, jsonBody: String, deserializationStrategy: DeserializationStrategy<RestResult<T>>):RestResult<T>{
        return when (httpRequestInfo.httpMethod) {

            HttpMethod.POST -> {
                GenericJsonPostImpl(
                    fullUrl = httpRequestInfo.url,
                    token = token,
                    bodyJson = jsonBody,
                    headerParams = httpRequestInfo.headerParameters,
                    deserializationStrategy = deserializationStrategy
                ).requestRestResult()
            }
            HttpMethod.PUT -> {
                        GenericJsonPutImpl(
                            fullUrl = httpRequestInfo.url,
                            token = token,
                            bodyJson = jsonBody,
                            headerParams = httpRequestInfo.headerParameters,
                            deserializationStrategy = deserializationStrategy
                        ).requestRestResult()
            }
            else -> {
                return RestResult(500,null)
            }
        }
    }

    /**
     * Path suffixes, each starting with a slash, to be added to a base URL. Most end with a slash,
     * but getEntryPoints and getCurrentUser do not. updateUser and deleteUserPermanently hold the
     * same path, and registerDevice is the path RegisterDeviceApiImpl builds itself.
     */
    object UrlExtensions {
        const val registerUser = "/rest/v2.0/users/register/"
        const val appVersionIos = "/rest/v1.0/appInfo/ios/"
        const val appVersionAndroid = "/rest/v1.0/appInfo/android/"
        const val getPartition = "/rest/v2.0/partitions/"
        const val requestPasswordResetEmail = "/rest/v2.0/users/resetpassword/"
        const val registerDevice = "/rest/v2.0/devices/register/"
        const val updateDevice = "/rest/v1.0/device/update/"
        const val getEntryPoints = "/rest/v2.0/entrypoints"
        const val trackActivity = "/rest/v2.0/devices/trackactivity/"
        const val getCurrentUser = "/rest/v2.0/users"
        const val updateUser = "/rest/v2.0/users/authenticateduser/"
        const val profileImage = "/rest/v2.0/users/authenticateduser/profileimage/"
        const val logoutDevice = "/rest/v2.0/devices/logout/"
        const val deleteUserPermanently = "/rest/v2.0/users/authenticateduser/"
    }
}
