// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime.serialization

import io.islandtime.Date
import io.islandtime.toDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes and reads ISO-8601 dates, e.g. "2024-05-01". */
object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.islandtime.Date", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(DateTimeFormatter.ISO_LOCAL_DATE.format(value.value))
    }

    override fun deserialize(decoder: Decoder): Date = decoder.decodeString().trim().toDate()
}
