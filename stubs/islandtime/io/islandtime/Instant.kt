// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime

import io.islandtime.measures.Milliseconds
import java.time.Instant as JavaInstant

/** A point on the time line, backed by java.time.Instant. */
class Instant internal constructor(internal val value: JavaInstant) {
    /** The instant that lies [millisecondsSinceUnixEpoch] after 1970-01-01T00:00Z. */
    constructor(millisecondsSinceUnixEpoch: Milliseconds) :
        this(JavaInstant.ofEpochMilli(millisecondsSinceUnixEpoch.toLong()))

    val millisecondOfUnixEpoch: Long get() = value.toEpochMilli()

    override fun equals(other: Any?): Boolean = other is Instant && value == other.value
    override fun hashCode(): Int = value.hashCode()

    /** ISO-8601 text such as "2024-05-01T08:00:00Z", as java.time gives it. */
    override fun toString(): String = value.toString()

    companion object {
        fun fromMillisecondOfUnixEpoch(millisecond: Long): Instant = Instant(JavaInstant.ofEpochMilli(millisecond))
    }
}

/** The local date and time that this instant shows in [zone]. */
fun Instant.toDateTimeAt(zone: TimeZone): DateTime = DateTime(value.atZone(zone.value).toLocalDateTime())

/** This instant seen in [zone]. */
infix fun Instant.at(zone: TimeZone): ZonedDateTime = ZonedDateTime(value.atZone(zone.value))
