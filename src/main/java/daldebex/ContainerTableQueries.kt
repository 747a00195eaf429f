/*
 * Declares the queries of a container store made of a master table plus one sub-table per
 * container kind, each kind with its own rowId_N and containerId_N columns. Reads come in pairs:
 * one overload passes each row's columns to a caller mapper that builds any non-null T, and the
 * other returns ready-made rows. The four full reads share one 77-column shape. Writes are, per
 * sub-table, an insert of a whole row object, a delete by that table's container id and a delete
 * of all. On top of these come a master insert, a result-code update and delteById. As a
 * Transacter it lets callers group several writes in transaction {} so they commit or roll back
 * together.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import io.islandtime.ZonedDateTime

public interface ContainerTableQueries : Transacter {
  /**
   * Returns a Query, not a number: nothing is read until the caller executes it, for example with
   * executeAsOne().
   */
  public fun lastInsertedRowId(): Query<Long>

  /**
   * Reads only the type column. Calling executeAsOneOrNull() on the result gives null when no row
   * matches the id.
   */
  public fun selectContainerTypeById(id: String): Query<ContainerType>

  /**
   * The mapper gets the 77 columns of the containers view in view order.
   */
  public fun <T : Any> selectAllContainersByType(type: ContainerType, mapper: (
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
  ) -> T): Query<T>

  /**
   * Same type filter as the mapper overload above, but each row arrives as a Containers value
   * instead of a caller-built type.
   */
  public fun selectAllContainersByType(type: ContainerType): Query<Containers>

  /**
   * Takes no filter argument, unlike selectAllContainersByType, and returns rows as Containers.
   */
  public fun selectAllContainers(): Query<Containers>

  /**
   * Of the 77 mapper parameters only rowId, contentVersion, id, type and resultCode are non-null.
   * Every other one, title and subtitle included, may be null, so the mapper must handle null for
   * each.
   */
  public fun <T : Any> selectAllContainers(mapper: (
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
  ) -> T): Query<T>

  /**
   * Columns come in groups per sub-table, each opened by rowId_N and usually closed by
   * containerId_N, e.g. rowId_15, selectedTabOrdinal, containerId_15 for tabs. Groups are not in
   * numeric order, since group 5 sits before group 3. Group 12 ends with learningGroupContainerId,
   * so map by name, not by counting. T : Any means the mapper may not return null.
   */
  public fun <T : Any> selectById(id: String, mapper: (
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
  ) -> T): Query<T>

  /**
   * Row-typed form of selectById. Pair it with executeAsOneOrNull() to get null when no container
   * has the id.
   */
  public fun selectById(id: String): Query<Containers>

  /**
   * Takes no argument, yet shares the 77-column mapper shape of the other full reads, so one
   * mapper function can serve all four.
   */
  public fun <T : Any> selectAllChatContainers(mapper: (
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
  ) -> T): Query<T>

  public fun selectAllChatContainers(): Query<Containers>

  public fun deleteAllTabContainers()

  /**
   * Reads the tab table on its own. Here rowId_15, selectedTabOrdinal and containerId_15 are
   * non-null, unlike the same names in the 77-column read, where all three are nullable.
   */
  public fun <T : Any> selectTabContainerTableById(containerId_15: String, mapper: (
    rowId_15: Long,
    selectedTabOrdinal: Long,
    containerId_15: String
  ) -> T): Query<T>

  /**
   * Row-typed form that returns TabContainerTable values.
   */
  public fun selectTabContainerTableById(containerId_15: String): Query<TabContainerTable>

  /**
   * The mapper's parameters match ContainerMasterTable's constructor in order and type, so
   * ::ContainerMasterTable can be passed as the mapper.
   */
  public fun <T : Any> selectContainerMasterById(id: String, mapper: (
    rowId: Long,
    contentVersion: Long,
    id: String,
    title: String?,
    subtitle: String?,
    type: ContainerType,
    resultCode: Int
  ) -> T): Query<T>

  /**
   * Returns only the master columns, with none of the sub-table groups from the 77-column read.
   */
  public fun selectContainerMasterById(id: String): Query<ContainerMasterTable>

  /**
   * Each sub-table has the same trio: insert a whole row object, delete by its containerId_N, and
   * delete all. User-profile rows use N = 6, the group holding retrieveUri, dataUpdateUri and
   * pictureUpdateUri.
   */
  public fun insertUserProfileContainer(userProfileContainerTable: UserProfileContainerTable)

  public fun deleteUserProfileContainerById(containerId_6: String)

  public fun deleteAllUserProfile()

  /**
   * Feedback rows use containerId_5, the group with uri and ticketCategoryUri in the containers
   * read.
   */
  public fun insertFeedbackContainer(feedbackContainerTable: FeedbackContainerTable)

  public fun deleteFeedbackContainerById(containerId_5: String)

  public fun deleteAllFeedback()

  /**
   * Single chat rooms use containerId_4, the group whose only data column is chatRoomURL.
   */
  public fun insertSingleChatRoomContainerTable(singleChatRoomContainerTable: SingleChatRoomContainerTable)

  public fun deleteSingleChatroomContainerById(containerId_4: String)

  public fun deleteAllSingleRoomChat()

  /**
   * Master rows and sub-table rows are inserted by separate calls. Wrapping a master insert and
   * its sub-table insert in one transaction keeps them from being stored apart.
   */
  public fun insertMasterContainer(containerMasterTable: ContainerMasterTable)

  /**
   * Changes a master row's resultCode through two values, so contentVersion and the sub-table rows
   * need not be passed again.
   */
  public fun updateResultCode(resultCode: Int, id: String)

  public fun deleteAllMaster()

  /**
   * Menu rows use containerId_10. Their filterInfoIds reach mappers as List<String>?.
   */
  public fun insertMenuContainer(menuContainerTable: MenuContainerTable)

  public fun deleteMenuContainerById(containerId_10: String)

  public fun deleteAllMenuContainer()

  /**
   * Chat rows use containerId_3, the group with chatRoomsURL, availableChatPartnersUrl and
   * newOneToOneChatroom.
   */
  public fun insertChatContainerTable(chatContainerTable: ChatContainerTable)

  public fun deleteChatContainerById(containerId_3: String)

  public fun deleteAllChat()

  /**
   * Action rows use containerId_1, a group with no data columns between rowId_1 and containerId_1
   * in the containers read.
   */
  public fun deleteAllAction()

  public fun deleteActionContainerById(containerId_1: String)

  public fun insertActionContainer(actionContainerTable: ActionContainerTable)

  /**
   * Writes the tab rows that selectTabContainerTableById reads back by containerId_15.
   */
  public fun insertTabContainer(tabContainerTable: TabContainerTable)

  public fun deleteTabContainerById(containerId_15: String)

  /**
   * Signature rows use containerId_9, the group with upperMessage and lowerMessage.
   */
  public fun deleteSignatureContainerById(containerId_9: String)

  public fun insertSignatureContainer(signatureContainerTable: SignatureContainerTable)

  public fun deleteAllSignatureContainer()

  /**
   * The dashboard group in the containers read holds only rowId_8 and containerId_8, so a
   * dashboard row adds no data columns there.
   */
  public fun insertDashboardOneContainer(dahboardOneContainerTable: DahboardOneContainerTable)

  public fun deleteDashboardOneContainerById(containerId_8: String)

  public fun deleteAllDashboardOneContainer()

  /**
   * Learning-card-group rows use containerId_13, the group with
   * consecutiveCorrectCountToBeLearned. Their insert, insertLearningCardGroupContainer, appears
   * further down among the exam-group methods.
   */
  public fun deleteLearningCardGroupContainerById(containerId_13: String)

  public fun deleteAllLearningCardGroupContainers()

  /**
   * Learning-card rows use containerId_11, the group with questionText, explanationResourceIds and
   * consecutiveCorrectCount.
   */
  public fun insertLearningCardContainer(learningCardContainerTable: LearningCardContainerTable)

  public fun deleteLearningCardContainerById(containerId_11: String)

  public fun deleteAllLearningCardContainers()

  /**
   * Exam-group rows use containerId_14, the group with maxAttempts, attemptCount,
   * percentageNeededToPass and timeLimitPerQuestion.
   */
  public fun insertExamGroupContainer(examGroupContainerTable: ExamGroupContainerTable)

  public fun deleteExamGroupContainerById(containerId_14: String)

  /**
   * Takes a LearningCardGroupContainerTable, not an exam-group row, though it sits among the
   * exam-group methods. Its deletes are the containerId_13 methods above.
   */
  public fun insertLearningCardGroupContainer(learningCardGroupContainerTable: LearningCardGroupContainerTable)

  public fun deleteAllExamGroupContainers()

  /**
   * Pagination rows use containerId_16, whose items list reaches mappers as List<String>?.
   */
  public fun insertPaginationContainer(paginationContainerTable: PaginationContainerTable)

  public fun deletePaginationContainerById(containerId_16: String)

  public fun deleteAllPaginationContainers()

  /**
   * This sub-table has no containerId_12 column. Its delete takes learningGroupContainerId
   * instead, the column that closes the rowId_12 group in the containers read.
   */
  public fun insertLearningCardGroupBaseContainer(learningCardGroupBaseContainerTable: LearningCardGroupBaseContainerTable)

  public fun deleteLearningCardGroupBaseContainerById(learningGroupContainerId: String)

  public fun deleteAllLearningCardGroupBaseContainers()

  /**
   * Block rows use containerId_2, the group holding structureVersion.
   */
  public fun insertBlockContainerTable(blockContainerTable: BlockContainerTable)

  public fun deleteBlockContainerById(containerId_2: String)

  public fun deleteAllBlock()

  /**
   * Credit-card rows use containerId_7, the group with creditToken, creditValue, syncTimestamp and
   * logoResourceId.
   */
  public fun insertCreditCardContainer(creditCardContainerTable: CreditCardContainerTable)

  public fun deleteCreditCardContainerById(containerId_7: String)

  public fun deleteAllCreditCardContainer()

  /**
   * Takes a plain container id like selectById, not a sub-table containerId_N.
   */
  public fun delteById(id: String)
}
