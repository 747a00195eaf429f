/*
 * Reads and writes containerLinkTable, where each row ties a parent id to a referenced container
 * and optionally a block. Selects fetch all links, the links of one parent, or only their
 * uuidReference values; inserts and deletes run one statement and then notify the listener lists
 * of those three selects. A caller that rewrites a parent's links with
 * deleteContainerLinkByParentId and several inserts triggers one notification per statement unless
 * it wraps them in a transaction.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.ContainerLinkTable
import daldebex.ContainerLinkTableQueries

/**
 * Generated SQLDelight queries for containerLinkTable; rows are read in table column order.
 */
internal class ContainerLinkTableQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ContainerLinkTableQueries {
  /**
   * Listeners of lastInsertedRowId; no write in this class notifies them.
   */
  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllContainerLinks: MutableList<Query<*>> = copyOnWriteList()

  internal val selectContainerLinkByParentId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectuuidReferenceByParentId: MutableList<Query<*>> = copyOnWriteList()

  public override fun lastInsertedRowId(): Query<Long> = Query(1914829950, lastInsertedRowId,
      driver, "ContainerLinkTable.sq", "lastInsertedRowId", "SELECT last_insert_rowid()") {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Columns by position: rowId, title, referenceContainerId, referenceBlockId, uuidReference,
   * parentId; title and referenceBlockId may be null and are read without an assertion, while a
   * null in any other column throws.
   */
  public override fun <T : Any> selectAllContainerLinks(mapper: (
    rowId: Long,
    title: String?,
    referenceContainerId: String,
    referenceBlockId: String?,
    uuidReference: String,
    parentId: String
  ) -> T): Query<T> = Query(-1520867139, selectAllContainerLinks, driver,
      "ContainerLinkTable.sq", "selectAllContainerLinks", "SELECT * FROM containerLinkTable") {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5)!!
    )
  }

  public override fun selectAllContainerLinks(): Query<ContainerLinkTable> =
      selectAllContainerLinks { rowId, title, referenceContainerId, referenceBlockId, uuidReference,
      parentId ->
    ContainerLinkTable(
      rowId,
      title,
      referenceContainerId,
      referenceBlockId,
      uuidReference,
      parentId
    )
  }

  /**
   * Same column mapping as selectAllContainerLinks, but the rows come from
   * SelectContainerLinkByParentIdQuery, which binds parentId.
   */
  public override fun <T : Any> selectContainerLinkByParentId(parentId: String, mapper: (
    rowId: Long,
    title: String?,
    referenceContainerId: String,
    referenceBlockId: String?,
    uuidReference: String,
    parentId: String
  ) -> T): Query<T> = SelectContainerLinkByParentIdQuery(parentId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5)!!
    )
  }

  /**
   * parentId_ keeps the row's value from shadowing the parentId argument inside the lambda.
   */
  public override fun selectContainerLinkByParentId(parentId: String): Query<ContainerLinkTable> =
      selectContainerLinkByParentId(parentId) { rowId, title, referenceContainerId,
      referenceBlockId, uuidReference, parentId_ ->
    ContainerLinkTable(
      rowId,
      title,
      referenceContainerId,
      referenceBlockId,
      uuidReference,
      parentId_
    )
  }

  /**
   * Returns only uuidReference values, one per link of the parent, in no guaranteed order since
   * the SQL has no ORDER BY.
   */
  public override fun selectuuidReferenceByParentId(parentId: String): Query<String> =
      SelectuuidReferenceByParentIdQuery(parentId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * uuidReference is UNIQUE, so a link with a stored uuidReference replaces that row.
   */
  public override fun insertContainerLink(containerLinkTable: ContainerLinkTable) {
    // rowId is not listed, so the table assigns it; binds follow the column list, and a null title
    // or referenceBlockId is bound as SQL NULL.
    driver.execute(-1009617364, """
    |INSERT OR REPLACE INTO containerLinkTable(title, referenceContainerId, referenceBlockId, uuidReference, parentId)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
      bindString(1, containerLinkTable.title)
      bindString(2, containerLinkTable.referenceContainerId)
      bindString(3, containerLinkTable.referenceBlockId)
      bindString(4, containerLinkTable.uuidReference)
      bindString(5, containerLinkTable.parentId)
    }
    // Every live query in the three lists is told to refresh, including those for other parents,
    // since the notification is not filtered by parentId.
    notifyQueries(-1009617364, {database.containerLinkTableQueries.selectAllContainerLinks +
        database.containerLinkTableQueries.selectContainerLinkByParentId +
        database.containerLinkTableQueries.selectuuidReferenceByParentId})
  }

  public override fun deleteContainerLinkByParentId(parentId: String) {
    // Removes every link of the parent in one statement; an unknown parentId deletes nothing but
    // still notifies.
    driver.execute(1588425751, """
    |DELETE FROM containerLinkTable
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }
    notifyQueries(1588425751, {database.containerLinkTableQueries.selectAllContainerLinks +
        database.containerLinkTableQueries.selectContainerLinkByParentId +
        database.containerLinkTableQueries.selectuuidReferenceByParentId})
  }

  public override fun deleteAllContainerLinks() {
    // Empties the table; listeners are told just as for a single delete.
    driver.execute(-2045286200, "DELETE FROM containerLinkTable", 0)
    notifyQueries(-2045286200, {database.containerLinkTableQueries.selectAllContainerLinks +
        database.containerLinkTableQueries.selectContainerLinkByParentId +
        database.containerLinkTableQueries.selectuuidReferenceByParentId})
  }

  /**
   * Binds parentId each time execute runs, so a notified listener re-reads the same parent's
   * links.
   */
  private inner class SelectContainerLinkByParentIdQuery<out T : Any>(
    public val parentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectContainerLinkByParentId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1457005005, """
    |SELECT * FROM containerLinkTable
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }

    public override fun toString(): String = "ContainerLinkTable.sq:selectContainerLinkByParentId"
  }

  private inner class SelectuuidReferenceByParentIdQuery<out T : Any>(
    public val parentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectuuidReferenceByParentId, mapper) {
    /**
     * Selects one column, so the mapper reads index 0.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(742210958, """
    |SELECT uuidReference FROM containerLinkTable
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }

    public override fun toString(): String = "ContainerLinkTable.sq:selectuuidReferenceByParentId"
  }
}
