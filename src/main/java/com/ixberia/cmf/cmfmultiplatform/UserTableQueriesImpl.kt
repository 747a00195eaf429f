/*
 * Runs the select, insert and delete statements of userTable on the SqlDriver and keeps the live
 * queries each select hands out, so that writes can tell them to refetch. Every select is SELECT *
 * read by column index, with rowId and id asserted non-null and the other five columns nullable.
 * Each select comes in two forms: one maps rows to any T, and the other builds UserTable through
 * that one. Each write binds its parameters, executes, and then calls notifyQueries with the lists
 * that affectedQueries gathers.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import daldebex.UserTable
import daldebex.UserTableQueries

/**
 * Generated SQLDelight queries for userTable. The messages view joins userTable, so every write
 * here also notifies the message selects of chatMessageTableQueries.
 */
internal class UserTableQueriesImpl(
  private val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), UserTableQueries {
  /**
   * Listener list for getAllUsers. A Query built with it adds itself here once it has a listener,
   * and notifyQueries walks this list. copyOnWriteList lets registration and notification happen
   * on different threads.
   */
  internal val getAllUsers: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list that every GetUserByIdQuery registers into.
   */
  internal val getUserById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list that every SelectUserByParentIdQuery registers into.
   */
  internal val selectUserByParentId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The query has no parameters, so the base Query runs the fixed SQL directly. The select has no
   * ORDER BY, so rows come back in whatever order SQLite returns.
   */
  public override fun <T : Any> getAllUsers(mapper: (
    rowId: Long,
    id: String,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?
  ) -> T): Query<T> = Query(-1208165934, getAllUsers, driver, "UserTable.sq", "getAllUsers",
      "SELECT * FROM userTable") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  /**
   * This convenience form maps each row positionally onto UserTable.
   */
  public override fun getAllUsers(): Query<UserTable> = getAllUsers { rowId, id, name, parentId,
      profilePictureResourceId, position, company ->
    UserTable(
      rowId,
      id,
      name,
      parentId,
      profilePictureResourceId,
      position,
      company
    )
  }

  /**
   * Wraps id in GetUserByIdQuery so that the value is bound again on every execute, including
   * refetches after a notification.
   */
  public override fun <T : Any> getUserById(id: String, mapper: (
    rowId: Long,
    id: String,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?
  ) -> T): Query<T> = GetUserByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  /**
   * The lambda parameter is named id_ so it doesn't shadow the function's id argument. For a
   * matched row both hold the same value.
   */
  public override fun getUserById(id: String): Query<UserTable> = getUserById(id) { rowId, id_,
      name, parentId, profilePictureResourceId, position, company ->
    UserTable(
      rowId,
      id_,
      name,
      parentId,
      profilePictureResourceId,
      position,
      company
    )
  }

  /**
   * SQL equality never matches NULL, so users whose parentId is null are never returned here.
   */
  public override fun <T : Any> selectUserByParentId(parentId: String, mapper: (
    rowId: Long,
    id: String,
    name: String?,
    parentId: String?,
    profilePictureResourceId: String?,
    position: String?,
    company: String?
  ) -> T): Query<T> = SelectUserByParentIdQuery(parentId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  /**
   * parentId_ avoids shadowing the parentId argument, just as id_ does in getUserById.
   */
  public override fun selectUserByParentId(parentId: String): Query<UserTable> =
      selectUserByParentId(parentId) { rowId, id, name, parentId_, profilePictureResourceId,
      position, company ->
    UserTable(
      rowId,
      id,
      name,
      parentId_,
      profilePictureResourceId,
      position,
      company
    )
  }

  /**
   * id is UNIQUE, so a user with a stored id replaces that row.
   */
  public override fun insertUser(userTable: UserTable) {
    // rowId is left out of the column list, so the database supplies the stored rowId and
    // userTable.rowId is ignored.
    driver.execute(1412400466, """
    |INSERT OR REPLACE INTO userTable(id, name, parentId, profilePictureResourceId, position, company)
    |VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
      // Indexes start at 1 and follow the column list order. Nullable fields bind as SQL NULL.
      bindString(1, userTable.id)
      bindString(2, userTable.name)
      bindString(3, userTable.parentId)
      bindString(4, userTable.profilePictureResourceId)
      bindString(5, userTable.position)
      bindString(6, userTable.company)
    }
    // Uses the same identifier as execute. Inside a transaction the notification waits until
    // commit; otherwise listeners are told at once. The lambda runs at that moment, so it sees
    // every query registered by then.
    notifyQueries(1412400466, { affectedQueries() })
  }

  public override fun deleteUserById(id: String) {
    // Deleting an id that is not stored changes no row, yet the queries are still notified.
    driver.execute(-1086245455, """
    |DELETE FROM userTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(-1086245455, { affectedQueries() })
  }

  public override fun deleteAllUsers() {
    // The statement has zero parameters, so no binder is passed.
    driver.execute(-1426429770, "DELETE FROM userTable", 0)
    notifyQueries(-1426429770, { affectedQueries() })
  }

  // The user selects and every chat message select that reads the messages view.
  private fun affectedQueries(): List<Query<*>> = database.userTableQueries.getAllUsers +
      database.userTableQueries.getUserById +
      database.userTableQueries.selectUserByParentId +
      database.chatMessageTableQueries.selectAllMessages +
      database.chatMessageTableQueries.selectMessageMessageId +
      database.chatMessageTableQueries.selectAllMessagesByChatRoomId +
      database.chatMessageTableQueries.selectMessagesByChatRoomIdPaged +
      database.chatMessageTableQueries.selectMessagesByChatRoomId +
      database.chatMessageTableQueries.selectMessagesByChatRoomAfterMessageId +
      database.chatMessageTableQueries.selectLastMessageForRoom +
      database.chatMessageTableQueries.selectMessagesBySenderId +
      database.chatMessageTableQueries.selectUnseenMessagesByChatRoomId

  /**
   * Keeps id for each instance so every execute binds the same value. It registers its listeners
   * in getUserById.
   */
  private inner class GetUserByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUserById, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1693539040, """
    |SELECT * FROM userTable
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    /**
     * Names the query by file and label, which is how it shows in logs.
     */
    public override fun toString(): String = "UserTable.sq:getUserById"
  }

  private inner class SelectUserByParentIdQuery<out T : Any>(
    public val parentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectUserByParentId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1377414151, """
    |SELECT * FROM userTable
    |WHERE parentId = ?
    """.trimMargin(), 1) {
      bindString(1, parentId)
    }

    public override fun toString(): String = "UserTable.sq:selectUserByParentId"
  }
}
