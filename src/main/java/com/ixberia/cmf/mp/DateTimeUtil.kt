/*
 * Formats island-time dates and times as dot- or colon-separated strings, zero-padding each day,
 * month, hour, minute and second below 10 to two digits.
 */
package com.ixberia.cmf.mp

import io.islandtime.Date
import io.islandtime.DateTime

/**
 * Gives day, month and year separated by dots; day 5 and month 3 give 05.03. followed by the year,
 * which is appended unpadded.
 */
internal val Date.toDateString: String
    get() {
        val result = StringBuilder()

        if (this.dayOfMonth < 10) {
            result.append("0")
            result.append(this.dayOfMonth)
        } else {
            result.append(this.dayOfMonth)
        }

        result.append(".")

        if (this.month.number < 10) {
            result.append("0")
            result.append(this.month.number)
        } else {
            result.append(this.month.number)
        }

        result.append(".")
        result.append(this.year)

        return result.toString()
    }
/**
 * Same day and month as toDateString but without the year, keeping the trailing dot, so day 12 and
 * month 11 give 12.11.
 */
internal val Date.toSimpleDateString: String
    get() {
        val result = StringBuilder()
        if (this.dayOfMonth < 10) {
            result.append("0")
            result.append(this.dayOfMonth)
        } else {
            result.append(this.dayOfMonth)
        }

        result.append(".")

        if (this.month.number < 10) {
            result.append("0")
            result.append(this.month.number)
        } else {
            result.append(this.month.number)
        }

        result.append(".")

        return result.toString()
    }
/**
 * Hour and minute of the time part, e.g. 9 and 7 give 09:07; seconds are dropped.
 */
internal val DateTime.toTimeString: String
    get() {
        val result = StringBuilder()

        if (this.time.hour < 10) {
            result.append("0")
            result.append(this.time.hour)
        } else {
            result.append(this.time.hour)
        }

        result.append(":")

        if (this.time.minute < 10) {
            result.append("0")
            result.append(this.time.minute)
        } else {
            result.append(this.time.minute)
        }

        return result.toString()
    }
/**
 * Minutes and seconds only, with the hour ignored, so a time of 1:02:03 gives 02:03.
 */
internal val DateTime.toTimerString: String
    get() {
        val result = StringBuilder()

        if (this.time.minute < 10) {
            result.append("0")
            result.append(this.time.minute)
        } else {
            result.append(this.time.minute)
        }

        result.append(":")

        if (this.time.second < 10) {
            result.append("0")
            result.append(this.time.second)
        } else {
            result.append(this.time.second)
        }

        return result.toString()
    }
