/*
 * Reads and writes block rows through a SQLDelight driver. Each select returns a Query that
 * registers in one of the copy-on-write lists below, and its rows are decoded by
 * SelectBlockByIdCursorMapper using the column order of the blocks source. Inserts use REPLACE
 * INTO on blockMasterTable or on one of four per-type detail tables. Deletes remove rows by id, by
 * container, or all rows. Every insert and delete then calls notifyQueries with the same three
 * select lists, so live block queries re-run after any write.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import daldebex.BlockMasterTable
import daldebex.BlockTablesQueries
import daldebex.Blocks
import daldebex.CompositeResourceBlockTable
import daldebex.LeafResourceBlockTable
import daldebex.MenuBlockTable
import daldebex.TextBlockTable

/**
 * The database reference gives access to the table adapters and to the listener lists via
 * database.blockTablesQueries. TransacterImpl supplies notifyQueries and transaction {}, so a
 * group of writes can be committed together.
 */
internal class BlockTablesQueriesImpl(
  internal val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), BlockTablesQueries {
  /**
   * Holds the live lastInsetedRowId queries. Copy-on-write lets a notification walk the list while
   * listeners are added or removed.
   */
  internal val lastInsetedRowId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds live selectAllBlocks queries. Every mutation in this class passes this list to
   * notifyQueries.
   */
  internal val selectAllBlocks: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds live queries created by selectBlockById, including SelectBlockByIdQuery instances.
   */
  internal val selectBlockById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds live queries created by selectBlocksByParentContainer.
   */
  internal val selectBlocksByParentContainer: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SQLite returns the rowid of the latest successful insert on the same connection, or 0 if there
   * was none, so the value is never NULL and !! holds. REPLACE INTO also sets it, so read it right
   * after the insert it refers to.
   */
  public override fun lastInsetedRowId(): Query<Long> = Query(-1817712038, lastInsetedRowId, driver,
      "BlockTables.sq", "lastInsetedRowId", """SELECT last_insert_rowid()""") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Cursor indexes follow the column order of SELECT * on blocks: the six master columns, then
   * the text, leaf resource, menu and composite resource block columns. SelectBlockByIdCursorMapper reads
   * them and decodes type and filterInfoIds through the table adapters.
   */
  public override fun <T : Any> selectAllBlocks(mapper: (
    rowId: Long,
    ordinal: Long,
    id: String,
    title: String?,
    type: BlockType,
    containerId: String,
    rowId_: Long?,
    id_: String?,
    text: String?,
    rowId__: Long?,
    id__: String?,
    description: String?,
    showPreview: Boolean?,
    resourceId: String?,
    rowId___: Long?,
    id___: String?,
    filterInfoIds: List<String>?,
    rowId____: Long?,
    id____: String?,
    description_: String?,
    resourceId_: String?
  ) -> T): Query<T> = Query(857788000, selectAllBlocks,
      driver, "BlockTables.sq", "selectAllBlocks", """
    |SELECT
    |    *
    |FROM
    |    blocks""".trimMargin(), SelectBlockByIdCursorMapper(mapper, this))

  /**
   * This overload maps each row into a Blocks instance with the fields in column order.
   */
  public override fun selectAllBlocks(): Query<Blocks> = selectAllBlocks(SelectBlockByIdRowMapper)

  /**
   * The query filters on containerId, not on the block id, so it returns every block in that
   * container. This is the same SQL as selectBlocksByParentContainer; the two differ only in their
   * listener list and query identifier.
   */
  public override fun <T : Any> selectBlockById(containerId: String, mapper: (
    rowId: Long,
    ordinal: Long,
    id: String,
    title: String?,
    type: BlockType,
    containerId: String,
    rowId_: Long?,
    id_: String?,
    text: String?,
    rowId__: Long?,
    id__: String?,
    description: String?,
    showPreview: Boolean?,
    resourceId: String?,
    rowId___: Long?,
    id___: String?,
    filterInfoIds: List<String>?,
    rowId____: Long?,
    id____: String?,
    description_: String?,
    resourceId_: String?
  ) -> T): Query<T> =
      SelectBlockByIdQuery(containerId, SelectBlockByIdCursorMapper(mapper, this))

  /**
   * Uses the same row mapper as the other Blocks overloads, so fields come back in column order.
   */
  public override fun selectBlockById(containerId: String): Query<Blocks> =
      selectBlockById(containerId, SelectBlockByIdRowMapper)

  /**
   * The Query registers in the selectBlocksByParentContainer list, so any mutation in this class
   * makes it re-run.
   */
  public override fun <T : Any> selectBlocksByParentContainer(containerId: String, mapper: (
    rowId: Long,
    ordinal: Long,
    id: String,
    title: String?,
    type: BlockType,
    containerId: String,
    rowId_: Long?,
    id_: String?,
    text: String?,
    rowId__: Long?,
    id__: String?,
    description: String?,
    showPreview: Boolean?,
    resourceId: String?,
    rowId___: Long?,
    id___: String?,
    filterInfoIds: List<String>?,
    rowId____: Long?,
    id____: String?,
    description_: String?,
    resourceId_: String?
  ) -> T):
      Query<T> = SelectBlocksByParentContainerQuery(containerId, SelectBlockByIdCursorMapper(mapper, this))

  /**
   * This overload maps each row into a Blocks instance with the fields in column order.
   */
  public override fun selectBlocksByParentContainer(containerId: String): Query<Blocks> =
      selectBlocksByParentContainer(containerId, SelectBlockByIdRowMapper)

  /**
   * REPLACE INTO replaces any row that conflicts on a unique constraint with the new one, so
   * calling it again with the same key updates the row instead of failing.
   */
  public override fun insertMasterBlock(blockMasterTable: BlockMasterTable): Unit {
    driver.execute(-2000763129, """
        |REPLACE INTO
        |    blockMasterTable(id, title, containerId, ordinal, type)
        |VALUES (?, ?, ?, ?, ?)""".trimMargin(), 5) {
      // Parameters are 1-based and follow the column list in the statement; title may be null and
      // then binds NULL.
      bindString(1, blockMasterTable.id)
      bindString(2, blockMasterTable.title)
      bindString(3, blockMasterTable.containerId)
      bindLong(4, blockMasterTable.ordinal)
      // The enum is stored as text through the adapter. Reads decode it back through the same
      // adapter at column 4, so encode and decode must stay paired.
      bindString(5, database.blockMasterTableAdapter.typeAdapter.encode(blockMasterTable.type))
    }
    // The lambda joins the three select lists into one list, and notifyQueries tells each live
    // query in it to re-run. Inside a transaction the notification waits until commit.
    notifyQueries(-2000763129) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Writes only the text detail row; the master row with type and container comes from
   * insertMasterBlock. Running both inside transaction {} keeps listeners from re-running between
   * the two writes.
   */
  public override fun insertTextBlock(textBlockTable: TextBlockTable): Unit {
    driver.execute(-670141924, """
        |REPLACE INTO
        |    textBlockTable(id, text)
        |VALUES (?, ?)""".trimMargin(), 2) {
      bindString(1, textBlockTable.id)
      bindString(2, textBlockTable.text)
    }
    notifyQueries(-670141924) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  public override fun insertResourceBlock(leafResourceBlockTable: LeafResourceBlockTable): Unit {
    driver.execute(1570527707, """
        |REPLACE INTO
        |    leafResourceBlockTable(id, resourceId, description, showPreview)
        |VALUES (?, ?, ?, ?)""".trimMargin(), 4) {
      bindString(1, leafResourceBlockTable.id)
      bindString(2, leafResourceBlockTable.resourceId)
      bindString(3, leafResourceBlockTable.description)
      // Stores the nullable Boolean as an integer: true gives 1, false gives 0, and null binds
      // NULL.
      bindLong(4, leafResourceBlockTable.showPreview?.let { if (it) 1L else 0L })
    }
    notifyQueries(1570527707) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  public override fun insertMenuBlock(menuBlockTable: MenuBlockTable): Unit {
    driver.execute(-1159335638, """
        |REPLACE INTO
        |    menuBlockTable(id, filterInfoIds)
        |VALUES (?, ?)""".trimMargin(), 2) {
      bindString(1, menuBlockTable.id)
      // A null list binds NULL without calling the adapter. A non-null list is encoded into one
      // string, which reads decode through the same menuBlockTable adapter.
      bindString(2, menuBlockTable.filterInfoIds?.let { database.menuBlockTableAdapter.filterInfoIdsAdapter.encode(it) })
    }
    notifyQueries(-1159335638) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * This table lists description before resourceId, the reverse of leafResourceBlockTable, and the
   * bindings follow this order.
   */
  public override fun insertCompositResourceBlock(compositeResourceBlockTable: CompositeResourceBlockTable):
      Unit {
    driver.execute(-454402851, """
        |REPLACE INTO
        |    compositeResourceBlockTable(id, description, resourceId)
        |VALUES (?, ?, ?)""".trimMargin(), 3) {
      bindString(1, compositeResourceBlockTable.id)
      bindString(2, compositeResourceBlockTable.description)
      bindString(3, compositeResourceBlockTable.resourceId)
    }
    notifyQueries(-454402851) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * The statement names only blockMasterTable. Detail rows with the same id are removed by their
   * own methods, such as deleteTextBlockById.
   */
  public override fun deleteBlock(id: String): Unit {
    driver.execute(1537176983, """
        |DELETE FROM
        |    blockMasterTable
        |WHERE
        |    id = ?""".trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(1537176983) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Removes every master row in the container. If nothing matches, nothing is deleted and no error
   * is raised, but listeners are still notified.
   */
  public override fun deleteBlockByContainerId(containerId: String): Unit {
    driver.execute(-431927218, """
        |DELETE FROM
        |    blockMasterTable
        |WHERE
        |    containerId = ?""".trimMargin(), 1) {
      bindString(1, containerId)
    }
    notifyQueries(-431927218) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * The statement has no placeholders, so the parameter count is 0 and no binder is passed.
   */
  public override fun deleteAllBlocks(): Unit {
    driver.execute(-2111319407, """
        |DELETE FROM
        |    blockMasterTable""".trimMargin(), 0)
    notifyQueries(-2111319407) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Deletes only the text detail row; the master row stays until deleteBlock or
   * deleteBlockByContainerId removes it.
   */
  public override fun deleteTextBlockById(id: String): Unit {
    driver.execute(-1093801380, """
        |DELETE FROM
        |    textBlockTable
        |    WHERE
        |    id = ?""".trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(-1093801380) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Clears every text detail row and leaves master rows untouched.
   */
  public override fun deleteAllTextBlocks(): Unit {
    driver.execute(-1320931170, """
        |DELETE FROM
        |    textBlockTable""".trimMargin(), 0)
    notifyQueries(-1320931170) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Deletes the leaf resource detail row for one id; a missing id deletes nothing.
   */
  public override fun deleteLeafResourceBlockById(id: String): Unit {
    driver.execute(633108189, """
        |DELETE FROM
        |leafResourceBlockTable
        |WHERE id = ?""".trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(633108189) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Clears the whole leaf resource detail table.
   */
  public override fun deleteAllLeafResourceBlocks(): Unit {
    driver.execute(1538700989, """
        |DELETE FROM
        |    leafResourceBlockTable""".trimMargin(), 0)
    notifyQueries(1538700989) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Clears every menu detail row, including its encoded filterInfoIds.
   */
  public override fun deleteAllMenuBlocks(): Unit {
    driver.execute(693932880, """
        |DELETE FROM
        |    menuBlockTable""".trimMargin(), 0)
    notifyQueries(693932880) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Clears the whole composite resource detail table.
   */
  public override fun deleteAllCompositResourceBlocks(): Unit {
    driver.execute(-1641895043, """
        |DELETE FROM
        |    compositeResourceBlockTable""".trimMargin(), 0)
    notifyQueries(-1641895043) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Deletes one composite resource detail row by id.
   */
  public override fun deleteCompositResourceBlockById(id: String): Unit {
    driver.execute(1136625565, """
        |DELETE FROM
        |    compositeResourceBlockTable
        |WHERE id = ?""".trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(1136625565) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * Deletes one menu detail row by id; the master row stays in place.
   */
  public override fun deleteMenuBlockById(id: String): Unit {
    driver.execute(1553150570, """
        |DELETE FROM
        |menuBlockTable
        |WHERE
        |id = ?""".trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(1553150570) {
      database.blockTablesQueries.selectBlocksByParentContainer +
          database.blockTablesQueries.selectBlockById + database.blockTablesQueries.selectAllBlocks
    }
  }

  /**
   * An inner class, so execute can reach the outer driver. Passing selectBlockById to super is
   * what puts this query in that list once a listener attaches. Each execute binds containerId
   * again, so a re-run after a notification sees current rows.
   */
  private inner class SelectBlockByIdQuery<out T : Any>(
    public val containerId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBlockById, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1639604776, """SELECT *
        |FROM blocks
        |WHERE containerId = ?""".trimMargin(), 1) {
      bindString(1, containerId)
    }

    /**
     * Gives the query a readable name when it is logged or inspected.
     */
    public override fun toString(): String = "BlockTables.sq:selectBlockById"
  }

  /**
   * Registers in the selectBlocksByParentContainer list and rebinds containerId on each execute.
   */
  private inner class SelectBlocksByParentContainerQuery<out T : Any>(
    public val containerId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBlocksByParentContainer, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1821676333, """
        |SELECT
        |    *
        |FROM
        |    blocks
        |WHERE
        |    containerId = ?""".trimMargin(), 1) {
      bindString(1, containerId)
    }

    /**
     * Gives the query a readable name when it is logged or inspected.
     */
    public override fun toString(): String = "BlockTables.sq:selectBlocksByParentContainer"
  }
}
