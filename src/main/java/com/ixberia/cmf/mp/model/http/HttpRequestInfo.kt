/*
 * Describes one HTTP request as a URL, a verb, optional header and body parameter lists and a
 * media type. The parameter lists are contextual, so the serializers module must register one for
 * ParameterInfo. The media type goes through ContentTypeSerializer and defaults to any type.
 */
package com.ixberia.cmf.mp.model.http

import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.serializer.ContentTypeSerializer
import io.ktor.http.ContentType
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Parameters for an HTTP request
 */
@Serializable
public data class HttpRequestInfo(
    val url: String,
    val httpMethod: HttpMethod,
    val headerParameters: List<@Contextual ParameterInfo>? = null,
    val bodyParameters: List<@Contextual ParameterInfo>? = null,
    @Serializable(with = ContentTypeSerializer::class)
    val mediaType: ContentType? = ContentType.Any
) {
    /**
     * Left out of serialization, so it must be assigned after decoding. Reading it before that
     * throws UninitializedPropertyAccessException.
     */
    @Transient
    public lateinit var parentId: String
}
