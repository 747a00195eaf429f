/*
 * Reads and writes chat-room rows in chatRoomTable through a SqlDriver, turning each row into a
 * ChatRoomTable or a caller-chosen type through adapters held by CMFDatabaseImpl. Each select
 * returns a Query that keeps its listeners in one of the copy-on-write lists declared at the top
 * of the class. Each write runs its statement and then passes the five chat-room select lists to
 * notifyQueries, so listening queries re-run. The type, date and memberIds columns go through
 * database.chatRoomTableAdapter on both write and read, so each encode must stay paired with its
 * decode. Reads depend on column position, and writes depend on bind position.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.ChatRoomType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.ChatRoomTable
import daldebex.ChatRoomTableQueries
import io.islandtime.ZonedDateTime

/**
 * Extends TransacterImpl over the same driver, which gives these statements transaction support.
 * Building a Query in a select method runs no SQL; the database is touched only when the Query is
 * executed.
 */
internal class ChatRoomTableQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ChatRoomTableQueries {
  /**
   * Each list holds the Query objects with attached listeners for one select, and notifyQueries
   * calls back every Query in the lists it receives. No write in this class passes
   * lastInsetedRowId, so its listeners are not told of inserts.
   */
  internal val lastInsetedRowId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllChatRooms: MutableList<Query<*>> = copyOnWriteList()

  internal val selectChatRoomsByContainerId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectChatRoomByChatRoomId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectChatRoomNameByRoomId: MutableList<Query<*>> = copyOnWriteList()

