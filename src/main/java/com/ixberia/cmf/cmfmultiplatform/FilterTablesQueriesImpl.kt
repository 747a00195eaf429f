/*
 * Runs the SQL for two linked tables, filter infos and filter values, and tells live queries when
 * their rows change. Each select either builds a Query directly or wraps an inner Query subclass
 * that holds its argument. Both kinds take a row mapper and are tied to one of the copy-on-write
 * lists below. Every write runs its statement through the driver and then calls notifyQueries with
 * the lists whose results may now differ, so their listeners re-read. Info writes also notify the
 * value queries, but value writes leave the info queries alone.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.FilterInfoTable
import daldebex.FilterTablesQueries
import daldebex.FilterValueTable

/**
 * Generated SQLDelight queries for filterInfoTable and filterValueTable. Rows are read by the
 * Select*CursorMapper classes and built by the Select*Mapper objects beside this file.
 */
internal class FilterTablesQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), FilterTablesQueries {
  /**
   * Each list holds the Query objects for the select of the same name, and notifyQueries walks
   * them to tell listeners that results changed. Because the list is copy-on-write, that walk can
   * run while queries are added or removed on another thread.
   */
  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllFilterInfos: MutableList<Query<*>> = copyOnWriteList()

  internal val selectFilterInfoById: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllFilterValues: MutableList<Query<*>> = copyOnWriteList()

  internal val selectFilterValueById: MutableList<Query<*>> = copyOnWriteList()

