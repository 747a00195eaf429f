package com.ixberia.cmf.mp.business.repository.impl

import co.touchlab.stately.ensureNeverFrozen
import co.touchlab.stately.freeze

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.mp.CFlow
import com.ixberia.cmf.mp.wrap
import com.ixberia.cmf.mp.business.persistence.impl.ActionPersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.BlockPersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.ChatMessagePersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.ChatRoomPersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.ContainerPersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.MenuItemPersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.ResourcePersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.UserPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.BaseRepository
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.content.Category
import com.ixberia.cmf.mp.model.content.action.dialog.Dialog
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.action.http.ScanAction
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItemImpl
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.ChatContainer
import com.ixberia.cmf.mp.model.content.container.impl.DashboardContainerGroupsAndNews
import com.ixberia.cmf.mp.model.content.container.impl.FeedbackContainer
import com.ixberia.cmf.mp.model.content.container.impl.PaginationContainerImpl
import com.ixberia.cmf.mp.model.content.container.impl.SingleChatRoomContainer
import com.ixberia.cmf.mp.model.content.container.impl.TabContainer
import com.ixberia.cmf.mp.model.content.filter.FilterValue
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.EntryPoint
import com.ixberia.cmf.mp.rest.api.GenericGetImpl
import com.ixberia.cmf.mp.rest.api.GenericMultipartFormPostImpl
import com.ixberia.cmf.mp.rest.api.RequestApiWrapper
import com.ixberia.cmf.rest.ResultCode

import io.github.aakira.napier.Napier
import io.islandtime.ZonedDateTime
import io.islandtime.clock.now
import io.ktor.client.HttpClient

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

/**
 * Repository that basically handles all the heavy and main logic for the content management.
 * It handles also the chat. This repository handles the crucial steps of calling the api,
 * storing the received values in the DB and passing them into the map downstream.
 */
