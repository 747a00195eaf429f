// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime

import java.time.ZoneOffset as JavaZoneOffset

/** An offset from UTC, backed by java.time.ZoneOffset. */
class UtcOffset internal constructor(internal val value: JavaZoneOffset)
