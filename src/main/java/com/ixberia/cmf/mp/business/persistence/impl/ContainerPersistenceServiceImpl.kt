/*
 * Stores the program's content containers in the SQLDelight CMFDatabase and rebuilds them from it.
 * Each container gets a master row plus type-specific rows, and its links, actions, blocks, menu
 * items, filters, resources, tab items, users and answer options are handed to sibling persistence
 * services. These rows are tied together by parent keys: either the container id, or the id plus
 * one of the companion suffixes such as ":PARENT" or ":NEXT". insertContainer writes these keys
 * and mapContainer reads the same keys back, so the two must change together. Writing and deleting
 * methods return false on success and true when an exception was caught and logged.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import co.touchlab.stately.ensureNeverFrozen
import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.CFlow
import com.ixberia.cmf.mp.business.persistence.mapper.ContainerMapper
import com.ixberia.cmf.mp.business.persistence.mapper.TabItemMapper
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.rest.ResultCode
import com.ixberia.cmf.mp.model.content.action.base.WebAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.action.http.ScanAction
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItemImpl
import com.ixberia.cmf.mp.model.content.block.menu.PointOfInterestItem
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.LearningCardGroupBaseContainer
import com.ixberia.cmf.mp.model.content.container.PaginationContainer
import com.ixberia.cmf.mp.model.content.container.impl.ActionContainer
import com.ixberia.cmf.mp.model.content.container.impl.BlockContainer
import com.ixberia.cmf.mp.model.content.container.impl.ChatContainer
import com.ixberia.cmf.mp.model.content.container.impl.CreditCardContainer
import com.ixberia.cmf.mp.model.content.container.impl.DashboardContainerGroupsAndNews
import com.ixberia.cmf.mp.model.content.container.impl.EmptyContainer
import com.ixberia.cmf.mp.model.content.container.impl.ExamGroupContainer
import com.ixberia.cmf.mp.model.content.container.impl.FeedbackContainer
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardContainer
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardGroupContainer
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainer
import com.ixberia.cmf.mp.model.content.container.impl.PaginationContainerImpl
import com.ixberia.cmf.mp.model.content.container.impl.PointOfInterestContainer
import com.ixberia.cmf.mp.model.content.container.impl.SignatureContainer
import com.ixberia.cmf.mp.model.content.container.impl.SingleChatRoomContainer
import com.ixberia.cmf.mp.model.content.container.impl.TabContainer
import com.ixberia.cmf.mp.model.content.container.impl.UserOverviewContainer
import com.ixberia.cmf.mp.model.content.container.impl.UserProfileContainer
import com.ixberia.cmf.mp.model.content.container.impl.WebContainer
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.TabItem
import com.ixberia.cmf.mp.sqldelight.toFlow
import com.ixberia.cmf.mp.wrap
import daldebex.ContainerTableQueries
import daldebex.Containers
import io.github.aakira.napier.Napier
import io.islandtime.Instant
import io.islandtime.clock.now
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Repository for Container values keyed by String id, built on BasePersistenceServiceImpl. The
 * NAME_SHADOWING suppression covers nested lambdas that reuse names such as it, for example in the
 * menu branch where an inner it.parentId sits inside an outer it.
 */
