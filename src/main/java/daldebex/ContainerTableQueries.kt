package daldebex

import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlin.jvm.functions.FunctionN

/**
 * Each container kind has its own insert, delete-by-id and delete-all calls; deleting one kind
 * leaves the other kinds' rows in place.
 */
public interface ContainerTableQueries : Transacter {
  /**
   * Valid only right after an insert made through this same connection.
   */
  public fun lastInsertedRowId(): Query<Long>

  /**
   * The result may be empty when no container has this id.
   */
  public fun selectContainerTypeById(id: String): Query<ContainerType>

  // The container rows have too many columns for a fixed-arity lambda type.
  public fun <T : Any> selectAllContainersByType(type: ContainerType, mapper: FunctionN<T>): Query<T>

  /**
   * Returns the Containers projection rather than ContainerMasterTable, so the columns differ from
   * selectContainerMasterById.
   */
  public fun selectAllContainersByType(type: ContainerType): Query<Containers>

  public fun selectAllContainers(): Query<Containers>

  public fun <T : Any> selectAllContainers(mapper: FunctionN<T>): Query<T>

  public fun <T : Any> selectById(id: String, mapper: FunctionN<T>): Query<T>

  public fun selectById(id: String): Query<Containers>

  public fun <T : Any> selectAllChatContainers(mapper: FunctionN<T>): Query<T>

  public fun selectAllChatContainers(): Query<Containers>

  public fun deleteAllTabContainers()

  /**
   * The key is named containerId_15 here, but the mapper returns rowId, baseRef_4 and
   * parentContainerId; parentContainerId may be null.
   */
  public fun <T : Any> selectTabContainerTableById(containerId_15: String, mapper: (
    rowId: Long,
    baseRef_4: Long,
    parentContainerId: String?
  ) -> T): Query<T>

  public fun selectTabContainerTableById(containerId_15: String): Query<TabContainerTable>

  /**
   * The mapper gets each column already converted to its Kotlin type, with type given as
   * ContainerType.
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

  public fun selectContainerMasterById(id: String): Query<ContainerMasterTable>

  public fun insertUserProfileContainer(userProfileContainerTable: UserProfileContainerTable)

  public fun deleteUserProfileContainerById(containerId_6: String)

  public fun deleteAllUserProfile()

  public fun insertFeedbackContainer(feedbackContainerTable: FeedbackContainerTable)

  public fun deleteFeedbackContainerById(containerId_5: String)

  public fun deleteAllFeedback()

  public fun insertSingleChatRoomContainerTable(singleChatRoomContainerTable: SingleChatRoomContainerTable)

  public fun deleteSingleChatroomContainerById(containerId_4: String)

  public fun deleteAllSingleRoomChat()

  public fun insertMasterContainer(containerMasterTable: ContainerMasterTable)

  public fun deleteAllMaster()

  public fun insertMenuContainer(menuContainerTable: MenuContainerTable)

  public fun deleteMenuContainerById(containerId_10: String)

  public fun deleteAllMenuContainer()

  public fun insertChatContainerTable(chatContainerTable: ChatContainerTable)

  public fun deleteChatContainerById(containerId_3: String)

  public fun deleteAllChat()

  public fun deleteAllAction()

  public fun deleteActionContainerById(containerId_1: String)

  public fun insertActionContainer(actionContainerTable: ActionContainerTable)

  public fun insertTabContainer(tabContainerTable: TabContainerTable)

  public fun deleteTabContainerById(containerId_15: String)

  public fun deleteSignatureContainerById(containerId_9: String)

  public fun insertSignatureContainer(signatureContainerTable: SignatureContainerTable)

  public fun deleteAllSignatureContainer()

  /**
   * Both the parameter name and the table type are spelled Dahboard, and callers must use that
   * spelling.
   */
  public fun insertDashboardOneContainer(dahboardOneContainerTable: DahboardOneContainerTable)

  public fun deleteDashboardOneContainerById(containerId_8: String)

  public fun deleteAllDashboardOneContainer()

  public fun deleteLearningCardGroupContainerById(containerId_13: String)

  public fun deleteAllLearningCardGroupContainers()

  public fun insertLearningCardContainer(learningCardContainerTable: LearningCardContainerTable)

  public fun deleteLearningCardContainerById(containerId_11: String)

  public fun deleteAllLearningCardContainers()

  public fun insertExamGroupContainer(examGroupContainerTable: ExamGroupContainerTable)

  public fun deleteExamGroupContainerById(containerId_14: String)

  public fun insertLearningCardGroupContainer(learningCardGroupContainerTable: LearningCardGroupContainerTable)

  public fun deleteAllExamGroupContainers()

  public fun insertPaginationContainer(paginationContainerTable: PaginationContainerTable)

  public fun deletePaginationContainerById(containerId_16: String)

  public fun deleteAllPaginationContainers()

  /**
   * This deletes by learningGroupContainerId rather than a numbered containerId key like the other
   * delete calls.
   */
  public fun insertLearningCardGroupBaseContainer(learningCardGroupBaseContainerTable: LearningCardGroupBaseContainerTable)

  public fun deleteLearningCardGroupBaseContainerById(learningGroupContainerId: String)

  public fun deleteAllLearningCardGroupBaseContainers()

  public fun insertBlockContainerTable(blockContainerTable: BlockContainerTable)

  public fun deleteBlockContainerById(containerId_2: String)

  public fun deleteAllBlock()

  public fun insertCreditCardContainer(creditCardContainerTable: CreditCardContainerTable)

  public fun deleteCreditCardContainerById(containerId_7: String)

  public fun deleteAllCreditCardContainer()

  /**
   * The name is spelled delteById, and callers must use that spelling.
   */
  public fun delteById(id: String)
}
