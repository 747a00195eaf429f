// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime

import java.time.Instant as JavaInstant
import java.time.LocalDateTime as JavaLocalDateTime

/** A date and time of day without a zone, backed by java.time.LocalDateTime. */
class DateTime internal constructor(internal val value: JavaLocalDateTime) {
    /** Month is given by its number, 1 to 12. */
    constructor(year: Int, monthNumber: Int, dayOfMonth: Int, hour: Int, minute: Int, second: Int) :
        this(JavaLocalDateTime.of(year, monthNumber, dayOfMonth, hour, minute, second))

    val date: Date get() = Date(value.toLocalDate())
    val time: Time get() = Time(value.toLocalTime())

    override fun equals(other: Any?): Boolean = other is DateTime && value == other.value
    override fun hashCode(): Int = value.hashCode()

    /** ISO-8601 text such as "2024-05-01T10:15:30", as java.time gives it. */
    override fun toString(): String = value.toString()

    companion object {
        /** The local date and time at [offset] of the instant [millisecond] ms after the Unix epoch. */
        fun fromMillisecondOfUnixEpoch(millisecond: Long, offset: UtcOffset): DateTime =
            DateTime(JavaLocalDateTime.ofInstant(JavaInstant.ofEpochMilli(millisecond), offset.value))
    }
}

/** This local date and time in [zone]. */
infix fun DateTime.at(zone: TimeZone): ZonedDateTime = ZonedDateTime(this, zone)