  internal val selectFilterValueByFilterInfoRef: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SQLite keeps last_insert_rowid() per connection, so this reports only an insert made on the
   * same connection, and it gives 0 if none has run there yet. The !! turns a NULL cell into a
   * NullPointerException.
   */
  public override fun lastInsertedRowId(): Query<Long> = Query(1650711911, lastInsertedRowId,
      driver, "FilterTables.sq", "lastInsertedRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads every info row, lowest ordinal first; rows with equal ordinals come back in no set
   * order. The cursor mapper reads columns by position from SELECT *, so the lambda's parameters
   * must follow the table's column order.
   */
  public override fun <T : Any> selectAllFilterInfos(mapper: (
    rowId: Long,
    name: String,
    multiSelect: Boolean,
    ordinal: Long,
    id: String
  ) -> T): Query<T> = Query(-1229412868, selectAllFilterInfos, driver, "FilterTables.sq",
      "selectAllFilterInfos", """
  |SELECT * FROM filterInfoTable
  |ORDER BY ordinal ASC
  """.trimMargin(), SelectFilterInfoByIdCursorMapper(mapper))

  /**
   * Same query as above, with each row built as a FilterInfoTable.
   */
  public override fun selectAllFilterInfos(): Query<FilterInfoTable> =
      selectAllFilterInfos(SelectAllFilterInfosMapper)

  /**
   * The id is held by the inner query object, so a listener's re-run after a write binds the same
   * id again. An id that matches no row yields an empty result, not an error.
   */
  public override fun <T : Any> selectFilterInfoById(id: String, mapper: (
    rowId: Long,
    name: String,
    multiSelect: Boolean,
    ordinal: Long,
    id: String
  ) -> T): Query<T> = SelectFilterInfoByIdQuery(id, SelectFilterInfoByIdCursorMapper(mapper))

  public override fun selectFilterInfoById(id: String): Query<FilterInfoTable> =
      selectFilterInfoById(id, SelectFilterInfoByIdMapper)

  /**
   * Sorts the whole table by ordinal ascending, so values of all infos come back mixed together.
   * color is the only nullable column and reaches the mapper as null when the cell is NULL.
   */
  public override fun <T : Any> selectAllFilterValues(mapper: (
    rowId: Long,
    id: String,
    color: String?,
    ordinal: Long,
    displayName: String,
    queryParam: String,
    filterInfoRef: Long
  ) -> T): Query<T> = Query(-303446725, selectAllFilterValues, driver, "FilterTables.sq",
      "selectAllFilterValues", """
  |SELECT * FROM filterValueTable
  |ORDER BY ordinal ASC
  """.trimMargin(), SelectAllFilterValuesCursorMapper(mapper))

  public override fun selectAllFilterValues(): Query<FilterValueTable> =
      selectAllFilterValues(SelectAllFilterValuesMapper)

  /**
   * Looks up one value by its string id, not by rowId; an unknown id yields an empty result.
   */
  public override fun <T : Any> selectFilterValueById(id: String, mapper: (
    rowId: Long,
    id: String,
    color: String?,
    ordinal: Long,
    displayName: String,
    queryParam: String,
    filterInfoRef: Long
  ) -> T): Query<T> = SelectFilterValueByIdQuery(id, SelectFilterValueByIdCursorMapper(mapper))

  public override fun selectFilterValueById(id: String): Query<FilterValueTable> =
      selectFilterValueById(id, SelectFilterValueByIdMapper)

  /**
   * Matches on the Long filterInfoRef column, not on an info's string id. For example, values
   * stored with filterInfoRef 3 come back for argument 3, sorted by ordinal.
   */
  public override fun <T : Any> selectFilterValueByFilterInfoRef(filterInfoRef: Long, mapper: (
    rowId: Long,
    id: String,
    color: String?,
    ordinal: Long,
    displayName: String,
    queryParam: String,
    filterInfoRef: Long
  ) -> T): Query<T> = SelectFilterValueByFilterInfoRefQuery(filterInfoRef,
      SelectFilterValueByFilterInfoRefCursorMapper(mapper))

  public override fun selectFilterValueByFilterInfoRef(filterInfoRef: Long):
      Query<FilterValueTable> = selectFilterValueByFilterInfoRef(filterInfoRef,
      SelectFilterValueByFilterInfoRefMapper)

  /**
   * id is UNIQUE, so an info with a stored id replaces that row under a new rowId.
   */
  public override fun insertFilterInfo(filterInfoTable: FilterInfoTable) {
    // rowId is not in the column list, so SQLite assigns it. The four bind indexes below follow
    // the column order in this statement, not the table's.
    driver.execute(1318916478, """
    |INSERT OR REPLACE INTO filterInfoTable(name, multiSelect, ordinal, id)
    |VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
      bindString(1, filterInfoTable.name)
      // multiSelect is stored as 1 or 0 because SQLite has no boolean type.
      bindLong(2, if (filterInfoTable.multiSelect) 1L else 0L)
      bindLong(3, filterInfoTable.ordinal)
      bindString(4, filterInfoTable.id)
    }
    // Value queries are notified as well as info queries, so anything watching values re-reads
    // after an info write. A lambda is passed rather than a list, so the lists are read when the
    // notice is sent.
    notifyQueries(1318916478, {database.filterTablesQueries.selectAllFilterInfos +
        database.filterTablesQueries.selectFilterInfoById +
        database.filterTablesQueries.selectAllFilterValues +
        database.filterTablesQueries.selectFilterValueById +
        database.filterTablesQueries.selectFilterValueByFilterInfoRef})
  }

  /**
   * Every column but rowId is bound. Only value queries are notified, since this statement touches
   * filterValueTable alone.
   */
  public override fun insertFilterValue(filterValueTable: FilterValueTable) {
    driver.execute(1835519375, """
    |INSERT OR REPLACE INTO filterValueTable(id, color, ordinal, displayName, queryParam, filterInfoRef)
    |VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
      bindString(1, filterValueTable.id)
      // A null color binds SQL NULL.
      bindString(2, filterValueTable.color)
      bindLong(3, filterValueTable.ordinal)
      bindString(4, filterValueTable.displayName)
      bindString(5, filterValueTable.queryParam)
      bindLong(6, filterValueTable.filterInfoRef)
    }
    notifyQueries(1835519375, {database.filterTablesQueries.selectAllFilterValues +
        database.filterTablesQueries.selectFilterValueById +
        database.filterTablesQueries.selectFilterValueByFilterInfoRef})
  }

  /**
   * With foreign keys on, the values go with their infos.
   */
  public override fun deleteAllFilterInfo() {
    // Deleting from an empty table still notifies, and listeners simply re-read no rows.
    driver.execute(-1990093045, "DELETE FROM filterInfoTable", 0)
    notifyQueries(-1990093045, {database.filterTablesQueries.selectAllFilterInfos +
        database.filterTablesQueries.selectFilterInfoById +
        database.filterTablesQueries.selectAllFilterValues +
        database.filterTablesQueries.selectFilterValueById +
        database.filterTablesQueries.selectFilterValueByFilterInfoRef})
  }

  public override fun deleteAllFilterValue() {
    // Removes values only; info rows and their queries are left as they are.
    driver.execute(-1989827924, "DELETE FROM filterValueTable", 0)
    notifyQueries(-1989827924, {database.filterTablesQueries.selectAllFilterValues +
        database.filterTablesQueries.selectFilterValueById +
        database.filterTablesQueries.selectFilterValueByFilterInfoRef})
  }

  /**
   * Holds its id so each execute() binds it again. The returned cursor is read by the mapper
   * passed in, and toString gives the file and label of the select.
   */
  private inner class SelectFilterInfoByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectFilterInfoById, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1386006870, """
    |SELECT * FROM filterInfoTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    public override fun toString(): String = "FilterTables.sq:selectFilterInfoById"
  }

  private inner class SelectFilterValueByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectFilterValueById, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1208741303, """
    |SELECT * FROM filterValueTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    public override fun toString(): String = "FilterTables.sq:selectFilterValueById"
  }

  private inner class SelectFilterValueByFilterInfoRefQuery<out T : Any>(
    public val filterInfoRef: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectFilterValueByFilterInfoRef, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-700919596, """
    |SELECT * FROM filterValueTable
    |WHERE filterInfoRef = ?
    |ORDER BY ordinal ASC
    """.trimMargin(), 1) {
      bindLong(1, filterInfoRef)
    }

    public override fun toString(): String = "FilterTables.sq:selectFilterValueByFilterInfoRef"
  }
}
