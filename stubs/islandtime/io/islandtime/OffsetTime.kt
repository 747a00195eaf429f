// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime

import java.time.format.DateTimeFormatter
import java.time.OffsetTime as JavaOffsetTime

/** A time of day with an offset from UTC, backed by java.time.OffsetTime. */
class OffsetTime internal constructor(internal val value: JavaOffsetTime) {
    override fun equals(other: Any?): Boolean = other is OffsetTime && value == other.value
    override fun hashCode(): Int = value.hashCode()

    /** ISO-8601 text such as "10:00+02:00", as java.time gives it. */
    override fun toString(): String = value.toString()
}

/** Parses ISO-8601 text such as "10:00+02:00" or "10:00:30Z" (the form [OffsetTime.toString] writes). */
fun String.toOffsetTime(): OffsetTime = OffsetTime(JavaOffsetTime.parse(this, DateTimeFormatter.ISO_OFFSET_TIME))
