/*
 * Stores answers for learning cards, each with a string parentId and an ordinal, and reads them
 * back by id or by parent. The two selects read columns the same way: booleans come back from a
 * 0/1 column and ordinal is narrowed from Long to Int. Every write goes through the driver and
 * then notifies both select lists. So anything listening to one card's answers re-reads after a
 * change to any answer.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.LearningCardAnswerTable
import daldebex.LearningCardAnswerTableQueries

/**
 * Generated SQLDelight queries for learningCardAnswerTable; isCorrect is stored as 0/1 and rows
 * are built by SelectLearningCardAnswerByParentIdMapper.
 */
internal class LearningCardAnswerTableQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LearningCardAnswerTableQueries {
  /**
   * Only the two select lists are ever notified; lastInsertedRowId's list is never passed to
   * notifyQueries.
   */
  internal val selectLearningCardAnswerById: MutableList<Query<*>> = copyOnWriteList()

  internal val selectLearningCardAnswerByParentId: MutableList<Query<*>> = copyOnWriteList()

  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads columns by position: 0 rowId, 1 id, 2 text, 3 isCorrect, 4 parentId, 5 resourceId, 6
   * ordinal. isCorrect is true only for a stored 1, so a stored 2 reads as false. ordinal's toInt
   * keeps the low 32 bits, so 4294967297 reads as 1.
   */
  public override fun <T : Any> selectLearningCardAnswerById(id: String, mapper: (
    rowId: Long,
    id: String,
    text: String?,
    isCorrect: Boolean,
    parentId: String,
    resourceId: String?,
    ordinal: Int
  ) -> T): Query<T> = SelectLearningCardAnswerByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!! == 1L,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getLong(6)!!.toInt()
    )
  }

  public override fun selectLearningCardAnswerById(id: String): Query<LearningCardAnswerTable> =
      selectLearningCardAnswerById(id, SelectLearningCardAnswerByParentIdMapper)

  /**
   * Returns that card's answers sorted by ordinal ascending; a parentId with no answers yields an
   * empty list.
   */
  public override fun <T : Any> selectLearningCardAnswerByParentId(parentId: String, mapper: (
    rowId: Long,
    id: String,
    text: String?,
    isCorrect: Boolean,
    parentId: String,
    resourceId: String?,
    ordinal: Int
  ) -> T): Query<T> = SelectLearningCardAnswerByParentIdQuery(parentId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!! == 1L,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getLong(6)!!.toInt()
    )
  }

  public override fun selectLearningCardAnswerByParentId(parentId: String):
      Query<LearningCardAnswerTable> = selectLearningCardAnswerByParentId(parentId,
      SelectLearningCardAnswerByParentIdMapper)

  /**
   * SQLite keeps last_insert_rowid() per connection, so run this on the connection that did
   * insertLearningCardAnswer. A replace that hit an existing id still reports the new row's rowId.
   */
  public override fun lastInsertedRowId(): Query<Long> = Query(-775316001, lastInsertedRowId,
      driver, "LearningCardAnswerTable.sq", "lastInsertedRowId", "SELECT last_insert_rowid()") {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * id is UNIQUE, so an answer with a stored id replaces that row.
   */
  public override fun insertLearningCardAnswer(learningCardAnswerTable: LearningCardAnswerTable) {
    driver.execute(-1587453592, """
    |INSERT OR REPLACE INTO learningCardAnswerTable(id, text, isCorrect, parentId, resourceId, ordinal)
    |VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
      bindString(1, learningCardAnswerTable.id)
      bindString(2, learningCardAnswerTable.text)
      // Written as 1 or 0 to match the == 1L test on read.
      bindLong(3, if (learningCardAnswerTable.isCorrect) 1L else 0L)
      bindString(4, learningCardAnswerTable.parentId)
      bindString(5, learningCardAnswerTable.resourceId)
      // ordinal widens from Int to Long without loss; only the read side narrows it.
      bindLong(6, learningCardAnswerTable.ordinal.toLong())
    }
    // Both selects are notified whatever changed, because a replace can move an answer to a
    // different parent.
    notifyQueries(-1587453592, {database.learningCardAnswerTableQueries.selectLearningCardAnswerById +
        database.learningCardAnswerTableQueries.selectLearningCardAnswerByParentId})
  }

  /**
   * Deletes at most the rows with this id; both selects are notified even if none matched.
   */
  public override fun deleteById(id: String) {
    driver.execute(-1045104313, """
    |DELETE FROM learningCardAnswerTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(-1045104313, {database.learningCardAnswerTableQueries.selectLearningCardAnswerById +
        database.learningCardAnswerTableQueries.selectLearningCardAnswerByParentId})
  }

  /**
   * Deletes every answer of one card; other cards' rows stay, but both selects are still notified.
   */
  public override fun deleteByParentId(parentId: String) {
    driver.execute(1263384860, """
    |DELETE FROM learningCardAnswerTable
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }
    notifyQueries(1263384860, {database.learningCardAnswerTableQueries.selectLearningCardAnswerById +
        database.learningCardAnswerTableQueries.selectLearningCardAnswerByParentId})
  }

  /**
   * Empties the table, so every by-id and by-parent read afterwards is empty until new inserts.
   */
  public override fun deleteAll() {
    driver.execute(-1329946870, "DELETE FROM learningCardAnswerTable", 0)
    notifyQueries(-1329946870, {database.learningCardAnswerTableQueries.selectLearningCardAnswerById +
        database.learningCardAnswerTableQueries.selectLearningCardAnswerByParentId})
  }

  /**
   * Binds the held id on every execute, so a re-run after a notification looks up the same answer.
   */
  private inner class SelectLearningCardAnswerByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectLearningCardAnswerById, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1519180305, """
    |SELECT * FROM learningCardAnswerTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    public override fun toString(): String =
        "LearningCardAnswerTable.sq:selectLearningCardAnswerById"
  }

  /**
   * The ordinal sort lives in this SQL, so one parent's answers come back in answer order; the
   * by-id query has no ORDER BY.
   */
  private inner class SelectLearningCardAnswerByParentIdQuery<out T : Any>(
    public val parentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectLearningCardAnswerByParentId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1061545514, """
    |SELECT * FROM learningCardAnswerTable
    |WHERE parentId = ?
    |ORDER BY ordinal ASC
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }

    public override fun toString(): String =
        "LearningCardAnswerTable.sq:selectLearningCardAnswerByParentId"
  }
}
