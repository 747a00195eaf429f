// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime.serialization

import io.islandtime.OffsetTime
import io.islandtime.toOffsetTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes and reads ISO-8601 times with an offset, e.g. "10:00:00+02:00" (reads "10:00Z" too). */
object OffsetTimeSerializer : KSerializer<OffsetTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.islandtime.OffsetTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: OffsetTime) {
        encoder.encodeString(DateTimeFormatter.ISO_OFFSET_TIME.format(value.value))
    }

    override fun deserialize(decoder: Decoder): OffsetTime = decoder.decodeString().trim().toOffsetTime()
}
