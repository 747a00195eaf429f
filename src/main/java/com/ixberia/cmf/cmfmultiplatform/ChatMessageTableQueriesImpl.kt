/*
 * Stores and reads chat messages through a SQLDelight driver, implementing ChatMessageTableQueries
 * over chatMessageTable and the messages view. Read methods return Query objects that keep their
 * arguments and run their SQL each time they execute. A cursor mapper turns each row into the
 * caller's type, or into Messages or ChatMessageTable in the overloads without a mapper. Each
 * query family has its own listener list. Every write runs its statement and then passes
 * notifyQueries a lambda naming twelve of those lists, so observers of those queries re-read.
 * Inside a transaction from TransacterImpl, notifyQueries holds these notifications until the
 * transaction commits.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import daldebex.ChatMessageTable
import daldebex.ChatMessageTableQueries
import daldebex.Messages

/**
 * Within this class, database is used only by the notify lambdas, which reach the listener lists
 * through database.chatMessageTableQueries. The driver runs every statement, and TransacterImpl
 * supplies notifyQueries and transactions.
 */
internal class ChatMessageTableQueriesImpl(
  internal val database: CMFDatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ChatMessageTableQueries {
  /**
   * Each list holds the queries of one family that currently have listeners: a SQLDelight Query
   * adds itself on its first listener and removes itself after its last. Copy-on-write lets that
   * happen while notifyQueries walks the list. No write in this class names this list, so
   * observers of lastInsetedRowId are not told about inserts made here.
   */
  internal val lastInsetedRowId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Every write in this class notifies this list and the eleven below it.
   */
  internal val coutMessagesForRoom: MutableList<Query<*>> = copyOnWriteList()

  internal val selectLastMessageIdForRoom: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllMessages: MutableList<Query<*>> = copyOnWriteList()

  internal val selectMessageMessageId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllMessagesByChatRoomId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectMessagesByChatRoomIdPaged: MutableList<Query<*>> = copyOnWriteList()

  /**
   * This and the paged list above back queries with identical SQL, but each keeps its own
   * listeners.
   */
  internal val selectMessagesByChatRoomId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectMessagesByChatRoomAfterMessageId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectLastMessageForRoom: MutableList<Query<*>> = copyOnWriteList()

  internal val selectMessagesBySenderId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectUnseenMessagesByChatRoomId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Like the count and last-id queries, its query reads chatMessageTable, so changes there reach
   * it even though the messages view is not involved.
   */
  internal val selectChatMessagesWithIdSmallerThan: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Built as a plain SQLDelight Query with the SQL inline, since it has nothing to bind. SQLite's
   * last_insert_rowid() gives the rowid of the latest successful INSERT on the same connection, or
   * 0 if there was none, so a row always comes back and getLong(0)!! holds. INSERT OR REPLACE
   * counts as an insert, so after insertMessage or updateMessage this is the rowid of the written
   * row.
   */
  public override fun lastInsetedRowId(): Query<Long> = Query(1_880_375_953, lastInsetedRowId,
      driver, "ChatMessageTable.sq", "lastInsetedRowId", """SELECT last_insert_rowid()""") {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * COUNT(DISTINCT messageId) counts each id once, so rows with ids 5, 5 and 7 give 2. An empty
   * room gives one row holding 0 rather than no row, which keeps getLong(0)!! from failing.
   */
  public override fun coutMessagesForRoom(chatRoomId: Long): Query<Long> =
      CoutMessagesForRoomQuery(chatRoomId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the highest messageId in the room through ORDER BY messageId DESC LIMIT 1, so ids 3, 9
   * and 4 give 9. An empty room yields no row at all, so executeAsOne throws there, and callers
   * need executeAsOneOrNull.
   */
  public override fun selectLastMessageIdForRoom(chatRoomId: Long): Query<Long> =
      SelectLastMessageIdForRoomQuery(chatRoomId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Every query that reads the messages view maps the same 35 columns by position: the 12
   * chatMessageTable columns, the 7 userTable columns and the 16 columns of the resources view,
   * which are NULL when the message has no such row. SelectAllMessagesCursorMapper reads them and
   * SelectAllMessagesRowMapper builds the generated Messages row type from them.
   */
  public override fun <T : Any> selectAllMessages(mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T> = Query(-1_420_369_329, selectAllMessages, driver, "ChatMessageTable.sq",
      "selectAllMessages", """
  |SELECT
  |    *
  |FROM messages
  |ORDER BY messageId DESC
  """.trimMargin(), SelectAllMessagesCursorMapper(mapper, this))

  /**
   * Passes SelectAllMessagesRowMapper::invoke as the mapper, so each row comes back as Messages.
   * The other overloads without a mapper below do the same with their own arguments.
   */
  public override fun selectAllMessages(): Query<Messages> =
      selectAllMessages(SelectAllMessagesRowMapper::invoke)

  /**
   * Wraps the caller's mapper in SelectAllMessagesCursorMapper and hands it to
   * SelectMessageMessageIdQuery, which stores messageId and binds it only when the query executes.
   */
  public override fun <T : Any> selectMessageMessageId(messageId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T> = SelectMessageMessageIdQuery(messageId, SelectAllMessagesCursorMapper(mapper, this))

  public override fun selectMessageMessageId(messageId: Long): Query<Messages> =
      selectMessageMessageId(messageId, SelectAllMessagesRowMapper::invoke)

  /**
   * No SQL runs here. The returned query executes when the caller asks for results, and its
   * listeners are told to re-read after each write in this class.
   */
  public override fun <T : Any> selectAllMessagesByChatRoomId(chatRoomId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T> = SelectAllMessagesByChatRoomIdQuery(chatRoomId, SelectAllMessagesCursorMapper(mapper, this))

  public override fun selectAllMessagesByChatRoomId(chatRoomId: Long): Query<Messages> =
      selectAllMessagesByChatRoomId(chatRoomId, SelectAllMessagesRowMapper::invoke)

  /**
   * Keeps limit and offset as fields of the query; SelectMessagesByChatRoomIdPagedQuery shows how
   * they are bound.
   */
  public override fun <T : Any> selectMessagesByChatRoomIdPaged(chatRoomId: Long, limit: Long, offset: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T> = SelectMessagesByChatRoomIdPagedQuery(chatRoomId, limit, offset, SelectAllMessagesCursorMapper(mapper, this))

  public override fun selectMessagesByChatRoomIdPaged(chatRoomId: Long, limit: Long, offset: Long): Query<Messages> =
      selectMessagesByChatRoomIdPaged(chatRoomId, limit, offset, SelectAllMessagesRowMapper::invoke)

  /**
   * value and value_ are passed on unchanged and become LIMIT and OFFSET, in that order.
   */
  public override fun <T : Any> selectMessagesByChatRoomId(chatRoomId: Long, value: Long, value_: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T> = SelectMessagesByChatRoomIdQuery(chatRoomId, value, value_, SelectAllMessagesCursorMapper(mapper, this))

  public override fun selectMessagesByChatRoomId(chatRoomId: Long, value: Long, value_: Long): Query<Messages> =
      selectMessagesByChatRoomId(chatRoomId, value, value_, SelectAllMessagesRowMapper::invoke)

  /**
   * Here messageId is an exclusive lower bound, not a match.
   */
  public override fun <T : Any> selectMessagesByChatRoomAfterMessageId(chatRoomId: Long, messageId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T> = SelectMessagesByChatRoomAfterMessageIdQuery(chatRoomId, messageId, SelectAllMessagesCursorMapper(mapper, this))

  public override fun selectMessagesByChatRoomAfterMessageId(chatRoomId: Long, messageId: Long): Query<Messages> =
      selectMessagesByChatRoomAfterMessageId(chatRoomId, messageId, SelectAllMessagesRowMapper::invoke)

  /**
   * The returned query yields at most one row.
   */
  public override fun <T : Any> selectLastMessageForRoom(chatRoomId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T> = SelectLastMessageForRoomQuery(chatRoomId, SelectAllMessagesCursorMapper(mapper, this))

  public override fun selectLastMessageForRoom(chatRoomId: Long): Query<Messages> =
      selectLastMessageForRoom(chatRoomId, SelectAllMessagesRowMapper::invoke)

  /**
   * senderId is a String, unlike the Long room and message ids used elsewhere.
   */
  public override fun <T : Any> selectMessagesBySenderId(senderId: String, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T> = SelectMessagesBySenderIdQuery(senderId, SelectAllMessagesCursorMapper(mapper, this))

  public override fun selectMessagesBySenderId(senderId: String): Query<Messages> =
      selectMessagesBySenderId(senderId, SelectAllMessagesRowMapper::invoke)

  public override fun <T : Any> selectUnseenMessagesByChatRoomId(chatRoomId: Long, mapper: (
    rowId: Long,
    message: String,
    messageId: Long,
    timestamp: Long,
    senderId: String,
    chatRoomId: Long,
    seen: Boolean,
    resourceId: String?,
    quotedMessageId: String?,
    senderUrl: String,
    internal_: Boolean,
    hidden: Boolean,
    rowId_: Long?,
    id: String?,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?,
    resourceId_: String?,
    parentCompositeResourceId: String?,
    offlineAvailabel: Boolean?,
    ordinal: Long?,
    type: ResourceType?,
    fileGroup: FileGroup?,
    fileName: String?,
    fileType: String?,
    url: String?,
    thumbnailURL: String?,
    masterResourceId: String?,
    showPreview: Boolean?,
    name_: String?,
    compositeType: CompositeType?,
    childrenIds: List<String>?,
    masterResourceId_: String?
  ) -> T): Query<T> = SelectUnseenMessagesByChatRoomIdQuery(chatRoomId, SelectAllMessagesCursorMapper(mapper, this))

  public override fun selectUnseenMessagesByChatRoomId(chatRoomId: Long): Query<Messages> =
      selectUnseenMessagesByChatRoomId(chatRoomId, SelectAllMessagesRowMapper::invoke)

  /**
   * This query reads chatMessageTable directly rather than the messages view, so it has twelve
   * columns in table order, the ChatMessageTable shape.
   */
  public override fun <T : Any> selectChatMessagesWithIdSmallerThan(
    chatRoomId: Long,
    messageId: Long,
    mapper: (Long, String, Long, Long, String, Long, Boolean, String?, String?, String, Boolean,
        Boolean) -> T
  ): Query<T> = SelectChatMessagesWithIdSmallerThanQuery(chatRoomId, messageId,
      SelectChatMessagesWithIdSmallerThanCursorMapper(mapper))

  /**
   * Passes SelectChatMessagesWithIdSmallerThanRowMapper as the mapper, so rows come back as
   * ChatMessageTable with twelve fields, not Messages.
   */
  public override fun selectChatMessagesWithIdSmallerThan(chatRoomId: Long, messageId: Long):
      Query<ChatMessageTable> = selectChatMessagesWithIdSmallerThan(chatRoomId, messageId,
      SelectChatMessagesWithIdSmallerThanRowMapper)

  public override fun insertMessage(chatMessageTable: ChatMessageTable) {
    // INSERT OR REPLACE replaces any row that collides on a unique key instead of failing. seen is
    // left out of the list, so a replaced row gets its column default rather than keeping its
    // earlier value.
    driver.execute(-108226324,
        """INSERT OR REPLACE INTO chatMessageTable(message, messageId, timestamp, senderId, chatRoomId, resourceId, quotedMessageId, senderUrl, internal, hidden)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(), 10) {
          // Indexes are 1-based and follow the column list in the SQL above, so any change to that
          // list means renumbering these binds and the count of 10.
          bindString(1, chatMessageTable.message)
          bindLong(2, chatMessageTable.messageId)
          bindLong(3, chatMessageTable.timestamp)
          bindString(4, chatMessageTable.senderId)
          bindLong(5, chatMessageTable.chatRoomId)
          // resourceId and quotedMessageId are nullable, and a null binds as SQL NULL.
          bindString(6, chatMessageTable.resourceId)
          bindString(7, chatMessageTable.quotedMessageId)
          bindString(8, chatMessageTable.senderUrl)
          // Booleans are stored as 1 or 0. The read side maps only 1 to true.
          bindLong(9, if (chatMessageTable.internal_) 1L else 0L)
          bindLong(10, if (chatMessageTable.hidden) 1L else 0L)
        }
    // Runs only after the statement has executed. It passes the same identifier as the execute
    // call, so inside a transaction repeated inserts register one pending notification rather than
    // one per call.
    notifyQueries(-108226324, {database.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.chatMessageTableQueries.coutMessagesForRoom +
        database.chatMessageTableQueries.selectLastMessageIdForRoom})
  }

  /**
   * Unlike insertMessage, this statement gives no column list, so the twelve values must match
   * chatMessageTable's columns in table order. It writes all twelve columns from the binder's
   * values, rowId and seen included. Adding a column to the table breaks this statement until the
   * placeholder count, the 12 and UpdateMessageStatementBinder change with it.
   */
  public override fun updateMessage(chatMessageTable: ChatMessageTable) {
    driver.execute(-1092669220,
        """INSERT OR REPLACE INTO chatMessageTable VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""",
        12, UpdateMessageStatementBinder(chatMessageTable))
    notifyQueries(-1092669220, {database.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.chatMessageTableQueries.coutMessagesForRoom +
        database.chatMessageTableQueries.selectLastMessageIdForRoom})
  }

  /**
   * Sets seen to 0, which is the value selectUnseenMessagesByChatRoomId filters on, so the message
   * appears there again after the notify. A messageId with no row changes nothing, but listeners
   * are still notified.
   */
  public override fun setMessageUnseen(messageId: Long) {
    driver.execute(-1631663205, """
        |UPDATE chatMessageTable
        |SET seen = 0
        |WHERE messageId = ?
        """.trimMargin(), 1, SetMessageUnseenStatementBinder(messageId))
    notifyQueries(-1631663205, {database.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.chatMessageTableQueries.coutMessagesForRoom +
        database.chatMessageTableQueries.selectLastMessageIdForRoom})
  }

  /**
   * Matches the exact text across every room. If two rooms each hold a message reading "ok", both
   * rows are deleted.
   */
  public override fun deleteMessageByMessageText(message: String) {
    driver.execute(-547948189, """
        |DELETE
        |FROM chatMessageTable
        |WHERE message = ?
        """.trimMargin(), 1) {
          bindString(1, message)
        }
    notifyQueries(-547948189, {database.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.chatMessageTableQueries.coutMessagesForRoom +
        database.chatMessageTableQueries.selectLastMessageIdForRoom})
  }

  /**
   * Deletes every row with that messageId. When none exists the table is unchanged, but the notify
   * below still fires.
   */
  public override fun deleteMessageByMessageId(messageId: Long) {
    driver.execute(-250849583, """
        |DELETE
        |FROM chatMessageTable
        |WHERE messageId = ?
        """.trimMargin(), 1) {
          bindLong(1, messageId)
        }
    notifyQueries(-250849583, {database.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.chatMessageTableQueries.coutMessagesForRoom +
        database.chatMessageTableQueries.selectLastMessageIdForRoom})
  }

  /**
   * After this runs and notifies, coutMessagesForRoom for that room gives 0 and
   * selectLastMessageIdForRoom returns no row.
   */
  public override fun deleteMessagesByChatRoomId(chatRoomId: Long) {
    driver.execute(568484126, """
        |DELETE
        |FROM chatMessageTable
        |WHERE chatRoomId = ?
        """.trimMargin(), 1) {
          bindLong(1, chatRoomId)
        }
    notifyQueries(568484126, {database.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.chatMessageTableQueries.coutMessagesForRoom +
        database.chatMessageTableQueries.selectLastMessageIdForRoom})
  }

  public override fun deletMessagesBySenderId(chatRoomId: Long) {
    driver.execute(-1194834421, """
        |DELETE
        |FROM chatMessageTable
        |WHERE chatRoomId = ?
        """.trimMargin(), 1) {
          bindLong(1, chatRoomId)
        }
    notifyQueries(-1194834421, {database.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.chatMessageTableQueries.coutMessagesForRoom +
        database.chatMessageTableQueries.selectLastMessageIdForRoom})
  }

  /**
   * Both conditions must hold, so the sender's messages in other rooms stay. senderId is bound as
   * a string and chatRoomId as a long.
   */
  public override fun deleteMessagesBySenderIdAndChatRoomId(senderId: String, chatRoomId: Long) {
    driver.execute(479498085, """
        |DELETE
        |FROM chatMessageTable
        |WHERE senderId = ? AND chatRoomId = ?
        """.trimMargin(), 2) {
          bindString(1, senderId)
          bindLong(2, chatRoomId)
        }
    notifyQueries(479498085, {database.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.chatMessageTableQueries.coutMessagesForRoom +
        database.chatMessageTableQueries.selectLastMessageIdForRoom})
  }

  /**
   * There is no WHERE clause and no parameter, so the count is 0 and no binder is passed. The
   * statement empties chatMessageTable and still notifies all twelve lists.
   */
  public override fun deleteAllMessages() {
    driver.execute(1_420_664_384, """
        |DELETE
        |FROM chatMessageTable
        """.trimMargin(), 0)
    notifyQueries(1_420_664_384, {database.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan +
        database.chatMessageTableQueries.selectMessagesBySenderId +
        database.chatMessageTableQueries.selectAllMessages +
        database.chatMessageTableQueries.selectMessageMessageId +
        database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
        database.chatMessageTableQueries.selectLastMessageForRoom +
        database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
        database.chatMessageTableQueries.selectMessagesByChatRoomId +
        database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
        database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId +
        database.chatMessageTableQueries.coutMessagesForRoom +
        database.chatMessageTableQueries.selectLastMessageIdForRoom})
  }

  /**
   * Stores chatRoomId and binds it on every execute, so a re-run after a notify counts the rows as
   * they are then. Passing coutMessagesForRoom to Query ties this query's listeners to the list
   * that the writes notify.
   */
  private inner class CoutMessagesForRoomQuery<out T : Any>(
    public val chatRoomId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(coutMessagesForRoom, mapper) {
    /**
     * Each call asks the driver for a new cursor. Query's executeAsOne and executeAsList map its
     * rows and close it.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(502_367_787,
        """
    |SELECT COUNT(DISTINCT messageId)
    |FROM chatMessageTable
    |WHERE chatRoomId = ?
    """.trimMargin(), 1) {
      bindLong(1, chatRoomId)
    }

    /**
     * Names the .sq file and query, which appears when the query is printed, including in the
     * message executeAsOne throws on an empty result.
     */
    public override fun toString(): String = "ChatMessageTable.sq:coutMessagesForRoom"
  }

  private inner class SelectLastMessageIdForRoomQuery<out T : Any>(
    public val chatRoomId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectLastMessageIdForRoom, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(551_236_630,
        """
    |SELECT
    |messageId FROM chatMessageTable
    |WHERE chatRoomId = ?
    |ORDER BY messageId DESC
    |LIMIT 1
    """.trimMargin(), 1) {
      bindLong(1, chatRoomId)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectLastMessageIdForRoom"
  }

  /**
   * Filters the view on messageId with no LIMIT. If more than one row comes back, executeAsOne
   * throws rather than picking one.
   */
  private inner class SelectMessageMessageIdQuery<out T : Any>(
    public val messageId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectMessageMessageId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-363_888_583,
        """
    |SELECT
    |    *
    |FROM messages
    |WHERE messageId = ?
    """.trimMargin(), 1) {
      bindLong(1, messageId)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectMessageMessageId"
  }

  /**
   * Returns the whole room, highest messageId first. Because there is no LIMIT, every matching row
   * is loaded.
   */
  private inner class SelectAllMessagesByChatRoomIdQuery<out T : Any>(
    public val chatRoomId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectAllMessagesByChatRoomId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(240_139_380,
        """
    |SELECT
    |    *
    |FROM messages
    |WHERE chatRoomId = ?
    |ORDER BY messageId DESC
    """.trimMargin(), 1) {
      bindLong(1, chatRoomId)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectAllMessagesByChatRoomId"
  }

  /**
   * Placeholders bind in order as room, limit, offset. With limit 20 and offset 40, it skips 40
   * matching rows and returns up to the next 20. In SQLite a negative LIMIT means no limit.
   */
  private inner class SelectMessagesByChatRoomIdPagedQuery<out T : Any>(
    public val chatRoomId: Long,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectMessagesByChatRoomIdPaged, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(3_546_886,
        """
    |SELECT *
    |FROM messages
    |WHERE chatRoomId = ?
    |LIMIT ? OFFSET ?
    """.trimMargin(), 3) {
      bindLong(1, chatRoomId)
      bindLong(2, limit)
      bindLong(3, offset)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectMessagesByChatRoomIdPaged"
  }

  /**
   * Runs the same SQL as the paged query, with value as LIMIT and value_ as OFFSET. Value 10 with
   * value_ 0 returns at most the first 10 matching rows.
   */
  private inner class SelectMessagesByChatRoomIdQuery<out T : Any>(
    public val chatRoomId: Long,
    public val value: Long,
    public val value_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectMessagesByChatRoomId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(196_296_175,
        """
    |SELECT
    |    *
    |FROM messages
    |WHERE chatRoomId = ?
    |LIMIT ?
    |OFFSET ?
    """.trimMargin(), 3) {
      bindLong(1, chatRoomId)
      bindLong(2, value)
      bindLong(3, value_)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectMessagesByChatRoomId"
  }

  /**
   * The bound is strict: after id 100 it returns 101 and up, highest first, and never 100 itself.
   */
  private inner class SelectMessagesByChatRoomAfterMessageIdQuery<out T : Any>(
    public val chatRoomId: Long,
    public val messageId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectMessagesByChatRoomAfterMessageId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-281_696_294,
        """
    |SELECT *
    |FROM messages
    |WHERE chatRoomId = ? AND messageId > ?
    |ORDER BY messageId DESC
    """.trimMargin(), 2) {
      bindLong(1, chatRoomId)
      bindLong(2, messageId)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectMessagesByChatRoomAfterMessageId"
  }

  /**
   * Uses the same filter and order as SelectAllMessagesByChatRoomIdQuery, cut to one row. It
   * yields the room's highest-messageId row, or nothing for an empty room.
   */
  private inner class SelectLastMessageForRoomQuery<out T : Any>(
    public val chatRoomId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectLastMessageForRoom, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-237_976_335,
        """
    |SELECT
    |    *
    |FROM messages
    |WHERE chatRoomId = ?
    |ORDER BY messageId DESC
    |LIMIT 1
    """.trimMargin(), 1) {
      bindLong(1, chatRoomId)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectLastMessageForRoom"
  }

  /**
   * Searches every room for rows with that senderId and returns them highest messageId first.
   */
  private inner class SelectMessagesBySenderIdQuery<out T : Any>(
    public val senderId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectMessagesBySenderId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1_521_016_943,
        """
    |SELECT
    |    *
    |FROM messages
    |WHERE senderId = ?
    |ORDER BY messageId DESC
    """.trimMargin(), 1) {
      bindString(1, senderId)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectMessagesBySenderId"
  }

  /**
   * Matches only rows whose seen column holds 0, such as the rows setMessageUnseen writes.
   * insertMessage leaves seen to the column default, which decides whether a new message shows up
   * here.
   */
  private inner class SelectUnseenMessagesByChatRoomIdQuery<out T : Any>(
    public val chatRoomId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectUnseenMessagesByChatRoomId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(365_974_051,
        """
    |SELECT
    |    *
    |FROM messages
    |WHERE chatRoomId = ? AND seen = 0
    |ORDER BY messageId DESC
    """.trimMargin(), 1) {
      bindLong(1, chatRoomId)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectUnseenMessagesByChatRoomId"
  }

  /**
   * The bound is inclusive because the SQL uses messageId <= ?. With 50, the row with id 50 comes
   * back along with the room's lower ids.
   */
  private inner class SelectChatMessagesWithIdSmallerThanQuery<out T : Any>(
    public val chatRoomId: Long,
    public val messageId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectChatMessagesWithIdSmallerThan, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1_703_401_518,
        """
    |SELECT
    |    *
    |FROM chatMessageTable
    |WHERE chatRoomId = ?  AND messageId <= ?
    """.trimMargin(), 2) {
      bindLong(1, chatRoomId)
      bindLong(2, messageId)
    }

    public override fun toString(): String = "ChatMessageTable.sq:selectChatMessagesWithIdSmallerThan"
  }
}
