/*
 * Encodes Icon by constant name and decodes it leniently. A null marker or any thrown exception
 * yields QUESTION_MARK, while a readable string that names no constant yields CHECK, so
 * deserialize never throws to its caller.
 */
package com.ixberia.cmf.mp.model.serializer

import com.ixberia.cmf.mp.model.enums.action.Icon
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IconSerializer : KSerializer<Icon> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(Icon::class.simpleName!!, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Icon {
        // A false result means the input holds a null token, which is answered with QUESTION_MARK.
        return if (decoder.decodeNotNullMark()) {
            try {
                val name = decoder.decodeString()
                // The names are checked before valueOf, so an unknown name such as a misspelled
                // constant becomes CHECK instead of an exception.
                val enum = Icon.values().toMutableList().map {
                    it.name
                }
                if (enum.contains(name)) Icon.valueOf(name) else Icon.CHECK
            } catch (exception: Exception) {
                // Failures such as a non-string token are printed and then turned into
                // QUESTION_MARK.
                exception.printStackTrace()
                Icon.QUESTION_MARK
            }

        } else Icon.QUESTION_MARK
    }

    override fun serialize(encoder: Encoder, value: Icon) {
        // Only the name is written, so the encoded output never contains a null marker.
        encoder.encodeString(value.name)
    }
}
