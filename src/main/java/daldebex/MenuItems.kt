/*
 * Holds one menu row read from the database as a value. It has the item's own columns, then a
 * group from rowId_ to altitude with address and coordinates, then a group from rowId__ to
 * multipleDays with times and a date. Every field after uuidReference is nullable, so an item with
 * neither extra group still fits. Field order and types match the select mappers in
 * MenuTableQueries, where latitude and longitude appear as lat and lng.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.enums.poi.Country
import io.islandtime.Date
import io.islandtime.OffsetTime

data class MenuItems(
  val rowId: Long,
  val id: String,
  val ordinal: Long,
  val title: String?,
  val subtitle: String?,
  val image: String?,
  val parentId: String,
  val menuStyle: MenuStyle?,
  val icons: List<Icon>?,
  val color: String?,
  val targetContainerId: String?,
  val enabled: Boolean,
  val type: MenuItemType,
  val progress: Float?,
  val uuidReference: String,
  val rowId_: Long?,
  val itemId: String?,
  val country: Country?,
  val city: String?,
  val postalCode: String?,
  val street: String?,
  val addressAddition: String?,
  val latitude: Double?,
  val longitude: Double?,
  val altitude: Double?,
  val rowId__: Long?,
  val itemId_: String?,
  val startTime: OffsetTime?,
  val endTime: OffsetTime?,
  val date: Date?,
  val fullDay: Boolean?,
  val multipleDays: Boolean?
) {
  /**
   * trimMargin strips each line up to and including the bar and drops the blank first and last
   * lines. The text therefore starts with "MenuItems [" and shows one field per line, indented two
   * spaces, with null fields printed as null.
   */
  override fun toString(): String = """
  |MenuItems [
  |  rowId: $rowId
  |  id: $id
  |  ordinal: $ordinal
  |  title: $title
  |  subtitle: $subtitle
  |  image: $image
  |  parentId: $parentId
  |  menuStyle: $menuStyle
  |  icons: $icons
  |  color: $color
  |  targetContainerId: $targetContainerId
  |  enabled: $enabled
  |  type: $type
  |  progress: $progress
  |  uuidReference: $uuidReference
  |  rowId_: $rowId_
  |  itemId: $itemId
  |  country: $country
  |  city: $city
  |  postalCode: $postalCode
  |  street: $street
  |  addressAddition: $addressAddition
  |  latitude: $latitude
  |  longitude: $longitude
  |  altitude: $altitude
  |  rowId__: $rowId__
  |  itemId_: $itemId_
  |  startTime: $startTime
  |  endTime: $endTime
  |  date: $date
  |  fullDay: $fullDay
  |  multipleDays: $multipleDays
  |]
  """.trimMargin()
}
