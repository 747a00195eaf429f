/*
 * Reads, adds and clears rows of baseEventTable over the shared driver. Each SELECT Query puts
 * itself on the selectBaseEvents list while it has listeners. The insert and delete call
 * notifyQueries on that list, so live queries run again with the new contents.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.BaseEventTable
import daldebex.EventTableQueries

internal class EventTableQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), EventTableQueries {
  internal val selectBaseEvents: MutableList<Query<*>> = copyOnWriteList()

  public override fun <T : Any> selectBaseEvents(mapper: (id: Long, uuid: String) -> T): Query<T>
      = Query(459418589, selectBaseEvents, driver, "EventTable.sq", "selectBaseEvents",
  "SELECT * FROM baseEventTable") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  public override fun selectBaseEvents(): Query<BaseEventTable> = selectBaseEvents { id, uuid ->
    BaseEventTable(
      id, 
      uuid
    )
  }

  public override fun insertBaseEvent(baseEventTable: BaseEventTable) {
    // The id isn't bound, so SQLite assigns a new rowId. Because uuid isn't UNIQUE either, REPLACE
    // never hits a conflict, and each call adds a row, duplicates included.
    driver.execute(2089506361, "REPLACE INTO baseEventTable(uuid) VALUES (?)", 1) {
      bindString(1, baseEventTable.uuid)
    }
    notifyQueries(2089506361) { database.eventTableQueries.selectBaseEvents }
  }

  public override fun deleteBaseEvents() {
    driver.execute(-1388597812, """DELETE FROM baseEventTable""", 0)
    notifyQueries(-1388597812) { database.eventTableQueries.selectBaseEvents }
  }
}
