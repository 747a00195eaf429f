/*
 * Runs the badgeTable statements on one SqlDriver and tracks which select queries are live. Each
 * select returns a Query that executes its SQL on demand and maps rows of rowId, id and count;
 * each write runs one statement, then notifies the three table selects so their listeners
 * re-query. lastInsertedRowId is left out of those notifications.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.BadgeTable
import daldebex.BadgeTablesQueries

/**
 * Generated SQLDelight queries for badgeTable; every write notifies the listeners of the selects
 * on that table.
 */
internal class BadgeTablesQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), BadgeTablesQueries {
  /**
   * Listener list of live selectAllBadges queries; copy-on-write lets a notification iterate over
   * it while queries are added or removed.
   */
  internal val selectAllBadges: MutableList<Query<*>> = copyOnWriteList()

  internal val selectBadgeById: MutableList<Query<*>> = copyOnWriteList()

  internal val checkBadgeExistence: MutableList<Query<*>> = copyOnWriteList()

  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position, 0 rowId, 1 id, 2 count, and each !! throws if that column is
   * null.
   */
  public override fun <T : Any> selectAllBadges(mapper: (
    rowId: Long,
    id: String,
    count: Long
  ) -> T): Query<T> = Query(-1594306375, selectAllBadges, driver, "BadgeTables.sq",
      "selectAllBadges", "SELECT * FROM badgeTable") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  public override fun selectAllBadges(): Query<BadgeTable> = selectAllBadges { rowId, id, count ->
    BadgeTable(
      rowId,
      id,
      count
    )
  }

  public override fun <T : Any> selectBadgeById(id: String, mapper: (
    rowId: Long,
    id: String,
    count: Long
  ) -> T): Query<T> = SelectBadgeByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  /**
   * id_ keeps the row's id from shadowing the id argument.
   */
  public override fun selectBadgeById(id: String): Query<BadgeTable> = selectBadgeById(id) {
      rowId, id_, count ->
    BadgeTable(
      rowId,
      id_,
      count
    )
  }

  /**
   * Yields the id if a row exists and nothing otherwise, so existence is whether the result is
   * empty.
   */
  public override fun checkBadgeExistence(id: String): Query<String> = CheckBadgeExistenceQuery(id)
      { cursor ->
    cursor.getString(0)!!
  }

  /**
   * last_insert_rowid is per SQLite connection, so it is only meaningful on the connection that
   * ran the insert.
   */
  public override fun lastInsertedRowId(): Query<Long> = Query(-1049718310, lastInsertedRowId,
      driver, "BadgeTables.sq", "lastInsertedRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * id is UNIQUE, so a badge with a stored id replaces that row and its count.
   */
  public override fun insertBadge(badgeTable: BadgeTable) {
    driver.execute(-1204574227, """
    |INSERT OR REPLACE INTO badgeTable(id, count)
    |VALUES (?, ?)
    """.trimMargin(), 2) {
      // Binds by 1-based position; rowId is not listed, so the table assigns it.
      bindString(1, badgeTable.id)
      bindLong(2, badgeTable.count)
    }
    // Passed as a lambda so TransacterImpl can delay the notification to the end of an open
    // transaction; outside one, listeners hear it at once.
    notifyQueries(-1204574227, {database.badgeTablesQueries.selectAllBadges +
        database.badgeTablesQueries.selectBadgeById +
        database.badgeTablesQueries.checkBadgeExistence})
  }

  public override fun deleteAllBadges() {
    driver.execute(1383536004, "DELETE FROM badgeTable", 0)
    notifyQueries(1383536004, {database.badgeTablesQueries.selectAllBadges +
        database.badgeTablesQueries.selectBadgeById +
        database.badgeTablesQueries.checkBadgeExistence})
  }

  public override fun deleteBadgeById(id: String) {
    driver.execute(-1823766861, """
    |DELETE FROM badgeTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    // Deleting an unknown id changes nothing but still notifies.
    notifyQueries(-1823766861, {database.badgeTablesQueries.selectAllBadges +
        database.badgeTablesQueries.selectBadgeById +
        database.badgeTablesQueries.checkBadgeExistence})
  }

  /**
   * Keeps id so re-execution after a notification binds the same value.
   */
  private inner class SelectBadgeByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBadgeById, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1655237262, """
    |SELECT * FROM badgeTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    public override fun toString(): String = "BadgeTables.sq:selectBadgeById"
  }

  private inner class CheckBadgeExistenceQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(checkBadgeExistence, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-562300949, """
    |SELECT id FROM badgeTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    public override fun toString(): String = "BadgeTables.sq:checkBadgeExistence"
  }
}
