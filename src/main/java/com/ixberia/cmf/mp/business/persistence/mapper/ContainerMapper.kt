/*
 * Converts container models to database rows and builds container models back from a single
 * Containers row. The write methods put the fields shared by all containers into a
 * ContainerMasterTable row and each kind's own fields into that kind's table row, keyed by the
 * container id. The read methods take one Containers row, which holds the shared columns and the
 * columns of every kind. The caller passes in links, actions, blocks, resources and items that are
 * already loaded. On read, nullable kind columns are either replaced with defaults or asserted
 * with !!, which throws NullPointerException on a missing value.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.base.WebAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.action.http.ScanAction
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.PointOfInterestItem
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.LearningCardGroupBaseContainer
import com.ixberia.cmf.mp.model.content.container.PaginationContainer
import com.ixberia.cmf.mp.model.content.container.impl.ActionContainer
import com.ixberia.cmf.mp.model.content.container.impl.BlockContainer
import com.ixberia.cmf.mp.model.content.container.impl.CalendarContainer
import com.ixberia.cmf.mp.model.content.container.impl.ChatContainer
import com.ixberia.cmf.mp.model.content.container.impl.CreditCardContainer
import com.ixberia.cmf.mp.model.content.container.impl.DashboardContainerGroupsAndNews
import com.ixberia.cmf.mp.model.content.container.impl.EmptyContainer
import com.ixberia.cmf.mp.model.content.container.impl.ExamGroupContainer
import com.ixberia.cmf.mp.model.content.container.impl.FeedbackContainer
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardContainer
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardGroupContainer
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainer
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainerImpl
import com.ixberia.cmf.mp.model.content.container.impl.PaginationContainerImpl
import com.ixberia.cmf.mp.model.content.container.impl.PointOfInterestContainer
import com.ixberia.cmf.mp.model.content.container.impl.SignatureContainer
import com.ixberia.cmf.mp.model.content.container.impl.SingleChatRoomContainer
import com.ixberia.cmf.mp.model.content.container.impl.TabContainer
import com.ixberia.cmf.mp.model.content.container.impl.UserOverviewContainer
import com.ixberia.cmf.mp.model.content.container.impl.UserProfileContainer
import com.ixberia.cmf.mp.model.content.container.impl.WebContainer
import com.ixberia.cmf.mp.model.content.credit.CreditToken
import com.ixberia.cmf.mp.model.content.filter.FilterInfo
import com.ixberia.cmf.mp.model.content.learning.AnswerOption
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.TabItem

import daldebex.ActionContainerTable
import daldebex.BlockContainerTable
import daldebex.ChatContainerTable
import daldebex.ContainerMasterTable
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

/**
 * Holds no state; each method only builds a new object from its arguments and does no database
 * access itself, so the methods can be called in any order.
 */
object ContainerMapper {

  /**
   * The master row stores the fields every container shares plus the caller's resultCode. rowId is
   * 0L while the container's own id goes in id, so the 0L rowId is a placeholder for the row and the
   * link to the content uses id. The same pattern holds for every table mapper below (rowId_n and
   * containerId_n).
   */
  fun mapPOKOContainerToContainerMasterTable(container: Container, resultCode: Int) =
    ContainerMasterTable(
      rowId = 0L,
      type = container.type,
      title = container.title,
      subtitle = container.subtitle,
      contentVersion = container.contentVersion,
      id = container.id,
      resultCode = resultCode
    )

  /**
   * Only the container id is stored for an action container; the action itself is not in this row
   * and is handed to mapActionContainerToPoko as a separate, possibly null, argument.
   */
  fun mapPOKOActionContainerToActionContainerTable(actionContainer: ActionContainer) =
    ActionContainerTable(containerId_1 = actionContainer.id, rowId_1 = 0L)

  /**
   * structureVersion is written as it is; when the column comes back null, mapBlockContainerToPoko
   * falls back to 1. Blocks and actions are not part of this row.
   */
  fun mapPOKOBlockContainerToBlockContainerTable(blockContainer: BlockContainer) =
    BlockContainerTable(
      rowId_2 = 0L,
      structureVersion = blockContainer.structureVersion,
      containerId_2 = blockContainer.id
    )


  /**
   * Stores the three chat URLs but not the container's chat rooms; mapChatContainerToPoko rebuilds
   * the container with an empty chat room list.
   */
  fun mapPOKOChatContainerToChatContainerTable(chatContainer: ChatContainer) =
    ChatContainerTable(
      rowId_3 = 0L,
      containerId_3 = chatContainer.id,
      chatRoomsURL = chatContainer.chatRoomsURL,
      availableChatPartnersUrl = chatContainer.availableChatPartnersUrl,
      newOneToOneChatroom = chatContainer.newOneToOneChatroom
    )

