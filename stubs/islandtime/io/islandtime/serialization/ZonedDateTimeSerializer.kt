// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime.serialization

import io.islandtime.ZonedDateTime
import io.islandtime.toZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes ISO-8601 with an offset, e.g. "2024-05-01T10:00:00+02:00" (a zone region is not written).
 * Reads what String.toZonedDateTime() reads: "2024-05-01T10:00:00+02:00", "2024-05-01T10:00Z",
 * "2024-05-01T10:00+02:00[Europe/Berlin]", "+0200" offsets, and text with no offset (system zone).
 */
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.islandtime.ZonedDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        encoder.encodeString(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value.value))
    }

    override fun deserialize(decoder: Decoder): ZonedDateTime = decoder.decodeString().toZonedDateTime()
}
