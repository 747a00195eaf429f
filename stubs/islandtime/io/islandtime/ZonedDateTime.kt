// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime

import io.islandtime.measures.Milliseconds
import java.time.LocalDateTime as JavaLocalDateTime
import java.time.ZoneId as JavaZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.time.ZonedDateTime as JavaZonedDateTime

/**
 * A date and time in a time zone, backed by java.time.ZonedDateTime. Ordering is by instant first,
 * as java.time orders them.
 */
class ZonedDateTime internal constructor(internal val value: JavaZonedDateTime) : Comparable<ZonedDateTime> {
    /** [dateTime] in [zone]; in a gap or overlap java.time's usual choice of offset applies. */
    constructor(dateTime: DateTime, zone: TimeZone) : this(JavaZonedDateTime.of(dateTime.value, zone.value))

    val dateTime: DateTime get() = DateTime(value.toLocalDateTime())
    val offset: UtcOffset get() = UtcOffset(value.offset)
    val millisecondOfUnixEpoch: Long get() = value.toInstant().toEpochMilli()
    val millisecondsSinceUnixEpoch: Milliseconds get() = Milliseconds(millisecondOfUnixEpoch)

    override fun compareTo(other: ZonedDateTime): Int = value.compareTo(other.value)
    override fun equals(other: Any?): Boolean = other is ZonedDateTime && value == other.value
    override fun hashCode(): Int = value.hashCode()

    /** java.time's text, e.g. "2024-05-01T10:00+02:00[Europe/Berlin]"; [toZonedDateTime] reads it back. */
    override fun toString(): String = value.toString()

    companion object
}

/** The instant this date and time refers to. */
fun ZonedDateTime.toInstant(): Instant = Instant(value.toInstant())

// Offsets written without a colon, e.g. "2024-05-01T10:00:00.000+0200".
private val offsetWithoutColon: DateTimeFormatter = DateTimeFormatterBuilder()
    .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    .appendOffset("+HHMM", "Z")
    .toFormatter()

/**
 * Parses ISO-8601 text with an offset and an optional bracketed region, e.g.
 * "2024-05-01T10:00:00+02:00", "2024-05-01T10:00Z" or "2024-05-01T10:00+02:00[Europe/Berlin]"
 * (the form [ZonedDateTime.toString] writes). Also takes an offset without a colon ("+0200"),
 * and text with no offset at all, which is read in the system's default zone.
 */
fun String.toZonedDateTime(): ZonedDateTime {
    val text = trim()
    val parsed = try {
        JavaZonedDateTime.parse(text, DateTimeFormatter.ISO_ZONED_DATE_TIME)
    } catch (first: DateTimeParseException) {
        try {
            JavaZonedDateTime.parse(text, offsetWithoutColon)
        } catch (second: DateTimeParseException) {
            try {
                JavaLocalDateTime.parse(text, DateTimeFormatter.ISO_LOCAL_DATE_TIME).atZone(JavaZoneId.systemDefault())
            } catch (third: DateTimeParseException) {
                throw first
            }
        }
    }
    return ZonedDateTime(parsed)
}