internal class ContainerRepositoryImpl(
    private val baseUrl: String,
    private var token: String,
    internal val database: CMFDatabase
) : BaseRepository<Container> {

    private var client: HttpClient? = null
    private val blockPersistenceService = BlockPersistenceServiceImpl(database)
    internal val containerPersistenceService = ContainerPersistenceServiceImpl(database)
    internal val actionPersistenceService = ActionPersistenceServiceImpl(database)
    private val chatRoomPersistenceService = ChatRoomPersistenceServiceImpl(database)
    private val chatMessagePersistenceService = ChatMessagePersistenceServiceImpl(database)
    private val userPersistenceService = UserPersistenceServiceImpl(database)
    private val resourcePersistenceService = ResourcePersistenceServiceImpl(database)

    private val chatRepositoryImpl = ChatRepositoryImpl(baseUrl, token, database)

    internal constructor(
        baseUrl: String,
        token: String,
        database: CMFDatabase,
        client: HttpClient
    ) : this(baseUrl, token, database) {
        this.client = client
    }

    companion object {
        val TAG = ContainerRepositoryImpl::class.simpleName!!

        private val demoPartnerContainerString: String =
            "{\"title\":\"Partner\",\"subtitle\":null,\"id\":\"rp\",\"contentVersion\":0,\"filterValueIds\":[],\"dtoPointOfInterestList\":[{\"name\":\"test\",\"referenceContainerId\":\"rp:1\",\"banner\":null,\"address\":{\"street\":\"Examplestreet 1\",\"city\":\"Exampletown\",\"postalCode\":\"0000\",\"addressAddition\":null,\"country\":\"Austria\"},\"latLng\":{\"latitude\":45.0000000,\"longitude\":10.0000000,\"altitude\":5.0}}],\"type\":\"DTOPOICollectionContainer\",\"parentId\":null}"

        private val demoPartnerInfoContainerString: String =
            "{\"title\":\"test\",\"subtitle\":null,\"id\":\"rp:1\",\"contentVersion\":0,\"filterValueIds\":[],\"blocks\":[{\"ordinal\":1,\"id\":\"rp:1:1\",\"title\":\"test\",\"text\":null,\"type\":\"DTOTextBlock\"},{\"ordinal\":0,\"id\":\"1\",\"title\":\"\u00d6ffnungszeiten\",\"text\":\"<span>Mo: 06:44 - 16:44</span><br /><span>Di: geschlossen</span><br /><span>Mi: geschlossen</span><br /><span>Do: geschlossen</span><br /><span>Fr: geschlossen</span><br /><span>Sa: geschlossen</span><br /><span>So: geschlossen</span><br />\",\"type\":\"DTOTextBlock\"}],\"actions\":null,\"structureVersion\":0,\"parentId\":null,\"type\":\"DTOBlockContainer\"}"

        private val demoCreditCardTransactionsString: String =
            "{\"title\":\"System Admin\",\"subtitle\":null,\"id\":\"2:1\",\"contentVersion\":0,\"filterValueIds\":[],\"blocks\":[{\"ordinal\":0,\"id\":\"2:1:1\",\"title\":\"test\",\"text\":\"-15.43\",\"type\":\"DTOTextBlock\"},{\"ordinal\":0,\"id\":\"2:1:2\",\"title\":\"System Admin\",\"text\":\"200.00\",\"type\":\"DTOTextBlock\"}],\"actions\":null,\"structureVersion\":0,\"parentId\":\"2\",\"type\":\"DTOBlockContainer\"}"

        private val demoCreditCardContainerString: String =
            "{\"title\":\"Mein Guthaben\",\"subtitle\":\"System Admin\",\"id\":\"3:0\",\"contentVersion\":0,\"filterValueIds\":[],\"creditCardToken\":{\"id\":1,\"token\":\"<CREDIT_CARD_TOKEN>\",\"validUntil\":null},\"creditValue\":79.14,\"transactionAction\":{\"name\":\"Meine Transaktionen\",\"displayType\":\"ActionBar\",\"icon\":\"CASH_CHECK\",\"targetContainerId\":\"2:1\",\"type\":\"DTOContainerAction\"},\"refreshUrl\":\"http://203.0.113.26:8080/cmf-instance-dev/rest/v1.0/creditcard/\",\"type\":\"DTOCreditCardContainer\",\"parentId\":null}"
    }

    init {
        ensureNeverFrozen()
    }

    override suspend fun sync(): Boolean {
        return false
    }

    /**
     * This function takes a given [containerLink] and requests information about the given container
     * from the backend.
     */
    suspend fun syncContainerByLink(containerLink: ContainerLink): Boolean {
        val response = RequestApiWrapper.makeRequest(
            token,
            containerLink.requestInfo,
            RestResult.serializer(Container.serializer())
        )
        // Only a zero result code with a container triggers the delete and save; every other
        // response still makes the function return true.
        if (response.resultCode == 0 && response.returnObject != null) {
            return database.transactionWithResult(false) {
                //First delete related container + foundation of the container. After that delete blocks, actions and meta fields.
                deleteContainerById(
                    containerId = response.returnObject!!.id,
                    completion = {
                        if (it) {
                            saveContainer(response.returnObject!!, response.resultCode)
                        }
                    })

                //Refresh the container field inside the menu-item in case it has changed values
                MenuItemPersistenceServiceImpl(database).updateMenuItemByReferenceId(
                    containerLink.referenceContainerId,
                    response.returnObject!!
                )
            }
        }
        // True is returned whether or not the request succeeded, so the value says nothing about
        // the sync's outcome.
        return true
    }

    override fun sync(completion: (Any?) -> Unit) {
        TODO("Not yet implemented")
    }

    /**
     * Loads a page ([ContainerLink]) with filters selected.
     */
    suspend fun loadPage(
        page: ContainerLink,
        singleSelectFilters: List<FilterValue>,
        multiSelectFilters: List<List<FilterValue>>,
        searchFilter: FilterValue?
    ) {
        loadPage(buildFilterPage(page, singleSelectFilters, multiSelectFilters, searchFilter))
    }

    /**
     * Loads a plain page according to the provided container link
     *
     * @param page the link to the page that is supposed to be loaded.
     */
    suspend fun loadPage(
        page: ContainerLink
    ) {
        val container = RequestApiWrapper.makeRequest(
            token,
            page.requestInfo,
            RestResult.serializer(Container.serializer())
        )
        if (container.resultCode == 0 && container.returnObject is PaginationContainerImpl) {
            database.transaction(noEnclosing = false, body = UpdatePaginationCallback(this, page, container))
        } else if (container.resultCode == 0 && container.returnObject != null) {
            database.transaction(noEnclosing = false) {
                // Deletion uses the link's reference id, while saving stores the id of the
                // returned container; if the two differ, the old row stays.
                deleteContainerById(
                    containerId = page.referenceContainerId,
                    completion = {
                        if (it) {
                            saveContainer(container.returnObject!!)

                            // Save menu-items in local db
                            val menuItems =
                                container.returnObject!!.createMenuItems(
                                    limit = 10,
                                    offset = 0
                                )
                            menuItems.filterNotNull().forEach {
                                MenuItemPersistenceServiceImpl(database).save(it)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Saves the container and, for chat containers, their chat room.
     * @return true if saving failed.
     */
    internal fun saveContainer(container: Container, resultCode: Int = 0): Boolean {
        // The persistence service returns true on failure, and that failure flag is passed on
        // unchanged.
        return if (containerPersistenceService.save(container, resultCode)) {
            Napier.v("$TAG: Could not save container and subtables with id: ${container.id}")
            true
        } else {
            // When the container saved, the chat-room save result is returned instead, so its
            // failure also reports true; other types report false.
            when (container.type) {
                ContainerType.DTOChatContainer -> chatRepositoryImpl.saveChatRoomForContainer(
                    container as ChatContainer
                )
                ContainerType.DTOSingleChatRoomContainer -> chatRepositoryImpl.saveChatRoomForContainer(
                    container as SingleChatRoomContainer
                )
                else -> false
            }
        }
    }

    /**
     * Gets all containers
     * @return a flow of the containers
     */
    override fun observe(): CFlow<List<Container>> {
        return containerPersistenceService.observe().map { containers ->
            containers.map { container ->
                loadAuxiliaryContainerFields(container)
            }
        }.wrap()
    }

    /**
     * Gets a flow for a specific container.
     * @return a flow for a specific container.
     */
    fun observerContainer(containerId: String): CFlow<Container?> {
        return containerPersistenceService.observeContainer(containerId)
            .map { result -> result.returnObject?.let { loadAuxiliaryContainerFields(it) } }.wrap()
    }

    /**
     * Gets a flow for a specific container.
     * @return a flow for a specific container.
     */
    fun observeContainerByType(containerType: ContainerType): CFlow<List<Container?>> {
        return containerPersistenceService.observeContainerByType(containerType)
            .map { it.map { container -> container?.let { loadAuxiliaryContainerFields(it) } } }
            .wrap()
    }

    /**
     * Load a [Container] from the local database.
     * @param containerId Id of [Container] which should be loaded.
     */
    fun loadContainerFromLocalCache(
        containerId: String,
        onChangeCallback: (Container?) -> Unit
    ) {
        containerPersistenceService.loadContainer(containerId) {
            onChangeCallback(it?.let { container -> loadAuxiliaryContainerFields(container) })
        }
    }

    fun loadContainerFromLocalCache(containerId: String): Container? =
        containerPersistenceService.loadContainer(containerId)?.let { loadAuxiliaryContainerFields(it) }

    /**
     * Load the [ContainerType] of a [Container] from the local database.
     * @param containerId Id of [Container] whose type should be loaded.
     */
    fun loadContainerTypeFromLocalCache(
        containerId: String,
    ): ContainerType? =
        containerPersistenceService.loadContainerTypeByIdNoFlow(containerId)

    /**
     * Check if a container exists local
     * @param containerId Id of the Container
     * @return Flag indicating, if the container exists
     */
    fun checkContainerExistenceById(containerId: String, callback: (Boolean) -> Unit) =
        containerPersistenceService.checkContainerExistenceById(
            containerId,
            callback
        )

    /**
     * Check if a container exists local
     * @param containerId Id of the Container
     * @return Flag indicating, if the container exists
     */
    fun checkContainerExistenceById(containerId: String): Boolean =
        containerPersistenceService.checkContainerExistenceById(
            containerId
        )

    /**
     * Load a list of containers based on their type
     * @param containerType Type of the container
     *
     * Provides a callback with a list of
     */
    fun loadByType(
        containerType: ContainerType,
        onComplete: (List<Container?>) -> Unit
    ) {
        containerPersistenceService.loadContainerByType(containerType, onComplete)
    }

    /**
     * Checks if there are blocks related to a given container id.
     * If there are blocks, then it means there is wiki content which should be displayed.
     *
     * @param containerId id to filter the matching blocks.
     *
     */
    fun hasWikiContent(
        containerId: String,
        callback: (Boolean) -> Unit
    ) =
        blockPersistenceService.loadBlocksForContainer(containerId) {
            callback(it.isNotEmpty())
        }

    /**
     * This will load [LeafResource]s from the database. Will only give the metaFields of the resource.
     */
    fun getLeafResources(
        onlyOfflineAvailable: Boolean = false,
        onComplete: (List<LeafResource>) -> Unit
    ) {
        onComplete(
            resourcePersistenceService.loadLeafResource(onlyOfflineAvailable)
        )
    }

    /**
     * Builds a request for filtering purposes
     */
    private fun buildFilterPage(
        containerPage: ContainerLink,
        singleSelectFilters: List<FilterValue>,
        multiSelectFilters: List<List<FilterValue>>,
        searchFilter: FilterValue?
    ): ContainerLink {
        //We expect, that the Container has either no parameters in the url or a '/' in the end and no parameters
        val builder = StringBuilder(containerPage.requestInfo.url.removeSuffix("/"))

        //Only add the single select filters, if we have some
        if (singleSelectFilters.isNotEmpty() || multiSelectFilters.isNotEmpty()) {
            //If we have no remaining parameters, we have to append an ? for parameter(s)
            if (builder.contains("?")) builder.append("&") else builder.append("?")
            singleSelectFilters.forEach {
                // A filter whose query text already appears anywhere in the URL is skipped,
                // ignoring case, so a repeated filter value is only added once.
                if (!builder.contains(it.queryParam, ignoreCase = true)) {
                    builder.append("${it.queryParam}&")
                }
            }
            multiSelectFilters.forEach {
                it.forEach { filterValue ->
                    if (!builder.contains(filterValue.queryParam, ignoreCase = true)) {
                        builder.append("${filterValue.queryParam}&")
                    }
                }
            }
        }

        if (searchFilter != null) {
            //If we have no remaining parameters, we have to append an ? for parameter(s)
            if (builder.contains("?")) builder.append("&") else builder.append("?")
            //Append the query param without overwriting the older value -> Last one wins
            builder.append("${searchFilter.queryParam}&")
        }

        //Build the final request
        val replacedUrl =
            builder.toString().trimEnd { x -> x == '&' } //Trim all endings of '&' from the link
        // The link is copied, so the caller's ContainerLink keeps its original URL.
        return containerPage.copy(
            requestInfo = containerPage.requestInfo.copy(
                url = replacedUrl
            )
        )
    }

    /**
     * Do a new request based on the given filters which are transmitted as query parameters.
     *
     */
    suspend fun doFiltering(
        containerLink: ContainerLink,
        singleSelectFilters: List<FilterValue>,
        multiSelectFilters: List<List<FilterValue>>,
        searchFilter: FilterValue?
    ) {
        val link =
            buildFilterPage(containerLink, singleSelectFilters, multiSelectFilters, searchFilter)
        val menuItemPersistenceService = MenuItemPersistenceServiceImpl(database)
        // Old menu-items of the page are removed before reloading, so the new results do not mix
        // with the earlier filtered ones.
        menuItemPersistenceService.deleteByParentId(link.referenceContainerId)
        loadPage(link)
    }

    /**
     * This will return a menu-item based on the container-id.
     * The container-id is containerLink.referencedContainerId (which corresponds to menuItem.containerLinkReferenceId).
     */
    fun getMenuItemByReferencedContainerId(
        containerId: String,
        onComplete: (MenuItemImpl) -> Unit
    ) {
        val persistenceService = MenuItemPersistenceServiceImpl(database)
        val menuItem = persistenceService.loadMenuItemByReferenceId(containerId)
        // The cast throws if the stored menu-item is not a MenuItemImpl.
        onComplete(menuItem as MenuItemImpl)
    }

    fun hasUserProfileContainer(callback: (Boolean) -> Unit) {
        containerPersistenceService.hasUserProfileContainer(callback = callback)
    }

    fun getUserProfileContainerId(): String? {
        return containerPersistenceService.getUserProfileContainerId()
    }

    fun deleteContainerById(containerId: String, completion: ((Boolean) -> Unit)?) {
        database.transaction(false) {
            blockPersistenceService.deleteByContainerId(containerId) {
                // Each persistence call returns true on failure, so success starts as the negation
                // of the block result and is cleared by any later failure.
                var success = !it
                if (it) {
                    Napier.d("$TAG Could not delete blocks for container $containerId")
                }
                if (actionPersistenceService.delete(containerId)) {
                    Napier.d("$TAG Could not delete actions for container $containerId")
                    success = false
                }
                // All four deletions are tried even after an earlier one fails, unlike the variant
                // without a callback, which stops at the first failure.
                if (containerPersistenceService.delete(containerId)) {
                    Napier.d("$TAG Could not delete container $containerId")
                    success = false
                }
                val menuItemPersistenceService = MenuItemPersistenceServiceImpl(database)
                if (menuItemPersistenceService.deleteByParentId(containerId)) {
                    Napier.d("$TAG Could not delete menuItems $containerId")
                    success = false
                }
                // The completion receives true on success, the opposite of the return value of the
                // variant without a callback.
                completion?.invoke(success)
            }
        }
    }

    /**
     * Deletes the blocks, actions, the container itself and its menu-items.
     * @return true if one of the deletions failed.
     */
    fun deleteContainerById(containerId: String): Boolean {
        // Stops at the first failed deletion, so later tables are left as they were when an
        // earlier step fails.
        if (blockPersistenceService.deleteByContainerId(containerId)) {
            Napier.d("$TAG Could not delete blocks for container $containerId")
            return true
        }
        if (actionPersistenceService.delete(containerId)) {
            Napier.d("$TAG Could not delete actions for container $containerId")
            return true
        }
        if (containerPersistenceService.delete(containerId)) {
            Napier.d("$TAG Could not delete container $containerId")
            return true
        }
        if (MenuItemPersistenceServiceImpl(database).deleteByParentId(containerId)) {
            Napier.d("$TAG Could not delete menuItems $containerId")
            return true
        }
        return false
    }

    fun updateContainer(container: Container, onComplete: (Boolean) -> Unit) {
        database.transaction(false) {
            deleteContainerById(container.id) {
                // The callback passes true on success, so a rollback happens here only when a
                // deletion failed.
                if (!it) {
                    rollback()
                }
            }
            // saveContainer returns true when saving failed, which rolls the transaction back.
            if (saveContainer(container)) {
                rollback()
            }
            // onComplete is called only after a commit and always with true; after a rollback it
            // is never called.
            afterCommit { onComplete(true) }
        }
    }

    /**
     * Returns false when the transaction commits; the value passed to rollback is the result after
     * a failed delete or save.
     */
    fun updateContainer(container: Container): Boolean = database.transactionWithResult(false) {
        deleteContainerById(container.id) {
            if (!it) {
                rollback(true)
            }
        }
        if (saveContainer(container)) {
            rollback(true)
        }
        return@transactionWithResult false
    }

    fun loadBlockById(id: String, callback: (Block?) -> Unit) {
        blockPersistenceService.loadBlockById(id, callback = callback)
    }

    fun loadBlockById(id: String) =
        blockPersistenceService.loadBlockById(id)

    /**
     * Observes the menu-items whose parent is the block with the given id.
     */
    fun observeMenuItemsByBlockId(id: String): Flow<List<MenuItem>> {
        val menuItemPersistenceService = MenuItemPersistenceServiceImpl(database)
        return menuItemPersistenceService.observeMenuItemsByParentId(id)
    }

    /**
     * Loads the [ContainerType] of the container an [EntryPoint] links to.
     * If the container is not stored locally, it is synchronized in the background.
     *
     * @param containerLink EntryPoint of which the container is loaded.
     *
     */
    fun getContainerTypeForEntryPoint(
        containerLink: ContainerLink
    ): CFlow<ContainerType> {
        val exists =
            ContainerPersistenceServiceImpl(database).checkContainerExistenceById(
                containerLink.referenceContainerId
            )
        if (!exists) {
            // The sync runs in the background in the global scope, while the returned flow reads
            // the type at once and emits it once the container is stored.
            GlobalScope.launch(Dispatchers.Default) {
                //If we do not have this container in the offline repo, we will get it here!
                syncContainerByLink(containerLink)
            }
        }
        return containerPersistenceService.loadContainerTypeById(containerLink.referenceContainerId)
    }

    /**
     * Load the type of a container with respect to the given [link]. Will not load the full
     * container object, but only the container's type as defined in [Container.type]. This can be used
     * to determine and change the look and feel of a container before having to load all of its data.
     *
     * @param link A link pointing to the container to be loaded.
     * @param forceReload Deletes the local container and synchronizes it again.
     */
    suspend fun getContainerTypeForContainerLink(link: ContainerLink, forceReload: Boolean = false): CFlow<ContainerType> {
        if (forceReload) {
            GlobalScope.launch(Dispatchers.Default) {
                // The deletion and the new sync run in one background coroutine, so the old
                // container is gone before the request for the new one is sent.
                deleteContainerById(link.referenceContainerId, null)
                syncContainerByLink(link)
            }
        } else {
            val exists =
                ContainerPersistenceServiceImpl(database).checkContainerExistenceById(
                    link.referenceContainerId
                )
            if (!exists) {
                GlobalScope.launch(Dispatchers.Default) {
                    //If we do not have this container in the offline repo, we will get it here!
                    syncContainerByLink(link)
                }
            }
        }
        return containerPersistenceService.loadContainerTypeById(link.referenceContainerId)
    }

    /**
     * Load the type of a container with respect to the given [link]. Will not load the full
     * container object, but only the container's type as defined in [Container.type]. This can be used
     * to determine and change the look and feel of a container before having to load all of its data.
     *
     * @param link A link pointing to the container to be loaded.
     */
    suspend fun getContainerTypeForContainerLink(link: ContainerLink): CFlow<ContainerType> {
        val exists =
            ContainerPersistenceServiceImpl(database).checkContainerExistenceById(
                link.referenceContainerId
            )
        if (!exists) {
            GlobalScope.launch(Dispatchers.Default) {
                //If we do not have this container in the offline repo, we will get it here!
                syncContainerByLink(link)
            }
        }
        return containerPersistenceService.loadContainerTypeById(link.referenceContainerId)
    }

    fun syncAndObserveContainerBase(containerReference: ContainerLink): Flow<RestResult<Container>> {
        // The link is frozen because it is captured by a coroutine that may run on another thread.
        containerReference.freeze()
        GlobalScope.launch(Dispatchers.Main) {
            syncContainer(containerReference)
        }
        return containerPersistenceService.observeContainer(containerReference.referenceContainerId)
    }

    /**
     * Synchronizes and observes a container. The given container link is used to fetch a new
     * container to be stored and observed.
     * Once the synchronization starts a RestResult<Container> which indicates this happening will
     * be emitted into the returned flow. On success the newly saved container is attached to this
     * result and emitted into this flow. Due to our flows inside the persistence services, this
     * will also happen if a container is directly modified inside the SDK due to e.g. an action
     * being performed.
     *
     * If no container is found in the local database an error will be emitted after the
     * synchronization. If a previous container was stored this is still emitted as a successful
     * result. For understanding whether a new container arrived or not, the result code of the outer
     * [RestResult] can be observed. It equals [ResultCode.OK] should the container be present inside
     * the contained [RestResult], a [RestResult.resultCode] should indicate that the sync is running.
     *
     * @param containerReference Link to the Container which is supposed to be synchronized and
     * observed.
     */
    fun syncAndObserveContainer(
        containerReference: ContainerLink,
        singleSelectFilters: List<FilterValue>,
        multiSelectFilters: List<List<FilterValue>>,
        searchFilter: FilterValue?
    ): CFlow<RestResult<out Container?>> {
        return syncAndObserveContainer(
            buildFilterPage(
                containerReference,
                singleSelectFilters,
                multiSelectFilters,
                searchFilter
            )
        )
    }

    /**
     * Syncs and observes a container.
     * @param containerReference [ContainerLink] for finding the correct container by its id.
     * @return observer for the container.
     */
    fun syncAndObserveContainer(containerReference: ContainerLink): CFlow<RestResult<out Container?>> {
        //Setup the result flow
        val statusFlow =
            MutableStateFlow<RestResult<Container?>>(RestResult(resultCode = 0,
                returnObject = null))

        // The sync runs on the main dispatcher in the global scope and is not cancelled when the
        // returned flow stops being collected.
        GlobalScope.launch(Dispatchers.Main) { //launch sync coroutine
            val result =
                syncContainer(containerReference)  //Loads the newest data from CMF backend and stores it into the database
            // The sync result is emitted only while the status still holds no container, so a
            // later result does not overwrite one that already carries a container.
            if (statusFlow.value.returnObject == null) statusFlow.emit(result)
        }
        val containerFlow =
            containerPersistenceService.observeContainer(containerReference.referenceContainerId)
                .map {
                    val container = it.returnObject
                    if (container != null) {
                        RestResult<Container?>(ResultCode.OK.resultCode, loadAuxiliaryContainerFields(container), "")
                    } else {
                        // An empty database row is turned into a client-side error result instead
                        // of being dropped, so observers see that no initial container exists.
                        RestResult<Container?>(ResultCode.ERROR_CLIENT_SIDE.resultCode,
                            null,
                            "Initial Container not found")
                    }
                }.wrap()
        // The combined result takes its result code and message from the sync status and its
        // container from the database flow, so a stored container can arrive before the sync has
        // finished.
        return statusFlow.combine(containerFlow) { status, container ->
            RestResult(status.resultCode, container.returnObject, status.returnMessage)
        }.wrap()
    }

    /**
     * This will return a flow for observing the container. Calls the [syncAndObserveContainerBase] and
     * maps the latter's return value so that only the [Container] inside the [RestResult.returnObject]
     * is passed downstream.
     *
     * @param containerReference
     * @param onChangeCallback Callback that is executed when changes were observed.
     */
    fun syncAndObserveContainerWrapper(
        containerReference: ContainerLink,
        onChangeCallback: (Container) -> Unit
    ): CFlow<Container?> {
        val containerFlow = syncAndObserveContainerBase(containerReference)
        return containerFlow.map { container ->
            //Do not execute the callback if there is no container in the return object.
            container.returnObject?.let {
                onChangeCallback(it)
                loadAuxiliaryContainerFields(it)
            }
        }.wrap()
    }

    /**
     * Shape of command on push-notification:
     * cmf://trigger/openinternal?containerId=<someContainerId>&blockId=<someBlockId>#<scrollToAnchorId>
     */
    fun createContainerLinkByInternalLinkUrl(url: String): ContainerLink? {
        // Only the text after the last '?' and before the first '#' is read; in
        // "...?containerId=a:7&blockId=b#x" this yields the parameters "containerId=a:7" and
        // "blockId=b".
        val parameter = url.split("?").lastOrNull()?.split("#")?.firstOrNull()?.split("&")
        var containerId: String? = null
        var blockId: String? = null
        if (parameter != null) {
            for (p in parameter) {
                // Matching is by prefix, so any parameter whose name starts with "containerId" or
                // "blockId" is taken, and a later one overrides an earlier one.
                if (p.startsWith("containerId")) {
                    containerId = p.split("=").last()
                }
                if (p.startsWith("blockId")) {
                    blockId = p.split("=").last()
                }
            }
        }
        return if (containerId != null) {
            // The partition is the last ':'-separated part of the container id, so "a:7" requests
            // partition "7", and an id without ':' is used whole.
            val partitionId = containerId.split(":").last()
            val partitionUrl = "$baseUrl/rest/v2.0/partitions/$partitionId"
            ContainerLink(
                null,
                containerId,
                blockId,
                requestInfo = HttpRequestInfo(
                    url = partitionUrl,
                    httpMethod = HttpMethod.GET,
                    bodyParameters = emptyList()
                )
            )
        } else null
    }

    /**
     * This will load the container from the db. If there is no one present, it will load the container from the backend first.
     *
     * @param containerReference
     * @param onComplete callback which is executed after loading and null-checking
     */
    fun syncAndLoadContainer(containerReference: ContainerLink, onComplete: (Container?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            //If we do not have this container in the offline repo, we will get it here!
            val exists =
                ContainerPersistenceServiceImpl(database).checkContainerExistenceById(
                    containerReference.referenceContainerId
                )
            // The sync completes before the local load, so a container that was missing can be
            // found by the following load.
            if (!exists) syncContainerByLink(containerReference)
            //Load container from db
            containerPersistenceService.loadContainer(
                containerReference.referenceContainerId
            ) { container ->
                container?.let {
                    onComplete(loadAuxiliaryContainerFields(it))
                }
            }
        }
    }

    /**
     * This calls the backend and stores the fetched container into the database.
     *
     * @param containerReference reference to find the correct container in the backend.
     */
    private suspend fun syncContainer(containerReference: ContainerLink): RestResult<Container?> {
        val result = RequestApiWrapper.makeRequest(
            token,
            containerReference.requestInfo,
            RestResult.serializer(Container.serializer().nullable)
        )
        // A failed or empty response leaves the stored container untouched and is still returned
        // to the caller.
        if (result.resultCode == 0 && result.returnObject != null) {
            database.transaction(noEnclosing = false) {
                // The old container and its blocks, actions and menu-items are removed in the same
                // transaction as the save, so observers never see the two mixed.
                deleteContainerById(containerReference.referenceContainerId)
                saveContainer(result.returnObject!!, result.resultCode)
            }
        }
        return result
    }

    /**
     * This will load all auxiliary fields e.g. [ChatRoom]s for a [Container] from the database
     *
     * @param container Container for which the fields should be loaded.
     */
    fun loadAuxiliaryContainerFields(
        container: Container
    ): Container {
        when (container.type) {
            ContainerType.DTOChatContainer -> {
                (container as ChatContainer).addChatRooms(chatRoomPersistenceService.load().toMutableList())
                container.getAllChatRooms().forEach { chatRoom ->
                    chatMessagePersistenceService.loadForRoom(chatRoom.id) { chatMessages ->
                        chatRoom.addChatMessages(chatMessages)
                    }
                }
            }
            ContainerType.DTOSingleChatRoomContainer -> {
                (container as SingleChatRoomContainer)
                //we'll always store chat-rooms in db like they have their container-id as id, because both should be equal
                chatRoomPersistenceService.loadChatRoomByContainerId(container.id) { chatRooms ->
                    val chatRoom = chatRooms.firstOrNull()
                    if (chatRoom != null) {
                        // Messages are added both to the room loaded from the database and to the
                        // chat room already held by the container, so both copies show them.
                        val messages = chatMessagePersistenceService.loadForRoom(chatRoom.id)
                        chatRoom.addChatMessages(messages)
                        container.chatRoom?.addChatMessages(messages)
                    }
                }
            }
            ContainerType.DTODashboardContainerGroupsAndNews -> {
                (container as DashboardContainerGroupsAndNews).groups.addAll(
                    (MenuItemPersistenceServiceImpl(database).loadMenuItemsByReferenceId("${container.id}:GROUPS")).filterIsInstance<MenuItemImpl>()
                )
                container.pinnedNews.addAll(
                    (MenuItemPersistenceServiceImpl(database).loadMenuItemsByReferenceId("${container.id}:PINNED")).filterIsInstance<MenuItemImpl>()
                )
                container.otherNews.addAll(
                    (MenuItemPersistenceServiceImpl(database).loadMenuItemsByReferenceId("${container.id}:OTHER")).filterIsInstance<MenuItemImpl>()
                )
            }

            else -> {
            }
        }
        return container
    }

    /**
     * This calls the [RequestApiWrapper] which actually executes the [RestAction]. If the backend
     * responds with a container the one resting in the local db is updated to the one received.
     *
     * @param action RestAction which should be executed.
     * @param deserializationStrategy Strategy used to read the backend's response.
     * @return true if the request failed or the update of the container failed.
     */
    suspend fun executeRestAction(action: RestAction, deserializationStrategy: DeserializationStrategy<RestResult<Container>>): Boolean {
        val result = RequestApiWrapper.makeRequest(
            token,
            action.requestInfo,
            deserializationStrategy
        )
        // Returns true when the request failed or the update failed, and false only after a
        // successful update.
        return if (result.resultCode == 0 && result.returnObject != null) {
            updateContainer(result.returnObject!!)
        } else true
    }

    /***
     * Receive container from the content manager.
     */
    suspend fun executeRestAction(action: RestAction): Int {
        // The parent link is read before the action runs, because updateContainer may replace the
        // stored containers it comes from.
        val parentContainerLink = action.parentId?.let { parentId ->
            ContainerPersistenceServiceImpl(database).loadContainer(parentId)?.parentContainerLink
        }
        var actionCopy = action
        if (actionCopy.requestInfo.bodyParameters != null) {
            val parameterList = actionCopy.requestInfo.bodyParameters?.map { parameterInfo ->
                when (parameterInfo.parameterType) {
                    // Current-date-time parameters get the time of execution, so every run sends a
                    // fresh timestamp instead of a stored value.
                    ParameterType.CurrentDateTime -> parameterInfo.copy(value = ZonedDateTime.now().toString())
                    else -> parameterInfo
                }
            }
            // The action is copied rather than changed, so the caller's action keeps its original
            // parameters.
            actionCopy = actionCopy.copy(requestInfo = actionCopy.requestInfo.copy(bodyParameters = parameterList))
        }

        Napier.d("RestActionParentContainerLink: $parentContainerLink")

        val result = RequestApiWrapper.makeRequest(
            token,
            actionCopy.requestInfo,
            deserializationStrategy = RestResult.serializer(Container.serializer().nullable)
        )

        if (result.resultCode == 0 && result.returnObject != null) {
            // The result of updateContainer is not checked, so the parent is refreshed even when
            // the update failed.
            updateContainer(result.returnObject!!)
            parentContainerLink?.let { containerLink ->
                Napier.d("Trying to refresh parentContainer after executing RestAction")
                syncContainerByLink(containerLink)
            }
        }
        // A result code unknown to ResultCode is reported as a client-side error.
        return ResultCode.fromResultCode(result.resultCode)?.resultCode
            ?: ResultCode.ERROR_CLIENT_SIDE.resultCode
    }

    /**
     * Makes a call to server to load the current page.
     */
    fun updateCurrentPage(
        selfContainerLink: ContainerLink,
        centerPosition: Long,
        singleSelectFilters: List<FilterValue>,
        multiSelectFilters: List<List<FilterValue>>,
        searchFilter: FilterValue?,
        onComplete: ((Boolean) -> Unit)? = null,
    ) {
        val url = selfContainerLink.requestInfo.url

        // The window is centred on the position with 5 items each side; for centerPosition 12 this
        // gives offset 7 and limit 17, for 3 it gives offset 0 and limit 10.
        val offset: Long = if (centerPosition >= 5) centerPosition - 5 else 0
        // The limit is centerPosition + 5 rather than a fixed width, so it grows as the position
        // grows.
        val limit: Long = if (centerPosition < 5) 10 else centerPosition + 5
        // Paging parameters are appended before the filters, so buildFilterPage sees a '?' already
        // present and joins its filters with '&'.
        val urlWithOffset =
            if (url.contains("?")) "$url&limit=$limit&offset=$offset" else "$url?limit=$limit&offset=$offset"

        val link = buildFilterPage(
            selfContainerLink.copy(requestInfo = selfContainerLink.requestInfo.copy(url = urlWithOffset)),
            singleSelectFilters,
            multiSelectFilters,
            searchFilter
        )

        //Load current page. Trying to verify, that we are update all elements of the current screen: The center ones and the surrounding 5
        val menuItemsBehind = MenuItemPersistenceServiceImpl(database).loadMenuItemsByReferenceId(
            parentId = selfContainerLink.referenceContainerId,
            limit = limit,
            offset = offset
        )
        Napier.d("Old menuPageSize: ${menuItemsBehind.size}")
        // The request runs in the global scope, so it outlives the caller, and onComplete is never
        // called when the request fails or returns no container.
        GlobalScope.launch {
            val container =
                RequestApiWrapper.makeRequest(token,
                    link.requestInfo,
                    RestResult.serializer(Container.serializer()))
            if (container.resultCode == 0 && container.returnObject != null) {
                database.transaction(noEnclosing = false) {
                    deleteContainerById(
                        containerId = container.returnObject!!.id,
                        completion = {
                            if (it) {
                                val menuItems = container.returnObject!!.createMenuItems(
                                    limit = limit,
                                    offset = offset,
                                    alreadyLoadedMenuItems = menuItemsBehind
                                )
                                menuItems.forEach {
                                    // createMenuItems may yield null entries, and the type check
                                    // skips them as well as anything that is not a MenuItem.
                                    if (it is MenuItem) { //Also handles null
                                        MenuItemPersistenceServiceImpl(database).save(it)
                                    }
                                }

                            }
                        })
                }
                // This save runs outside the transaction above, after the delete and menu-item
                // writes, and onComplete receives the save's failure flag, true meaning the save
                // failed.
                if (containerPersistenceService.save(container.returnObject!!)) {
                    onComplete?.invoke(true)
                } else {
                    onComplete?.invoke(false)
                }
            }
        }
    }

    /**
     * Create ticket and load the ticket module again in background.
     *
     * @return [RestResult] with the submitted ticket [Container] as [RestResult.returnObject].
     * This ticket is not observed, it is more a kind of a snapshot of the given ticket
     * with its information that were known before submitting. The server sends back all values
     * the ticket contains in its form saved in the database.
     */
    suspend fun createTicket(
        fullUrl: String,
        name: String,
        description: String,
        ticketCategoryId: String,
        resources: List<UniversalByteArray>,
    ): RestResult<Container?> {
        val bodyParameters = mutableListOf<ParameterInfo>()
        bodyParameters.add(
            ParameterInfo(
                key = "name",
                parameterType = ParameterType.String,
                required = true,
                value = name
            )
        )
        bodyParameters.add(
            ParameterInfo(
                key = "description",
                parameterType = ParameterType.String,
                required = true,
                value = description
            )
        )
        bodyParameters.add(
            ParameterInfo(
                key = "ticketCategory",
                parameterType = ParameterType.Long,
                required = true,
                value = ticketCategoryId
            )
        )
        //Then append the resources given
        resources.forEach {
            bodyParameters.add(
                ParameterInfo(
                    key = "file",
                    parameterType = ParameterType.File,
                    required = true,
                    value = it.name,
                    resource = it
                )
            )
        }

        val multipartRequest = GenericMultipartFormPostImpl(
            fullUrl,
            token,
            bodyParameters,
            emptyList(),
            RestResult.serializer(Container.serializer().nullable)
        )
        val result = multipartRequest.requestRestResult()

        if (result.resultCode == 0 && result.returnObject != null) {
            // A failed update is reported as a client-side error without a container, even though
            // the server accepted the ticket.
            if (updateContainer(result.returnObject!!)) {
                return RestResult(
                    resultCode = ResultCode.ERROR_CLIENT_SIDE.resultCode,
                    returnObject = null
                )
            }
            // Every tab of each ticket-system entry point is synced again, so the ticket lists
            // include the new ticket.
            val eps = EntryPointRepositoryImpl(baseUrl, token, database).loadAll()
            eps.filter { it.moduleType == ModuleType.Ticketsystem }.forEach {
                val container = loadContainerFromLocalCache(it.containerLink.referenceContainerId)
                if (container is TabContainer) {
                    container.tabItems.forEach { tabItem ->
                        syncContainer(tabItem.tabLink)
                    }
                }
            }
        }
        return result
    }

    fun updateSelectedTabOrdinal(
        tabContainer: TabContainer,
        selectedTabContainer: Long
    ): Boolean {
        return ContainerPersistenceServiceImpl(database).updateSelectedTabOrdinalForTabContainer(
            tabContainer, selectedTabContainer
        )
    }

    fun insertDemoData() {
    }

    suspend fun requestCategoriesForFeedbackContainer(ticketCategoryUri: String): List<Category> {
        val ticketCategories = GenericGetImpl(
            fullUrl = ticketCategoryUri,
            token = this.token,
            serializer = RestResult.serializer(ListSerializer(Category.serializer()))
        ).requestRestResult()

        Napier.i("Categories received: ${ticketCategories.resultCode}")

        // A failed request and a missing list both give an empty list, so callers cannot tell them
        // apart.
        return if (ticketCategories.resultCode == ResultCode.OK.resultCode)
            ticketCategories.returnObject ?: emptyList()
        else
            emptyList()
    }

    /**
     * Returns a hard-coded demo [FeedbackContainer].
     */
    @Deprecated("Should not bee needed anymore")
    fun getFeedbackContainer(): FeedbackContainer {
        val containerType = ContainerType.DTOFeedbackContainer
        val restInfo = HttpRequestInfo(
            url = "https://backend.example/server/rest/v2.0/groups/2",
            httpMethod = HttpMethod.GET,
            bodyParameters = null
        )
        val parentContainerLink = ContainerLink(
            "Gruppe 1",
            "gr:2",
            null,
            requestInfo = restInfo,
        )

        val restInfo2 = HttpRequestInfo(
            url = "https://backend.example/server/rest/v2.0/modules/3",
            httpMethod = HttpMethod.GET,
            bodyParameters = null
        )
        val selfContainerLink = ContainerLink(
            "Ticketsystem 123",
            "3:0",
            null,
            requestInfo = restInfo2
        )

        return FeedbackContainer(
            0L,
            "3:createTicket",
            "Ticket erstellen",
            null,
            containerType,
            "https://backend.example/server/rest/v2.0/ticketssystem/modules/3/tickets",
            "https://backend.example/server/rest/v2.0/ticketssystem/modules/3/categories/",
            parentContainerLink,
            selfContainerLink
        )
    }

    suspend fun executeScanAction(scanAction: ScanAction, code: String): RestResult<Dialog> {
        // The scanned code is written into the action's own body parameter, so the passed
        // ScanAction is changed for every later use of it.
        val token = scanAction.requestInfo.bodyParameters?.firstOrNull { it.key == "qrcode" }
        token?.value = code
        // Only the keys are logged, the values may contain the scanned token
        Napier.d(scanAction.requestInfo.bodyParameters?.map { it.key }.toString())
        return executeScanAction(scanAction)
    }

    suspend fun executeScanAction(scanAction: ScanAction): RestResult<Dialog> {
        val hasToken = scanAction.requestInfo.bodyParameters?.any {
            it.key == "qrcode" && it.value != null
        } ?: false

        // Throws rather than returning a failed result, so callers must catch it; a scan is only
        // sent once a "qrcode" body parameter has a non-null value.
        if (!hasToken) {
            throw NullPointerException("Trying to execute a scan without a token.")
        }
        return RequestApiWrapper.makeRequest(
            token,
            scanAction.requestInfo,
            RestResult.serializer(Dialog.serializer())
        )
    }

    fun updateResultCode(containerId: String, resultCode: Int) {
        containerPersistenceService.updateResultCode(containerId, resultCode)
    }
}
