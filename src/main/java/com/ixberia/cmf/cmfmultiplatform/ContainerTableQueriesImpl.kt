/*
 * Implements the container reads and writes of ContainerTableQueries on SQLite through one
 * SqlDriver, over a master table, one side table per container kind, and the containers view,
 * whose rows carry the master columns followed by the columns of every side table. Each read
 * returns a Query that runs its SQL only when executed, joins one of the listener lists held as
 * fields, and turns each cursor row into a value through a mapper. Each write calls driver.execute
 * with its SQL, a placeholder count and a binder, then calls notifyQueries with the listener lists
 * that the write can change, so those queries re-run. Inside a transaction, TransacterImpl holds
 * these notifications until the transaction ends. The integer first argument of each statement
 * identifies it to the driver, which can cache the prepared statement under that number. The
 * database reference gives access to the column adapters and to the listener lists of both this
 * class and blockTablesQueries.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import daldebex.ActionContainerTable
import daldebex.BlockContainerTable
import daldebex.ChatContainerTable
import daldebex.ContainerMasterTable
import daldebex.ContainerTableQueries
import daldebex.Containers
import daldebex.CreditCardContainerTable
import daldebex.DahboardOneContainerTable
import daldebex.ExamGroupContainerTable
import daldebex.FeedbackContainerTable
import daldebex.LearningCardContainerTable
import daldebex.LearningCardGroupBaseContainerTable
import daldebex.LearningCardGroupContainerTable
import daldebex.MenuContainerTable
import daldebex.PaginationContainerTable
import daldebex.SignatureContainerTable
import daldebex.SingleChatRoomContainerTable
import daldebex.TabContainerTable
import daldebex.UserProfileContainerTable

import io.islandtime.ZonedDateTime

/**
 * All statements go through the one driver passed in, and TransacterImpl(driver) supplies
 * transactions and notifyQueries. The notify lambdas go through database.containerTableQueries and
 * database.blockTablesQueries rather than through this, so they reach the lists of the instances
 * the database holds. A lambda runs when notifyQueries fires, not when the class is built.
 */