  /**
   * Both URIs stored here must be present when read back, because mapFeedbackContainerToPoko
   * asserts uri and ticketCategoryUri with !!.
   */
  fun mapPOKOFeedbackContainerToFeedbackContainerTable(feedbackContainer: FeedbackContainer) =
    FeedbackContainerTable(
      rowId_5 = 0L,
      containerId_5 = feedbackContainer.id,
      uri = feedbackContainer.uri,
      ticketCategoryUri = feedbackContainer.ticketCategoryUri
    )

  /**
   * Takes a SingleChatRoomContainer and keeps only its id and chatRoomURL.
   * mapSingleChatRoomContainerToPoko requires chatRoomURL to be non-null.
   */
  fun mapPOKOChatContainerToSingleChatRoomContainerTable(singleChatRoomContainer: SingleChatRoomContainer) =

    SingleChatRoomContainerTable(
      rowId_4 = 0L,
      containerId_4 = singleChatRoomContainer.id,
      chatRoomURL = singleChatRoomContainer.chatRoomURL
    )

  /**
   * The three URIs are stored unchanged; on read a null column becomes an empty string, so a
   * missing URI comes back as "" rather than null.
   */
  fun mapPOKOUserProfileContainerToUserProfileContainerTable(container: UserProfileContainer) =
    UserProfileContainerTable(
      rowId_6 = 0L,
      retrieveUri = container.retrieveUri,
      dataUpdateUri = container.dataUpdateUri,
      pictureUpdateUri = container.pictureUpdateUri,
      containerId_6 = container.id
    )

  /**
   * Only the id is kept: groups, pinned news, other news and the three "more" links are not in
   * this row, and the read side starts with empty lists.
   */
  fun mapPOKODashboardOneContainerToDashboardOneContainerTable(container: DashboardContainerGroupsAndNews) =
    DahboardOneContainerTable(
      rowId_8 = 0L,
      containerId_8 = container.id
    )

  /**
   * Keeps filter info ids, not FilterInfo objects, in list order. A null filterInfos gives a null
   * column rather than an empty list. The read side receives resolved FilterInfo objects and the
   * search filter from its caller.
   */
  fun mapPOKOMenuContainerToMenuContainerTable(menuContainer: MenuContainer<*>) =
    MenuContainerTable(
      rowId_10 = 0L,
      filterInfoIds = menuContainer.filterInfos?.map { filterInfo -> filterInfo.id },
      searchFilterInfoId = menuContainer.searchFilterInfoId,
      containerId_10 = menuContainer.id
    )

  /**
   * Resources are reduced to their resourceId: explanationResources becomes an id list in the same
   * order, and a missing questionResource gives a null questionResourceId. Answer options and
   * actions are not part of this row.
   */
  fun mapPokoLearningCardContainerToTable(
    container: LearningCardContainer
  ) = LearningCardContainerTable(
    rowId_11 = 0L,
    containerId_11 = container.id,
    consecutiveCorrectCount = container.consecutiveCorrectCount,
    explanationText = container.explanationText,
    explanationResourceIds = container.explanationResources.map { resource -> resource.resourceId },
    questionText = container.questionText,
    questionResourceId = container.questionResource?.resourceId
  )

  /**
   * Each read mapper below copies id, title, subtitle and contentVersion from the row and takes
   * the self and parent links as arguments. Here a null structureVersion reads as 1, so a row
   * written without one comes back as version 1.
   */
  fun mapBlockContainerToPoko(
    container: Containers,
    actions: Set<BaseAction>,
    blocks: List<Block>,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?
  ) = BlockContainer(
    id = container.id,
    type = container.type,
    title = container.title,
    subtitle = container.subtitle,
    structureVersion = container.structureVersion ?: 1,
    blocks = blocks,
    actions = actions,
    contentVersion = container.contentVersion,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink
  )

  /**
   * A null action gives an ActionContainer without an action. The row supplies nothing beyond the
   * shared columns and type.
   */
  fun mapActionContainerToPoko(
    container: Containers,
    action: BaseAction?,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?
  ) = ActionContainer(
    id = container.id,
    type = container.type,
    title = container.title,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    contentVersion = container.contentVersion,
    subtitle = container.subtitle,
    action = action
  )