  internal val checkExistenceOfChatRoomById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * In SQLite, last_insert_rowid() belongs to the connection, so it is only meaningful on the same
   * connection right after insertChatRoom. It yields 0 if that connection has inserted nothing.
   */
  override fun lastInsetedRowId(): Query<Long> = Query(
    -1_507_895_549,
    lastInsetedRowId,
    driver,
    "ChatRoomTable.sq",
    "lastInsetedRowId",
    "SELECT last_insert_rowid()"
  ) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Columns are read by position from SELECT *, so indices 0 to 19 follow the table's column
   * order. The filter compares the encoded type text with 'TICKET', so it depends on typeAdapter
   * producing that string. Rows with a NULL lastUpdated sort last under DESC in SQLite.
   */
  override fun <T : Any> selectAllChatRooms(mapper: (
    rowId: Long,
    type: ChatRoomType,
    name: String,
    subtitle: String?,
    chatRoomId: Long,
    creationDate: ZonedDateTime?,
    lastUpdated: ZonedDateTime?,
    containerId: String?,
    latestMessagePreview: String,
    lastReadMessageId: String?,
    lastMessageId: String?,
    fetchNewURL: String,
    fetchMessagesURL: String?,
    membersURL: String,
    sendURL: String,
    setSeenURL: String,
    disabled: Boolean,
    memberIds: List<String>?,
    imageId: String?,
    isTicketChatroom: Boolean
  ) -> T): Query<T> = Query(1_422_486_991, selectAllChatRooms, driver, "ChatRoomTable.sq",
      "selectAllChatRooms", """
  |SELECT
  |    *
  |FROM chatRoomTable
  |WHERE type != 'TICKET'
  |ORDER BY lastUpdated DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.chatRoomTableAdapter.typeAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)?.let { database.chatRoomTableAdapter.creationDateAdapter.decode(it) },
      cursor.getLong(6)?.let { database.chatRoomTableAdapter.lastUpdatedAdapter.decode(it) },
      cursor.getString(7),
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!! == 1L,
      cursor.getString(17)?.let { database.chatRoomTableAdapter.memberIdsAdapter.decode(it) },
      cursor.getString(18),
      cursor.getLong(19)!! == 1L
    )
  }

  /**
   * Copies the twenty mapper arguments into ChatRoomTable in constructor order. Adding a column
   * means changing the mapper type, the cursor reads and this constructor call together.
   */
  override fun selectAllChatRooms(): Query<ChatRoomTable> = selectAllChatRooms { rowId, type, name, subtitle, chatRoomId, creationDate,
      lastUpdated, containerId, latestMessagePreview, lastReadMessageId, lastMessageId, fetchNewURL,
      fetchMessagesURL, membersURL, sendURL, setSeenURL, disabled, memberIds, imageId, isTicketChatroom ->
    ChatRoomTable(
      rowId,
      type,
      name,
      subtitle,
      chatRoomId,
      creationDate,
      lastUpdated,
      containerId,
      latestMessagePreview,
      lastReadMessageId,
      lastMessageId,
      fetchNewURL,
      fetchMessagesURL,
      membersURL,
      sendURL,
      setSeenURL,
      disabled,
      memberIds,
      imageId,
      isTicketChatroom
    )
  }

  /**
   * Unlike selectAllChatRooms, this does not leave out 'TICKET' rows, and it returns rows with the
   * newest lastUpdated first. The positional mapping is the same, so a NULL in any column read
   * with !! throws NullPointerException when that row is mapped.
   */
  override fun <T : Any> selectChatRoomsByContainerId(
    containerId: String?,
    mapper: (
      rowId: Long,
      type: ChatRoomType,
      name: String,
      subtitle: String?,
      chatRoomId: Long,
      creationDate: ZonedDateTime?,
      lastUpdated: ZonedDateTime?,
      containerId: String?,
      latestMessagePreview: String,
      lastReadMessageId: String?,
      lastMessageId: String?,
      fetchNewURL: String,
      fetchMessagesURL: String?,
      membersURL: String,
      sendURL: String,
      setSeenURL: String,
      disabled: Boolean,
      memberIds: List<String>?,
      imageId: String?,
      isTicketChatroom: Boolean
    ) -> T
  ): Query<T> = SelectChatRoomsByContainerIdQuery(containerId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.chatRoomTableAdapter.typeAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)?.let { database.chatRoomTableAdapter.creationDateAdapter.decode(it) },
      cursor.getLong(6)?.let { database.chatRoomTableAdapter.lastUpdatedAdapter.decode(it) },
      cursor.getString(7),
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!! == 1L,
      cursor.getString(17)?.let { database.chatRoomTableAdapter.memberIdsAdapter.decode(it) },
      cursor.getString(18),
      cursor.getLong(19)!! == 1L
    )
  }

  /**
   * containerId_ keeps the row's value apart from the method parameter of the same name. Under the
   * filter they hold the same value, and both are null when the parameter is null.
   */
  override fun selectChatRoomsByContainerId(containerId: String?): Query<ChatRoomTable> =
      selectChatRoomsByContainerId(containerId) { rowId, type, name, subtitle, chatRoomId, creationDate,
      lastUpdated, containerId_, latestMessagePreview, lastReadMessageId, lastMessageId, fetchNewURL,
      fetchMessagesURL, membersURL, sendURL, setSeenURL, disabled, memberIds, imageId, isTicketChatroom ->
    ChatRoomTable(
      rowId,
      type,
      name,
      subtitle,
      chatRoomId,
      creationDate,
      lastUpdated,
      containerId_,
      latestMessagePreview,
      lastReadMessageId,
      lastMessageId,
      fetchNewURL,
      fetchMessagesURL,
      membersURL,
      sendURL,
      setSeenURL,
      disabled,
      memberIds,
      imageId,
      isTicketChatroom
    )
  }

  /**
   * The ORDER BY only matters when several rows share a chatRoomId. Calling executeAsOne on the
   * result throws unless exactly one row matches.
   */
  override fun <T : Any> selectChatRoomByChatRoomId(
    chatRoomId: Long,
    mapper: (
      rowId: Long,
      type: ChatRoomType,
      name: String,
      subtitle: String?,
      chatRoomId: Long,
      creationDate: ZonedDateTime?,
      lastUpdated: ZonedDateTime?,
      containerId: String?,
      latestMessagePreview: String,
      lastReadMessageId: String?,
      lastMessageId: String?,
      fetchNewURL: String,
      fetchMessagesURL: String?,
      membersURL: String,
      sendURL: String,
      setSeenURL: String,
      disabled: Boolean,
      memberIds: List<String>?,
      imageId: String?,
      isTicketChatroom: Boolean
    ) -> T
  ): Query<T> = SelectChatRoomByChatRoomIdQuery(chatRoomId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.chatRoomTableAdapter.typeAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getLong(5)?.let { database.chatRoomTableAdapter.creationDateAdapter.decode(it) },
      cursor.getLong(6)?.let { database.chatRoomTableAdapter.lastUpdatedAdapter.decode(it) },
      cursor.getString(7),
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!! == 1L,
      cursor.getString(17)?.let { database.chatRoomTableAdapter.memberIdsAdapter.decode(it) },
      cursor.getString(18),
      cursor.getLong(19)!! == 1L
    )
  }

  /**
   * chatRoomId_ keeps the row's value apart from the method parameter that it equals under the
   * WHERE clause.
   */
  override fun selectChatRoomByChatRoomId(chatRoomId: Long): Query<ChatRoomTable> =
      selectChatRoomByChatRoomId(chatRoomId) { rowId, type, name, subtitle, chatRoomId_, creationDate,
      lastUpdated, containerId, latestMessagePreview, lastReadMessageId, lastMessageId, fetchNewURL,
      fetchMessagesURL, membersURL, sendURL, setSeenURL, disabled, memberIds, imageId, isTicketChatroom ->
    ChatRoomTable(
      rowId,
      type,
      name,
      subtitle,
      chatRoomId_,
      creationDate,
      lastUpdated,
      containerId,
      latestMessagePreview,
      lastReadMessageId,
      lastMessageId,
      fetchNewURL,
      fetchMessagesURL,
      membersURL,
      sendURL,
      setSeenURL,
      disabled,
      memberIds,
      imageId,
      isTicketChatroom
    )
  }

  /**
   * Reads only the name column at index 0. An empty result means no row has that chatRoomId.
   */
  override fun selectChatRoomNameByRoomId(chatRoomId: Long): Query<String> =
      SelectChatRoomNameByRoomIdQuery(chatRoomId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Existence is shown by whether any row comes back: executeAsOneOrNull gives the id or null. The
   * value returned is the matching chatRoomId itself, not a count.
   */
  override fun checkExistenceOfChatRoomById(chatRoomId: Long): Query<Long> =
      CheckExistenceOfChatRoomByIdQuery(chatRoomId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * rowId is not in the column list, so chatRoomTable.rowId is never written and the database
   * assigns the row id. With OR REPLACE, a row that breaks a uniqueness constraint is deleted and
   * this one is inserted in its place.
   */
  override fun insertChatRoom(chatRoomTable: ChatRoomTable) {
    driver.execute(1_267_149_056, """
        |INSERT OR REPLACE INTO chatRoomTable(type, name, chatRoomId, creationDate, lastUpdated, containerId, memberIds, lastReadMessageId, lastMessageId, fetchNewURL, fetchMessagesURL, membersURL, sendURL, setSeenURL, disabled, imageId, subtitle, latestMessagePreview, isTicketChatroom)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 19) {
          // The bind order here differs from the column order that the SELECT * readers use
          // (containerId is parameter 6 here but column 7 when read). Keep both in step with the
          // schema separately.
          bindString(1, database.chatRoomTableAdapter.typeAdapter.encode(chatRoomTable.type))
          bindString(2, chatRoomTable.name)
          bindLong(3, chatRoomTable.chatRoomId)
          // Dates are stored as the Long that each adapter encodes. A null date binds NULL and is
          // read back as null, because the readers decode only non-null values.
          bindLong(4, chatRoomTable.creationDate?.let { database.chatRoomTableAdapter.creationDateAdapter.encode(it) })
          bindLong(5, chatRoomTable.lastUpdated?.let { database.chatRoomTableAdapter.lastUpdatedAdapter.encode(it) })
          bindString(6, chatRoomTable.containerId)
          // A null list binds NULL and reads back as null. Any non-null list, even an empty one,
          // is stored as the string that memberIdsAdapter.encode returns.
          bindString(7, chatRoomTable.memberIds?.let { database.chatRoomTableAdapter.memberIdsAdapter.encode(it) })
          bindString(8, chatRoomTable.lastReadMessageId)
          bindString(9, chatRoomTable.lastMessageId)
          bindString(10, chatRoomTable.fetchNewURL)
          bindString(11, chatRoomTable.fetchMessagesURL)
          bindString(12, chatRoomTable.membersURL)
          bindString(13, chatRoomTable.sendURL)
          bindString(14, chatRoomTable.setSeenURL)
          // Booleans are stored as 1 or 0. The readers test == 1L, so any other stored number
          // reads as false.
          bindLong(15, if (chatRoomTable.disabled) 1L else 0L)
          bindString(16, chatRoomTable.imageId)
          bindString(17, chatRoomTable.subtitle)
          bindString(18, chatRoomTable.latestMessagePreview)
          bindLong(19, if (chatRoomTable.isTicketChatroom) 1L else 0L)
        }
    // Runs after the statement so that re-running queries see the written row. All five select
    // lists are notified, whichever rows changed.
    notifyQueries(1_267_149_056) {
      database.chatRoomTableQueries.checkExistenceOfChatRoomById +
          database.chatRoomTableQueries.selectChatRoomsByContainerId +
          database.chatRoomTableQueries.selectChatRoomByChatRoomId +
          database.chatRoomTableQueries.selectAllChatRooms +
          database.chatRoomTableQueries.selectChatRoomNameByRoomId
    }
  }

  /**
   * Runs an UPDATE, not an insert: it sets memberIds on every row with the given chatRoomId and
   * changes nothing if none exists. Passing null sets the column to NULL.
   */
  override fun insertMemberIdsByChatRoomId(memberIds: List<String>?, chatRoomId: Long) {
    driver.execute(-225_528_362, """
        |UPDATE chatRoomTable SET memberIds = ?
        |WHERE chatRoomId = ?
        """.trimMargin(), 2) {
          bindString(1, memberIds?.let { database.chatRoomTableAdapter.memberIdsAdapter.encode(it) })
          bindLong(2, chatRoomId)
        }
    notifyQueries(-225_528_362) {
      database.chatRoomTableQueries.checkExistenceOfChatRoomById +
          database.chatRoomTableQueries.selectChatRoomsByContainerId +
          database.chatRoomTableQueries.selectChatRoomByChatRoomId +
          database.chatRoomTableQueries.selectAllChatRooms +
          database.chatRoomTableQueries.selectChatRoomNameByRoomId
    }
  }

  /**
   * For containerId "a" the SQL becomes WHERE containerId = ? with "a" bound. For null it becomes
   * WHERE containerId IS ? with NULL bound, which deletes the rows whose containerId is NULL; =
   * NULL would match no row.
   */
  override fun deleteChatRoomByContainerId(containerId: String?) {
    // A null containerId has to be matched with IS, so the statement is not cached
    driver.execute(null, """
    |DELETE
    |FROM chatRoomTable
    |WHERE containerId ${ if (containerId == null) "IS" else "=" } ?
    """.trimMargin(), 1) {
      bindString(1, containerId)
    }
    // Listeners are notified even when no row matched the filter.
    notifyQueries(-475_129_901) {
      database.chatRoomTableQueries.checkExistenceOfChatRoomById +
          database.chatRoomTableQueries.selectChatRoomsByContainerId +
          database.chatRoomTableQueries.selectChatRoomByChatRoomId +
          database.chatRoomTableQueries.selectAllChatRooms +
          database.chatRoomTableQueries.selectChatRoomNameByRoomId
    }
  }

  /**
   * Removes every row with that chatRoomId. If none match, there is no error and listeners are
   * still notified.
   */
  override fun deleteChatRoomByChatRoomId(chatRoomId: Long) {
    driver.execute(1_610_078_103, """
        |DELETE
        |FROM chatRoomTable
        |WHERE chatRoomId = ?
        """.trimMargin(), 1) {
          bindLong(1, chatRoomId)
        }
    notifyQueries(1_610_078_103) {
      database.chatRoomTableQueries.checkExistenceOfChatRoomById +
          database.chatRoomTableQueries.selectChatRoomsByContainerId +
          database.chatRoomTableQueries.selectChatRoomByChatRoomId +
          database.chatRoomTableQueries.selectAllChatRooms +
          database.chatRoomTableQueries.selectChatRoomNameByRoomId
    }
  }

  /**
   * Clears the whole table. There is no parameter, so the count is 0 and no binder is passed.
   */
  override fun deletAllChatRooms() {
    driver.execute(797_913_509, """DELETE
        |FROM chatRoomTable""".trimMargin(), 0)
    notifyQueries(797_913_509) {
      database.chatRoomTableQueries.checkExistenceOfChatRoomById +
          database.chatRoomTableQueries.selectChatRoomsByContainerId +
          database.chatRoomTableQueries.selectChatRoomByChatRoomId +
          database.chatRoomTableQueries.selectAllChatRooms +
          database.chatRoomTableQueries.selectChatRoomNameByRoomId
    }
  }

  /**
   * Declared inner so that execute can reach driver, and the superclass can use the
   * selectChatRoomsByContainerId listener list. containerId is fixed at construction, so a re-run
   * after notification uses the same filter.
   */
  private inner class SelectChatRoomsByContainerIdQuery<out T : Any>(
    public val containerId: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectChatRoomsByContainerId, mapper) {
    /**
     * The comparison is rebuilt on each execute, the same way as in deleteChatRoomByContainerId,
     * so null selects rows with a NULL containerId. The identifier is null because the SQL text
     * differs between the two cases.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT
    |    *
    |FROM chatRoomTable
    |WHERE containerId ${ if (containerId == null) "IS" else "=" } ?
    |ORDER BY lastUpdated DESC
    """.trimMargin(), 1) {
      bindString(1, containerId)
    }

    /**
     * Label in file:query form, shown when the Query is printed.
     */
    override fun toString(): String = "ChatRoomTable.sq:selectChatRoomsByContainerId"
  }

  /**
   * Holds the bound chatRoomId so that every execute, including a re-run after a notification,
   * queries the same room.
   */
  private inner class SelectChatRoomByChatRoomIdQuery<out T : Any>(
    public val chatRoomId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectChatRoomByChatRoomId, mapper) {
    /**
     * SELECT * keeps the column order that the mapper in selectChatRoomByChatRoomId reads by
     * index.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1_237_890_152, """
        |SELECT
        |    *
        |FROM chatRoomTable
        |WHERE chatRoomId = ?
        |ORDER BY lastUpdated DESC
        """.trimMargin(), 1) {
          bindLong(1, chatRoomId)
        }

    override fun toString(): String = "ChatRoomTable.sq:selectChatRoomByChatRoomId"
  }

  /**
   * Its mapper reads one String column, so the positional indices used for full rows do not apply
   * here.
   */
  private inner class SelectChatRoomNameByRoomIdQuery<out T : Any>(
    public val chatRoomId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectChatRoomNameByRoomId, mapper) {
    /**
     * Selects only name, so index 0 in the mapper is the name column.
     */
    override fun execute(): SqlCursor = driver.executeQuery(2_082_844_187, """
        |SELECT
        |    name
        |FROM chatRoomTable
        |WHERE chatRoomId = ?
        """.trimMargin(), 1) {
          bindLong(1, chatRoomId)
        }

    override fun toString(): String = "ChatRoomTable.sq:selectChatRoomNameByRoomId"
  }

  /**
   * The mapper is applied to each row the cursor yields, here turning column 0 into a Long.
   */
  private inner class CheckExistenceOfChatRoomByIdQuery<out T : Any>(
    public val chatRoomId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(checkExistenceOfChatRoomById, mapper) {
    /**
     * Returns one row per matching chatRoomId and no aggregate, so an absent room gives an empty
     * cursor rather than a zero.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1_650_969_910, """
        |SELECT
        | chatRoomId
        |FROM chatRoomTable
        |WHERE chatRoomId = ?
        """.trimMargin(), 1) {
          bindLong(1, chatRoomId)
        }

    override fun toString(): String = "ChatRoomTable.sq:checkExistenceOfChatRoomById"
  }
}
