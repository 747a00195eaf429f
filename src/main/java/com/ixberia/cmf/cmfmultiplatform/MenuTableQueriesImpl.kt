/*
 * Implements MenuTableQueries on a SqlDriver. It provides four read queries over the menuItems
 * view and write methods that replace or delete rows in menuItemTable, pointOfInterestTable and
 * appointmentMenuItemTable. Each read has a generic method taking a mapper and an overload that
 * builds MenuItems. The private inner Query class keeps the arguments and runs the SQL on
 * execute(), and the outer lambda turns each cursor row into the caller's type through the
 * database's column adapters. Every write runs its statement, then calls notifyQueries with the
 * four select listener lists so live queries re-run. lastInsertedRowId reads SQLite's
 * last_insert_rowid().
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.enums.poi.Country
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import daldebex.AppointmentMenuItemTable
import daldebex.MenuItemTable
import daldebex.MenuItems
import daldebex.MenuTableQueries
import daldebex.PointOfInterestTable
import io.islandtime.Date
import io.islandtime.OffsetTime

/**
 * database supplies the column adapters and the menuTableQueries object whose listener lists the
 * writes notify, and driver runs every statement. Through TransacterImpl, driver also backs
 * transactions, which hold notifications until commit.
 */
internal class MenuTableQueriesImpl(
  internal val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MenuTableQueries {
  /**
   * Listener registry for queries made by lastInsertedRowId(). A Query joins the list it was built
   * with while it has listeners, and copyOnWriteList lets queries join or leave while a
   * notification walks the list.
   */
  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Registry for live selectMenuItemByParentId queries. Every write method here passes it to
   * notifyQueries, so those queries re-run after any change.
   */
  internal val selectMenuItemByParentId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Registry for live paged parent-id queries, notified by every write in this class just like the
   * unpaged list.
   */
  internal val selectMenuItemByParentIdPaged: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Registry for live queries by targetContainerId, notified by every write in this class.
   */
  internal val selectMenuItemByReferencedContainerId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Registry for live selectMenuItemById queries, notified by every write in this class.
   */
  internal val selectMenuItemById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The cursor reads follow the column order of the menuItems view: the 15 menuItemTable columns,
   * then the 10 pointOfInterestTable and the 7 appointmentMenuItemTable columns, which are NULL
   * when the item has no such row. Enums, lists and times are decoded through the table adapters.
   */
  override fun <T : Any> selectMenuItemByParentId(parentId: String, mapper: (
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
  ) -> T): Query<T> =
      SelectMenuItemByParentIdQuery(parentId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7)?.let { database.menuItemTableAdapter.menuStyleAdapter.decode(it) },
      cursor.getString(8)?.let { database.menuItemTableAdapter.iconsAdapter.decode(it) },
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!! == 1L,
      database.menuItemTableAdapter.typeAdapter.decode(cursor.getString(12)!!),
      cursor.getDouble(13)?.toFloat(),
      cursor.getString(14)!!,
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17)?.let { database.pointOfInterestTableAdapter.countryAdapter.decode(it) },
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getLong(25),
      cursor.getString(26),
      cursor.getString(27)?.let { database.appointmentMenuItemTableAdapter.startTimeAdapter.decode(it) },
      cursor.getString(28)?.let { database.appointmentMenuItemTableAdapter.endTimeAdapter.decode(it) },
      cursor.getString(29)?.let { database.appointmentMenuItemTableAdapter.dateAdapter.decode(it) },
      cursor.getLong(30)?.let { it == 1L },
      cursor.getLong(31)?.let { it == 1L }
    )
  }

  /**
   * This overload packs the 32 mapped columns into MenuItems. A parameter that shadows the query
   * argument carries a trailing underscore, such as parentId_ here.
   */
  override fun selectMenuItemByParentId(parentId: String): Query<MenuItems> =
      selectMenuItemByParentId(parentId) { rowId, id, ordinal, title, subtitle, image, parentId_, menuStyle, icons, color,
      targetContainerId, enabled, type, progress, uuidReference, rowId_, itemId, country, city,
      postalCode, street, addressAddition, lat, lng, altitude, rowId__, itemId_, startTime,
      endTime, date, fullDay, multipleDays ->
    MenuItems(
      rowId,
      id,
      ordinal,
      title,
      subtitle,
      image,
      parentId_,
      menuStyle,
      icons,
      color,
      targetContainerId,
      enabled,
      type,
      progress,
      uuidReference,
      rowId_,
      itemId,
      country,
      city,
      postalCode,
      street,
      addressAddition,
      lat,
      lng,
      altitude,
      rowId__,
      itemId_,
      startTime,
      endTime,
      date,
      fullDay,
      multipleDays
    )
  }

  /**
   * Decodes the same 32 columns, in the same index order, as selectMenuItemByParentId; only the
   * Query subclass differs, adding LIMIT and OFFSET. Each of the four generic selects reads
   * columns by fixed index, so a change to the menuItems view's columns must be mirrored in all
   * four mapper lambdas.
   */
  override fun <T : Any> selectMenuItemByParentIdPaged(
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
  ): Query<T> = SelectMenuItemByParentIdPagedQuery(parentId, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7)?.let { database.menuItemTableAdapter.menuStyleAdapter.decode(it) },
      cursor.getString(8)?.let { database.menuItemTableAdapter.iconsAdapter.decode(it) },
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!! == 1L,
      database.menuItemTableAdapter.typeAdapter.decode(cursor.getString(12)!!),
      cursor.getDouble(13)?.toFloat(),
      cursor.getString(14)!!,
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17)?.let { database.pointOfInterestTableAdapter.countryAdapter.decode(it) },
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getLong(25),
      cursor.getString(26),
      cursor.getString(27)?.let { database.appointmentMenuItemTableAdapter.startTimeAdapter.decode(it) },
      cursor.getString(28)?.let { database.appointmentMenuItemTableAdapter.endTimeAdapter.decode(it) },
      cursor.getString(29)?.let { database.appointmentMenuItemTableAdapter.dateAdapter.decode(it) },
      cursor.getLong(30)?.let { it == 1L },
      cursor.getLong(31)?.let { it == 1L }
    )
  }

  /**
   * Builds MenuItems for one page. For example, limit 20 with offset 40 yields the 41st to 60th
   * distinct children of parentId in ordinal order.
   */
  override fun selectMenuItemByParentIdPaged(
    parentId: String,
    limit: Long,
    offset: Long
  ): Query<MenuItems> = selectMenuItemByParentIdPaged(parentId, limit, offset) { rowId, id, ordinal, title, subtitle, image, parentId_, menuStyle, icons, color,
      targetContainerId, enabled, type, progress, uuidReference, rowId_, itemId, country, city,
      postalCode, street, addressAddition, lat, lng, altitude, rowId__, itemId_, startTime,
      endTime, date, fullDay, multipleDays ->
    MenuItems(
      rowId,
      id,
      ordinal,
      title,
      subtitle,
      image,
      parentId_,
      menuStyle,
      icons,
      color,
      targetContainerId,
      enabled,
      type,
      progress,
      uuidReference,
      rowId_,
      itemId,
      country,
      city,
      postalCode,
      street,
      addressAddition,
      lat,
      lng,
      altitude,
      rowId__,
      itemId_,
      startTime,
      endTime,
      date,
      fullDay,
      multipleDays
    )
  }

  /**
   * A null targetContainerId selects items that have no target, and a value selects items pointing
   * at that container. The !! reads on columns 0, 1, 2, 6, 11, 12 and 14 throw
   * NullPointerException if the view returns NULL there, so every row must have those columns
   * filled.
   */
  override fun <T : Any> selectMenuItemByReferencedContainerId(targetContainerId: String?,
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
  ) -> T): Query<T> = SelectMenuItemByReferencedContainerIdQuery(targetContainerId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7)?.let { database.menuItemTableAdapter.menuStyleAdapter.decode(it) },
      cursor.getString(8)?.let { database.menuItemTableAdapter.iconsAdapter.decode(it) },
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!! == 1L,
      database.menuItemTableAdapter.typeAdapter.decode(cursor.getString(12)!!),
      cursor.getDouble(13)?.toFloat(),
      cursor.getString(14)!!,
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17)?.let { database.pointOfInterestTableAdapter.countryAdapter.decode(it) },
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getLong(25),
      cursor.getString(26),
      cursor.getString(27)?.let { database.appointmentMenuItemTableAdapter.startTimeAdapter.decode(it) },
      cursor.getString(28)?.let { database.appointmentMenuItemTableAdapter.endTimeAdapter.decode(it) },
      cursor.getString(29)?.let { database.appointmentMenuItemTableAdapter.dateAdapter.decode(it) },
      cursor.getLong(30)?.let { it == 1L },
      cursor.getLong(31)?.let { it == 1L }
    )
  }

  /**
   * Here the lambda names its argument targetContainerId_, because the query argument is
   * targetContainerId. All other values pass to MenuItems in view order.
   */
  override fun selectMenuItemByReferencedContainerId(targetContainerId: String?): Query<MenuItems> =
      selectMenuItemByReferencedContainerId(targetContainerId) { rowId, id, ordinal, title, subtitle, image, parentId, menuStyle, icons, color,
      targetContainerId_, enabled, type, progress, uuidReference, rowId_, itemId, country,
      city, postalCode, street, addressAddition, lat, lng, altitude, rowId__, itemId_,
      startTime, endTime, date, fullDay, multipleDays ->
    MenuItems(
      rowId,
      id,
      ordinal,
      title,
      subtitle,
      image,
      parentId,
      menuStyle,
      icons,
      color,
      targetContainerId_,
      enabled,
      type,
      progress,
      uuidReference,
      rowId_,
      itemId,
      country,
      city,
      postalCode,
      street,
      addressAddition,
      lat,
      lng,
      altitude,
      rowId__,
      itemId_,
      startTime,
      endTime,
      date,
      fullDay,
      multipleDays
    )
  }

  /**
   * enabled reads true only for a stored 1, so 0 or any other integer gives false. fullDay and
   * multipleDays use the same test but keep NULL as null. progress comes back from a REAL column:
   * a Float widened to Double on insert narrows back to the same Float here.
   */
  override fun <T : Any> selectMenuItemById(id: String, mapper: (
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
  ) -> T): Query<T> =
      SelectMenuItemByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7)?.let { database.menuItemTableAdapter.menuStyleAdapter.decode(it) },
      cursor.getString(8)?.let { database.menuItemTableAdapter.iconsAdapter.decode(it) },
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!! == 1L,
      database.menuItemTableAdapter.typeAdapter.decode(cursor.getString(12)!!),
      cursor.getDouble(13)?.toFloat(),
      cursor.getString(14)!!,
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getString(17)?.let { database.pointOfInterestTableAdapter.countryAdapter.decode(it) },
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getLong(25),
      cursor.getString(26),
      cursor.getString(27)?.let { database.appointmentMenuItemTableAdapter.startTimeAdapter.decode(it) },
      cursor.getString(28)?.let { database.appointmentMenuItemTableAdapter.endTimeAdapter.decode(it) },
      cursor.getString(29)?.let { database.appointmentMenuItemTableAdapter.dateAdapter.decode(it) },
      cursor.getLong(30)?.let { it == 1L },
      cursor.getLong(31)?.let { it == 1L }
    )
  }

  /**
   * Builds MenuItems for one id; the lambda's id_ avoids shadowing the id argument.
   * executeAsOneOrNull gives null when no row matches and throws if more than one row does.
   */
  override fun selectMenuItemById(id: String): Query<MenuItems> = selectMenuItemById(id)
      { rowId, id_, ordinal, title, subtitle, image, parentId, menuStyle, icons, color,
      targetContainerId, enabled, type, progress, uuidReference, rowId_, itemId, country, city,
      postalCode, street, addressAddition, lat, lng, altitude, rowId__, itemId_, startTime,
      endTime, date, fullDay, multipleDays ->
    MenuItems(
      rowId,
      id_,
      ordinal,
      title,
      subtitle,
      image,
      parentId,
      menuStyle,
      icons,
      color,
      targetContainerId,
      enabled,
      type,
      progress,
      uuidReference,
      rowId_,
      itemId,
      country,
      city,
      postalCode,
      street,
      addressAddition,
      lat,
      lng,
      altitude,
      rowId__,
      itemId_,
      startTime,
      endTime,
      date,
      fullDay,
      multipleDays
    )
  }

  /**
   * REPLACE INTO acts as an upsert. When the new row collides with a UNIQUE or PRIMARY KEY
   * constraint, SQLite deletes the old row and inserts this one, so unlisted columns such as rowId
   * are not kept from the old row. Bind indexes follow the column list in this statement, not the
   * view's column order.
   */
  override fun insertMenuItem(menuItemTable: MenuItemTable) {
    // The first argument is the identifier SQLDelight uses to cache the prepared statement, and
    // notifyQueries gets the same number. The last argument, 14, must equal the count of ?
    // placeholders.
    driver.execute(
        -564088653,
        """
        |REPLACE INTO
        |    menuItemTable(id, ordinal, title, parentId, image, subtitle, menuStyle, icons, color, targetContainerId, uuidReference, type, enabled, progress)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(),
        14
    ) {
          // Bind indexes are 1-based and map, in order, to the columns named in the statement.
          bindString(1, menuItemTable.id)
          bindLong(2, menuItemTable.ordinal)
          bindString(3, menuItemTable.title)
          bindString(4, menuItemTable.parentId)
          // bindString with a null value binds SQL NULL, which is how the nullable columns image,
          // subtitle, color and targetContainerId are stored empty.
          bindString(5, menuItemTable.image)
          bindString(6, menuItemTable.subtitle)
          // Enums and the icon list are stored as text through the table adapters.
          bindString(7, menuItemTable.menuStyle?.let { database.menuItemTableAdapter.menuStyleAdapter.encode(it) })
          bindString(8, menuItemTable.icons?.let { database.menuItemTableAdapter.iconsAdapter.encode(it) })
          bindString(9, menuItemTable.color)
          bindString(10, menuItemTable.targetContainerId)
          bindString(11, menuItemTable.uuidReference)
          // type is non-null, so its adapter runs directly with no null check, unlike menuStyle
          // and icons.
          bindString(12, database.menuItemTableAdapter.typeAdapter.encode(menuItemTable.type))
          // enabled is stored as 1 or 0, and the mappers rebuild the Boolean by comparing with 1.
          bindLong(13, if (menuItemTable.enabled) 1L else 0L)
          // progress is widened from Float to Double for the REAL column; a null progress binds
          // NULL.
          bindDouble(14, menuItemTable.progress?.toDouble())
        }
    // Runs after the statement. All four select lists are notified because each select reads the
    // menuItems view, which carries menuItemTable columns. Inside a transaction, TransacterImpl
    // holds the notification, keyed by this identifier, until commit.
    notifyQueries(-564088653, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Upserts the address and coordinate row for a menu item, keyed by itemId; the mappers read it
   * back at view columns 15 to 24. A conflicting row is deleted first, as in insertMenuItem.
   */
  override fun insertPointOfInterestItem(pointOfInterestTable: PointOfInterestTable) {
    driver.execute(
        -1549132733,
        """
        |REPLACE INTO
        |  pointOfInterestTable(itemId, country, city, postalCode, street, addressAddition, latitude, longitude, altitude)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(),
        9
    ) {
          bindString(1, pointOfInterestTable.itemId)
          // country is encoded to text through its adapter. null binds NULL, which the mappers
          // return as a null Country.
          bindString(2, pointOfInterestTable.country?.let { database.pointOfInterestTableAdapter.countryAdapter.encode(it) })
          bindString(3, pointOfInterestTable.city)
          bindString(4, pointOfInterestTable.postalCode)
          bindString(5, pointOfInterestTable.street)
          bindString(6, pointOfInterestTable.addressAddition)
          // latitude, longitude and altitude bind as REAL values; the mappers read them back as
          // Double at columns 22 to 24.
          bindDouble(7, pointOfInterestTable.latitude)
          bindDouble(8, pointOfInterestTable.longitude)
          bindDouble(9, pointOfInterestTable.altitude)
        }
    // The POI fields are part of every view row, so all menu item selects re-run after this
    // upsert.
    notifyQueries(-1549132733, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Upserts the appointment details for a menu item, keyed by itemId; they are read back at view
   * columns 25 to 31. Binding follows the statement's column order (date, endTime, fullDay,
   * multipleDays, startTime), not the mapper's order (startTime, endTime, date).
   */
  override fun insertAppointmentMenuItem(appointmentMenuItemTable: AppointmentMenuItemTable) {
    driver.execute(
        -1119577200,
        """
        |REPLACE INTO
        |  appointmentMenuItemTable(itemId, date, endTime, fullDay, multipleDays, startTime)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(),
        6
    ) {
          bindString(1, appointmentMenuItemTable.itemId)
          bindString(2, appointmentMenuItemTable.date?.let { database.appointmentMenuItemTableAdapter.dateAdapter.encode(it) })
          // startTime and endTime are stored as text through their adapters, as the mappers above
          // read them.
          bindString(3, appointmentMenuItemTable.endTime?.let { database.appointmentMenuItemTableAdapter.endTimeAdapter.encode(it) })
          // fullDay and multipleDays map true to 1 and false to 0. A null stays NULL, and the
          // mappers return it as null.
          bindLong(4, appointmentMenuItemTable.fullDay?.let { if (it) 1L else 0L })
          bindLong(5, appointmentMenuItemTable.multipleDays?.let { if (it) 1L else 0L })
          bindString(6, appointmentMenuItemTable.startTime?.let { database.appointmentMenuItemTableAdapter.startTimeAdapter.encode(it) })
        }
    notifyQueries(-1119577200, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Clears menuItemTable with no WHERE clause. Only that table is touched here;
   * pointOfInterestTable and appointmentMenuItemTable have their own delete-all methods.
   */
  override fun deleteAllMenuItems() {
    driver.execute(
        906949651,
        """
        |DELETE
        |FROM menuItemTable
        """.trimMargin(),
        0
    )
    // Listeners are notified whether or not any row was deleted, since the statement's result is
    // not checked.
    notifyQueries(906949651, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Empties pointOfInterestTable only; rows in menuItemTable are not deleted by this statement.
   */
  override fun deleteAllPointOfInterestITems() {
    // Parameter count 0 and no binder block, because the statement has no placeholders.
    driver.execute(759639261, """DELETE FROM pointOfInterestTable""", 0)
    notifyQueries(759639261, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Empties appointmentMenuItemTable only; the menu item rows stay.
   */
  override fun deleteAllAppointmentMenuItems() {
    driver.execute(1191912208, """DELETE FROM appointmentMenuItemTable""", 0)
    notifyQueries(1191912208, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Deletes only the direct children of parentId. The WHERE clause matches one parentId value, so
   * items under those children keep their rows.
   */
  override fun deleteMenuItemsWithParentId(parentId: kotlin.String) {
    driver.execute(
        -682233639,
        """
        |DELETE
        |FROM menuItemTable
        |WHERE parentId = ?
        """.trimMargin(),
        1
    ) {
          bindString(1, parentId)
        }
    notifyQueries(-682233639, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Deletes the menu item with this id. An unknown id deletes nothing, and the listeners are still
   * notified.
   */
  override fun deleteById(id: kotlin.String) {
    driver.execute(
        -1444101659,
        """
        |DELETE
        |FROM menuItemTable
        |WHERE id = ?
        """.trimMargin(),
        1
    ) {
          bindString(1, id)
        }
    notifyQueries(-1444101659, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Removes the POI row for itemId; the matching row in menuItemTable is not touched by this
   * statement.
   */
  override fun deletePointOfInterestItemById(itemId: kotlin.String) {
    // This raw string has no margin prefix and no trimMargin, so its text, including the newline,
    // goes to the driver as written.
    driver.execute(
        -1170923645,
        """DELETE FROM pointOfInterestTable
WHERE itemId = ?""",
        1
    ) {
          bindString(1, itemId)
        }
    notifyQueries(-1170923645, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Removes the appointment row for itemId; the menu item row itself stays.
   */
  override fun deleteAppointmentMenuItemById(itemId: kotlin.String) {
    driver.execute(
        2025140304,
        """DELETE FROM appointmentMenuItemTable
WHERE itemId = ?""",
        1
    ) {
          bindString(1, itemId)
        }
    notifyQueries(2025140304, {database.menuTableQueries.selectMenuItemByReferencedContainerId +
        database.menuTableQueries.selectMenuItemById +
        database.menuTableQueries.selectMenuItemByParentIdPaged +
        database.menuTableQueries.selectMenuItemByParentId})
  }

  /**
   * Returns SQLite's last_insert_rowid(): the rowid of the latest successful insert on the same
   * connection, or 0 if there was none. A REPLACE counts as an insert. Call it right after the
   * insert on the same connection, for example inside one transaction, so the value belongs to
   * that insert.
   */
  override fun lastInsertedRowId(): Query<kotlin.Long> = Query(1583080607, lastInsertedRowId,
      driver, "MenuTable.sq", "lastInsertedRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Keeps parentId so every re-execution after a notification uses the same argument. It hands
   * selectMenuItemByParentId to the base Query, which is where notifyQueries finds it.
   */
  private inner class SelectMenuItemByParentIdQuery<out T : Any>(
    val parentId: kotlin.String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMenuItemByParentId, mapper) {
    /**
     * Called by the base Query whenever results are read. Rows come in ascending ordinal order,
     * and DISTINCT drops rows that are equal in all 32 columns.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      310954354,
      """
      |SELECT DISTINCT
      |    *
      |FROM
      |    menuItems
      |WHERE
      |    menuItems.parentId = ?
      |    ORDER BY ordinal ASC
      """.trimMargin(),
      1
    ) {
          bindString(1, parentId)
        }

    /**
     * Label shown when the query is printed; it names the .sq file and the query.
     */
    override fun toString(): kotlin.String = "MenuTable.sq:selectMenuItemByParentId"
  }

  /**
   * Keeps limit and offset with parentId. For example, limit 10 with offset 0 gives the first ten
   * children, and offset 10 gives the next ten.
   */
  private inner class SelectMenuItemByParentIdPagedQuery<out T : Any>(
    val parentId: kotlin.String,
    val limit: kotlin.Long,
    val offset: kotlin.Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMenuItemByParentIdPaged, mapper) {
    /**
     * LIMIT and OFFSET apply after DISTINCT and ORDER BY, so pages are counted over distinct rows
     * in ordinal order. In SQLite a negative limit means no upper bound.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      128601443,
      """
      |SELECT DISTINCT
      |    *
      |FROM
      |    menuItems
      |WHERE
      |    menuItems.parentId = ?
      |    ORDER BY ordinal ASC
      |    LIMIT ?
      |    OFFSET ?
      """.trimMargin(),
      3
    ) {
          bindString(1, parentId)
          bindLong(2, limit)
          bindLong(3, offset)
        }

    override fun toString(): kotlin.String = "MenuTable.sq:selectMenuItemByParentIdPaged"
  }

  /**
   * Accepts a null targetContainerId, which matches rows whose targetContainerId is NULL.
   */
  private inner class SelectMenuItemByReferencedContainerIdQuery<out T : Any>(
    val targetContainerId: kotlin.String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMenuItemByReferencedContainerId, mapper) {
    /**
     * The identifier is null because the SQL text depends on the argument, so there is no single
     * statement to cache. In SQL, = never matches NULL, so a null argument switches the operator
     * to IS and the query finds items with no target; any other value keeps = and matches equal
     * text only.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      null,
      """
      |SELECT DISTINCT *
      |FROM menuItems
      |WHERE targetContainerId ${ if (targetContainerId == null) "IS" else "=" } ?
      |    ORDER BY ordinal ASC
      """.trimMargin(),
      1
    ) {
          // bindString with null binds NULL, which works with the IS chosen above.
          bindString(1, targetContainerId)
        }

    override fun toString(): kotlin.String = "MenuTable.sq:selectMenuItemByReferencedContainerId"
  }

  /**
   * Keeps the id and repeats the lookup each time the query is notified.
   */
  private inner class SelectMenuItemByIdQuery<out T : Any>(
    val id: kotlin.String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMenuItemById, mapper) {
    /**
     * Unlike the other selects there is no ORDER BY; DISTINCT still removes fully identical joined
     * rows.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      -650046232,
      """
      |SELECT DISTINCT *
      |FROM menuItems
      |WHERE id = ?
      """.trimMargin(),
      1
    ) {
          bindString(1, id)
        }

    override fun toString(): kotlin.String = "MenuTable.sq:selectMenuItemById"
  }
}
