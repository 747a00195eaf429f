// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime

import java.time.LocalDate as JavaLocalDate

/** A calendar date without a time or zone, backed by java.time.LocalDate. */
class Date internal constructor(internal val value: JavaLocalDate) : Comparable<Date> {
    val year: Int get() = value.year
    val month: Month get() = Month.entries[value.monthValue - 1]
    val dayOfMonth: Int get() = value.dayOfMonth

    override fun compareTo(other: Date): Int = value.compareTo(other.value)
    override fun equals(other: Any?): Boolean = other is Date && value == other.value
    override fun hashCode(): Int = value.hashCode()

    /** ISO-8601 text such as "2024-05-01", as java.time gives it. */
    override fun toString(): String = value.toString()

    companion object
}

/** Parses ISO-8601 date text such as "2024-05-01" (the form [Date.toString] writes). */
fun String.toDate(): Date = Date(JavaLocalDate.parse(this))
