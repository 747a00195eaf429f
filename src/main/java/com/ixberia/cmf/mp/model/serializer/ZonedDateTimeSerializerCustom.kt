/*
 * Converts Island Time ZonedDateTime values to and from a single JSON string. Writing uses the
 * value's own text form. Reading parses only the wall-clock fields and rebuilds the value in the
 * device's current time zone.
 */
package com.ixberia.cmf.mp.model.serializer

import io.islandtime.DateTime
import io.islandtime.TimeZone
import io.islandtime.ZonedDateTime
import io.islandtime.at

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ZonedDateTimeSerializerCustom : KSerializer<ZonedDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("io.islandtime.ZonedDateTimeSerializer", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: ZonedDateTime,
    ) {
        // A round trip keeps the wall-clock time and replaces the zone with the system default.
        encoder.encodeString(value.toString())
    }

    // Reads the local date and time fields, drops any offset and fraction, and places them in the system zone
    override fun deserialize(decoder: Decoder): ZonedDateTime {
        val s = decoder.decodeString()
        // For "2021-03-05T10:15:30.5+01:00", the parts give 2021, 03, 05, 10, 15, and "30.5+01"
        // trimmed to 30; a negative offset adds extra parts after the third, which are ignored.
        // Missing seconds throw an index error.
        return DateTime(
            s.split("-")[0].toInt(),
            s.split("-")[1].toInt(),
            s.split("-")[2].split('T')[0].toInt(),
            s.split("T")[1].split(":")[0].toInt(),
            s.split("T")[1].split(":")[1].toInt(),
            s.split("T")[1].split(":")[2].takeWhile { it.isDigit() }.toInt(),
        ).at(TimeZone.systemDefault())
    }
}
