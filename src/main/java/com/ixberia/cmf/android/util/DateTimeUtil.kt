package com.ixberia.cmf.android.util

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

object DateTimeUtil {

    /**
     * Get a formatted date string (dd.MM.yyyy) from an epoch timestamp, in the system time zone
     *
     * @return [String] - Formatted date String
     */
    fun getDateStringFromTimestamp(timestamp: Long): String {
        // Converts in the device's current zone, so the same timestamp can give a different day on
        // devices in other zones.
        val dateTime = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault())
        // Day and month are zero-padded by hand to two digits; the year is not padded, e.g. 5
        // March 2023 gives "05.03.2023".
        return (if (dateTime.dayOfMonth < 10) {
            "0${dateTime.dayOfMonth}"
        } else {
            dateTime.dayOfMonth.toString()
        }) + "." + (if (dateTime.monthValue < 10) {
            "0${dateTime.monthValue}"
        } else {
            dateTime.monthValue.toString()
        }) + "." + dateTime.year.toString()
    }

    /**
     * Get an epoch timestamp (noon, system time zone) from a date string in yyyy-MM-dd or dd.MM.yyyy form
     *
     * @return [Long] - Epoch timestamp, 0 if the string matches neither form
     */
    fun getTimestampFromDateString(dateString: String): Long {
        // Only the dash count is checked; a non-numeric part makes toInt throw
        // NumberFormatException, and an out-of-range day or month makes LocalDateTime.of throw
        // DateTimeException.
        return if (dateString.contains("-") && dateString.split("-").size == 3) {
            val dateSeg = dateString.split("-")
            // Noon is used so the date stays the same when converted to another nearby zone, since
            // a shift of up to 12 hours keeps the same calendar day.
            val ldt = LocalDateTime.of(dateSeg[0].toInt(), dateSeg[1].toInt(), dateSeg[2].toInt(), 12, 0, 0)
            ldt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } else if (dateString.contains(".") && dateString.split(".").size == 3) {
            val dateSeg = dateString.split(".")
            // Dotted form is day.month.year, so the parts are reversed compared with the dashed
            // form.
            val ldt = LocalDateTime.of(dateSeg[2].toInt(), dateSeg[1].toInt(), dateSeg[0].toInt(), 12, 0, 0)
            ldt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } else { 0 }
    }
}
