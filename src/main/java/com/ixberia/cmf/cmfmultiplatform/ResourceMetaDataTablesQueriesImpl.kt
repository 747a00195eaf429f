/*
 * Writes resource metadata into a base table and an optional dimension table, and reads both back
 * per resource through the metaData view. The one select decodes the base type column with the
 * base table's adapter, and the write side encodes it with the same adapter. Each write notifies
 * only selectMetaDataByParentId's listener list.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.ResourceMetaDataType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.BaseMetaDataTable
import daldebex.DimensionMetaDataTable
import daldebex.MetaData
import daldebex.ResourceMetaDataTablesQueries

/**
 * Generated SQLDelight queries for baseMetaDataTable and dimensionMetaDataTable, read through the
 * metaData view. ResourceTableQueriesImpl notifies selectMetaDataByParentId when a leaf resource
 * goes.
 */
internal class ResourceMetaDataTablesQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ResourceMetaDataTablesQueries {
  /**
   * lastInsertedRowId's list is never notified; only selectMetaDataByParentId's list is.
   */
  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectMetaDataByParentId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Read right after insertBaseMetaData on the same connection, this gives the rowId SQLite
   * assigned to the new base row. That includes a row that replaced an older one with the same
   * parentId.
   */
  public override fun lastInsertedRowId(): Query<Long> = Query(-1935064096, lastInsertedRowId,
      driver, "ResourceMetaDataTables.sq", "lastInsertedRowId", "SELECT last_insert_rowid()") {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Columns 0-3 come from baseMetaDataTable, 4-7 from the optional dimension row.
   */
  public override fun <T : Any> selectMetaDataByParentId(parentId: String, mapper: (
    rowId: Long,
    mimeType: String,
    type: ResourceMetaDataType,
    parentId: String,
    rowId_: Long?,
    width: Int?,
    height: Int?,
    baseRef: Long?
  ) -> T): Query<T> = SelectMetaDataByParentIdQuery(parentId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      database.baseMetaDataTableAdapter.typeAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4),
      cursor.getLong(5)?.toInt(),
      cursor.getLong(6)?.toInt(),
      cursor.getLong(7)
    )
  }

  /**
   * A resource with base metadata but no dimension row gets null for rowId_, width, height and
   * baseRef. width and height are narrowed from Long with toInt, so values above the Int range
   * lose their high bits.
   */
  public override fun selectMetaDataByParentId(parentId: String): Query<MetaData> =
      selectMetaDataByParentId(parentId) { rowId, mimeType, type, parentId_, rowId_, width, height,
      baseRef ->
    MetaData(
      rowId,
      mimeType,
      type,
      parentId_,
      rowId_,
      width,
      height,
      baseRef
    )
  }

  /**
   * parentId is UNIQUE, so metadata for a resource that has some replaces it.
   */
  public override fun insertBaseMetaData(baseMetaDataTable: BaseMetaDataTable) {
    driver.execute(-1299412181, """
    |INSERT OR REPLACE INTO baseMetaDataTable(mimeType, type, parentId)
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindString(1, baseMetaDataTable.mimeType)
      // type is stored as the adapter's text form, and reads decode column 2 with the same
      // adapter.
      bindString(2, database.baseMetaDataTableAdapter.typeAdapter.encode(baseMetaDataTable.type))
      bindString(3, baseMetaDataTable.parentId)
    }
    notifyQueries(-1299412181, {database.resourceMetaDataTablesQueries.selectMetaDataByParentId})
  }

  /**
   * width and height widen from Int to Long, and a null binds SQL NULL. baseRef is bound as given,
   * with no check here.
   */
  public override fun insertDimensionMetaData(dimensionMetaDataTable: DimensionMetaDataTable) {
    driver.execute(1101767402, """
    |INSERT OR REPLACE INTO dimensionMetaDataTable(width, height, baseRef)
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindLong(1, dimensionMetaDataTable.width?.toLong())
      bindLong(2, dimensionMetaDataTable.height?.toLong())
      bindLong(3, dimensionMetaDataTable.baseRef)
    }
    notifyQueries(1101767402, {database.resourceMetaDataTablesQueries.selectMetaDataByParentId})
  }

  /**
   * Deletes from baseMetaDataTable alone; no statement in this method touches
   * dimensionMetaDataTable.
   */
  public override fun deleteMetaDataByParentId(parentId: String) {
    driver.execute(-474452167, """
    |DELETE FROM baseMetaDataTable
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }
    notifyQueries(-474452167, {database.resourceMetaDataTablesQueries.selectMetaDataByParentId})
  }

  /**
   * Clears the base table regardless of content, and listeners for every parentId re-read.
   */
  public override fun deleteAllMetaData() {
    driver.execute(1583468370, "DELETE FROM baseMetaDataTable", 0)
    notifyQueries(1583468370, {database.resourceMetaDataTablesQueries.selectMetaDataByParentId})
  }

  /**
   * Holds parentId and binds it again on each execute; the SQL has no ORDER BY, so rows are
   * unsorted.
   */
  private inner class SelectMetaDataByParentIdQuery<out T : Any>(
    public val parentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectMetaDataByParentId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1660385539, """
    |SELECT * FROM metaData
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }

    public override fun toString(): String = "ResourceMetaDataTables.sq:selectMetaDataByParentId"
  }
}
