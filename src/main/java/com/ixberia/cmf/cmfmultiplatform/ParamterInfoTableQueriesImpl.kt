/*
 * Stores request parameters linked to a request by the string httpRequestInfoReference and reads
 * them back for one request. There is a single select, built through an inner class that holds the
 * reference. Inserts and deletes notify only that select's listener list. parameterType is encoded
 * to text on write and decoded on read by the same adapter, so the two must agree.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.ParameterInfoTable
import daldebex.ParamterInfoTableQueries

/**
 * Generated SQLDelight queries for parameterInfoTable; parameterType goes through the table's
 * adapter and required is stored as 0/1.
 */
internal class ParamterInfoTableQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ParamterInfoTableQueries {
  /**
   * Listener list of the one select. Every write in this class notifies it, whether or not the
   * changed rows belong to the reference being watched.
   */
  internal val selectParameterInfoByHttpRequestInfoReference: MutableList<Query<*>> =
      copyOnWriteList()

  /**
   * Reads columns by position from SELECT *: 0 rowId, 1 key, 2 parameterType as text, 3 required,
   * 4 value, 5 httpRequestInfoReference. value is the only nullable column. required is true only
   * for a stored 1, and with no ORDER BY the rows come back in no stated order.
   */
  public override fun <T : Any> selectParameterInfoByHttpRequestInfoReference(
    httpRequestInfoReference: String,
    mapper: (
      rowId: Long,
      key: String,
      parameterType: ParameterType,
      required: Boolean,
      value: String?,
      httpRequestInfoReference: String
    ) -> T
  ): Query<T> = SelectParameterInfoByHttpRequestInfoReferenceQuery(httpRequestInfoReference) {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      database.parameterInfoTableAdapter.parameterTypeAdapter.decode(cursor.getString(2)!!),
      cursor.getLong(3)!! == 1L,
      cursor.getString(4),
      cursor.getString(5)!!
    )
  }

  public override fun selectParameterInfoByHttpRequestInfoReference(
      httpRequestInfoReference: String): Query<ParameterInfoTable> =
      selectParameterInfoByHttpRequestInfoReference(httpRequestInfoReference) { rowId, key,
      parameterType, required, value, httpRequestInfoReference_ ->
    ParameterInfoTable(
      rowId,
      key,
      parameterType,
      required,
      value,
      httpRequestInfoReference_
    )
  }

  /**
   * This is a plain INSERT, not INSERT OR REPLACE, so each call adds a row. Inserting the same key
   * twice for one request stores two rows unless the schema rejects the second.
   */
  public override fun insertParameterInfo(parameterInfoTable: ParameterInfoTable) {
    driver.execute(1287021893, """
    |INSERT INTO parameterInfoTable(key, parameterType, required, value, httpRequestInfoReference)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
      bindString(1, parameterInfoTable.key)
      bindString(2, database.parameterInfoTableAdapter.parameterTypeAdapter.encode(parameterInfoTable.parameterType))
      // Written as 1 or 0 to match the == 1L test on read.
      bindLong(3, if (parameterInfoTable.required) 1L else 0L)
      bindString(4, parameterInfoTable.value)
      bindString(5, parameterInfoTable.httpRequestInfoReference)
    }
    notifyQueries(1287021893, {
        database.paramterInfoTableQueries.selectParameterInfoByHttpRequestInfoReference})
  }

  /**
   * Inserts never overwrite, so clearing a request's parameters here is how an earlier set is
   * dropped before a new one is stored.
   */
  public override fun deleteParameterInfoByHttpRequestInfoReference(
      httpRequestInfoReference: String) {
    driver.execute(-1511497538, """
    |DELETE FROM parameterInfoTable
    |WHERE httpRequestInfoReference = ?
    """.trimMargin(), 1) {
      bindString(1, httpRequestInfoReference)
    }
    notifyQueries(-1511497538, {
        database.paramterInfoTableQueries.selectParameterInfoByHttpRequestInfoReference})
  }

  /**
   * Empties the table; every reference's listeners re-read and find nothing.
   */
  public override fun deleteAllParamterInfos() {
    driver.execute(2092577719, "DELETE FROM parameterInfoTable", 0)
    notifyQueries(2092577719, {
        database.paramterInfoTableQueries.selectParameterInfoByHttpRequestInfoReference})
  }

  /**
   * Holds the reference and binds it again on every execute, so re-runs after a write look up the
   * same request.
   */
  private inner class SelectParameterInfoByHttpRequestInfoReferenceQuery<out T : Any>(
    public val httpRequestInfoReference: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectParameterInfoByHttpRequestInfoReference, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1722541307, """
    |SELECT * FROM parameterInfoTable
    |WHERE httpRequestInfoReference = ?
    """.trimMargin(), 1) {
      bindString(1, httpRequestInfoReference)
    }

    public override fun toString(): String =
        "ParamterInfoTable.sq:selectParameterInfoByHttpRequestInfoReference"
  }
}
