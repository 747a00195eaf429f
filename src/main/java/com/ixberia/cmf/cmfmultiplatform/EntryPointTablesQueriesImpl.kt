/*
 * Stores entry points with their ModuleType and Icon kept as text through the database's
 * entryPointTableAdapter. The three selects share one cursor mapping, so a change to the column
 * layout has to be made there once. Writes run one statement and then notify the listener lists of
 * all three selects, while lastInsertedRowId is never notified.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.EntryPointTable
import daldebex.EntryPointTablesQueries

/**
 * Generated SQLDelight queries for entryPointTable. Rows are read by SelectEntryPointByOrdinalCursorMapper
 * and built by SelectEntryPointByOrdinalRowMapper, which both follow the table's column order.
 */
internal class EntryPointTablesQueriesImpl(
  internal val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), EntryPointTablesQueries {
  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllEntryPoints: MutableList<Query<*>> = copyOnWriteList()

  internal val selectEntryPointById: MutableList<Query<*>> = copyOnWriteList()

  internal val selectEntryPointByOrdinal: MutableList<Query<*>> = copyOnWriteList()

  /**
   * last_insert_rowid belongs to the SQLite connection, so the value is only useful right after an
   * insert on the same driver.
   */
  public override fun lastInsertedRowId(): Query<Long> = Query(-1308542377, lastInsertedRowId,
      driver, "EntryPointTables.sq", "lastInsertedRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Rows come back in ascending ordinal; rows with equal ordinals have no fixed order among
   * themselves.
   */
  public override fun <T : Any> selectAllEntryPoints(mapper: (
    rowId: Long,
    id: String,
    label: String,
    ordinal: Int,
    moduleType: ModuleType,
    icon: Icon
  ) -> T): Query<T> = Query(1137911398, selectAllEntryPoints, driver, "EntryPointTables.sq",
      "selectAllEntryPoints", """
  |SELECT * FROM entryPointTable
  |ORDER BY ordinal ASC
  """.trimMargin(), SelectEntryPointByOrdinalCursorMapper(mapper, this))

  public override fun selectAllEntryPoints(): Query<EntryPointTable> =
      selectAllEntryPoints(SelectEntryPointByOrdinalRowMapper)

  public override fun <T : Any> selectEntryPointById(id: String, mapper: (
    rowId: Long,
    id: String,
    label: String,
    ordinal: Int,
    moduleType: ModuleType,
    icon: Icon
  ) -> T): Query<T> = SelectEntryPointByIdQuery(id, SelectEntryPointByOrdinalCursorMapper(mapper, this))

  public override fun selectEntryPointById(id: String): Query<EntryPointTable> =
      selectEntryPointById(id, SelectEntryPointByOrdinalRowMapper)

  /**
   * WHERE ordinal = ? returns every row with that ordinal, so the query may yield zero, one or
   * several entry points.
   */
  public override fun <T : Any> selectEntryPointByOrdinal(ordinal: Int, mapper: (
    rowId: Long,
    id: String,
    label: String,
    ordinal: Int,
    moduleType: ModuleType,
    icon: Icon
  ) -> T): Query<T> = SelectEntryPointByOrdinalQuery(ordinal,
      SelectEntryPointByOrdinalCursorMapper(mapper, this))

  public override fun selectEntryPointByOrdinal(ordinal: Int): Query<EntryPointTable> =
      selectEntryPointByOrdinal(ordinal, SelectEntryPointByOrdinalRowMapper)

  /**
   * id is UNIQUE, so an entry point with a stored id replaces that row.
   */
  public override fun insertEntryPoint(entryPointTable: EntryPointTable) {
    // rowId is omitted and left to the table; binds follow the column list.
    driver.execute(-358113390, """
    |INSERT OR REPLACE INTO entryPointTable(id, label, ordinal, moduleType, icon)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
      bindString(1, entryPointTable.id)
      bindString(2, entryPointTable.label)
      // ordinal is widened to Long because the driver binds SQLite integers as 64-bit values.
      bindLong(3, entryPointTable.ordinal.toLong())
      // ModuleType and Icon are stored as the strings the table adapter encodes, so reads must
      // decode them with the same adapter; changing an encoding breaks rows already stored.
      bindString(4, database.entryPointTableAdapter.moduleTypeAdapter.encode(entryPointTable.moduleType))
      bindString(5, database.entryPointTableAdapter.iconAdapter.encode(entryPointTable.icon))
    }
    // Notified through a lambda; inside a transaction TransacterImpl holds the notification until
    // the transaction ends.
    notifyQueries(-358113390, {database.entryPointTablesQueries.selectAllEntryPoints +
        database.entryPointTablesQueries.selectEntryPointById +
        database.entryPointTablesQueries.selectEntryPointByOrdinal})
  }

  public override fun deleteEntryPointById(id: String) {
    // Removes at most the one row with this id; with no match it still notifies.
    driver.execute(1931226851, """
    |DELETE FROM entryPointTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(1931226851, {database.entryPointTablesQueries.selectAllEntryPoints +
        database.entryPointTablesQueries.selectEntryPointById +
        database.entryPointTablesQueries.selectEntryPointByOrdinal})
  }

  public override fun deleteAllEntryPoints() {
    // Empties the table and notifies like any other write.
    driver.execute(-1677390636, "DELETE FROM entryPointTable", 0)
    notifyQueries(-1677390636, {database.entryPointTablesQueries.selectAllEntryPoints +
        database.entryPointTablesQueries.selectEntryPointById +
        database.entryPointTablesQueries.selectEntryPointByOrdinal})
  }

  /**
   * Holds the id so every re-execution after a notification binds the same value.
   */
  private inner class SelectEntryPointByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectEntryPointById, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-2018693300, """
    |SELECT * FROM entryPointTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    public override fun toString(): String = "EntryPointTables.sq:selectEntryPointById"
  }

  /**
   * The Int ordinal is bound as a Long, matching how insertEntryPoint stores it.
   */
  private inner class SelectEntryPointByOrdinalQuery<out T : Any>(
    public val ordinal: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectEntryPointByOrdinal, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1553296110, """
    |SELECT * FROM entryPointTable
    |WHERE ordinal = ?
    """.trimMargin(), 1) {
      bindLong(1, ordinal.toLong())
    }

    public override fun toString(): String = "EntryPointTables.sq:selectEntryPointByOrdinal"
  }
}
