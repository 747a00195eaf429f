/*
 * Reads and writes action records in SQLite through SQLDelight. A base table holds the columns
 * every action shares, and six subtype tables (web, call, dynamic rest, rest, container, scan)
 * each add their own columns plus a baseRef column. Reads go through the actions view, whose 30
 * columns are decoded by position into an Actions row or a caller's mapper, plus two narrow
 * lookups on the base table by parent id. Each insert or delete runs one statement on the driver
 * and then calls notifyQueries with the listener lists of the selects whose results it can change,
 * so live queries re-run. Enum and list columns pass through the database's adapters on both write
 * and read, so each encoder and its decoder must stay inverse.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import com.ixberia.cmf.mp.model.enums.action.ActivationType
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.ScanTypes
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.enums.system.AuthType
import daldebex.ActionTableQueries
import daldebex.Actions
import daldebex.BaseActionTable
import daldebex.CallActionTable
import daldebex.ContainerActionTable
import daldebex.DynamicRestActionTable
import daldebex.RestActionTable
import daldebex.ScanActionTable
import daldebex.WebActionTable

/**
 * The TransacterImpl base shares this driver, so a notifyQueries call made inside a transaction
 * opened on this object waits until that transaction ends instead of firing at once.
 */
internal class ActionTableQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ActionTableQueries {
  /**
   * Each of these lists holds the live Query objects of one select that currently have listeners.
   * notifyQueries walks the lists it is handed to tell those queries their data changed.
   */
  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Every insert and delete below notifies this list, because the actions view spans the base
   * table and all subtype tables.
   */
  internal val selectAllActions: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Like selectAllActions, this list is notified by every write, since it reads the same view.
   */
  internal val selectActionByParentId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * This list is notified only by insertBaseAction, deleteBaseActionByParentId and
   * deleteAllActions. Its select reads baseActionTable alone, so subtype writes cannot change its
   * result.
   */
  internal val selectUuidReferenceByParentId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The same three base-table writes that notify selectUuidReferenceByParentId also notify this
   * list.
   */
  internal val selectRowIdByParentId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Returns SQLite's last_insert_rowid(), the rowid of the most recent successful insert on the
   * connection, including one done by REPLACE. To read the id a new base row received, call it
   * right after insertBaseAction on the same connection. Any other insert in between changes the
   * answer.
   */
  override fun lastInsertedRowId(): Query<Long> = Query(-1524558474, lastInsertedRowId, driver,
      "ActionTable.sq", "lastInsertedRowId", "SELECT last_insert_rowid()", { cursor ->
    cursor.getLong(0)!!
  })

