// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime

import java.time.LocalTime as JavaLocalTime

/** A time of day without a date or zone, backed by java.time.LocalTime. */
class Time internal constructor(internal val value: JavaLocalTime) {
    val hour: Int get() = value.hour
    val minute: Int get() = value.minute
    val second: Int get() = value.second

    override fun equals(other: Any?): Boolean = other is Time && value == other.value
    override fun hashCode(): Int = value.hashCode()

    /** ISO-8601 text such as "10:15:30", as java.time gives it. */
    override fun toString(): String = value.toString()
}