  /**
   * chatRoomsURL must be present in the row, or the !! throws NullPointerException. The other two
   * chat fields are passed through unchanged, and chatRooms always starts as a new empty
   * ArrayList.
   */
  fun mapChatContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?
  ) = ChatContainer(
    id = container.id,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    type = container.type,
    title = container.title,
    contentVersion = container.contentVersion,
    subtitle = container.subtitle,
    availableChatPartnersUrl = container.availableChatPartnersUrl,
    newOneToOneChatroom = container.newOneToOneChatroom,
    chatRooms = ArrayList(),
    chatRoomsURL = container.chatRoomsURL!!
  )

  /**
   * type is fixed to DTOFeedbackContainer whatever the row's type column holds. A row missing uri
   * or ticketCategoryUri throws NullPointerException at the !!.
   */
  fun mapFeedbackContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?
  ) =
    FeedbackContainer(
      id = container.id,
      selfContainerLink = selfContainerLink,
      parentContainerLink = parentContainerLink,
      title = container.title,
      contentVersion = container.contentVersion,
      subtitle = container.subtitle,
      type = ContainerType.DTOFeedbackContainer,
      uri = container.uri!!,
      ticketCategoryUri = container.ticketCategoryUri!!
    )

  /**
   * Keeps the row's own type; a null chatRoomURL column throws at the !!.
   */
  fun mapSingleChatRoomContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?
  ): SingleChatRoomContainer {
    return SingleChatRoomContainer(
      id = container.id,
      selfContainerLink = selfContainerLink,
      parentContainerLink = parentContainerLink,
      title = container.title,
      contentVersion = container.contentVersion,
      subtitle = container.subtitle,
      type = container.type,
      chatRoomURL = container.chatRoomURL!!
    )
  }

  /**
   * type is fixed to DTOUserProfileContainer. Each null URI column becomes an empty string, so
   * unlike the !! mappers this one does not fail on missing URIs.
   */
  fun mapUserProfileContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?
  ) = UserProfileContainer(
    id = container.id,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    type = ContainerType.DTOUserProfileContainer,
    title = container.title,
    contentVersion = container.contentVersion,
    subtitle = container.subtitle,
    dataUpdateUri = container.dataUpdateUri.orEmpty(),
    pictureUpdateUri = container.pictureUpdateUri.orEmpty(),
    retrieveUri = container.retrieveUri.orEmpty()
  )

  /**
   * The concrete result class depends on the row's type. items is copied into a new mutable list,
   * so the result does not share the caller's list.
   */
  fun mapMenuContainerToPoko(
    container: Containers,
    items: List<MenuItem>,
    actions: Set<BaseAction>,
    filterInfos: List<FilterInfo>,
    searchFilterInfo: FilterInfo?,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    previousPageContainerLink: ContainerLink?,
    nextPageContainerLink: ContainerLink?
  ): PaginationContainer<*> {
    // Example: a row typed DTOCalendarContainer yields a CalendarContainer; a row with any other
    // type value yields a MenuContainerImpl.
    return when (container.type) {
      // This branch passes the actions set as given, while the default branch copies it with
      // toMutableSet. Otherwise both branches fill the same fields from the same sources.
      ContainerType.DTOCalendarContainer -> CalendarContainer(
        id = container.id,
        type = container.type,
        title = container.title,
        subtitle = container.subtitle,
        contentVersion = container.contentVersion,
        items = items.toMutableList(),
        actions = actions,
        nextPage = nextPageContainerLink,
        previousPage = previousPageContainerLink,
        parentContainerLink = parentContainerLink,
        selfContainerLink = selfContainerLink,
        filterInfos = filterInfos,
        searchFilterInfo = searchFilterInfo,
        searchFilterInfoId = container.searchFilterInfoId
      )
      else -> {
        // Both items and actions are fresh copies here, so later changes to the result's
        // collections leave the caller's collections untouched.
        MenuContainerImpl(
          id = container.id,
          type = container.type,
          title = container.title,
          subtitle = container.subtitle,
          contentVersion = container.contentVersion,
          items = items.toMutableList(),
          actions = actions.toMutableSet(),
          nextPage = nextPageContainerLink,
          previousPage = previousPageContainerLink,
          parentContainerLink = parentContainerLink,
          selfContainerLink = selfContainerLink,
          filterInfos = filterInfos,
          searchFilterInfo = searchFilterInfo,
          searchFilterInfoId = container.searchFilterInfoId
        )
      }
    }
  }

  /**
   * type is fixed to DTODashboardContainerGroupsAndNews. groups, pinnedNews and otherNews always
   * start as empty lists; only the three "more" links come from the arguments.
   */
  fun mapDashboardContainerGroupsAndNewsToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    moreGroupsLink: ContainerLink?,
    morePinnedNewsLink: ContainerLink?,
    moreOtherNewsLink: ContainerLink?
  ) = DashboardContainerGroupsAndNews(
    id = container.id,
    type = ContainerType.DTODashboardContainerGroupsAndNews,
    title = container.title,
    subtitle = container.subtitle,
    contentVersion = container.contentVersion,
    groups = ArrayList(),
    pinnedNews = ArrayList(),
    otherNews = ArrayList(),
    moreGroupsLink = moreGroupsLink,
    morePinnedNews = morePinnedNewsLink,
    moreOtherNews = moreOtherNewsLink,
    parentContainerLink = parentContainerLink,
    selfContainerLink = selfContainerLink
  )

  /**
   * selectedTabOrdinal must be present, since mapPokoTabContainerToTable writes it and the !!
   * throws NullPointerException on null. tabItems are taken from the caller as they are.
   */
  fun mapTabContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    tabItems: List<TabItem>
  ) = TabContainer(
    id = container.id,
    type = container.type,
    title = container.title,
    subtitle = container.subtitle,
    contentVersion = container.contentVersion,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    selectedTabOrdinal = container.selectedTabOrdinal!!,
    tabItems = tabItems
  )

  /**
   * The users become the container's items, copied into a new mutable list. The page links come
   * from the arguments, and the row supplies only the shared columns and type.
   */
  fun mapUserOverviewContainerToPoko(
    container: Containers,
    users: List<User>,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    previousPageContainerLink: ContainerLink?,
    nextPageContainerLink: ContainerLink?
  ) = UserOverviewContainer(
    id = container.id,
    contentVersion = container.contentVersion,
    subtitle = container.subtitle,
    title = container.title,
    type = container.type,
    items = users.toMutableList(),
    nextPage = nextPageContainerLink,
    previousPage = previousPageContainerLink,
    parentContainerLink = parentContainerLink,
    selfContainerLink = selfContainerLink
  )

  /**
   * Reads only the shared columns and type plus the two links; no kind-specific column is used.
   */
  fun mapEmptyContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?
  ): EmptyContainer {
    return EmptyContainer(
      id = container.id,
      type = container.type,
      title = container.title,
      subtitle = container.subtitle,
      contentVersion = container.contentVersion,
      selfContainerLink = selfContainerLink,
      parentContainerLink = parentContainerLink
    )
  }

  /**
   * The WebAction parameter is non-null, so a web container cannot be built without one. The row
   * adds nothing beyond the shared columns and type.
   */
  fun mapWebContainerToPoko(
    container: Containers,
    action: WebAction,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?
  ) = WebContainer(
    id = container.id,
    type = container.type,
    title = container.title,
    contentVersion = container.contentVersion,
    subtitle = container.subtitle,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    webAction = action
  )

  /**
   * Holds the fields shared by learning card groups and exam groups, keyed by
   * learningGroupContainerId rather than a numbered containerId. The group's own table row holds
   * the rest. On read, a null waitingTimeBefore becomes 0 and null signature flags become false.
   */
  fun mapPokoLearningCardGroupToLearningCardGroupBaseTable(learningCardGroupContainer: LearningCardGroupBaseContainer) =
    LearningCardGroupBaseContainerTable(
      rowId_12 = 0L,
      waitingTimeBefore = learningCardGroupContainer.waitingTimeBefore,
      finishedAt = learningCardGroupContainer.finishedAt,
      signatureIsRequired = learningCardGroupContainer.signatureRequired,
      signatureIsGiven = learningCardGroupContainer.signatureGiven,
      unlockedAt = learningCardGroupContainer.unlockedAt,
      message = learningCardGroupContainer.message,
      learningGroupContainerId = learningCardGroupContainer.id
    )

  /**
   * Stores consecutiveCorrectCountToBeLearned, which mapLearningCardGroupContainerToPoko asserts
   * with !!, so the value must reach the row for a later read to succeed.
   */
  fun mapPokoLearningCardGroupToLearningCardGroupTable(learningCardGroupContainer: LearningCardGroupContainer) =
    LearningCardGroupContainerTable(
      rowId_13 = 0L,
      consecutiveCorrectCountToBeLearned = learningCardGroupContainer.consecutiveCorrectCountToBeLearned,
      containerId_13 = learningCardGroupContainer.id
    )

  /**
   * Stores the exam settings. On read, maxAttempts, attemptCount and percentageNeededToPass are
   * required through !!, while a null timeLimitPerQuestion becomes 0.
   */
  fun mapPokoLearningCardGroupToExamGroupTable(examGroupContainer: ExamGroupContainer) =
    ExamGroupContainerTable(
      rowId_14 = 0L,
      attemptCount = examGroupContainer.attemptCount,
      containerId_14 = examGroupContainer.id,
      maxAttempts = examGroupContainer.maxAttempts,
      percentageNeededToPass = examGroupContainer.percentageNeededToPass,
      timeLimitPerQuestion = examGroupContainer.timeLimitPerQuestion
    )

  /**
   * A null questionText becomes an empty string; explanationText and consecutiveCorrectCount are
   * copied unchanged. The resources arrive already resolved from the ids written by
   * mapPokoLearningCardContainerToTable, together with the actions and answer options.
   */
  fun mapLearningCardContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    answerAction: RestAction?,
    nextContainerAction: ContainerAction?,
    questionResource: LeafResource?,
    explanationResources: List<LeafResource>,
    answerOptionList: List<AnswerOption>
  ) = LearningCardContainer(
    id = container.id,
    type = container.type,
    title = container.title,
    subtitle = container.subtitle,
    contentVersion = container.contentVersion,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    questionText = container.questionText.orEmpty(),
    consecutiveCorrectCount = container.consecutiveCorrectCount,
    explanationText = container.explanationText,
    questionResource = questionResource,
    explanationResources = explanationResources,
    answerAction = answerAction,
    nextContainerAction = nextContainerAction,
    answerOptions = answerOptionList
  )

  /**
   * A null waitingTimeBefore reads as 0 and null signature flags read as false, so a row without
   * base group data still builds. consecutiveCorrectCountToBeLearned must be present or the !!
   * throws.
   */
  fun mapLearningCardGroupContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    startLearningCardGroupAction: ContainerAction?
  ) = LearningCardGroupContainer(
    id = container.id,
    type = container.type,
    title = container.title,
    subtitle = container.subtitle,
    contentVersion = container.contentVersion,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    waitingTimeBefore = container.waitingTimeBefore ?: 0,
    finishedAt = container.finishedAt,
    consecutiveCorrectCountToBeLearned = container.consecutiveCorrectCountToBeLearned!!,
    signatureGiven = container.signatureIsGiven ?: false,
    signatureRequired = container.signatureIsRequired ?: false,
    unlockedAt = container.unlockedAt,
    message = container.message,
    startLearningCardGroupAction = startLearningCardGroupAction
  )

  /**
   * Uses the same fallbacks as mapLearningCardGroupContainerToPoko for waitingTimeBefore and the
   * signature flags, and adds timeLimitPerQuestion falling back to 0. Null maxAttempts,
   * attemptCount or percentageNeededToPass columns throw NullPointerException.
   */
  fun mapLearningExamGroupContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    startLearningCardGroupAction: ContainerAction?
  ) = ExamGroupContainer(
    id = container.id,
    type = container.type,
    title = container.title,
    subtitle = container.subtitle,
    contentVersion = container.contentVersion,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    waitingTimeBefore = container.waitingTimeBefore ?: 0,
    maxAttempts = container.maxAttempts!!,
    attemptCount = container.attemptCount!!,
    finishedAt = container.finishedAt,
    percentageNeededToPass = container.percentageNeededToPass!!,
    timeLimitPerQuestion = container.timeLimitPerQuestion ?: 0,
    signatureGiven = container.signatureIsGiven ?: false,
    signatureRequired = container.signatureIsRequired ?: false,
    startLearningCardGroupAction = startLearningCardGroupAction,
    unlockedAt = container.unlockedAt,
    message = container.message
  )

  /**
   * Both messages stored here must be present in the row when it is read back, because
   * mapSignatureContainerTableToPoko asserts each with !!.
   */
  fun mapPOKOContainerToSignatureContainerTable(container: SignatureContainer) =
    SignatureContainerTable(
      rowId_9 = 0L,
      upperMessage = container.upperMessage,
      lowerMessage = container.lowerMessage,
      containerId_9 = container.id
    )

  /**
   * The send action is a required argument, and a row missing either message throws
   * NullPointerException at the !!.
   */
  fun mapSignatureContainerTableToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    sendSignatureContainerAction: ContainerAction
  ) = SignatureContainer(
    id = container.id,
    type = container.type,
    title = container.title,
    subtitle = container.subtitle,
    contentVersion = container.contentVersion,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    sendSignatureAction = sendSignatureContainerAction,
    upperMessage = container.upperMessage!!,
    lowerMessage = container.lowerMessage!!,
  )

  /**
   * type is fixed to DTOPointOfInterestContainer; the point-of-interest items come from the
   * argument, not from the row.
   */
  fun mapPointOfInterestContainerTableToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    pointOfInterestList: List<PointOfInterestItem>
  ) = PointOfInterestContainer(
    id = container.id,
    type = ContainerType.DTOPointOfInterestContainer,
    subtitle = container.subtitle,
    title = container.title,
    contentVersion = container.contentVersion,
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink,
    pointOfInterestItems = pointOfInterestList
  )

  /**
   * creditValue and syncTimestamp are written unchanged, and the logo is kept only as its
   * resourceId, which is null when there is no logo. With a token, for example id 7, the three
   * token columns carry its id, token and validUntil.
   */
  fun mapPOKOCreditCardContainerToCreditCardContainerTable(container: CreditCardContainer): CreditCardContainerTable {
    return CreditCardContainerTable(
      rowId_7 = 0L,
      containerId_7 = container.id,
      creditToken = container.creditCardToken?.token.orEmpty(),
      creditTokenValidUnitl = container.creditCardToken?.validUntil ?: 0L,
      creditTokenId = container.creditCardToken?.id,
      creditValue = container.creditValue,
      syncTimestamp = container.syncTimestamp,
      logoResourceId = container.logo?.resourceId
    )
  }

  /**
   * type is fixed to DTOCreditCardContainer, and a null creditValue reads as 0.0. When
   * creditTokenId is present, the token column must be non-null or the !! throws. Example:
   * creditTokenId 7 gives CreditToken(7, token, creditTokenValidUnitl).
   */
  fun mapCreditCardContainerTableToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    transactionAction: ContainerAction?,
    transferAction: ScanAction?,
    logo: LeafResource?
  ): CreditCardContainer {
    // The write side stores an empty token string and a zero validUntil when the container has no
    // token, and no token id: a row without a token id reads back without a token.
    return CreditCardContainer(
      id = container.id,
      type = ContainerType.DTOCreditCardContainer,
      subtitle = container.subtitle,
      title = container.title,
      contentVersion = container.contentVersion,
      selfContainerLink = selfContainerLink,
      parentContainerLink = parentContainerLink,
      creditCardToken = container.creditTokenId?.let { tokenId -> CreditToken(
        id = tokenId,
        token = container.creditToken!!,
        validUntil = container.creditTokenValidUnitl
      ) },
      creditValue = container.creditValue ?: 0.0,
      syncTimestamp = container.syncTimestamp,
      transactionAction = transactionAction,
      transferAction = transferAction,
      logo = logo
    )
  }

  /**
   * Stores only selectedTabOrdinal beside the id; tab items are not part of this row.
   */
  fun mapPokoTabContainerToTable(container: TabContainer) =
    TabContainerTable(
      rowId_15 = 0L,
      containerId_15 = container.id,
      selectedTabOrdinal = container.selectedTabOrdinal
    )

  /**
   * Unlike the other read mappers, items come from the row itself, and a null items column gives
   * an empty mutable list. The declared return type is Container, so callers see only the base
   * type.
   */
  fun mapPaginationContainerToPoko(
    container: Containers,
    selfContainerLink: ContainerLink?,
    parentContainerLink: ContainerLink?,
    previousPageContainerLink: ContainerLink?,
    nextPageContainerLink: ContainerLink?
  ): Container = PaginationContainerImpl(
    id = container.id,
    type = container.type,
    subtitle = container.subtitle,
    title = container.title,
    contentVersion = container.contentVersion,
    nextPage = nextPageContainerLink,
    previousPage = previousPageContainerLink,
    items = container.items.orEmpty().toMutableList(),
    selfContainerLink = selfContainerLink,
    parentContainerLink = parentContainerLink
  )

  /**
   * Writes items as the container holds them. The read side turns a null column into an empty
   * list, so null and empty item lists read back the same.
   */
  fun mapPOKOPaginationContainerToTable(container: PaginationContainerImpl) =
    PaginationContainerTable(
      rowId_16 = 0L,
      containerId_16 = container.id,
      items = container.items
    )
}