  /**
   * Columns are read by position, 0 to 29, matching the column order of the actions view: the base
   * columns, then web, call, dynamic rest, rest, container and scan. Columns 0-6 are non-null (!!);
   * the rest are nullable because a row may lack any given subtype. Enums and the scan type list
   * are decoded through the table adapters.
   */
  public override fun <T : Any> selectAllActions(mapper: (
    rowId: Long,
    name: String,
    type: Type,
    parentId: String?,
    icon: Icon,
    displayType: DisplayType,
    uuidReferenece: String,
    rowIdWeb: Long?,
    uri: String?,
    baseRef_1: Long?,
    authType: AuthType?,
    rowIdCall: Long?,
    phoneNumber: String?,
    baseRef_2: Long?,
    rowIdDynamicRest: Long?,
    title: String?,
    currentValue: String?,
    baseRef_3: Long?,
    rowIdRest: Long?,
    baseRef_4: Long?,
    confirmationText: String?,
    validUntil: String?,
    validFrom: String?,
    activationType: ActivationType?,
    rowIdContainer: Long?,
    baseRef_5: Long?,
    rowIdScan: Long?,
    baseRef_6: Long?,
    scanTypes: List<ScanTypes>?,
    regex: String?
  ) -> T): Query<T> = Query(-1078517175,
      selectAllActions, driver, "ActionTable.sq", "selectAllActions", """
  |SELECT *
  |FROM actions
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      database.baseActionTableAdapter.typeAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3),
      database.baseActionTableAdapter.iconAdapter.decode(cursor.getString(4)!!),
      database.baseActionTableAdapter.displayTypeAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)!!,
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getLong(9),
      cursor.getString(10)?.let { database.webActionTableAdapter.authTypeAdapter.decode(it) },
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17),
      cursor.getLong(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { database.restActionTableAdapter.activationTypeAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getLong(25),
      cursor.getLong(26),
      cursor.getLong(27),
      cursor.getString(28)?.let { database.scanActionTableAdapter.scanTypesAdapter.decode(it) },
      cursor.getString(29)
    )
  }

  /**
   * Fixes the mapper to the Actions constructor and passes all 30 decoded values straight through
   * in column order. Two same-typed arguments swapped here, such as validUntil and validFrom,
   * would still compile but put data in the wrong fields.
   */
  public override fun selectAllActions(): Query<Actions> = selectAllActions { rowId, name, type, parentId, icon, displayType, uuidReferenece, rowIdWeb, uri, baseRef_1,
      authType, rowIdCall, phoneNumber, baseRef_2, rowIdDynamicRest, title, currentValue,
      baseRef_3, rowIdRest, baseRef_4, confirmationText, validUntil, validFrom, activationType,
      rowIdContainer, baseRef_5, rowIdScan, baseRef_6, scanTypes, regex ->
    Actions(
      rowId,
      name,
      type,
      parentId,
      icon,
      displayType,
      uuidReferenece,
      rowIdWeb,
      uri,
      baseRef_1,
      authType,
      rowIdCall,
      phoneNumber,
      baseRef_2,
      rowIdDynamicRest,
      title,
      currentValue,
      baseRef_3,
      rowIdRest,
      baseRef_4,
      confirmationText,
      validUntil,
      validFrom,
      activationType,
      rowIdContainer,
      baseRef_5,
      rowIdScan,
      baseRef_6,
      scanTypes,
      regex
    )
  }

  /**
   * Same 30-column mapping as selectAllActions, for the actions of one parent.
   */
  public override fun <T : Any> selectActionByParentId(parentId: String?, mapper: (
    rowId: Long,
    name: String,
    type: Type,
    parentId: String?,
    icon: Icon,
    displayType: DisplayType,
    uuidReferenece: String,
    rowIdWeb: Long?,
    uri: String?,
    baseRef_1: Long?,
    authType: AuthType?,
    rowIdCall: Long?,
    phoneNumber: String?,
    baseRef_2: Long?,
    rowIdDynamicRest: Long?,
    title: String?,
    currentValue: String?,
    baseRef_3: Long?,
    rowIdRest: Long?,
    baseRef_4: Long?,
    confirmationText: String?,
    validUntil: String?,
    validFrom: String?,
    activationType: ActivationType?,
    rowIdContainer: Long?,
    baseRef_5: Long?,
    rowIdScan: Long?,
    baseRef_6: Long?,
    scanTypes: List<ScanTypes>?,
    regex: String?
  ) -> T): Query<T> =
      SelectActionByParentIdQuery(parentId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      database.baseActionTableAdapter.typeAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3),
      database.baseActionTableAdapter.iconAdapter.decode(cursor.getString(4)!!),
      database.baseActionTableAdapter.displayTypeAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)!!,
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getLong(9),
      cursor.getString(10)?.let { database.webActionTableAdapter.authTypeAdapter.decode(it) },
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17),
      cursor.getLong(18),
      cursor.getLong(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)?.let { database.restActionTableAdapter.activationTypeAdapter.decode(it) },
      cursor.getLong(24),
      cursor.getLong(25),
      cursor.getLong(26),
      cursor.getLong(27),
      cursor.getString(28)?.let { database.scanActionTableAdapter.scanTypesAdapter.decode(it) },
      cursor.getString(29)
    )
  }

  /**
   * Builds Actions exactly as selectAllActions does. The row's parent id is named parentId_
   * because parentId already names the method argument. It holds the column value read back from
   * the row.
   */
  public override fun selectActionByParentId(parentId: String?): Query<Actions> =
      selectActionByParentId(parentId) { rowId, name, type, parentId_, icon, displayType, uuidReferenece, rowIdWeb, uri, baseRef_1,
      authType, rowIdCall, phoneNumber, baseRef_2, rowIdDynamicRest, title, currentValue,
      baseRef_3, rowIdRest, baseRef_4, confirmationText, validUntil, validFrom, activationType,
      rowIdContainer, baseRef_5, rowIdScan, baseRef_6, scanTypes, regex ->
    Actions(
      rowId,
      name,
      type,
      parentId_,
      icon,
      displayType,
      uuidReferenece,
      rowIdWeb,
      uri,
      baseRef_1,
      authType,
      rowIdCall,
      phoneNumber,
      baseRef_2,
      rowIdDynamicRest,
      title,
      currentValue,
      baseRef_3,
      rowIdRest,
      baseRef_4,
      confirmationText,
      validUntil,
      validFrom,
      activationType,
      rowIdContainer,
      baseRef_5,
      rowIdScan,
      baseRef_6,
      scanTypes,
      regex
    )
  }

  /**
   * Yields one uuidReferenece per base row under the parent. It reads no view join, so subtype
   * rows have no effect on the result. The !! throws if a stored uuidReferenece is NULL.
   */
  override fun selectUuidReferenceByParentId(parentId: String?): Query<String> =
      SelectUuidReferenceByParentIdQuery(parentId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Yields the rowId of each base row under the parent. A null parentId selects the rows whose
   * parentId is NULL, using the IS form in the query class below.
   */
  override fun selectRowIdByParentId(parentId: String?): Query<Long> =
      SelectRowIdByParentIdQuery(parentId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * REPLACE INTO inserts a row. If the new row clashes with a unique or primary key, SQLite first
   * deletes the clashing row and then inserts. rowId is not bound, so SQLite assigns it.
   */
  override fun insertBaseAction(baseActionTable: BaseActionTable) {
    // The integer identifies this statement to the driver so the driver can reuse a prepared
    // statement. The 6 is the number of ? placeholders, and each one is bound below.
    driver.execute(1529231377, """
        |REPLACE INTO baseActionTable(name, type, parentId, icon, displayType, uuidReferenece)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          bindString(1, baseActionTable.name)
          // The type is stored as the string its adapter encodes. The selects decode column 2 with
          // the same adapter.
          bindString(2, database.baseActionTableAdapter.typeAdapter.encode(baseActionTable.type))
          // A null parentId binds SQL NULL, which the by-parent queries match only through their
          // IS form.
          bindString(3, baseActionTable.parentId)
          bindString(4, database.baseActionTableAdapter.iconAdapter.encode(baseActionTable.icon))
          bindString(5, database.baseActionTableAdapter.displayTypeAdapter.encode(baseActionTable.displayType))
          bindString(6, baseActionTable.uuidReferenece)
        }
    // A base-row change can alter the view and both base-table lookups, so all four listener lists
    // are notified.
    notifyQueries(1529231377) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectRowIdByParentId +
        database.actionTableQueries.selectActionByParentId +
        database.actionTableQueries.selectUuidReferenceByParentId }
  }

  /**
   * Subtype insert: baseRef_2 links the call row to a base row. Only the two view-based selects
   * are notified, because the base-table lookups never read this table.
   */
  override fun insertCallAction(callActionTable: CallActionTable) {
    driver.execute(-359461410, """
        |REPLACE INTO callActionTable(phoneNumber, baseRef_2)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(1, callActionTable.phoneNumber)
          bindLong(2, callActionTable.baseRef_2)
        }
    notifyQueries(-359461410) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * authType is encoded with the web adapter and read back from column 10 of the view.
   */
  override fun insertWebAction(webActionTable: WebActionTable) {
    driver.execute(360899008, """
        |REPLACE INTO webActionTable(uri, baseRef_1, authType)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, webActionTable.uri)
          bindLong(2, webActionTable.baseRef_1)
          bindString(3, database.webActionTableAdapter.authTypeAdapter.encode(webActionTable.authType))
        }
    notifyQueries(360899008) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * The container row carries nothing but its baseRef_5 link.
   */
  override fun insertContainerAction(containerActionTable: ContainerActionTable) {
    driver.execute(1821828269, """
        |REPLACE INTO containerActionTable(baseRef_5)
        |VALUES (?)
        """.trimMargin(), 1) {
          bindLong(1, containerActionTable.baseRef_5)
        }
    notifyQueries(1821828269) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * The bind order follows this statement's column list, where validFrom comes before validUntil.
   * In the view the order is reversed: validUntil is column 21 and validFrom is column 22.
   */
  override fun insertRestAction(restActionTable: RestActionTable) {
    driver.execute(172785364, """
        |REPLACE INTO restActionTable(baseRef_4, confirmationText, validFrom, validUntil, activationType)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindLong(1, restActionTable.baseRef_4)
          bindString(2, restActionTable.confirmationText)
          bindString(3, restActionTable.validFrom)
          bindString(4, restActionTable.validUntil)
          // activationType uses the rest adapter, and the selects decode it from column 23.
          bindString(5, database.restActionTableAdapter.activationTypeAdapter.encode(restActionTable.activationType))
        }
    notifyQueries(172785364) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * title and currentValue are plain strings with no adapter, and they return as view columns 15
   * and 16.
   */
  override fun insertDynamicRestAction(dynamicRestActionTable: DynamicRestActionTable) {
    driver.execute(-1801071137, """
        |REPLACE INTO dynamicRestActionTable(baseRef_3, title, currentValue)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindLong(1, dynamicRestActionTable.baseRef_3)
          bindString(2, dynamicRestActionTable.title)
          bindString(3, dynamicRestActionTable.currentValue)
        }
    notifyQueries(-1801071137) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * The scan row is linked through baseRef_6, and regex returns as view column 29.
   */
  override fun insertScanAction(scanActionTable: ScanActionTable) {
    driver.execute(1255311037, """
        |REPLACE INTO scanActionTable(baseRef_6, regex, scanTypes) VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindLong(1, scanActionTable.baseRef_6)
          bindString(2, scanActionTable.regex)
          // scanTypes is stored as an encoded string. The selects reverse this with the same
          // adapter on column 28.
          bindString(3, database.scanActionTableAdapter.scanTypesAdapter.encode(scanActionTable.scanTypes))
        }
    notifyQueries(1255311037) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * The SQL text depends on parentId. With null the clause reads "parentId IS ?", so rows whose
   * parentId is NULL match. "parentId = NULL" would never be true in SQL.
   */
  override fun deleteBaseActionByParentId(parentId: String?) {
    // The identifier is null because the statement text changes with parentId, so one cached
    // statement cannot serve both forms. notifyQueries below still uses a fixed id.
    driver.execute(null, """
    |DELETE FROM baseActionTable
    |WHERE parentId ${ if (parentId == null) "IS" else "=" } ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }
    // Removing base rows can change all four selects, as with insertBaseAction.
    notifyQueries(607551935) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectRowIdByParentId +
        database.actionTableQueries.selectActionByParentId +
        database.actionTableQueries.selectUuidReferenceByParentId }
  }

  /**
   * Removes every web row whose baseRef_1 equals the argument. If nothing matches, nothing is
   * deleted, but the notification still fires.
   */
  override fun deleteWebActionByBaseRef(baseRef_1: Long) {
    driver.execute(-275732419, """
        |DELETE FROM webActionTable
        |WHERE baseRef_1 = ?
        """.trimMargin(), 1) {
          bindLong(1, baseRef_1)
        }
    notifyQueries(-275732419) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Removes the call rows linked to one base row and refreshes only the view-based selects.
   */
  override fun deleteCallActionByBaseRef(baseRef_2: Long) {
    driver.execute(-1911605445, """
        |DELETE FROM callActionTable
        |WHERE baseRef_2 = ?
        """.trimMargin(), 1) {
          bindLong(1, baseRef_2)
        }
    notifyQueries(-1911605445) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Removes the dynamic rest rows linked through baseRef_3.
   */
  override fun deleteDynamicRestActionByBaseRef(baseRef_3: Long) {
    driver.execute(2056541438, """
        |DELETE FROM dynamicRestActionTable
        |WHERE baseRef_3 = ?
        """.trimMargin(), 1) {
          bindLong(1, baseRef_3)
        }
    notifyQueries(2056541438) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Removes the rest rows linked through baseRef_4.
   */
  override fun deleteRestActionByBaseRef(baseRef_4: Long) {
    driver.execute(-293176571, """
        |DELETE FROM restActionTable
        |WHERE baseRef_4 = ?
        """.trimMargin(), 1) {
          bindLong(1, baseRef_4)
        }
    notifyQueries(-293176571) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Removes the container rows linked through baseRef_5.
   */
  override fun deleteContainerActionByBaseRef(baseRef_5: Long) {
    driver.execute(-1258585488, """
        |DELETE FROM containerActionTable
        |WHERE baseRef_5 = ?
        """.trimMargin(), 1) {
          bindLong(1, baseRef_5)
        }
    notifyQueries(-1258585488) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Removes the scan rows linked through baseRef_6.
   */
  override fun deleteScanActionByBaseRef(baseRef_6: Long) {
    driver.execute(1034963260, """
        |DELETE FROM scanActionTable
        |WHERE baseRef_6 = ?
        """.trimMargin(), 1) {
          bindLong(1, baseRef_6)
        }
    notifyQueries(1034963260) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * This statement empties only baseActionTable. The deleteAll…Action methods below each clear one
   * subtype table. The 0 means the statement has no parameters to bind.
   */
  override fun deleteAllActions() {
    driver.execute(1368433720, """DELETE FROM baseActionTable""", 0)
    notifyQueries(1368433720) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectRowIdByParentId +
        database.actionTableQueries.selectActionByParentId +
        database.actionTableQueries.selectUuidReferenceByParentId }
  }

  /**
   * Clears the web table. Only the view-based selects are notified, since the base-table lookups
   * do not depend on it.
   */
  override fun deleteAllWebAction() {
    driver.execute(-1065099483, """DELETE FROM webActionTable""", 0)
    notifyQueries(-1065099483) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Clears the call table and notifies the view-based selects.
   */
  override fun deleteAllCallAction() {
    driver.execute(-1615741671, """DELETE FROM callActionTable""", 0)
    notifyQueries(-1615741671) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Clears the dynamic rest table and notifies the view-based selects.
   */
  override fun deleteAllDynamicRestAction() {
    driver.execute(1616485956, """DELETE FROM dynamicRestActionTable""", 0)
    notifyQueries(1616485956) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Clears the rest table and notifies the view-based selects.
   */
  override fun deleteAllRestAction() {
    driver.execute(-1083494897, """DELETE FROM restActionTable""", 0)
    notifyQueries(-1083494897) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Clears the container table and notifies the view-based selects.
   */
  override fun deleteAllContainerAction() {
    driver.execute(1056670290, """DELETE FROM containerActionTable""", 0)
    notifyQueries(1056670290) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * Clears the scan table and notifies the view-based selects.
   */
  override fun deleteAllScanAction() {
    driver.execute(-969224, """DELETE FROM scanActionTable""", 0)
    notifyQueries(-969224) { database.actionTableQueries.selectAllActions +
        database.actionTableQueries.selectActionByParentId }
  }

  /**
   * This Query runs execute anew each time results are read. It passes selectActionByParentId as
   * its list, so once it has a listener it sits in that list and the writes above can reach it.
   */
  private inner class SelectActionByParentIdQuery<out T : Any>(
    public val parentId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectActionByParentId, mapper) {
    /**
     * DISTINCT drops rows that are identical in all 30 columns. The identifier is null because the
     * SQL text varies with parentId.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT DISTINCT *
    |FROM actions
    |WHERE parentId ${ if (parentId == null) "IS" else "=" } ?
    """.trimMargin(), 1) {
      // With parentId "a" the clause is "parentId = ?" bound to "a". With null it is "parentId IS
      // ?" bound to NULL.
      bindString(1, parentId)
    }

    /**
     * The label combines the .sq file name and the query name, and it is shown when the query is
     * printed.
     */
    override fun toString(): String = "ActionTable.sq:selectActionByParentId"
  }

  /**
   * A by-parent lookup of uuidReferenece that registers in the selectUuidReferenceByParentId list.
   */
  private inner class SelectUuidReferenceByParentIdQuery<out T : Any>(
    public val parentId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectUuidReferenceByParentId, mapper) {
    /**
     * Reads baseActionTable directly and picks IS or = the same way as the other by-parent
     * queries.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT uuidReferenece FROM baseActionTable WHERE parentId ${ if (parentId ==
        null) "IS" else "=" } ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }

    override fun toString(): String = "ActionTable.sq:selectUuidReferenceByParentId"
  }

  /**
   * A by-parent lookup of rowId that registers in the selectRowIdByParentId list.
   */
  private inner class SelectRowIdByParentIdQuery<out T : Any>(
    public val parentId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectRowIdByParentId, mapper) {
    /**
     * The identifier is null here too, since the two clause forms give two different statement
     * texts.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT rowId FROM baseActionTable WHERE parentId ${ if (parentId ==
        null) "IS" else "=" } ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }

    override fun toString(): String = "ActionTable.sq:selectRowIdByParentId"
  }
}