internal class ContainerTableQueriesImpl(
  internal val database: CMFDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ContainerTableQueries {
  /**
   * Listener list for lastInsertedRowId. None of the writes in this class names this list in
   * notifyQueries, so a listener on it is not re-run after an insert, and the value has to be read
   * again.
   */
  internal val lastInsertedRowId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Shared by every selectById query object, whatever its id, so any write that names this list
   * re-runs all of them. copyOnWriteList lets a listener be added or removed while a notification
   * walks over a snapshot of the list.
   */
  internal val selectById: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllContainers: MutableList<Query<*>> = copyOnWriteList()

  /**
   * One list for every selectAllContainersByType query, whatever the type. A write therefore
   * re-runs the listeners of all type filters, not only the filter for the type that changed.
   */
  internal val selectAllContainersByType: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllChatContainers: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Named only by the master writes and the master deletes. Side-table writes leave it out because
   * this query reads containerMasterTable alone.
   */
  internal val selectContainerTypeById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Named only by insertTabContainer, the two tab deletes and the two master deletes.
   * insertMasterContainer and updateResultCode leave it out.
   */
  internal val selectTabContainerTableById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Named by insertMasterContainer, updateResultCode, delteById and deleteAllMaster, the writes
   * that touch containerMasterTable.
   */
  internal val selectContainerMasterById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SQLite's last_insert_rowid() gives the rowid of the latest successful insert on the connection
   * that runs it, so read it on the same connection right after the insert, for example inside the
   * same transaction. A REPLACE counts as an insert and reports the new row's rowid. The function
   * always returns one row, and that row is 0 before any insert, so the !! on column 0 is not
   * reached with null.
   */
  override fun lastInsertedRowId(): Query<Long> = Query(-607275657, lastInsertedRowId,
      driver, "ContainerTable.sq", "lastInsertedRowId",
      "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Default mapper for the generic overload below: SelectByIdRowMapper builds Containers from the
   * 77 columns in view order.
   */
  override fun selectById(id: String): Query<Containers> = selectById(id, SelectByIdRowMapper::invoke)

  /**
   * Columns are read by position from SELECT * on containers, so their order is the column order
   * of that view. SelectByIdCursorMapper reads all 77 and decodes the type, list, date and flag
   * columns through the table adapters.
   */
  override fun <T : Any> selectById(id: String, mapper: (
    rowId: Long,
    contentVersion: Long,
    id: String,
    title: String?,
    subtitle: String?,
    type: ContainerType,
    resultCode: Int,
    rowId_1: Long?,
    containerId_1: String?,
    rowId_2: Long?,
    structureVersion: Long?,
    containerId_2: String?,
    rowId_5: Long?,
    uri: String?,
    ticketCategoryUri: String?,
    containerId_5: String?,
    rowId_3: Long?,
    containerId_3: String?,
    chatRoomsURL: String?,
    availableChatPartnersUrl: String?,
    newOneToOneChatroom: String?,
    rowId_4: Long?,
    containerId_4: String?,
    chatRoomURL: String?,
    rowId_6: Long?,
    retrieveUri: String?,
    dataUpdateUri: String?,
    pictureUpdateUri: String?,
    containerId_6: String?,
    rowId_7: Long?,
    creditToken: String?,
    creditTokenValidUnitl: Long?,
    creditTokenId: String?,
    creditValue: Double?,
    syncTimestamp: Long?,
    containerId_7: String?,
    logoResourceId: String?,
    rowId_8: Long?,
    containerId_8: String?,
    rowId_9: Long?,
    upperMessage: String?,
    lowerMessage: String?,
    containerId_9: String?,
    rowId_10: Long?,
    filterInfoIds: List<String>?,
    searchFilterInfoId: String?,
    containerId_10: String?,
    rowId_11: Long?,
    questionText: String?,
    questionResourceId: String?,
    explanationText: String?,
    explanationResourceIds: List<String>?,
    consecutiveCorrectCount: Int?,
    containerId_11: String?,
    rowId_12: Long?,
    waitingTimeBefore: Long?,
    finishedAt: ZonedDateTime?,
    signatureIsRequired: Boolean?,
    signatureIsGiven: Boolean?,
    unlockedAt: ZonedDateTime?,
    message: String?,
    learningGroupContainerId: String?,
    rowId_13: Long?,
    consecutiveCorrectCountToBeLearned: Int?,
    containerId_13: String?,
    rowId_14: Long?,
    maxAttempts: Int?,
    attemptCount: Int?,
    percentageNeededToPass: Float?,
    timeLimitPerQuestion: Long?,
    containerId_14: String?,
    rowId_15: Long?,
    selectedTabOrdinal: Long?,
    containerId_15: String?,
    rowId_16: Long?,
    items: List<String>?,
    containerId_16: String?
  ) -> T): Query<T> = SelectByIdQuery(id, SelectByIdCursorMapper(mapper, this))

  /**
   * Same 77-column mapping as selectById.
   */
  override fun selectAllContainers(): Query<Containers> = selectAllContainers(SelectByIdRowMapper::invoke)

  /**
   * Reads every row of containers in the view's order, cmt.rowId ascending. An empty table yields
   * an empty result, not an error.
   */
  override fun <T : Any> selectAllContainers(mapper: (
    rowId: Long,
    contentVersion: Long,
    id: String,
    title: String?,
    subtitle: String?,
    type: ContainerType,
    resultCode: Int,
    rowId_1: Long?,
    containerId_1: String?,
    rowId_2: Long?,
    structureVersion: Long?,
    containerId_2: String?,
    rowId_5: Long?,
    uri: String?,
    ticketCategoryUri: String?,
    containerId_5: String?,
    rowId_3: Long?,
    containerId_3: String?,
    chatRoomsURL: String?,
    availableChatPartnersUrl: String?,
    newOneToOneChatroom: String?,
    rowId_4: Long?,
    containerId_4: String?,
    chatRoomURL: String?,
    rowId_6: Long?,
    retrieveUri: String?,
    dataUpdateUri: String?,
    pictureUpdateUri: String?,
    containerId_6: String?,
    rowId_7: Long?,
    creditToken: String?,
    creditTokenValidUnitl: Long?,
    creditTokenId: String?,
    creditValue: Double?,
    syncTimestamp: Long?,
    containerId_7: String?,
    logoResourceId: String?,
    rowId_8: Long?,
    containerId_8: String?,
    rowId_9: Long?,
    upperMessage: String?,
    lowerMessage: String?,
    containerId_9: String?,
    rowId_10: Long?,
    filterInfoIds: List<String>?,
    searchFilterInfoId: String?,
    containerId_10: String?,
    rowId_11: Long?,
    questionText: String?,
    questionResourceId: String?,
    explanationText: String?,
    explanationResourceIds: List<String>?,
    consecutiveCorrectCount: Int?,
    containerId_11: String?,
    rowId_12: Long?,
    waitingTimeBefore: Long?,
    finishedAt: ZonedDateTime?,
    signatureIsRequired: Boolean?,
    signatureIsGiven: Boolean?,
    unlockedAt: ZonedDateTime?,
    message: String?,
    learningGroupContainerId: String?,
    rowId_13: Long?,
    consecutiveCorrectCountToBeLearned: Int?,
    containerId_13: String?,
    rowId_14: Long?,
    maxAttempts: Int?,
    attemptCount: Int?,
    percentageNeededToPass: Float?,
    timeLimitPerQuestion: Long?,
    containerId_14: String?,
    rowId_15: Long?,
    selectedTabOrdinal: Long?,
    containerId_15: String?,
    rowId_16: Long?,
    items: List<String>?,
    containerId_16: String?
  ) -> T): Query<T> = Query(-121767161, selectAllContainers, driver, "ContainerTable.sq",
      "selectAllContainers", """
  |SELECT *
  |FROM containers
  """.trimMargin(), SelectByIdCursorMapper(mapper, this))

  /**
   * Same 77-column mapping as selectById.
   */
  override fun selectAllContainersByType(type: ContainerType): Query<Containers> = selectAllContainersByType(type, SelectByIdRowMapper::invoke)

  /**
   * The type is stored on the query object and is bound each time the query executes, so a
   * listener re-runs with the same filter. Rows are mapped the same way as in selectById, and a
   * type with no rows yields an empty list.
   */
  override fun <T : Any> selectAllContainersByType(type: ContainerType, mapper: (
    rowId: Long,
    contentVersion: Long,
    id: String,
    title: String?,
    subtitle: String?,
    type: ContainerType,
    resultCode: Int,
    rowId_1: Long?,
    containerId_1: String?,
    rowId_2: Long?,
    structureVersion: Long?,
    containerId_2: String?,
    rowId_5: Long?,
    uri: String?,
    ticketCategoryUri: String?,
    containerId_5: String?,
    rowId_3: Long?,
    containerId_3: String?,
    chatRoomsURL: String?,
    availableChatPartnersUrl: String?,
    newOneToOneChatroom: String?,
    rowId_4: Long?,
    containerId_4: String?,
    chatRoomURL: String?,
    rowId_6: Long?,
    retrieveUri: String?,
    dataUpdateUri: String?,
    pictureUpdateUri: String?,
    containerId_6: String?,
    rowId_7: Long?,
    creditToken: String?,
    creditTokenValidUnitl: Long?,
    creditTokenId: String?,
    creditValue: Double?,
    syncTimestamp: Long?,
    containerId_7: String?,
    logoResourceId: String?,
    rowId_8: Long?,
    containerId_8: String?,
    rowId_9: Long?,
    upperMessage: String?,
    lowerMessage: String?,
    containerId_9: String?,
    rowId_10: Long?,
    filterInfoIds: List<String>?,
    searchFilterInfoId: String?,
    containerId_10: String?,
    rowId_11: Long?,
    questionText: String?,
    questionResourceId: String?,
    explanationText: String?,
    explanationResourceIds: List<String>?,
    consecutiveCorrectCount: Int?,
    containerId_11: String?,
    rowId_12: Long?,
    waitingTimeBefore: Long?,
    finishedAt: ZonedDateTime?,
    signatureIsRequired: Boolean?,
    signatureIsGiven: Boolean?,
    unlockedAt: ZonedDateTime?,
    message: String?,
    learningGroupContainerId: String?,
    rowId_13: Long?,
    consecutiveCorrectCountToBeLearned: Int?,
    containerId_13: String?,
    rowId_14: Long?,
    maxAttempts: Int?,
    attemptCount: Int?,
    percentageNeededToPass: Float?,
    timeLimitPerQuestion: Long?,
    containerId_14: String?,
    rowId_15: Long?,
    selectedTabOrdinal: Long?,
    containerId_15: String?,
    rowId_16: Long?,
    items: List<String>?,
    containerId_16: String?
  ) -> T): Query<T> = SelectAllContainersByTypeQuery(type, SelectByIdCursorMapper(mapper, this))

  /**
   * Same 77-column mapping as selectById.
   */
  override fun selectAllChatContainers(): Query<Containers> = selectAllChatContainers(SelectByIdRowMapper::invoke)

  /**
   * The filter compares the stored type text directly against the two names written into the SQL
   * and does not go through the type adapter. Those names therefore have to equal the text that
   * the adapter writes for the two chat kinds, or no rows come back.
   */
  override fun <T : Any> selectAllChatContainers(mapper: (
    rowId: Long,
    contentVersion: Long,
    id: String,
    title: String?,
    subtitle: String?,
    type: ContainerType,
    resultCode: Int,
    rowId_1: Long?,
    containerId_1: String?,
    rowId_2: Long?,
    structureVersion: Long?,
    containerId_2: String?,
    rowId_5: Long?,
    uri: String?,
    ticketCategoryUri: String?,
    containerId_5: String?,
    rowId_3: Long?,
    containerId_3: String?,
    chatRoomsURL: String?,
    availableChatPartnersUrl: String?,
    newOneToOneChatroom: String?,
    rowId_4: Long?,
    containerId_4: String?,
    chatRoomURL: String?,
    rowId_6: Long?,
    retrieveUri: String?,
    dataUpdateUri: String?,
    pictureUpdateUri: String?,
    containerId_6: String?,
    rowId_7: Long?,
    creditToken: String?,
    creditTokenValidUnitl: Long?,
    creditTokenId: String?,
    creditValue: Double?,
    syncTimestamp: Long?,
    containerId_7: String?,
    logoResourceId: String?,
    rowId_8: Long?,
    containerId_8: String?,
    rowId_9: Long?,
    upperMessage: String?,
    lowerMessage: String?,
    containerId_9: String?,
    rowId_10: Long?,
    filterInfoIds: List<String>?,
    searchFilterInfoId: String?,
    containerId_10: String?,
    rowId_11: Long?,
    questionText: String?,
    questionResourceId: String?,
    explanationText: String?,
    explanationResourceIds: List<String>?,
    consecutiveCorrectCount: Int?,
    containerId_11: String?,
    rowId_12: Long?,
    waitingTimeBefore: Long?,
    finishedAt: ZonedDateTime?,
    signatureIsRequired: Boolean?,
    signatureIsGiven: Boolean?,
    unlockedAt: ZonedDateTime?,
    message: String?,
    learningGroupContainerId: String?,
    rowId_13: Long?,
    consecutiveCorrectCountToBeLearned: Int?,
    containerId_13: String?,
    rowId_14: Long?,
    maxAttempts: Int?,
    attemptCount: Int?,
    percentageNeededToPass: Float?,
    timeLimitPerQuestion: Long?,
    containerId_14: String?,
    rowId_15: Long?,
    selectedTabOrdinal: Long?,
    containerId_15: String?,
    rowId_16: Long?,
    items: List<String>?,
    containerId_16: String?
  ) -> T): Query<T> = Query(254908927, selectAllChatContainers, driver, "ContainerTable.sq",
      "selectAllChatContainers", """
  |SELECT *
  |FROM containers
  |WHERE type = "DTOChatContainer" OR type = "DTOSingleChatRoomContainer"
  """.trimMargin(), SelectByIdCursorMapper(mapper, this))

  /**
   * Reads only the type column of the master row and turns its text back into ContainerType
   * through database.containerMasterTableAdapter.typeAdapter. A NULL in type makes the !! throw.
   * An unknown id gives no row, so executeAsOneOrNull returns null while executeAsOne throws.
   */
  override fun selectContainerTypeById(id: String): Query<ContainerType> = SelectContainerTypeByIdQuery(id) { cursor ->
    database.containerMasterTableAdapter.typeAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Default mapper: puts the three values into TabContainerTable in the same order that the
   * generic overload reads them, which is rowId, selectedTabOrdinal and then the container id.
   */
  override fun selectTabContainerTableById(containerId_15: String): Query<TabContainerTable> = selectTabContainerTableById(containerId_15) { rowId, selectedTabOrdinal, tabContainerId ->
    TabContainerTable(
      rowId,
      selectedTabOrdinal,
      tabContainerId
    )
  }

  /**
   * Reads cursor positions 0, 1 and 2 of SELECT * on tabContainerTable, so it relies on that
   * table's column order being rowId, selectedTabOrdinal, containerId_15. Here all three are
   * non-null, unlike their nullable counterparts in the containers view, and a NULL in any of them
   * makes its !! throw.
   */
  override fun <T : Any> selectTabContainerTableById(containerId_15: String, mapper: (
    rowId: Long,
    selectedTabOrdinal: Long,
    containerId_15: String
  ) -> T): Query<T> = SelectTabContainerTableByIdQuery(containerId_15) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * Default mapper: copies the seven master values into ContainerMasterTable in the order the
   * generic mapper receives them.
   */
  override fun selectContainerMasterById(id: String): Query<ContainerMasterTable> = selectContainerMasterById(id) { rowId, contentVersion, masterId, title, subtitle, type, resultCode ->
    ContainerMasterTable(
      rowId,
      contentVersion,
      masterId,
      title,
      subtitle,
      type,
      resultCode
    )
  }

  /**
   * The mapper receives type as ContainerType, not as text, so
   * SelectContainerMasterByIdCursorMapper, which is given this along with the mapper, hands over a
   * decoded value.
   */
  override fun <T : Any> selectContainerMasterById(id: String, mapper: (
    rowId: Long,
    contentVersion: Long,
    id: String,
    title: String?,
    subtitle: String?,
    type: ContainerType,
    resultCode: Int
  ) -> T): Query<T> = SelectContainerMasterByIdQuery(id, SelectContainerMasterByIdCursorMapper(mapper, this))

  /**
   * Writes the six master columns. rowId is not in the column list, so SQLite assigns it. REPLACE
   * resolves a clash with a UNIQUE or PRIMARY KEY constraint by deleting the clashing row and then
   * inserting, so the new row gets a new rowid instead of being updated in place.
   */
  override fun insertMasterContainer(containerMasterTable: ContainerMasterTable) {
    // The 6 passed here is the number of placeholders. The binders that are also given this are
    // exactly those whose rows hold type, list, date or flag values: master, menu, learning card
    // group base, learning card and pagination.
    driver.execute(-1581000106, """
        |REPLACE INTO containerMasterTable(
        |id,
        |contentVersion,
        |title,
        |subtitle,
        |type,
        |resultCode
        |)VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6, MasterContainerBinder(containerMasterTable, this))
    // Re-runs the master lookup, the type lookup and the four queries over containers. Tab lookup
    // listeners and lastInsertedRowId listeners are not notified.
    notifyQueries(-1581000106, {database.containerTableQueries.selectContainerMasterById + database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectContainerTypeById + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Changes the result code alone, so the rows that depend on the master row stay.
   */
  override fun updateResultCode(resultCode: Int, id: String) {
    // The SET placeholder comes first and the WHERE placeholder second, which is the same order as
    // the method's parameters. If no row has this id, nothing changes and no error is raised, but
    // the listeners are still notified.
    driver.execute(-1581000107, """
        |UPDATE containerMasterTable
        |SET resultCode = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
      // The Int is widened to Long because the driver binds every integer as Long.
      bindLong(1, resultCode.toLong())
      bindString(2, id)
    }
    // Same notify set as insertMasterContainer, since only the master table changes.
    notifyQueries(-1581000107, {database.containerTableQueries.selectContainerMasterById + database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectContainerTypeById + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * A single placeholder is bound at index 1. REPLACE makes a repeat insert of the same
   * containerId_1 overwrite the row rather than fail.
   */
  override fun insertActionContainer(actionContainerTable: ActionContainerTable) {
    driver.execute(-924805886, """
        |REPLACE INTO actionContainerTable(containerId_1)
        |VALUES (?)
        """.trimMargin(), 1, ActionContainerBinder(actionContainerTable))
    // Side-table writes notify only the four queries over the containers view. The master lookup
    // and the type lookup read containerMasterTable alone and are not re-run.
    notifyQueries(-924805886, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Placeholder 1 takes containerId_2 and placeholder 2 takes structureVersion, so whatever
   * BlockContainerTableBinder binds at each index lands in that column.
   */
  override fun insertBlockContainerTable(blockContainerTable: BlockContainerTable) {
    driver.execute(1139663953, """
        |REPLACE INTO blockContainerTable(containerId_2, structureVersion)
        |VALUES (?, ?)
        """.trimMargin(), 2, BlockContainerTableBinder(blockContainerTable))
    notifyQueries(1139663953, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * All four values are bound as strings, in the column order of the SQL.
   */
  override fun insertChatContainerTable(chatContainerTable: ChatContainerTable) {
    driver.execute(-1952024626, """
        |REPLACE INTO chatContainerTable(containerId_3, chatRoomsURL, availableChatPartnersUrl, newOneToOneChatroom)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4, ChatContainerTableBinder(chatContainerTable))
    notifyQueries(-1952024626, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Two placeholders: containerId_4 first, then chatRoomURL. Rebinding an id that is already
   * stored goes through REPLACE, just as with the other side tables.
   */
  override fun insertSingleChatRoomContainerTable(singleChatRoomContainerTable: SingleChatRoomContainerTable) {
    driver.execute(1994891441, """
        |REPLACE INTO singleChatRoomContainerTable(containerId_4, chatRoomURL)
        |VALUES (?, ?)
        """.trimMargin(), 2, SingleChatRoomContainerBinder(singleChatRoomContainerTable))
    notifyQueries(1994891441, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Three placeholders in the order containerId_5, uri, ticketCategoryUri. FeedbackContainerBinder
   * is not given this because every value here is plain text.
   */
  override fun insertFeedbackContainer(feedbackContainerTable: FeedbackContainerTable) {
    driver.execute(-638286125, """
        |REPLACE INTO feedbackContainerTable(containerId_5, uri, ticketCategoryUri)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3, FeedbackContainerBinder(feedbackContainerTable))
    notifyQueries(-638286125, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Binds inline rather than through a binder class. The column list orders the values
   * containerId_6, dataUpdateUri, pictureUpdateUri, retrieveUri, while the view returns
   * retrieveUri before dataUpdateUri, so the binding order must follow this INSERT and not the
   * SELECT.
   */
  override fun insertUserProfileContainer(userProfileContainerTable: UserProfileContainerTable) {
    driver.execute(568825612, """
        |REPLACE INTO userProfileContainerTable(containerId_6, dataUpdateUri, pictureUpdateUri, retrieveUri)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          // Statement parameters are numbered from 1, and each bindString below moves the index
          // forward by one, so the four calls must stay in the order of the column list.
          var parameterIndex = 1
          bindString(parameterIndex++, userProfileContainerTable.containerId_6)
          bindString(parameterIndex++, userProfileContainerTable.dataUpdateUri)
          bindString(parameterIndex++, userProfileContainerTable.pictureUpdateUri)
          // After this call parameterIndex is 5, one past the count of 4 given to execute. Adding
          // a column means raising that count and extending the VALUES list together with these
          // calls.
          bindString(parameterIndex++, userProfileContainerTable.retrieveUri)
        }
    notifyQueries(568825612, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Seven values in SQL column order, each bound with the call of its column type.
   */
  override fun insertCreditCardContainer(creditCardContainerTable: CreditCardContainerTable) {
    driver.execute(-2043843729, """
        |REPLACE INTO creditCardContainerTable(containerId_7, creditToken, creditTokenValidUnitl, creditTokenId, creditValue, syncTimestamp, logoResourceId)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7, CreditCardContainerBinder(creditCardContainerTable))
    notifyQueries(-2043843729, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * The row holds nothing but containerId_8, so there is one placeholder and the binder fills only
   * index 1.
   */
  override fun insertDashboardOneContainer(dahboardOneContainerTable: DahboardOneContainerTable) {
    driver.execute(898657862, """
        |REPLACE INTO dahboardOneContainerTable(
        |    containerId_8
        |)
        |VALUES (?)
        """.trimMargin(), 1, DashboardOneContainerBinder(dahboardOneContainerTable))
    notifyQueries(898657862, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * The id is the last of the three columns here, so SignatureContainerBinder must bind
   * upperMessage at 1, lowerMessage at 2 and containerId_9 at 3.
   */
  override fun insertSignatureContainer(signatureContainerTable: SignatureContainerTable) {
    driver.execute(-1754313422, """
        |REPLACE INTO signatureContainerTable(
        |    upperMessage,
        |    lowerMessage,
        |    containerId_9
        |)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3, SignatureContainerBinder(signatureContainerTable))
    notifyQueries(-1754313422, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * filterInfoIds is a List<String> in the row type but is stored in a single column, which is why
   * MenuContainerBinder is given this. As in the signature table, the id sits in the third
   * position.
   */
  override fun insertMenuContainer(menuContainerTable: MenuContainerTable) {
    driver.execute(-120351303, """
        |REPLACE INTO menuContainerTable(
        |    filterInfoIds,
        |    searchFilterInfoId,
        |    containerId_10
        |)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3, MenuContainerBinder(menuContainerTable, this))
    notifyQueries(-120351303, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * This table is keyed by learningGroupContainerId, and deleteLearningCardGroupBaseContainerById
   * matches on that column. The two timestamps are ZonedDateTime and the two signature fields are
   * Boolean in the row type, so the binder is given this.
   */
  override fun insertLearningCardGroupBaseContainer(learningCardGroupBaseContainerTable: LearningCardGroupBaseContainerTable) {
    // The binding order follows this column list: id, signatureIsGiven, signatureIsRequired,
    // finishedAt, waitingTimeBefore, unlockedAt, message. The view returns the same columns as
    // waitingTimeBefore, finishedAt, signatureIsRequired, signatureIsGiven, unlockedAt, message,
    // id, so copying the view's order would put values into the wrong columns.
    driver.execute(856657256, """
        |REPLACE INTO learningCardGroupBaseContainerTable(
        |    learningGroupContainerId,
        |    signatureIsGiven,
        |    signatureIsRequired,
        |    finishedAt,
        |    waitingTimeBefore,
        |    unlockedAt,
        |    message
        |) VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7, LearningCardGroupBaseContainerBinder(learningCardGroupBaseContainerTable, this))
    notifyQueries(856657256, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Two placeholders: containerId_13 first, then consecutiveCorrectCountToBeLearned.
   */
  override fun insertLearningCardGroupContainer(learningCardGroupContainerTable: LearningCardGroupContainerTable) {
    driver.execute(975336761, """
        |REPLACE INTO learningCardGroupContainerTable(
        |    containerId_13,
        |    consecutiveCorrectCountToBeLearned
        |) VALUES (?, ?)
        """.trimMargin(), 2, LearningCardGroupContainerBinder(learningCardGroupContainerTable))
    notifyQueries(975336761, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun insertExamGroupContainer(examGroupContainerTable: ExamGroupContainerTable) {
    // containerId_14 is the second of the five placeholders, between maxAttempts and attemptCount,
    // so the binder's indices must follow this list rather than the order of the fields in the row
    // type.
    driver.execute(809623882, """
        |REPLACE INTO examGroupContainerTable(
        |    maxAttempts,
        |    containerId_14,
        |    attemptCount,
        |    percentageNeededToPass,
        |    timeLimitPerQuestion
        |) VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5, ExamGroupContainerBinder(examGroupContainerTable))
    notifyQueries(809623882, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * explanationResourceIds is encoded to a string by its adapter; questionResourceId is plain text.
   * The id is bound last.
   */
  override fun insertLearningCardContainer(learningCardContainerTable: LearningCardContainerTable) {
    driver.execute(-173900374, """
        |REPLACE INTO learningCardContainerTable(
        |    questionText,
        |    questionResourceId,
        |    explanationText,
        |    explanationResourceIds,
        |    consecutiveCorrectCount,
        |    containerId_11
        |) VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6, LearningCardContainerBinder(learningCardContainerTable, this))
    notifyQueries(-173900374, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Placeholder 1 takes selectedTabOrdinal and placeholder 2 takes containerId_15, which is the
   * reverse of the order that selectTabContainerTableById reads back.
   */
  override fun insertTabContainer(tabContainerTable: TabContainerTable) {
    driver.execute(1506634165, """
        |REPLACE INTO tabContainerTable(
        |    selectedTabOrdinal,
        |    containerId_15
        |)
        |VALUES (?, ?)
        """.trimMargin(), 2, TabContainerBinder(tabContainerTable))
    // Besides the view queries, this also re-runs selectTabContainerTableById listeners, because
    // that query reads tabContainerTable directly.
    notifyQueries(1506634165, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType + database.containerTableQueries.selectTabContainerTableById})
  }

  /**
   * items is a List<String> in the row type and is stored in one column, so
   * PaginationContainerBinder is given this. The id is bound second.
   */
  override fun insertPaginationContainer(paginationContainerTable: PaginationContainerTable) {
    driver.execute(-1577695074, """
        |REPLACE INTO paginationContainerTable(
        |    items,
        |    containerId_16
        |)
        |VALUES (?, ?)
        """.trimMargin(), 2, PaginationContainerBinder(paginationContainerTable, this))
    notifyQueries(-1577695074, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * The SQL names containerMasterTable only. Matching no id deletes nothing and raises no error.
   */
  override fun delteById(id: String) {
    driver.execute(-1850285122, """
        |DELETE
        |FROM containerMasterTable
        |WHERE id = ?
        """.trimMargin(), 1, DelteByIdBinder(id))
    // This is the widest notify set in the class. It adds the selectBlocksByParentContainer,
    // selectBlockById and selectAllBlocks lists from blockTablesQueries, plus the tab lookup, to
    // the master set, so their listeners also re-run after a master delete, which
    // insertMasterContainer does not trigger.
    notifyQueries(-1850285122, {database.containerTableQueries.selectContainerMasterById + database.blockTablesQueries.selectBlocksByParentContainer + database.blockTablesQueries.selectBlockById + database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.blockTablesQueries.selectAllBlocks + database.containerTableQueries.selectContainerTypeById + database.containerTableQueries.selectAllContainersByType + database.containerTableQueries.selectTabContainerTableById})
  }

  /**
   * Each per-table delete matches on that table's own id column. A missing id deletes nothing and
   * raises no error, and the view listeners are notified anyway.
   */
  override fun deleteActionContainerById(containerId_1: String) {
    driver.execute(-1692026942, """
        |DELETE
        |FROM actionContainerTable
        |WHERE containerId_1 = ?
        """.trimMargin(), 1, DeleteActionContainerByIdBinder(containerId_1))
    notifyQueries(-1692026942, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteBlockContainerById(containerId_2: String) {
    driver.execute(182567265, """
        |DELETE
        |FROM blockContainerTable
        |WHERE containerId_2 = ?
        """.trimMargin(), 1, DeleteBlockContainerByIdBinder(containerId_2))
    notifyQueries(182567265, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteChatContainerById(containerId_3: String) {
    driver.execute(844029728, """
        |DELETE
        |FROM chatContainerTable
        |WHERE containerId_3 = ?
        """.trimMargin(), 1, DeleteChatContainerByIdBinder(containerId_3))
    notifyQueries(844029728, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteSingleChatroomContainerById(containerId_4: String) {
    driver.execute(453706877, """
        |DELETE
        |FROM singleChatRoomContainerTable
        |WHERE containerId_4 = ?
        """.trimMargin(), 1, DeleteSingleChatroomContainerByIdBinder(containerId_4))
    notifyQueries(453706877, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteFeedbackContainerById(containerId_5: String) {
    driver.execute(302030227, """
        |DELETE
        |FROM feedbackContainerTable
        |WHERE containerId_5 = ?
        """.trimMargin(), 1, DeleteFeedbackContainerByIdBinder(containerId_5))
    notifyQueries(302030227, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteUserProfileContainerById(containerId_6: String) {
    driver.execute(1594199536, """
        |DELETE
        |FROM userProfileContainerTable
        |WHERE containerId_6 = ?
        """.trimMargin(), 1, DeleteUserProfileContainerByIdBinder(containerId_6))
    notifyQueries(1594199536, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteCreditCardContainerById(containerId_7: String) {
    driver.execute(-18548561, """
        |DELETE
        |FROM creditCardContainerTable
        |WHERE containerId_7 = ?
        """.trimMargin(), 1, DeleteCreditCardContainerByIdBinder(containerId_7))
    notifyQueries(-18548561, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteDashboardOneContainerById(containerId_8: String) {
    driver.execute(-960709498, """
        |DELETE
        |FROM dahboardOneContainerTable
        |WHERE containerId_8 = ?
        """.trimMargin(), 1, DeleteDashboardOneContainerByIdBinder(containerId_8))
    notifyQueries(-960709498, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteSignatureContainerById(containerId_9: String) {
    driver.execute(1646024086, """
        |DELETE FROM signatureContainerTable
        |WHERE containerId_9 = ?
        """.trimMargin(), 1, DeleteSignatureContainerByIdBinder(containerId_9))
    notifyQueries(1646024086, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteMenuContainerById(containerId_10: String) {
    driver.execute(641605753, """
        |DELETE
        |FROM menuContainerTable
        |WHERE containerId_10 = ?
        """.trimMargin(), 1, DeleteMenuContainerByIdBinder(containerId_10))
    notifyQueries(641605753, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteLearningCardContainerById(containerId_11: String) {
    driver.execute(112228842, """
        |DELETE
        |FROM learningCardContainerTable
        |WHERE containerId_11 = ?
        """.trimMargin(), 1, DeleteLearningCardContainerByIdBinder(containerId_11))
    notifyQueries(112228842, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Matches on learningGroupContainerId, the key column this table uses in place of a numbered
   * containerId column.
   */
  override fun deleteLearningCardGroupBaseContainerById(learningGroupContainerId: String) {
    driver.execute(1346695116, """
        |DELETE
        |FROM learningCardGroupBaseContainerTable
        |WHERE learningGroupContainerId = ?
        """.trimMargin(), 1, DeleteLearningCardGroupBaseContainerByIdBinder(learningGroupContainerId))
    notifyQueries(1346695116, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteLearningCardGroupContainerById(containerId_13: String) {
    driver.execute(354848797, """
        |DELETE
        |FROM learningCardGroupContainerTable
        |WHERE containerId_13 = ?
        """.trimMargin(), 1, DeleteLearningCardGroupContainerByIdBinder(containerId_13))
    notifyQueries(354848797, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteExamGroupContainerById(containerId_14: String) {
    driver.execute(1758928302, """
        |DELETE
        |FROM examGroupContainerTable
        |WHERE containerId_14 = ?
        """.trimMargin(), 1, DeleteExamGroupContainerByIdBinder(containerId_14))
    notifyQueries(1758928302, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteTabContainerById(containerId_15: String) {
    driver.execute(-456329703, """
        |DELETE
        |FROM tabContainerTable
        |WHERE containerId_15 = ?
        """.trimMargin(), 1, DeleteTabContainerByIdBinder(containerId_15))
    // Like the tab insert, this also notifies the tab lookup, since that query reads
    // tabContainerTable directly.
    notifyQueries(-456329703, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType + database.containerTableQueries.selectTabContainerTableById})
  }

  override fun deletePaginationContainerById(containerId_16: String) {
    driver.execute(596485726, """
        |DELETE
        |FROM paginationContainerTable
        |WHERE containerId_16 = ?
        """.trimMargin(), 1, DeletePaginationContainerByIdBinder(containerId_16))
    notifyQueries(596485726, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Has no WHERE clause, so every master row goes. It takes no placeholders, which is why it
   * passes a count of 0 and no binder, and it notifies the same wide set as delteById.
   */
  override fun deleteAllMaster() {
    driver.execute(-73553912, """
        |DELETE
        |FROM containerMasterTable
        """.trimMargin(), 0)
    notifyQueries(-73553912, {database.containerTableQueries.selectContainerMasterById + database.blockTablesQueries.selectBlocksByParentContainer + database.blockTablesQueries.selectBlockById + database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.blockTablesQueries.selectAllBlocks + database.containerTableQueries.selectContainerTypeById + database.containerTableQueries.selectAllContainersByType + database.containerTableQueries.selectTabContainerTableById})
  }

  /**
   * Each deleteAll call for a side table empties only that table and re-runs only the four view
   * queries. An empty table is not an error.
   */
  override fun deleteAllAction() {
    driver.execute(-415237156, """
        |DELETE
        |FROM actionContainerTable
        """.trimMargin(), 0)
    notifyQueries(-415237156, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllBlock() {
    driver.execute(541981223, """
        |DELETE
        |FROM blockContainerTable
        """.trimMargin(), 0)
    notifyQueries(541981223, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllChat() {
    driver.execute(-1922153858, """
        |DELETE
        |FROM chatContainerTable
        """.trimMargin(), 0)
    notifyQueries(-1922153858, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllSingleRoomChat() {
    driver.execute(-1026213151, """
        |DELETE
        |FROM singleChatRoomContainerTable
        """.trimMargin(), 0)
    notifyQueries(-1026213151, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllFeedback() {
    driver.execute(1853724587, """
        |DELETE
        |FROM feedbackContainerTable
        """.trimMargin(), 0)
    notifyQueries(1853724587, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllUserProfile() {
    driver.execute(311068024, """
        |DELETE
        |FROM userProfileContainerTable
        """.trimMargin(), 0)
    notifyQueries(311068024, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllCreditCardContainer() {
    driver.execute(1151378674, """
        |DELETE
        |FROM creditCardContainerTable
        """.trimMargin(), 0)
    notifyQueries(1151378674, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllMenuContainer() {
    driver.execute(-159060612, """
        |DELETE
        |FROM menuContainerTable
        """.trimMargin(), 0)
    notifyQueries(-159060612, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllDashboardOneContainer() {
    driver.execute(605770505, """
        |DELETE
        |FROM dahboardOneContainerTable
        """.trimMargin(), 0)
    notifyQueries(605770505, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllSignatureContainer() {
    driver.execute(1119704911, """
        |DELETE FROM signatureContainerTable
        """.trimMargin(), 0)
    notifyQueries(1119704911, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllLearningCardContainers() {
    driver.execute(-1585517658, """
        |DELETE
        |FROM learningCardContainerTable
        """.trimMargin(), 0)
    notifyQueries(-1585517658, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllLearningCardGroupBaseContainers() {
    driver.execute(307506446, """
        |DELETE
        |FROM learningCardGroupBaseContainerTable
        """.trimMargin(), 0)
    notifyQueries(307506446, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllLearningCardGroupContainers() {
    driver.execute(-1050986275, """
        |DELETE
        |FROM learningCardGroupContainerTable
        """.trimMargin(), 0)
    notifyQueries(-1050986275, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllExamGroupContainers() {
    driver.execute(-1771208212, """
        |DELETE
        |FROM examGroupContainerTable
        """.trimMargin(), 0)
    notifyQueries(-1771208212, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  override fun deleteAllTabContainers() {
    driver.execute(-577690335, """
        |DELETE
        |FROM tabContainerTable
        """.trimMargin(), 0)
    // The only table-wide delete of a side table that also reaches selectTabContainerTableById.
    notifyQueries(-577690335, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType + database.containerTableQueries.selectTabContainerTableById})
  }

  override fun deleteAllPaginationContainers() {
    // The same statement written on one line. It has no placeholders, so the count is 0.
    driver.execute(-1396260238, """DELETE FROM paginationContainerTable""", 0)
    notifyQueries(-1396260238, {database.containerTableQueries.selectById + database.containerTableQueries.selectAllContainers + database.containerTableQueries.selectAllChatContainers + database.containerTableQueries.selectAllContainersByType})
  }

  /**
   * Passing selectById to the super constructor puts every instance into that shared list. The
   * public id is what SelectByIdBinder reads when binding, and execute runs again each time the
   * query is executed or re-queried after a notification, so a later write shows up on the next
   * run.
   */
  internal inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectById, mapper) {
    /**
     * Returns every view row whose id matches. executeAsOne expects exactly one row and throws on
     * none or on more than one.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-617327906, """
    |SELECT *
    |FROM containers
    |WHERE id = ?
    """.trimMargin(), 1, SelectByIdBinder(this))

    /**
     * The file name and label appear when a query object is printed or logged.
     */
    override fun toString(): String = "ContainerTable.sq:selectById"
  }

  /**
   * Unlike selectAllChatContainers, the type here is a bound parameter rather than text written
   * into the SQL, so any ContainerType can be passed in.
   */
  internal inner class SelectAllContainersByTypeQuery<out T : Any>(
    public val type: ContainerType,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectAllContainersByType, mapper) {
    /**
     * The only select binder in this class that is given the outer instance as well as the query.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1557287448, """
    |SELECT *
    |FROM containers
    |WHERE type = ?
    """.trimMargin(), 1, SelectAllContainersByTypeBinder(this@ContainerTableQueriesImpl, this))

    override fun toString(): String = "ContainerTable.sq:selectAllContainersByType"
  }

  /**
   * Registers in the selectContainerTypeById list, which only master writes and master deletes
   * notify.
   */
  internal inner class SelectContainerTypeByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectContainerTypeById, mapper) {
    /**
     * Selects just the type column, which is why the mapper in selectContainerTypeById reads index
     * 0 only.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1115467329, """
    |SELECT type
    |FROM containerMasterTable
    |WHERE id = ?
    """.trimMargin(), 1, SelectContainerTypeByIdBinder(this))

    override fun toString(): String = "ContainerTable.sq:selectContainerTypeById"
  }

  internal inner class SelectTabContainerTableByIdQuery<out T : Any>(
    public val containerId_15: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectTabContainerTableById, mapper) {
    /**
     * SELECT * on the base table returns exactly the three columns that the positional reader in
     * selectTabContainerTableById expects.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1800793128, """
    |SELECT *
    |FROM tabContainerTable
    |WHERE containerId_15 = ?
    """.trimMargin(), 1, SelectTabContainerTableByIdBinder(this))

    override fun toString(): String = "ContainerTable.sq:selectTabContainerTableById"
  }

  /**
   * Registers in the selectContainerMasterById list, which the master writes and master deletes
   * notify.
   */
  internal inner class SelectContainerMasterByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectContainerMasterById, mapper) {
    /**
     * Reads containerMasterTable alone, without the side-table columns of the view, so its rows
     * match the seven values of the master mapper.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1911372759, """
    |SELECT *
    |FROM containerMasterTable
    |WHERE id = ?
    """.trimMargin(), 1, SelectContainerMasterByIdBinder(this))

    override fun toString(): String = "ContainerTable.sq:selectContainerMasterById"
  }
}
