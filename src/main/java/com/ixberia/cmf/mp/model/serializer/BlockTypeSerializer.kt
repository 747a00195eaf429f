/*
 * Converts BlockType values to and from a plain string holding the constant's exact name.
 * Serialize writes value.name and deserialize reads it back with valueOf, so any encoded value
 * round-trips unchanged.
 */
package com.ixberia.cmf.mp.model.serializer

import com.ixberia.cmf.mp.model.enums.content.BlockType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BlockTypeSerializer : KSerializer<BlockType> {
    /**
     * The serial name is the class's simple name, and a new descriptor is built on each access.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(BlockType::class.simpleName!!, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BlockType {
        // valueOf is case-sensitive and throws IllegalArgumentException for any unknown name; no
        // fallback value exists here.
        return BlockType.valueOf(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: BlockType) {
        encoder.encodeString(value.name)
    }
}
