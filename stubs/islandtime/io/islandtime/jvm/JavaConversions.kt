// Stand-in for io.islandtime (not served by any registry here): called members only, handing on to java.time.

package io.islandtime.jvm

import io.islandtime.Date
import io.islandtime.DateTime
import io.islandtime.OffsetTime

fun Date.toJavaLocalDate(): java.time.LocalDate = value

fun DateTime.toJavaLocalDateTime(): java.time.LocalDateTime = value

fun OffsetTime.toJavaOffsetTime(): java.time.OffsetTime = value