@Suppress("NAME_SHADOWING")
class ContainerPersistenceServiceImpl(override var database: CMFDatabase) :
    BasePersistenceServiceImpl<Container, String>() {

    /**
     * Kept once because nearly every method queries the container tables. Other services are
     * created fresh at each call from the same database.
     */
    private val containerTableQueries: ContainerTableQueries = database.containerTableQueries
    /**
     * This instance is used only by loadContainer with loadActionsAdditionally. Every other action
     * access creates its own ActionPersistenceServiceImpl.
     */
    private var actionPersistenceServiceImpl: ActionPersistenceServiceImpl =
        ActionPersistenceServiceImpl(database)

    /**
     * Under the Kotlin/Native legacy memory model, Stately's ensureNeverFrozen makes any later
     * attempt to freeze this instance fail. The service must stay unfrozen because it holds a var
     * field.
     */
    init {
        ensureNeverFrozen()
    }

    /**
     * Holds the log tag and the key suffixes. Each suffix is appended to a container id to build
     * the parent key of a related row, so several rows can hang off one container without
     * clashing.
     */
    companion object {
        val TAG: String = ContainerPersistenceServiceImpl::class.simpleName!!

        /**
         * For example, container "c7" keeps its parent link under "c7:PARENT" and its own link
         * under "c7:SELF". mapContainer and delete build exactly the same strings.
         */
        const val PARENT_ID_EXTENSION = ":PARENT"
        const val SELF_ID_EXTENSION = ":SELF"
        const val PREVIOUS_ID_EXTENSION = ":PREVIOUS"
        const val NEXT_ID_EXTENSIONS = ":NEXT"
        /**
         * A credit card container keeps its two actions under "id:TRANSACTION" and "id:TRANSFER",
         * which keeps them apart from actions stored under the bare id.
         */
        const val CREDIT_TRANS_ACTION_EXTENSION = ":TRANSACTION"
        const val CREDIT_TRANSFER_ACTION_EXTENSION = ":TRANSFER"


        // Dashboard further special ids
        const val MORE_GROUPS_ID_EXTENSION = ":GROUPS"
        /**
         * The dashboard uses the GROUPS, PINNED and OTHER suffixes both for its three menu item
         * lists and for the "more" link of each list.
         */
        const val MORE_PINNED_ID_EXTENSION = ":PINNED"
        const val MORE_OTHER_ID_EXTENSION = ":OTHER"
    }

    /**
     * Writes one container and all of its dependent rows. resultCode is stored in the master row
     * and defaults to 0. The parentId of several child objects on the passed container is changed
     * in place. Any exception escapes to the caller; the public save methods catch it.
     */
    private fun insertContainer(container: Container, resultCode: Int = 0) {
        // Everything runs inside one SQLDelight transaction. An exception thrown by any step rolls
        // the transaction back and propagates.
        database.transaction {

            // The master row is written before any type-specific row. The mapped value also
            // carries the type that mapContainer later switches on.
            containerTableQueries.insertMasterContainer(
                ContainerMapper.mapPOKOContainerToContainerMasterTable(
                    container, resultCode
                )
            )

            // The links get their derived keys before saving. Both old keys are then deleted, so a
            // link that is now null does not survive from an earlier save.
            container.parentContainerLink?.parentId = "${container.id}${PARENT_ID_EXTENSION}"
            container.selfContainerLink?.parentId = "${container.id}${SELF_ID_EXTENSION}"
            ContainerLinkPersistenceServiceImpl(database).delete("${container.id}${PARENT_ID_EXTENSION}")
            ContainerLinkPersistenceServiceImpl(database).delete("${container.id}${SELF_ID_EXTENSION}")

            // Only non-null links are saved. After the deletes above, a null link leaves no row,
            // and mapContainer then loads null for it.
            container.parentContainerLink?.let {
                ContainerLinkPersistenceServiceImpl(database).save(it)
            }
            container.selfContainerLink?.let {
                ContainerLinkPersistenceServiceImpl(database).save(it)
            }

            // Dispatches on the declared type, and each branch casts to the matching class. Types
            // without a branch, such as DTOEmptyContainer, get only the master row and links.
            when (container.type) {
                // A null block list is saved as an empty list under the container id, which is the
                // key loadBlocksForContainer reads.
                ContainerType.DTOBlockContainer -> {
                    BlockPersistenceServiceImpl(database).save(
                        (container as BlockContainer).blocks ?: emptyList(),
                        container.id
                    )
                    // The map is used only to stamp each action's parentId with the container id
                    // before saving. It mutates the container's own action objects.
                    ActionPersistenceServiceImpl(database).save(container.getActions().map {
                        it.parentId = container.id
                        return@map it
                    })
                    containerTableQueries.insertBlockContainerTable(
                        ContainerMapper.mapPOKOBlockContainerToBlockContainerTable(
                            container
                        )
                    )
                }
                // The single action is stored under the bare container id, which is where
                // loadActionByParentId looks in mapContainer.
                ContainerType.DTOActionContainer -> {
                    (container as ActionContainer).action?.let {
                        it.parentId = container.id
                        ActionPersistenceServiceImpl(database).save(it)
                    }
                    containerTableQueries.insertActionContainer(
                        ContainerMapper.mapPOKOActionContainerToActionContainerTable(
                            container
                        )
                    )
                }
                // Chat, single chat room, feedback and user profile containers have no child rows.
                // Each gets only its own table row from the mapper.
                ContainerType.DTOChatContainer -> {
                    containerTableQueries.insertChatContainerTable(
                        ContainerMapper.mapPOKOChatContainerToChatContainerTable(
                            container as ChatContainer
                        )
                    )
                }
                ContainerType.DTOSingleChatRoomContainer -> {
                    containerTableQueries.insertSingleChatRoomContainerTable(
                        ContainerMapper.mapPOKOChatContainerToSingleChatRoomContainerTable(
                            container as SingleChatRoomContainer
                        )
                    )
                }
                ContainerType.DTOFeedbackContainer -> {
                    containerTableQueries.insertFeedbackContainer(
                        ContainerMapper.mapPOKOFeedbackContainerToFeedbackContainerTable(
                            container as FeedbackContainer
                        )
                    )
                }
                ContainerType.DTOUserProfileContainer -> {
                    containerTableQueries.insertUserProfileContainer(
                        ContainerMapper.mapPOKOUserProfileContainerToUserProfileContainerTable(
                            container as UserProfileContainer
                        )
                    )
                }
                // Both actions are given suffixed parent keys before saving. For id "cc1" the
                // transaction action goes under "cc1:TRANSACTION" and the transfer action under
                // "cc1:TRANSFER".
                ContainerType.DTOCreditCardContainer -> {
                    (container as CreditCardContainer).transactionAction?.parentId = "${container.id}${CREDIT_TRANS_ACTION_EXTENSION}"
                    (container as CreditCardContainer).transactionAction?.let {
                        ActionPersistenceServiceImpl(database).save(
                            it
                        )
                    }
                    (container as CreditCardContainer).transferAction?.parentId = "${container.id}${CREDIT_TRANSFER_ACTION_EXTENSION}"
                    (container as CreditCardContainer).transferAction?.let {
                        ActionPersistenceServiceImpl(database).save(
                            it
                        )
                    }
                    (container as CreditCardContainer)?.syncTimestamp =
                        Instant.now().millisecondOfUnixEpoch
                    (container as CreditCardContainer)?.logo?.let {
                        // The logo is saved through the resource service. Reading it back goes
                        // through the row's logoResourceId, not through a parent key.
                        ResourcePersistenceServiceImpl(database).save(
                            it
                        )
                    }
                    // The syncTimestamp set just above, in epoch milliseconds from the time of
                    // this save, goes into this row through the mapper.
                    containerTableQueries.insertCreditCardContainer(
                        ContainerMapper.mapPOKOCreditCardContainerToCreditCardContainerTable(
                            container as CreditCardContainer
                        )
                    )
                }
                // Calendar containers share the menu branch, so both are cast to MenuContainer.
                // Items that are not MenuItem instances are skipped and never stored.
                ContainerType.DTOMenuContainer, ContainerType.DTOCalendarContainer -> {
                    (container as MenuContainer<*>).items.forEach {  menuItem ->
                        if(menuItem is MenuItem){
                            // Each item is saved against the container id, which mapContainer uses
                            // as the reference id when loading menu items.
                            MenuItemPersistenceServiceImpl(database).save(
                                menuItem,
                                container.id
                            )
                        }
                    }
                    (container as MenuContainer<*>).actions?.let {
                        // Actions get the container id as parent, then go through toMutableList
                        // before saving. mapContainer loads them with
                        // loadActionsByParentId(container.id).
                        ActionPersistenceServiceImpl(database).save(it.map {
                            it.parentId = container.id
                            return@map it
                        }.toMutableList())
                    }
                    // Filters are saved only when the list is non-empty. On load, the row's
                    // filterInfoIds decide which filters come back, and none gives an empty list.
                    if (container.filterInfos?.isNotEmpty() == true) {
                        FilterPersistenceServiceImpl(database).save(container.filterInfos!!)
                    }
                    (container as MenuContainer<*>).searchFilterInfo?.let {
                        FilterPersistenceServiceImpl(database).save(
                            it
                        )
                    }

                    (container as MenuContainer<*>).previousPage?.let {
                        // The page link is keyed "id:PREVIOUS". If a link already exists there,
                        // only its title and requestInfo are replaced and its other stored fields
                        // are kept. Otherwise the incoming link is saved as is.
                        it.parentId = "${container.id}${PREVIOUS_ID_EXTENSION}"
                        val actualContainerLink =
                            ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${PREVIOUS_ID_EXTENSION}")
                        // copy returns a new link, so the key set inside apply is the one that
                        // counts. The incoming link's key was set only for the else path.
                        if (actualContainerLink != null) {
                            actualContainerLink.copy(
                                title = it.title,
                                requestInfo = it.requestInfo
                            ).apply {
                                this.parentId = "${container.id}${PREVIOUS_ID_EXTENSION}"
                            }.let { updatedContainerLink ->
                                ContainerLinkPersistenceServiceImpl(database).save(updatedContainerLink)
                            }
                        } else {
                            ContainerLinkPersistenceServiceImpl(database).save(it)
                        }
                    } ?: run {
                        // A null previous page removes any stored one. Without this, a page from
                        // an earlier save would come back from mapContainer.
                        ContainerLinkPersistenceServiceImpl(database).delete("${container.id}${PREVIOUS_ID_EXTENSION}")
                    }

                    (container as MenuContainer<*>).nextPage?.let {
                        // Same merge as the previous page, under "id:NEXT". For id "m1" with a
                        // null nextPage, the run block deletes "m1:NEXT".
                        it.parentId = "${container.id}${NEXT_ID_EXTENSIONS}"
                        val actualContainerLink =
                            ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${NEXT_ID_EXTENSIONS}")
                        if (actualContainerLink != null) {
                            actualContainerLink.copy(
                                title = it.title,
                                requestInfo = it.requestInfo
                            ).apply {
                                this.parentId = "${container.id}${NEXT_ID_EXTENSIONS}"
                            }.let { updatedContainerLink ->
                                ContainerLinkPersistenceServiceImpl(database).save(updatedContainerLink)
                            }
                        } else {
                            ContainerLinkPersistenceServiceImpl(database).save(it)
                        }
                    } ?: run {
                        ContainerLinkPersistenceServiceImpl(database).delete("${container.id}${NEXT_ID_EXTENSIONS}")
                    }


                    // The menu row is written last, after every child row it refers to has been
                    // written.
                    containerTableQueries.insertMenuContainer(
                        ContainerMapper.mapPOKOMenuContainerToMenuContainerTable(
                            container as MenuContainer<*>
                        )
                    )
                }
                // The dashboard row is written first. The three item lists and the three "more"
                // links below are keyed by the suffixed ids, not by the bare container id.
                ContainerType.DTODashboardContainerGroupsAndNews -> {
                    containerTableQueries.insertDashboardOneContainer(ContainerMapper.mapPOKODashboardOneContainerToDashboardOneContainerTable(
                        container as DashboardContainerGroupsAndNews
                    )
                    )

                    // Get new/updated menu items - from here: reference_id != group id/news id!: container.id:GROUPS, container.id:PINNED, container.id:OTHER
                    MenuItemPersistenceServiceImpl(database).deleteByParentId("${container.id}${MORE_GROUPS_ID_EXTENSION}")
                    MenuItemPersistenceServiceImpl(database).deleteByParentId("${container.id}${MORE_PINNED_ID_EXTENSION}")
                    MenuItemPersistenceServiceImpl(database).deleteByParentId("${container.id}${MORE_OTHER_ID_EXTENSION}")
                    (container as DashboardContainerGroupsAndNews).groups.forEach {
                        // The deletes above clear all three lists before saving. Each save
                        // therefore replaces the stored groups and news, and items no longer
                        // present disappear. For id "d1", groups go under "d1:GROUPS".
                        MenuItemPersistenceServiceImpl(database).save(
                            it,
                            "${container.id}${MORE_GROUPS_ID_EXTENSION}"
                        )
                    }
                    (container as DashboardContainerGroupsAndNews).pinnedNews.forEach {
                        MenuItemPersistenceServiceImpl(database).save(
                            it,
                            "${container.id}${MORE_PINNED_ID_EXTENSION}"
                        )
                    }
                    (container as DashboardContainerGroupsAndNews).otherNews.forEach {
                        MenuItemPersistenceServiceImpl(database).save(
                            it,
                            "${container.id}${MORE_OTHER_ID_EXTENSION}"
                        )
                    }


                    (container as DashboardContainerGroupsAndNews).moreGroupsLink?.let {
                        // Same update-or-insert-or-delete handling as the menu page links. Here it
                        // covers the "more" link of each list under its list's suffix.
                        it.parentId = "${container.id}${MORE_GROUPS_ID_EXTENSION}"
                        val actualContainerLink =
                            ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${MORE_GROUPS_ID_EXTENSION}")
                        if (actualContainerLink != null) {
                            actualContainerLink.copy(
                                title = it.title,
                                requestInfo = it.requestInfo
                            ).apply {
                                this.parentId = "${container.id}${MORE_GROUPS_ID_EXTENSION}"
                            }.let { updatedContainerLink ->
                                ContainerLinkPersistenceServiceImpl(database).save(updatedContainerLink)
                            }
                        } else {
                            ContainerLinkPersistenceServiceImpl(database).save(it)
                        }
                    } ?: run {
                        // When there is no more-groups link, the stored one is removed so it
                        // cannot reappear on load.
                        ContainerLinkPersistenceServiceImpl(database).delete("${container.id}${MORE_GROUPS_ID_EXTENSION}")
                    }
                    (container as DashboardContainerGroupsAndNews).morePinnedNews?.let {
                        it.parentId = "${container.id}${MORE_PINNED_ID_EXTENSION}"
                        val actualContainerLink =
                            ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${MORE_PINNED_ID_EXTENSION}")
                        if (actualContainerLink != null) {
                            actualContainerLink.copy(
                                title = it.title,
                                requestInfo = it.requestInfo
                            ).apply {
                                this.parentId = "${container.id}${MORE_PINNED_ID_EXTENSION}"
                            }.let { updatedContainerLink ->
                                ContainerLinkPersistenceServiceImpl(database).save(updatedContainerLink)
                            }
                        } else {
                            ContainerLinkPersistenceServiceImpl(database).save(it)
                        }
                    } ?: run {
                        ContainerLinkPersistenceServiceImpl(database).delete("${container.id}${MORE_PINNED_ID_EXTENSION}")
                    }
                    (container as DashboardContainerGroupsAndNews).moreOtherNews?.let {
                        it.parentId = "${container.id}${MORE_OTHER_ID_EXTENSION}"
                        val actualContainerLink =
                            ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${MORE_OTHER_ID_EXTENSION}")
                        if (actualContainerLink != null) {
                            actualContainerLink.copy(
                                title = it.title,
                                requestInfo = it.requestInfo
                            ).apply {
                                this.parentId = "${container.id}${MORE_OTHER_ID_EXTENSION}"
                            }.let { updatedContainerLink ->
                                ContainerLinkPersistenceServiceImpl(database).save(updatedContainerLink)
                            }
                        } else {
                            ContainerLinkPersistenceServiceImpl(database).save(it)
                        }
                    } ?: run {
                        ContainerLinkPersistenceServiceImpl(database).delete("${container.id}${MORE_OTHER_ID_EXTENSION}")
                    }
                }
                // copy gives each tab item the container id as parent without changing the
                // container's own items. loadByParentId(container.id) then finds them again.
                ContainerType.DTOTabContainer -> {
                    (container as TabContainer).tabItems.forEach {  tabItem ->
                        val updatedTabItem = tabItem.copy(parentId = container.id)
                        TabItemPersistenceServiceImpl(database).save(updatedTabItem)
                    }
                    // This row also holds selectedTabOrdinal, which
                    // updateSelectedTabOrdinalForTabContainer later rewrites.
                    database.containerTableQueries.insertTabContainer(
                        ContainerMapper.mapPokoTabContainerToTable(container as TabContainer)
                    )
                }
                // A web container keeps only its action under the container id and has no table
                // row of its own. On load, a missing action turns it into an EmptyContainer.
                ContainerType.DTOWebContainer -> {
                    (container as WebContainer).webAction.parentId = container.id
                    ActionPersistenceServiceImpl(database).save((container as WebContainer).webAction)
                }
                ContainerType.DTOLearningCardContainer -> {

                    // All actions under the container id are deleted first. The next and answer
                    // actions below then replace the stored ones, and an action that became null
                    // does not linger.
                    ActionPersistenceServiceImpl(database).delete(container.id)
                    (container as LearningCardContainer).nextContainerAction?.let {
                        it.parentId = container.id
                        ActionPersistenceServiceImpl(database).save(it)
                    }

                    (container as LearningCardContainer).answerAction?.let {
                        it.parentId = container.id
                        ActionPersistenceServiceImpl(database).save(it)
                    }

                    (container as LearningCardContainer).explanationResources.forEach { resource ->
                        ResourcePersistenceServiceImpl(database).save(resource)
                    }

                    (container as LearningCardContainer).questionResource?.let {
                        ResourcePersistenceServiceImpl(database).save(it)
                    }

                    // Answer options are saved as a list. The mapContainer branch loads them back
                    // with loadByParentId(container.id).
                    LearningCardAnswerPersistenceService(database).save((container as LearningCardContainer).answerOptions)

                    // The row is written after the resources it refers to. mapContainer reads
                    // questionResourceId and explanationResourceIds back from it.
                    database.containerTableQueries.insertLearningCardContainer(
                        ContainerMapper.mapPokoLearningCardContainerToTable(container as LearningCardContainer)
                    )
                }

                // Only the start action is saved here, under the container id.
                // insertLearningCardGroup then writes the base row and the subtype row.
                ContainerType.DTOLearningCardGroupContainer -> {

                    (container as LearningCardGroupContainer).let {
                        it.startLearningCardGroupAction?.let {
                            it.parentId = container.id
                            ActionPersistenceServiceImpl(database).save(it)
                        }

                    }
                    (insertLearningCardGroup(container as LearningCardGroupBaseContainer))
                }

                // Exam groups use the same start action property and the same helper. The helper
                // writes the exam table row because the runtime class is ExamGroupContainer.
                ContainerType.DTOExamGroupContainer -> {
                    (container as ExamGroupContainer).let {
                        it.startLearningCardGroupAction?.let {
                            it.parentId = container.id
                            ActionPersistenceServiceImpl(database).save(it)
                        }
                    }
                    (insertLearningCardGroup(container as LearningCardGroupBaseContainer))
                }
                // The send action is saved as it is, with no parentId assigned here. The load side
                // looks it up by the container id.
                ContainerType.DTOSignatureContainer -> {
                    ActionPersistenceServiceImpl(database).save(
                        (container as SignatureContainer).sendSignatureAction
                    )
                    database.containerTableQueries.insertSignatureContainer(
                        ContainerMapper.mapPOKOContainerToSignatureContainerTable(
                            container as SignatureContainer
                        )
                    )
                }

                // The container id is put on every item before the list is saved. mapContainer
                // reads the items back by that reference id.
                ContainerType.DTOPointOfInterestContainer -> {
                    (container as PointOfInterestContainer).pointOfInterestItems.forEach {
                        it.parentId = container.id
                    }
                    // No point-of-interest table row is written, so only the master row, links and
                    // items describe this container.
                    MenuItemPersistenceServiceImpl(database).save((container as PointOfInterestContainer).pointOfInterestItems)
                }
                // Users are saved against the container id. The two page links are saved without
                // deleting or merging any existing row, unlike the menu and pagination branches.
                ContainerType.DTOUserOverviewContainer -> {
                    (container as UserOverviewContainer).items.forEach { user ->
                        UserPersistenceServiceImpl(database).save(
                            user,
                            container.id
                        )
                    }
                    // The page links are kept under the keys mapContainer reads them from.
                    container.previousPage?.let { it.parentId = "${container.id}${PREVIOUS_ID_EXTENSION}"; ContainerLinkPersistenceServiceImpl(database).save(it) }
                    container.nextPage?.let { it.parentId = "${container.id}${NEXT_ID_EXTENSIONS}"; ContainerLinkPersistenceServiceImpl(database).save(it) }
                }
                // Page links use the same merge rules as the menu branch, so a
                // PaginationContainerImpl and a menu container store their previous and next pages
                // under identical keys.
                ContainerType.DTOPaginationContainer -> {
                    (container as PaginationContainerImpl).previousPage?.let {
                        it.parentId = "${container.id}${PREVIOUS_ID_EXTENSION}"
                        val actualContainerLink =
                            ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${PREVIOUS_ID_EXTENSION}")
                        if (actualContainerLink != null) {
                            actualContainerLink.copy(
                                title = it.title,
                                requestInfo = it.requestInfo
                            ).apply {
                                this.parentId = "${container.id}${PREVIOUS_ID_EXTENSION}"
                            }.let { updatedContainerLink ->
                                ContainerLinkPersistenceServiceImpl(database).save(updatedContainerLink)
                            }
                        } else {
                            ContainerLinkPersistenceServiceImpl(database).save(it)
                        }
                    } ?: run {
                        ContainerLinkPersistenceServiceImpl(database).delete("${container.id}${PREVIOUS_ID_EXTENSION}")
                    }

                    (container as PaginationContainerImpl).nextPage?.let {
                        it.parentId = "${container.id}${NEXT_ID_EXTENSIONS}"
                        val actualContainerLink =
                            ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${NEXT_ID_EXTENSIONS}")
                        if (actualContainerLink != null) {
                            actualContainerLink.copy(
                                title = it.title,
                                requestInfo = it.requestInfo
                            ).apply {
                                this.parentId = "${container.id}${NEXT_ID_EXTENSIONS}"
                            }.let { updatedContainerLink ->
                                ContainerLinkPersistenceServiceImpl(database).save(updatedContainerLink)
                            }
                        } else {
                            ContainerLinkPersistenceServiceImpl(database).save(it)
                        }
                    } ?: run {
                        ContainerLinkPersistenceServiceImpl(database).delete("${container.id}${NEXT_ID_EXTENSIONS}")
                    }

                    // The items themselves go into the pagination row through the mapper.
                    // updatePaginationContainer relies on this when it merges string items.
                    database.containerTableQueries.insertPaginationContainer(
                        ContainerMapper.mapPOKOPaginationContainerToTable(container as PaginationContainerImpl)
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Rebuilds one container from its master row by loading the rows insertContainer wrote under
     * the same keys. It is used by every read method here. Each call runs several further queries,
     * one or more per child kind.
     */
    fun mapContainer(container: Containers): Container {
        // The self and parent links are loaded for every type, before the dispatch. A missing link
        // comes back as null.
        val selfContainerLink =
            ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${SELF_ID_EXTENSION}")
        val parentContainerLink =
            ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${PARENT_ID_EXTENSION}")
        // The when has no else, so the compiler requires a branch for every ContainerType value.
        // Adding a type to the enum therefore breaks compilation until a branch is added.
        return when (container.type) {
            // Actions and blocks are both read by the bare container id, matching the block branch
            // of insertContainer.
            ContainerType.DTOBlockContainer -> {
                ContainerMapper.mapBlockContainerToPoko(
                    container,
                    ActionPersistenceServiceImpl(database).loadActionsByParentId(container.id),
                    BlockPersistenceServiceImpl(database).loadBlocksForContainer(container.id),
                    selfContainerLink,
                    parentContainerLink
                )
            }
            // Exactly one action is read here. A missing one is passed on as null, as returned by
            // loadActionByParentId.
            ContainerType.DTOActionContainer -> {
                ContainerMapper.mapActionContainerToPoko(
                    container,
                    ActionPersistenceServiceImpl(database).loadActionByParentId(container.id),
                    selfContainerLink,
                    parentContainerLink
                )
            }
            ContainerType.DTOChatContainer -> {
                ContainerMapper.mapChatContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink
                )
            }
            ContainerType.DTOFeedbackContainer -> {
                ContainerMapper.mapFeedbackContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink
                )
            }
            ContainerType.DTOSingleChatRoomContainer -> {
                ContainerMapper.mapSingleChatRoomContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink
                )
            }
            ContainerType.DTOUserProfileContainer -> {
                ContainerMapper.mapUserProfileContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink
                )
            }
            // Menu and calendar rows are both rebuilt by the menu mapper. Filters come from the
            // ids stored in the row, and pages from the ":PREVIOUS" and ":NEXT" keys.
            ContainerType.DTOMenuContainer, ContainerType.DTOCalendarContainer -> {
                val menuItems =
                    MenuItemPersistenceServiceImpl(database).loadMenuItemsByReferenceId(container.id)

                val actions = ActionPersistenceServiceImpl(database).loadActionsByParentId(container.id)
                val prevPage =  ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${PREVIOUS_ID_EXTENSION}")
                val nextPage = ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${NEXT_ID_EXTENSIONS}")
                // A row without filter ids skips the filter query. The mapper then receives an
                // empty list.
                val filterInfos = container.filterInfoIds?.let { FilterPersistenceServiceImpl(database).loadFiltersByIds(it) }
                val searchFilterInfo = container.searchFilterInfoId?.let { FilterPersistenceServiceImpl(database).loadFilterById(it) }
                ContainerMapper.mapMenuContainerToPoko(
                    container,
                    menuItems,
                    actions,
                    filterInfos ?: listOf(),
                    searchFilterInfo,
                    selfContainerLink,
                    parentContainerLink,
                    prevPage,
                    nextPage,
                ).let {
                    // The mapper's result is narrowed to MenuContainer, and a different result
                    // type would throw a ClassCastException here.
                    return@let (it as MenuContainer)
                }
            }
            // Only the three "more" links are read here. They come from the suffixed keys that the
            // dashboard branch of insertContainer wrote.
            ContainerType.DTODashboardContainerGroupsAndNews -> {
                val moreGroupsLink =
                    ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${MORE_GROUPS_ID_EXTENSION}")
                val morePinnedLink =
                    ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${MORE_PINNED_ID_EXTENSION}")
                val moreOtherNews =
                    ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${MORE_OTHER_ID_EXTENSION}")
                ContainerMapper.mapDashboardContainerGroupsAndNewsToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink,
                    moreGroupsLink,
                    morePinnedLink,
                    moreOtherNews
                )
            }
            // Tab items are read by the container id, which matches the copy(parentId =
            // container.id) done on insert.
            ContainerType.DTOTabContainer -> {
                val tabItems =
                    TabItemPersistenceServiceImpl(database).loadByParentId(container.id)
                ContainerMapper.mapTabContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink,
                    tabItems,
                ).let {
                    return@let it
                }
            }
            // Empty containers have no child rows, so the master row and the two links are all
            // that is read.
            ContainerType.DTOEmptyContainer -> {
                ContainerMapper.mapEmptyContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink
                )
            }
            // Actions are read from the suffixed keys. transactionAction is cast to non-null
            // ContainerAction, so a credit card container saved without a transaction action makes
            // this cast throw.
            ContainerType.DTOCreditCardContainer -> {
                val transactionAction =
                    ActionPersistenceServiceImpl(database).loadActionByParentId("${container.id}${CREDIT_TRANS_ACTION_EXTENSION}")
                val transferAction =
                    ActionPersistenceServiceImpl(database).loadActionByParentId("${container.id}${CREDIT_TRANSFER_ACTION_EXTENSION}")

                // The logo is looked up only when the row holds a resource id. Otherwise it stays
                // null.
                val logoResource: LeafResource? = container.logoResourceId?.let { logoResourceId ->
                    ResourcePersistenceServiceImpl(database).loadLeafResourceById(
                        logoResourceId
                    )
                }

                ContainerMapper.mapCreditCardContainerTableToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink,
                    transactionAction as ContainerAction,
                    transferAction as ScanAction?,
                    logoResource
                )
            }
            // A stored WebAction gives a WebContainer. Without one, the branch falls back to an
            // EmptyContainer that keeps the row's id, title, subtitle, type and links. The loaded
            // action is cast to WebAction.
            ContainerType.DTOWebContainer -> {
                val action = ActionPersistenceServiceImpl(database)
                    .loadActionByParentId(container.id)

                if (action != null) {
                    ContainerMapper.mapWebContainerToPoko(container, action as WebAction, selfContainerLink, parentContainerLink)
                } else {
                    EmptyContainer(
                        contentVersion = container.contentVersion,
                        id = container.id,
                        title = container.title,
                        subtitle = container.subtitle,
                        type = container.type,
                        parentContainerLink = parentContainerLink,
                        selfContainerLink = selfContainerLink,
                    )
                }
            }
            // Answer options and resources are read using the keys and ids written by the learning
            // card branch of insertContainer.
            ContainerType.DTOLearningCardContainer -> {
                val answerOptions = LearningCardAnswerPersistenceService(database).loadByParentId(container.id)

                val questionResource = container.questionResourceId?.let { resourceId ->
                    ResourcePersistenceServiceImpl(database).loadLeafResourceById(resourceId)
                }

                // Explanation ids that resolve to no resource are dropped. For ids [r1, r2] where
                // only r2 exists, the list is [r2].
                val explanationResources: MutableList<LeafResource> = mutableListOf()
                container.explanationResourceIds?.forEach { resourceId ->
                    ResourcePersistenceServiceImpl(database).loadLeafResourceById(resourceId)?.let { leafResource ->
                        explanationResources.add(leafResource)
                    }
                }

                // All actions under the container id are loaded and sorted by their type. A
                // RestAction becomes the rest action, and any other ContainerAction becomes the
                // container action. Anything else is ignored.
                val containerOrRestActions =
                    ActionPersistenceServiceImpl(database).loadActionsByParentId(container.id)

                // Only the first RestAction is kept. Further rest actions under the same key are
                // ignored.
                val restAction = containerOrRestActions.filterIsInstance<RestAction>().firstOrNull()

                // RestActions are filtered out first, so that a RestAction that also counts as a
                // ContainerAction cannot take this slot.
                val containerAction =
                    containerOrRestActions.filter { it !is RestAction }.filterIsInstance<ContainerAction>().firstOrNull()

                ContainerMapper.mapLearningCardContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink,
                    restAction,
                    containerAction,
                    questionResource,
                    explanationResources,
                    answerOptions
                )
            }
            // Learning card and exam groups read their start action under the bare id. A
            // non-ContainerAction stored there would fail the cast.
            ContainerType.DTOLearningCardGroupContainer -> {
                val containerAction =
                    ActionPersistenceServiceImpl(database).loadActionByParentId(container.id)

                ContainerMapper.mapLearningCardGroupContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink,
                    containerAction as ContainerAction?
                )
            }
            ContainerType.DTOExamGroupContainer -> {
                val containerAction =
                    ActionPersistenceServiceImpl(database).loadActionByParentId(container.id)

                ContainerMapper.mapLearningExamGroupContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink,
                    containerAction as ContainerAction?
                )
            }
            // This cast is to non-null ContainerAction, so a signature container with no stored
            // action throws here.
            ContainerType.DTOSignatureContainer -> {
                val containerAction =
                    ActionPersistenceServiceImpl(database).loadActionByParentId(container.id)

                ContainerMapper.mapSignatureContainerTableToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink,
                    containerAction as ContainerAction
                )
            }
            // Items are loaded through the menu item service by the container id. Anything not a
            // PointOfInterestItem is dropped by the safe cast.
            ContainerType.DTOPointOfInterestContainer -> {
                val items: MutableList<PointOfInterestItem> =
                    MenuItemPersistenceServiceImpl(database).loadMenuItemsByReferenceId(
                        container.id
                    ).mapNotNull {
                        it as? PointOfInterestItem
                    }.toMutableList()
                ContainerMapper.mapPointOfInterestContainerTableToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink,
                    items
                )
            }
            // Users are read by the container id. The page links come from the same suffixed keys
            // that the insert branch writes.
            ContainerType.DTOUserOverviewContainer -> {

                val prevPage =  ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${PREVIOUS_ID_EXTENSION}")
                val nextPage = ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${NEXT_ID_EXTENSIONS}")
                val users: List<User> = UserPersistenceServiceImpl(database).loadByParentId(
                    container.id
                )
                ContainerMapper.mapUserOverviewContainerToPoko(
                    container,
                    users,
                    selfContainerLink,
                    parentContainerLink,
                    prevPage,
                    nextPage
                )
            }
            // The pagination row is passed to the mapper as is. The items come from the row
            // itself, not from another service.
            ContainerType.DTOPaginationContainer -> {

                val prevPage =  ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${PREVIOUS_ID_EXTENSION}")
                val nextPage = ContainerLinkPersistenceServiceImpl(database).loadByParentId("${container.id}${NEXT_ID_EXTENSIONS}")


                ContainerMapper.mapPaginationContainerToPoko(
                    container,
                    selfContainerLink,
                    parentContainerLink,
                    prevPage,
                    nextPage
                )
            }
        }
    }

    /**
     * Reads every master row and maps each one. The cost therefore grows with the number of
     * containers times the queries mapContainer runs per type.
     */
    private fun selectAllContainers(): MutableList<Container> {
        return containerTableQueries.selectAllContainers()
            .executeAsList().map { mapContainer(container = it) }
            .toMutableList()
    }

    /**
     * On each change notification for the query, the whole list is re-read and re-mapped, so each
     * emission is a complete snapshot.
     */
    override fun observe(): Flow<List<Container>> {
        val flow = containerTableQueries.selectAllContainers().toFlow()
        return flow.map { query ->
            query.executeAsList().map { mapContainer(it) }
        }
    }

    /**
     * Emits again whenever the query is notified of a change; a missing row gives a null
     * container, which the repository reports as "Initial Container not found".
     */
    fun observeContainer(containerId: String): Flow<RestResult<Container>> {
        val flow = database.containerTableQueries.selectById(containerId).toFlow()
        return flow.map { query ->
            RestResult(ResultCode.OK.resultCode, query.executeAsOneOrNull()?.let { mapContainer(it) })
        }
    }

    /**
     * Returns a fresh mutable list on each call, so callers may change it without affecting stored
     * data.
     */
    override fun load(): MutableList<Container> {
        return selectAllContainers()
    }

    /**
     * Callback form of the list query below. The completion runs synchronously on the calling
     * thread, and an exception from the query or mapping reaches the caller without the completion
     * running.
     */
    fun loadContainerByType(
        containerType: ContainerType,
        completion: (List<Container>) -> Unit
    ) {
        completion(
            containerTableQueries.selectAllContainersByType(containerType)
                .executeAsList().map {
                    mapContainer(it)
                }
        )
    }

    /**
     * Same query as selectContainersByType, returning a mutable list of mapped containers.
     */
    fun loadContainerByType(
        containerType: ContainerType
    ): MutableList<Container> {
        return containerTableQueries.selectAllContainersByType(containerType)
            .executeAsList().map {
                mapContainer(it)
            }.toMutableList()
    }

    /**
     * Callback form of loadChatContainers. Which rows count as chat containers is decided by the
     * selectAllChatContainers query.
     */
    fun loadChatContainers(completion: (List<Container>) -> Unit) {
        completion(
            containerTableQueries.selectAllChatContainers()
                .executeAsList().map {
                    mapContainer(it)
                }
        )
    }

    fun loadChatContainers(): List<Container> {
        return containerTableQueries.selectAllChatContainers()
            .executeAsList().map {
                mapContainer(it)
            }
    }

    /**
     * Unlike loadContainer, a missing row is not turned into null. It throws
     * NoSuchElementException with the id in the message.
     */
    fun selectContainersById(id: String): Container {
        return containerTableQueries.selectById(id).executeAsOneOrNull()?.let {
            mapContainer(it)
        } ?: throw NoSuchElementException("No container with given id found. ID: $id")
    }

    fun selectContainersByType(containerType: ContainerType): MutableList<Container> {
        return containerTableQueries.selectAllContainersByType(containerType).executeAsList().map {
            mapContainer(it)
        }.toMutableList()
    }

    /**
     * Each container is written in its own transaction. If one fails, the ones before it stay
     * written, the rest are skipped, and true is returned.
     */
    override fun save(model: List<Container>): Boolean {
        return try {
            model.forEach({ container -> insertContainer(container) })
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * Clears the master table and the listed type tables, then the tab items. Actions, links,
     * blocks and menu items kept by the other services are not cleared here. No transaction wraps
     * these calls.
     */
    override fun deleteAll(): Boolean {
        return try {
            containerTableQueries.deleteAllMaster()
            containerTableQueries.deleteAllAction()
            containerTableQueries.deleteAllBlock()
            containerTableQueries.deleteAllChat()
            containerTableQueries.deleteAllSingleRoomChat()
            containerTableQueries.deleteAllFeedback()
            containerTableQueries.deleteAllUserProfile()
            containerTableQueries.deleteAllCreditCardContainer()
            containerTableQueries.deleteAllDashboardOneContainer()
            containerTableQueries.deleteAllPaginationContainers()
            containerTableQueries.deleteAllLearningCardContainers()
            containerTableQueries.deleteAllLearningCardGroupBaseContainers()
            containerTableQueries.deleteAllLearningCardGroupContainers()
            containerTableQueries.deleteAllExamGroupContainers()

            // Tab items are cleared through their own service, because their rows are written by
            // TabItemPersistenceServiceImpl.
            TabItemPersistenceServiceImpl(database).deleteAll()
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * Deletes the master row and every type table row for the id, whatever the container's type.
     * These calls run outside a transaction, so a failure partway leaves the earlier deletes in
     * place.
     */
    override fun delete(id: String): Boolean {
        return try {
            containerTableQueries.delteById(id)
            containerTableQueries.deleteActionContainerById(id)
            containerTableQueries.deleteBlockContainerById(id)
            containerTableQueries.deleteChatContainerById(id)
            containerTableQueries.deleteSingleChatroomContainerById(id)
            containerTableQueries.deleteFeedbackContainerById(id)
            containerTableQueries.deleteUserProfileContainerById(id)
            containerTableQueries.deleteCreditCardContainerById(id)
            containerTableQueries.deleteDashboardOneContainerById(id)
            containerTableQueries.deleteLearningCardContainerById(id)
            containerTableQueries.deleteLearningCardGroupBaseContainerById(id)
            containerTableQueries.deleteLearningCardGroupContainerById(id)
            containerTableQueries.deleteExamGroupContainerById(id)
            containerTableQueries.deletePaginationContainerById(id)

            // The four link keys are removed. The dashboard's suffixed links and menu items and
            // the credit card actions are not among them.
            ContainerLinkPersistenceServiceImpl(database).delete("$id$SELF_ID_EXTENSION")
            ContainerLinkPersistenceServiceImpl(database).delete("$id$PARENT_ID_EXTENSION")
            ContainerLinkPersistenceServiceImpl(database).delete("$id$NEXT_ID_EXTENSIONS")
            ContainerLinkPersistenceServiceImpl(database).delete("$id$PREVIOUS_ID_EXTENSION")

            // Tab items whose parent is this id are removed through the tab item service.
            TabItemPersistenceServiceImpl(database).delete(id)

            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * Stops at the first id whose delete reports failure and returns true. Ids already deleted
     * stay deleted, and later ids are not attempted.
     */
    override fun delete(ids: List<String>): Boolean {
        ids.forEach {
            if (delete(it)) return true
        }
        return false
    }

    /**
     * A one-argument call save(container) resolves to this override, because Kotlin prefers the
     * overload that needs no default argument. It stores result code 0.
     */
    override fun save(model: Container): Boolean {
        return try {
            insertContainer(model)
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * Use this overload to store a non-default resultCode in the master row. updateResultCode
     * changes that value later without rewriting the container.
     */
    fun save(model: Container, resultCode: Int = 0): Boolean {
        return try {
            insertContainer(model, resultCode)
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * The callback runs only when the row exists and mapping succeeds. A missing id throws inside
     * the try, which is then logged, so onComplete is never called.
     */
    fun loadContainer(containerId: String, onComplete: (Container) -> Unit) {
        try {
            // The block branch passes the same object cast to BlockContainer. Either way
            // onComplete receives the mapped container.
            containerTableQueries.selectById(containerId).executeAsOneOrNull()?.let {
                mapContainer(it).let { container ->
                    if (it.type == ContainerType.DTOBlockContainer) {
                        (container as BlockContainer).let { blockContainer ->
                            onComplete(blockContainer)
                        }
                    } else {
                        onComplete(container)
                    }
                }
            } ?: throw NullPointerException("Cannot retrieve container with id: $containerId")
        } catch (e: Exception) {
            Napier.e(TAG, e)
        }
    }

    /**
     * Returns null for a missing id or for any exception during mapping, logging the exception in
     * the second case.
     */
    fun loadContainer(containerId: String, loadActionsAdditionally: Boolean = false): Container? {
        return try {
            containerTableQueries.selectById(containerId).executeAsOneOrNull()?.let {
                mapContainer(it).let { container ->
                    if (it.type == ContainerType.DTOBlockContainer && loadActionsAdditionally) {
                        // Only for block containers with the flag set: actions under the id are
                        // loaded again and added to the mapped container. The log line shows the
                        // counts before they are added.
                        val actions =
                            actionPersistenceServiceImpl.loadActionsByParentId(containerId)
                        Napier.d("Container has " + (container as BlockContainer).getActions().size.toString() + " actions, actions size " + actions.size)
                        (container as BlockContainer).addActions(actions)
                    }
                    container
                }
            } ?: null
        } catch (e: Exception) {
            Napier.e(TAG, e)
            null
        }
    }

    /**
     * The callback always runs synchronously with true or false, but the query is not wrapped in a
     * try here.
     */
    fun checkContainerExistenceById(containerId: String, callback: (Boolean) -> Unit) {
        if (containerTableQueries.selectById(containerId).executeAsOneOrNull() != null) {
            callback(true)
        } else {
            callback(false)
        }
    }

    fun checkContainerExistenceById(containerId: String): Boolean {
        return containerTableQueries.selectById(containerId).executeAsOneOrNull() != null
    }

    /**
     * executeAsOneOrNull throws in SQLDelight when the query returns more than one row. So this
     * reports true for exactly one user profile container, false for none, and throws for more
     * than one.
     */
    fun hasUserProfileContainer(callback: (Boolean) -> Unit) {
        if (containerTableQueries.selectAllContainersByType(ContainerType.DTOUserProfileContainer)
                .executeAsOneOrNull() != null
        ) {
            callback(true)
        } else {
            callback(false)
        }
    }

    /**
     * executeAsOne throws when there is no row or more than one. A null containerId_6 column is
     * turned into an empty string.
     */
    fun getUserProfileContainerId(): String {
        return containerTableQueries.selectAllContainersByType(ContainerType.DTOUserProfileContainer)
            .executeAsOne().containerId_6.orEmpty()
    }

    /**
     * Like observe, but limited to one type. Each change notification re-runs the typed query and
     * maps every row again.
     */
    fun observeContainerByType(containerType: ContainerType): Flow<List<Container>> {
        val flow = containerTableQueries.selectAllContainersByType(containerType)
            .toFlow()
        return flow.map { query ->
            query.executeAsList().map { mapContainer(it) }
        }
    }

    /**
     * Wrapped so that callers can collect the flow through CFlow. Emits once the id has a row, and
     * again on each change.
     */
    fun loadContainerTypeById(containerId: String): CFlow<ContainerType> {
        val flow = containerTableQueries.selectContainerTypeById(containerId)
            .toFlow()
        // mapNotNull drops emissions while no row matches. A deleted container therefore produces
        // no new value instead of null.
        return flow.mapNotNull { query -> query.executeAsOneOrNull() }.wrap()
    }

    /**
     * A single read with no observation. It returns null when the id has no row.
     */
    fun loadContainerTypeByIdNoFlow(containerId: String): ContainerType? {
        return containerTableQueries.selectContainerTypeById(containerId).executeAsOneOrNull()
    }

    /**
     * Merges a newly loaded page into the stored container. What happens depends on the first
     * item's type: MenuItem, String, or anything else, including an empty list. Every update path
     * deletes the container first and re-inserts only when delete reports success.
     */
    fun <E: Any> updatePaginationContainer(paginationContainer: PaginationContainer<E>) {
        if (database.containerTableQueries
                .selectById(paginationContainer.id).executeAsOneOrNull() == null
        ) {
            // If the container does not exist in DB, we insert it
            insertContainer(paginationContainer)
        } else {
            // When we actually need to update the items!

            when(paginationContainer.items.firstOrNull()) {
                // Special case MenuItem - do a delete and insert
                is MenuItem -> {
                    // For menu items we just delete the whole container and re-insert it:
                    if (!delete(paginationContainer.id)) {
                        // The container is inserted first, then each MenuItemImpl is saved under
                        // the container id. Other MenuItem kinds in the list are not stored on
                        // this path.
                        insertContainer(paginationContainer)
                        paginationContainer.items.forEach { item ->
                            when(item){
                                is MenuItemImpl -> {
                                    MenuItemPersistenceServiceImpl(database).save(
                                        item,
                                        paginationContainer.id
                                    )
                                }
                            }
                        }
                    }
                }
                // We're dealing with strings here, so we attach the existing items to the new ones
                is String -> {
                    // First we load the container from db
                    var updateContainer = selectContainersById(paginationContainer.id)
                    // Only for items of type list we MUST have a PaginationContainerImpl, if not, we
                    // simply use the parameter paginationContainer and save it
                    if (updateContainer is PaginationContainerImpl) {

                        // The stored items hold the previous pages, the new items are appended to them

                        val itemSet: MutableList<E> = mutableListOf()

                        // Stored items come first, then the new page. For stored ["a","b"] and new
                        // ["c"], the result is ["a","b","c"], with nextPage taken from the new
                        // page.
                        itemSet.addAll(updateContainer.items as MutableList<E>)
                        itemSet.addAll((paginationContainer as PaginationContainerImpl).items as MutableList<E>)

                        updateContainer = updateContainer.copy(
                            items = itemSet as List<String>,
                            nextPage = paginationContainer.nextPage
                        )

                        // it's a list, so we can do a delete and follow up insert as the
                        // updated items hold all previous pages, which is what we just
                        // added above
                        if(!delete(paginationContainer.id)) {
                            // After the delete, the merged container is inserted as a whole. The
                            // pagination row then holds all pages and the latest next link.
                            insertContainer(updateContainer)
                        }

                    } else {
                        if(!delete(paginationContainer.id)) {
                            insertContainer(paginationContainer)
                        }
                    }
                }
                else -> {
                    // Unsupported item types: delete the whole container and re-insert it
                    if (!delete(paginationContainer.id)) {
                        // An empty item list lands here too, because firstOrNull is null. The log
                        // then names Unit as the item class.
                        insertContainer(paginationContainer)
                    }
                    Napier.e("The pagination item ${(paginationContainer.items.firstOrNull() ?: Unit)::class.simpleName} is currently not supported")
                }
            }


        }

    }

    /**
     * For each tab item row, the container link is loaded under "name:ordinal". For example, a row
     * with name "Home" and ordinal 2 uses "Home:2". The !! throws when no link exists for a row,
     * so the result is a list, possibly empty, or an exception.
     */
    fun loadTabLinksByParentId(parentId: String): List<TabItem>? {
        return database.tabItemTableQueries.selectContainerLinkByParentId(parentId)
            .executeAsList()
            .map {
                ContainerLinkPersistenceServiceImpl(database).loadByParentId("${it.name}:${it.ordinal}")!!.let { containerLink ->
                    TabItemMapper.mapTabItemTableToPoko(it, containerLink)
                }
            }
    }

    /**
     * Writes the shared base row, then the subtype row. The subtype is chosen by exact runtime
     * class, so a subclass of either class gets only the base row.
     */
    private fun insertLearningCardGroup(learningCardGroupContainer: LearningCardGroupBaseContainer) {
        database.containerTableQueries.insertLearningCardGroupBaseContainer(
            ContainerMapper.mapPokoLearningCardGroupToLearningCardGroupBaseTable(
                learningCardGroupContainer
            )
        )
        when (learningCardGroupContainer::class) {
            LearningCardGroupContainer::class -> {
                database.containerTableQueries.insertLearningCardGroupContainer(
                    ContainerMapper.mapPokoLearningCardGroupToLearningCardGroupTable(
                        learningCardGroupContainer as LearningCardGroupContainer
                    )
                )
            }
            ExamGroupContainer::class -> {
                database.containerTableQueries.insertExamGroupContainer(
                    ContainerMapper.mapPokoLearningCardGroupToExamGroupTable(
                        learningCardGroupContainer as ExamGroupContainer
                    )
                )
            }
        }
    }


    /**
     * Rewrites only selectedTabOrdinal on the stored tab row and keeps its other columns. Returns
     * false after writing and true, with an error log, when no tab row exists for the id.
     */
    fun updateSelectedTabOrdinalForTabContainer(tabContainer: TabContainer): Boolean{
        return database.containerTableQueries.selectTabContainerTableById(tabContainer.id).executeAsOneOrNull()?.let { tabContainerTable ->
            database.containerTableQueries.insertTabContainer(
                tabContainerTable.copy(
                    selectedTabOrdinal = tabContainer.selectedTabOrdinal
                )
            )
            // The labelled return makes the let block yield false, keeping the method's convention
            // of false meaning success.
            return@let false
        } ?: run {
            Napier.e("The container to update the selectedTabOrdinal on, does not exist!")
            true
        }
    }

    /**
     * Copies the container with the given ordinal and delegates. The passed tabContainer itself is
     * not changed.
     */
    fun updateSelectedTabOrdinalForTabContainer(tabContainer: TabContainer, selectedTabOrdinal: Long): Boolean{
        return updateSelectedTabOrdinalForTabContainer(tabContainer.copy(selectedTabOrdinal = selectedTabOrdinal))
    }

    /**
     * Does nothing when no master row exists for the id. Otherwise it stores the new result code
     * and leaves every other field and the container's rows unchanged.
     */
    fun updateResultCode(containerId: String, resultCode: Int) {
        database.containerTableQueries.updateResultCode(resultCode, containerId)
    }

}
