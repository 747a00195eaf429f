/*
 * Stores Ktor ContentType values as the text toString produces, such as "text/plain;
 * charset=UTF-8", and rebuilds them with ContentType.parse. Both directions use one primitive
 * string descriptor.
 */
package com.ixberia.cmf.mp.model.serializer

import io.ktor.http.ContentType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ContentTypeSerializer : KSerializer<ContentType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("cmf.serialization.ContentTypeSerializer", PrimitiveKind.STRING)

    /**
     * Malformed text makes parse throw, and nothing here catches it, so decoding fails.
     */
    override fun deserialize(decoder: Decoder): ContentType =
        ContentType.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: ContentType) {
        // toString includes parameters, so a charset survives a round trip through this
        // serializer.
        encoder.encodeString(value.toString())
    }
}
