// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime

import java.time.ZoneId as JavaZoneId
import java.time.ZoneOffset as JavaZoneOffset

/** A time zone (a region or a fixed offset), backed by java.time.ZoneId. */
class TimeZone internal constructor(internal val value: JavaZoneId) {
    companion object {
        val UTC: TimeZone = TimeZone(JavaZoneOffset.UTC)

        fun systemDefault(): TimeZone = TimeZone(JavaZoneId.systemDefault())
    }
}
