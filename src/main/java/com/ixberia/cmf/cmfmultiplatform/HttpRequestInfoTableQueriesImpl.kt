/*
 * Stores and reads HTTP request descriptions, each tied to a string parentId, and keeps their live
 * queries up to date. Reads build a Query through one of three inner classes that hold the bound
 * argument and re-run their SQL on each execute. The mapper lambdas turn cursor columns into the
 * caller's type, decoding httpMethod with the database's adapter. Writes encode httpMethod with
 * the same adapter, run through the driver, and then notify all three select lists.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.HttpRequestInfoTable
import daldebex.HttpRequestInfoTableQueries

/**
 * Generated SQLDelight queries for httpRequestInfoTable; httpMethod goes through the table's
 * adapter.
 */
internal class HttpRequestInfoTableQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), HttpRequestInfoTableQueries {
  /**
   * These are listener lists, one per select. Every write here notifies all of them except
   * lastInsertedRowId's.
   */
  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllHttpRequestInfos: MutableList<Query<*>> = copyOnWriteList()

  internal val selectHttpRequestInfoByParentId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectRowIdByParentId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Read right after insertHttpRequestInfoTable on the same connection, this gives the rowId
   * SQLite chose when a 0 rowId was written as NULL.
   */
  public override fun lastInsertedRowId(): Query<Long> = Query(-1412806519, lastInsertedRowId,
      driver, "HttpRequestInfoTable.sq", "lastInsertedRowId", "SELECT last_insert_rowid()") {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns rows whose rowId is greater than or equal to the argument, in no stated order; for
   * argument 5 and stored rowIds 3, 5, 9 it yields 5 and 9. Columns are read by position from
   * SELECT *: 0 rowId, 1 url, 2 httpMethod as text, 3 parentId, 4 mediaType. mediaType is the only
   * nullable one, and a NULL in any other column throws at its !!.
   */
  public override fun <T : Any> selectAllHttpRequestInfos(rowId: Long, mapper: (
    rowId: Long,
    url: String,
    httpMethod: HttpMethod,
    parentId: String,
    mediaType: String?
  ) -> T): Query<T> = SelectAllHttpRequestInfosQuery(rowId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      database.httpRequestInfoTableAdapter.httpMethodAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)
    )
  }

  /**
   * Overload that builds HttpRequestInfoTable; the lambda names the row's id rowId_ so it does not
   * shadow the outer rowId parameter.
   */
  public override fun selectAllHttpRequestInfos(rowId: Long): Query<HttpRequestInfoTable> =
      selectAllHttpRequestInfos(rowId) { rowId_, url, httpMethod, parentId, mediaType ->
    HttpRequestInfoTable(
      rowId_,
      url,
      httpMethod,
      parentId,
      mediaType
    )
  }

  /**
   * Returns every row with that parentId in no stated order, decoded the same way as the listing
   * above.
   */
  public override fun <T : Any> selectHttpRequestInfoByParentId(parentId: String, mapper: (
    rowId: Long,
    url: String,
    httpMethod: HttpMethod,
    parentId: String,
    mediaType: String?
  ) -> T): Query<T> = SelectHttpRequestInfoByParentIdQuery(parentId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      database.httpRequestInfoTableAdapter.httpMethodAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)
    )
  }

  public override fun selectHttpRequestInfoByParentId(parentId: String):
      Query<HttpRequestInfoTable> = selectHttpRequestInfoByParentId(parentId) { rowId, url,
      httpMethod, parentId_, mediaType ->
    HttpRequestInfoTable(
      rowId,
      url,
      httpMethod,
      parentId_,
      mediaType
    )
  }

  /**
   * Reads only the rowId column, so the mapper takes column 0 alone; an unknown parentId yields no
   * rows.
   */
  public override fun selectRowIdByParentId(parentId: String): Query<Long> =
      SelectRowIdByParentIdQuery(parentId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * rowId 0 (a new row) binds NULL, so SQLite gives the row a fresh rowId; a stored rowId makes
   * the write replace that row.
   */
  public override fun insertHttpRequestInfoTable(httpRequestInfoTable: HttpRequestInfoTable) {
    driver.execute(-520224950, """
    |INSERT OR REPLACE INTO httpRequestInfoTable(rowId, url, httpMethod, parentId, mediaType)
    |VALUES (nullif(?, 0), ?, ?, ?, ?)
    """.trimMargin(), 5) {
      bindLong(1, httpRequestInfoTable.rowId)
      bindString(2, httpRequestInfoTable.url)
      // The adapter's encode must produce text that its decode accepts, since reads pass column 2
      // back through decode.
      bindString(3, database.httpRequestInfoTableAdapter.httpMethodAdapter.encode(httpRequestInfoTable.httpMethod))
      bindString(4, httpRequestInfoTable.parentId)
      bindString(5, httpRequestInfoTable.mediaType)
    }
    // All three selects are notified, including the rowId lookup. A replace can change a row's
    // parentId, and a new row changes the rowIds returned for its parent.
    notifyQueries(-520224950, {database.httpRequestInfoTableQueries.selectAllHttpRequestInfos +
        database.httpRequestInfoTableQueries.selectHttpRequestInfoByParentId +
        database.httpRequestInfoTableQueries.selectRowIdByParentId})
  }

  /**
   * Removes every row with that parentId. A parentId with no rows deletes nothing but still
   * notifies.
   */
  public override fun deleteHttpRequestInfoByParentId(parentId: String) {
    driver.execute(1017315235, """
    |DELETE FROM httpRequestInfoTable
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }
    notifyQueries(1017315235, {database.httpRequestInfoTableQueries.selectAllHttpRequestInfos +
        database.httpRequestInfoTableQueries.selectHttpRequestInfoByParentId +
        database.httpRequestInfoTableQueries.selectRowIdByParentId})
  }

  /**
   * Empties the table; listeners for every parentId and every rowId bound re-read.
   */
  public override fun deleteAllHttpRequestInfos() {
    driver.execute(-1165924860, "DELETE FROM httpRequestInfoTable", 0)
    notifyQueries(-1165924860, {database.httpRequestInfoTableQueries.selectAllHttpRequestInfos +
        database.httpRequestInfoTableQueries.selectHttpRequestInfoByParentId +
        database.httpRequestInfoTableQueries.selectRowIdByParentId})
  }

  /**
   * Holds rowId so a listener's re-run binds the same lower bound again.
   */
  private inner class SelectAllHttpRequestInfosQuery<out T : Any>(
    public val rowId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectAllHttpRequestInfos, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1903377106, """
    |SELECT * FROM httpRequestInfoTable
    |WHERE rowId >= ?
    """.trimMargin(), 1) {
      bindLong(1, rowId)
    }

    public override fun toString(): String = "HttpRequestInfoTable.sq:selectAllHttpRequestInfos"
  }

  private inner class SelectHttpRequestInfoByParentIdQuery<out T : Any>(
    public val parentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectHttpRequestInfoByParentId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1135311346, """
    |SELECT * FROM httpRequestInfoTable
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }

    public override fun toString(): String =
        "HttpRequestInfoTable.sq:selectHttpRequestInfoByParentId"
  }

  /**
   * T is only ever Long here, since selectRowIdByParentId, its one user in this class, maps column
   * 0 to Long.
   */
  private inner class SelectRowIdByParentIdQuery<out T : Any>(
    public val parentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectRowIdByParentId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-157230811, """
    |SELECT rowId FROM httpRequestInfoTable
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }

    public override fun toString(): String = "HttpRequestInfoTable.sq:selectRowIdByParentId"
  }
}
