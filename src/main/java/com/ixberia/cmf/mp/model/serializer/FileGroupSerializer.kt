/*
 * Maps each FileGroup to its declared constant name as a primitive string, and maps it back
 * through FileGroup.valueOf. Unlike IconSerializer, it has no lenient default.
 */
package com.ixberia.cmf.mp.model.serializer

import com.ixberia.cmf.mp.model.enums.content.FileGroup
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FileGroupSerializer : KSerializer<FileGroup> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(FileGroup::class.simpleName!!, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): FileGroup {
        // An unrecognised or differently cased name throws rather than yielding a default group.
        return FileGroup.valueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, obj: FileGroup) {
        // Only the name is written, so renaming a constant makes earlier encoded data fail to
        // decode.
        encoder.encodeString(obj.name)
    }
}
