/*
 * Declares the SQLDelight query surface for menu rows. Each select comes as a pair: one overload
 * takes a mapper over the 32 result columns and the other yields MenuItems. Both return a Query
 * that only reads when executed. Deletes and inserts return nothing, and lastInsertedRowId is read
 * as a Query<Long>. Extending Transacter lets callers group several of these calls, such as an
 * insert and the row id read after it, in one transaction.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.enums.poi.Country
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import io.islandtime.Date
import io.islandtime.OffsetTime

interface MenuTableQueries : Transacter {
  /**
   * The mapper gets the columns in the same order and types as the MenuItems constructor, so
   * ::MenuItems fits here. Since T must be non-null, the mapper may not return null.
   */
  fun <T : Any> selectMenuItemById(id: String, mapper: (
    rowId: Long,
    id: String,
    ordinal: Long,
    title: String?,
    subtitle: String?,
    image: String?,
    parentId: String,
    menuStyle: MenuStyle?,
    icons: List<Icon>?,
    color: String?,
    targetContainerId: String?,
    enabled: Boolean,
    type: MenuItemType,
    progress: Float?,
    uuidReference: String,
    rowId_: Long?,
    itemId: String?,
    country: Country?,
    city: String?,
    postalCode: String?,
    street: String?,
    addressAddition: String?,
    lat: Double?,
    lng: Double?,
    altitude: Double?,
    rowId__: Long?,
    itemId_: String?,
    startTime: OffsetTime?,
    endTime: OffsetTime?,
    date: Date?,
    fullDay: Boolean?,
    multipleDays: Boolean?
  ) -> T): Query<T>

  /**
   * Same lookup mapped straight to MenuItems; executeAsOneOrNull covers an id with no row.
   */
  fun selectMenuItemById(id: String): Query<MenuItems>

  fun <T : Any> selectMenuItemByParentId(parentId: String, mapper: (
    rowId: Long,
    id: String,
    ordinal: Long,
    title: String?,
    subtitle: String?,
    image: String?,
    parentId: String,
    menuStyle: MenuStyle?,
    icons: List<Icon>?,
    color: String?,
    targetContainerId: String?,
    enabled: Boolean,
    type: MenuItemType,
    progress: Float?,
    uuidReference: String,
    rowId_: Long?,
    itemId: String?,
    country: Country?,
    city: String?,
    postalCode: String?,
    street: String?,
    addressAddition: String?,
    lat: Double?,
    lng: Double?,
    altitude: Double?,
    rowId__: Long?,
    itemId_: String?,
    startTime: OffsetTime?,
    endTime: OffsetTime?,
    date: Date?,
    fullDay: Boolean?,
    multipleDays: Boolean?
  ) -> T): Query<T>

  /**
   * The filter is a non-null parentId; read the result with executeAsList when more than one row
   * can match.
   */
  fun selectMenuItemByParentId(parentId: String): Query<MenuItems>

  /**
   * limit and offset are plain Longs, and nothing in this declaration bounds them or rejects
   * negative values.
   */
  fun <T : Any> selectMenuItemByParentIdPaged(
    parentId: String,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: String,
      ordinal: Long,
      title: String?,
      subtitle: String?,
      image: String?,
      parentId: String,
      menuStyle: MenuStyle?,
      icons: List<Icon>?,
      color: String?,
      targetContainerId: String?,
      enabled: Boolean,
      type: MenuItemType,
      progress: Float?,
      uuidReference: String,
      rowId_: Long?,
      itemId: String?,
      country: Country?,
      city: String?,
      postalCode: String?,
      street: String?,
      addressAddition: String?,
      lat: Double?,
      lng: Double?,
      altitude: Double?,
      rowId__: Long?,
      itemId_: String?,
      startTime: OffsetTime?,
      endTime: OffsetTime?,
      date: Date?,
      fullDay: Boolean?,
      multipleDays: Boolean?
    ) -> T
  ): Query<T>

  fun selectMenuItemByParentIdPaged(
    parentId: String,
    limit: Long,
    offset: Long
  ): Query<MenuItems>

  /**
   * Unlike the other selects, the filter is nullable, like the targetContainerId field of
   * MenuItems.
   */
  fun <T : Any> selectMenuItemByReferencedContainerId(targetContainerId: String?, mapper: (
    rowId: Long,
    id: String,
    ordinal: Long,
    title: String?,
    subtitle: String?,
    image: String?,
    parentId: String,
    menuStyle: MenuStyle?,
    icons: List<Icon>?,
    color: String?,
    targetContainerId: String?,
    enabled: Boolean,
    type: MenuItemType,
    progress: Float?,
    uuidReference: String,
    rowId_: Long?,
    itemId: String?,
    country: Country?,
    city: String?,
    postalCode: String?,
    street: String?,
    addressAddition: String?,
    lat: Double?,
    lng: Double?,
    altitude: Double?,
    rowId__: Long?,
    itemId_: String?,
    startTime: OffsetTime?,
    endTime: OffsetTime?,
    date: Date?,
    fullDay: Boolean?,
    multipleDays: Boolean?
  ) -> T): Query<T>

  fun selectMenuItemByReferencedContainerId(targetContainerId: String?): Query<MenuItems>

  /**
   * Returns Unit, so the caller cannot learn from this call whether any row matched.
   */
  fun deleteById(id: String)

  fun deleteMenuItemsWithParentId(parentId: String)

  fun deleteAllMenuItems()

  fun deleteAllAppointmentMenuItems()

  fun deleteAllPointOfInterestITems()

  /**
   * Takes an itemId rather than an id, the same name as the itemId field of the second column
   * group.
   */
  fun deleteAppointmentMenuItemById(itemId: String)

  fun deletePointOfInterestItemById(itemId: String)

  /**
   * Returns nothing; the new row's id comes from lastInsertedRowId.
   */
  fun insertMenuItem(menuItemTable: MenuItemTable)

  /**
   * Execute it with executeAsOne right after the insert it should report, inside the same
   * transaction, so that no other write falls between the two.
   */
  fun lastInsertedRowId(): Query<Long>

  fun insertAppointmentMenuItem(appointmentMenuItemTable: AppointmentMenuItemTable)

  fun insertPointOfInterestItem(pointOfInterestTable: PointOfInterestTable)
}
