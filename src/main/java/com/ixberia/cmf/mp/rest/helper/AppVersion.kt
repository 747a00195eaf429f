/*
 * Asks the appInfo endpoint for the Android app version and returns the server's RestResult
 * wrapping a Long, with default platform and key headers sent on every call.
 */
package com.ixberia.cmf.mp.rest.helper

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.rest.api.GenericGetImpl
import kotlinx.serialization.builtins.serializer

class AppVersion {

    suspend fun getVersion(baseUrl: String, additionalHeaderMap: Map<String, String> = emptyMap()): RestResult<Long> {
        val headerMap = mutableMapOf<String, String>()
        headerMap["Platform"] = "Android"
        headerMap["API-Key"] = "YOUR_API_KEY"
        // Caller headers are added after the defaults, so a caller entry with the key "Platform"
        // or "API-Key" replaces the default value.
        headerMap.putAll(additionalHeaderMap)

        val endpoint = GenericGetImpl(
            "$baseUrl/rest/v1.0/appInfo/android/",
            null,
            headerMap,
            serializer = RestResult.serializer(Long.serializer())
        )
        return endpoint.requestRestResult()
    }

}
