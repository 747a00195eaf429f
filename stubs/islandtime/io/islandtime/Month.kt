// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime

/** A month of the year; only [number] (1 for January to 12 for December) is used by the app. */
enum class Month {
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    val number: Int get() = ordinal + 1
}
