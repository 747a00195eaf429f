/*
 * Holds one stored appointment menu item row, where the times, date and day flags may be null;
 * Adapter bundles converters between those typed values and String columns.
 */
package daldebex

import com.squareup.sqldelight.ColumnAdapter
import io.islandtime.Date
import io.islandtime.OffsetTime

data class AppointmentMenuItemTable(
  val rowId: Long,
  val itemId: String,
  val startTime: OffsetTime?,
  val endTime: OffsetTime?,
  val date: Date?,
  val fullDay: Boolean?,
  val multipleDays: Boolean?
) {
  /**
   * Null fields print as the word null.
   */
  override fun toString(): String = """
  |AppointmentMenuItemTable [
  |  rowId: $rowId
  |  itemId: $itemId
  |  startTime: $startTime
  |  endTime: $endTime
  |  date: $date
  |  fullDay: $fullDay
  |  multipleDays: $multipleDays
  |]
  """.trimMargin()

  class Adapter(
    val startTimeAdapter: ColumnAdapter<OffsetTime, String>,
    val endTimeAdapter: ColumnAdapter<OffsetTime, String>,
    val dateAdapter: ColumnAdapter<Date, String>
  )
}
