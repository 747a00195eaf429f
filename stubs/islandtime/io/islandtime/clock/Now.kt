// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime.clock

import io.islandtime.Date
import io.islandtime.DateTime
import io.islandtime.Instant
import io.islandtime.TimeZone
import io.islandtime.ZonedDateTime
import io.islandtime.at
import io.islandtime.toDateTimeAt
import io.islandtime.measures.milliseconds

// All read the system clock; the local ones use the system's default time zone.

fun Instant.Companion.now(): Instant = Instant(System.currentTimeMillis().milliseconds)

fun ZonedDateTime.Companion.now(): ZonedDateTime = Instant.now() at TimeZone.systemDefault()

fun DateTime.Companion.now(): DateTime = Instant.now().toDateTimeAt(TimeZone.systemDefault())

fun Date.Companion.now(): Date = DateTime.now().date
