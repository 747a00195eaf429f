/*
 * Keeps chat rooms, messages and their members in step between REST endpoints and the local
 * CMFDatabase, and serves the stored data back through callbacks and wrapped flows. Public methods
 * that go to the network start GlobalScope coroutines and report through callbacks, so they return
 * before the work is done. Throughout, a Boolean result or completion value of true means failure
 * and false means success. Message syncs first fetch any senders missing locally, then save the
 * messages and the room's new URLs, preview and counts in one transaction. Rooms passed to
 * background work are frozen with stately first.
 */
package com.ixberia.cmf.mp.business.repository.impl

import co.touchlab.stately.freeze
import co.touchlab.stately.isFrozen

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.CFlow
import com.ixberia.cmf.mp.wrap
import com.ixberia.cmf.mp.business.persistence.impl.ChatMessagePersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.ChatRoomPersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.ContainerPersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.ResourcePersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.UserPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.BaseRepository
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.content.chat.ChatMessagePage
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.ChatContainer
import com.ixberia.cmf.mp.model.content.container.impl.SingleChatRoomContainer
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.enums.content.ChatRoomType
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.rest.api.ChatMessageFormPostImpl
import com.ixberia.cmf.mp.rest.api.GenericFormUrlEncodedPostImpl
import com.ixberia.cmf.mp.rest.api.GenericGetImpl
import com.ixberia.cmf.rest.ResultCode

import io.github.aakira.napier.Napier
import io.islandtime.ZonedDateTime
import io.islandtime.clock.now

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Every request made here reads the current token, so assigning a new token affects all later
 * calls.
 */
class ChatRepositoryImpl(
    private val baseUrl: String,
    var token: String,
    val database: CMFDatabase
) : BaseRepository<ChatRoom> {

    companion object {
        val TAG = ChatRepositoryImpl::class.simpleName!!
    }

    /**
     * The persistence services below all share the one database passed in, so their writes can
     * join the transactions opened on it here.
     */
    val chatRoomPersistenceService: ChatRoomPersistenceServiceImpl =
        ChatRoomPersistenceServiceImpl(database)
    val chatMessagePersistenceService: ChatMessagePersistenceServiceImpl =
        ChatMessagePersistenceServiceImpl(database)
    val userPersistenceService: UserPersistenceServiceImpl =
        UserPersistenceServiceImpl(database)
    private val resourcePersistenceService: ResourcePersistenceServiceImpl =
        ResourcePersistenceServiceImpl(database)

    // Returns true if something failed
    override suspend fun sync(): Boolean {
        // Messages are deleted before rooms. Each deleteAll reports failure as true, and the first
        // failure stops the sync before rooms are reloaded.
        if (ChatMessagePersistenceServiceImpl(database).deleteAll()) {
            Napier.d("delete all messages failed!", tag = TAG)
            return true
        }

        if (ChatRoomPersistenceServiceImpl(database).deleteAll()) {
            Napier.d("delete all rooms failed!", tag = TAG)
            return true
        }

        // The result only shows whether starting the per-container room syncs threw, because the
        // syncs run in launched coroutines. Stored rooms may still be empty when this returns.
        return saveChatRoomForContainer(
            ContainerPersistenceServiceImpl(database).loadChatContainers()
        )
    }

    /**
     * Returns false as soon as the work has been launched, so the result does not reflect how the
     * sync ends. The callback goes to the launched work, except for unsupported types, where it is
     * called at once with true.
     */
    @Throws(Exception::class)
    fun syncChatRoomsForContainer(
        chatRoomUrl: String,
        containerId: String,
        containerType: ContainerType,
        callback: (Boolean) -> Unit
    ): Boolean {
        when (containerType) {
            ContainerType.DTOSingleChatRoomContainer -> {
                GlobalScope.launch {
                    syncChatRoomsForSingleContainer(
                        chatRoomUrl,
                        callback,
                        containerId
                    )
                }

            }
            ContainerType.DTOChatContainer -> {
                GlobalScope.launch {
                    syncChatRoomsForChatContainer(
                        chatRoomUrl,
                        callback,
                        containerId
                    )
                }
            }
            else -> {
                Napier.w("ContainerType unsupported! Only chatcontainers work here!")
                callback(true)
                return true
            }
        }

        return false
    }

    /**
     * Each container kind gives its own room URL property, and the callback ignores the outcome.
     * For a chat container the result is false once the sync is launched. Other container kinds
     * return true.
     */
    fun saveChatRoomForContainer(container: Container): Boolean {
        return when (container) {
            is ChatContainer -> {
                syncChatRoomsForContainer(
                    container.chatRoomsURL,
                    container.id,
                    container.type,
                    {}
                )
            }
            is SingleChatRoomContainer -> {
                syncChatRoomsForContainer(
                    container.chatRoomURL,
                    container.id,
                    container.type,
                    {}
                )
            }
            else -> {
                Napier.w("Container unsupported! Only chatcontainers work here!")
                true
            }
        }
    }

    /**
     * The results of the single-container overload are not combined. Only an exception thrown
     * while starting a sync makes this return true. A later container is skipped once an earlier
     * one throws.
     */
    fun saveChatRoomForContainer(containers: List<Container>): Boolean {
        try {
            containers.forEach {
                saveChatRoomForContainer(it)
            }
        } catch (e: Exception) {
            Napier.e("Could not save chatContainer", e)
            return true
        }
        return false
    }

    /**
     * Overwrites containerId on every room, including rooms that already had one, before the
     * shared save path.
     */
    internal fun syncChatRoomBase(
        chatRooms: List<ChatRoom>,
        containerId: String
    ): Boolean {
        for (chatRoom in chatRooms) {
            chatRoom.containerId = containerId
        }
        return syncChatRoomBase(chatRooms)
    }

    /**
     * Runs as one transaction, so all rooms in the list are stored together. The result is always
     * false.
     */
    internal fun syncChatRoomBase(chatRooms: List<ChatRoom>): Boolean {
        database.transaction {
            chatRooms.forEach { chatRoom ->
                val persistentChatRoom = chatRoomPersistenceService.loadChatRoomById(
                    chatRoom.id
                )
                // Only the loaded copy is changed here. The object that gets saved is the incoming
                // chatRoom.
                persistentChatRoom?.let {
                    persistentChatRoom.containerId = chatRoom.containerId ?: persistentChatRoom.containerId
                }
                // The incoming room takes the stored active flag, so a local active state survives
                // a server sync. refreshIsActive then runs on that value.
                persistentChatRoom?.let { chatRoom.active = it.active }
                chatRoom.refreshIsActive()
                saveChatRoom(chatRoom)
            }
        }
        return false
    }

    /**
     * The room image is stored as a resource before the room. The room itself is saved through a
     * new persistence service instance over the same database.
     */
    internal fun saveChatRoom(chatRoom: ChatRoom): Boolean {
        chatRoom.image?.let { resourcePersistenceService.save(it) }
        return ChatRoomPersistenceServiceImpl(database).save(chatRoom)
    }

    override fun sync(completion: (result: Any?) -> Unit) {
        TODO("Not yet implemented")
    }

    fun syncChatRoom(
        chatRoomUrl: String,
        containerId: String,
        callback: ((ChatRoom?) -> Unit)? = null
    ): Boolean {
        // The catch only covers starting the coroutine. Exceptions thrown inside
        // syncChatRoomInBackground do not reach it, so the normal result is false.
        try {
            GlobalScope.launch {
                syncChatRoomInBackground(chatRoomUrl, callback, containerId)
            }
        } catch (e: Exception) {
            Napier.e("Could not save chatRoom", e)
            callback?.invoke(null)
            return true
        }
        return false
    }

    fun updateMessagesRoom(chatRoom: ChatRoom, completion: (Boolean) -> Unit) {
        // Runs on Dispatchers.Default. The completion is invoked from that background coroutine.
        GlobalScope.launch(Dispatchers.Default) {
            updateMessagesRoomInBackground(chatRoom, completion)
        }
    }

    @Throws(Exception::class)
    fun loadAllRooms(onChangeCallback: (List<ChatRoom>) -> Unit) {
        // Each room gets its messages through the loadForRoom callback. onChangeCallback runs
        // after the loop and receives the same list objects.
        val roomList = chatRoomPersistenceService.load()
        roomList.forEach {
            chatMessagePersistenceService.loadForRoom(it.id) { messages ->
                it.messages = messages
            }
        }
        onChangeCallback(roomList)
    }

    fun loadAllRoomsByContainerId(
        containerId: String,
        onChangeCallback: (List<ChatRoom>) -> Unit
    ) {
        chatRoomPersistenceService.loadChatRoomByContainerId(containerId) { roomList ->
            roomList.forEach {
                chatMessagePersistenceService.loadForRoom(it.id) { messages ->
                    it.messages = messages
                }
            }
            onChangeCallback(roomList)
        }
    }

    override fun observe(): CFlow<List<ChatRoom>> {
        return chatRoomPersistenceService.observe().wrap()
    }

    /**
     * The root id "ep:my_chats" observes every stored room. Any other id is filtered by its root
     * container.
     */
    fun observeByRootContainerId(rootContainerId: String): CFlow<List<ChatRoom>> {
        return when(rootContainerId){
            "ep:my_chats" -> chatRoomPersistenceService.observe()
            else -> chatRoomPersistenceService.observeByRootContainerId(rootContainerId)
        }.wrap()
    }

    fun getRoomById(id: Long, callback: (ChatRoom?) -> Unit) {
        chatRoomPersistenceService.loadChatRoomById(id, callback)
    }

    fun observeMessages(): Flow<List<ChatMessage>> {
        return chatMessagePersistenceService.observe()
    }

    fun observeMessageForRoom(
        roomId: Long
    ): CFlow<List<ChatMessage>> {
        return chatMessagePersistenceService.observeMessageForRoom(
            roomId
        ).wrap()
    }

    fun loadMessagesForRoom(roomId: Long, completion: (List<ChatMessage>) -> Unit) {
        chatMessagePersistenceService.loadForRoom(roomId, completion)
    }

    fun sendMessage(
        message: String?, chatRoom: ChatRoom, resources: List<Triple<String, String, ByteArray>>?,
        quotedMessageId: String?, completion: (Boolean) -> Unit
        // Triple<Filename, MIME-type, Data>
    ) {
        // Only the file names are logged. The bytes and MIME types are passed through unchanged.
        resources?.forEach {
            Napier.d(it.first)
        }
        // The room is frozen so that it can be handed to the launched coroutine. After this it
        // cannot be changed on the calling side.
        chatRoom.freeze()
        // CRLF is listed first in the alternation, so it becomes a single break. For example,
        // "a\r\nb\nc" becomes "a<br>b<br>c". A null message stays null.
        val parsedMessage = message?.replace("(\r\\n|\r|\n)".toRegex(), "<br>")
        GlobalScope.launch {
            sendMessageInBackground(
                chatRoom,
                parsedMessage,
                resources,
                quotedMessageId,
                completion
            )
        }
    }

    @Throws(Exception::class)
    fun setMessageSeen(chatRoom: ChatRoom, completion: (Boolean) -> Unit) {
        // When the room has no latest message id, whether null or the text "null", only a log line
        // is written and the completion is not called.
        if (chatRoom.latestMessageId == null || chatRoom.latestMessageId == "null") {
            Napier.d("SetSeen: No messages in room")
        } else {
            chatRoom.freeze()
            // The form carries one parameter, messageId, set to the room's latest message id. That
            // id comes from syncNewMessagesForChatRoom.
            val params = arrayListOf(
                ParameterInfo(
                    "messageId",
                    ParameterType.String,
                    false,
                    chatRoom.latestMessageId
                )
            )
            // The list is frozen as well, so both objects the coroutine reads are shareable across
            // threads.
            params.freeze()

            Napier.d("ChatRoom frozen: ${chatRoom.isFrozen} | FormParams frozen: ${params.isFrozen}")
            GlobalScope.launch {
                setMessageSeenInBackground(chatRoom, params, completion)
            }
        }
    }

    fun getRoomNameById(roomId: Long): String? {
        return chatRoomPersistenceService.getRoomNameByRoomId(roomId)
    }

     fun loadUnseenMessagesForRoom(roomId: Long, completion: (List<ChatMessage>) -> Unit) {
        // When no room has this id, the completion gets an empty list instead of being skipped.
        chatRoomPersistenceService.loadChatRoomById(roomId) {
            it?.let { it1 ->
                chatMessagePersistenceService.loadUnreadMessagesForRoom(it1) { messages ->
                    completion(messages)
                }
            } ?: completion(emptyList())
        }
    }

    @Throws(Exception::class)
    fun getTotalUnreadMessageCount(): Int{
        var unreadMessagesCount = 0
        // loadAllRooms calls its callback before it returns, so the sum is complete at the return.
        // For example, rooms with 2, 0 and 5 unseen messages give 7.
        loadAllRooms { rooms ->
            rooms.forEach { unreadMessagesCount += it.unseenMessageCount }
        }
        return unreadMessagesCount
    }

    fun loadLastMessageIdForRoom(roomId: Long): String? {
        return chatMessagePersistenceService.getLastSyncedMessageIdForRoom(roomId)
    }

    suspend fun syncAllMembersForChatRoom(chatRoom: ChatRoom): Boolean {
        // Fetches the member list from the room's membersURL.
        val restResult = GenericGetImpl<List<User>>(
            chatRoom.membersURL,
            token,
            serializer = RestResult.serializer(ListSerializer(User.serializer()))
        ).requestRestResult()

        if (restResult.resultCode == 0) {
            if (restResult.returnObject != null) {
                // The members and the room are saved in one transaction. The returned flag is the
                // result of saving the room. A non-zero code or a missing list returns true
                // without writing anything.
                return database.transactionWithResult {
                    restResult.returnObject?.forEach { member ->
                        userPersistenceService.save(member)
                    }
                    saveChatRoom(chatRoom)
                }
            }
        }
        return true
    }

    @Throws(Exception::class)
    protected suspend fun syncMessagePageForChatRoomIos(
        chatRoom: ChatRoom,
        completion: ((Boolean) -> Unit)?
    ) {
        // Passes through and drops the returned flag, so callers of this method learn the outcome
        // only through the completion.
        syncMessagePageForChatRoom(chatRoom, completion)
    }

    @Throws(Exception::class)
    suspend fun syncMessagePageForChatRoom(
        chatRoom: ChatRoom,
        completion: ((Boolean) -> Unit)? = null
    ): Boolean {
        val fetchMessagesPageURL = chatRoom.fetchMessagesPageURL
        // A room without a page URL counts as success: the completion gets false and nothing is
        // requested.
        if (fetchMessagesPageURL == null) {
            completion?.invoke(false)
            return false
        }

        val result = GenericGetImpl<ChatMessagePage>(
            fetchMessagesPageURL,
            token,
            serializer = RestResult.serializer(ChatMessagePage.serializer())
        ).requestRestResult()

        if (result.resultCode == 0) {
            result.returnObject?.let { chatMessagePage ->
                chatMessagePage.messages.forEach {
                    // Missing senders are fetched one by one before the transaction starts, so
                    // these network calls never run inside it. If one of them fails, it is skipped
                    // without notice.
                    if (!userPersistenceService.checkUserExistenceById(it.senderId)) {
                        syncUserForMessage(it)
                    }
                }
                // Senders of quoted messages are needed as well
                val quotedMessageList = chatMessagePage.quotedMessages.map { it.value }
                quotedMessageList.forEach {
                    if (!userPersistenceService.checkUserExistenceById(it.senderId)) {
                        syncUserForMessage(it)
                    }
                }
                // Messages and the room's new paging URLs, preview and unseen count are written in
                // one transaction so the room's URLs never point past stored messages. The completion
                // receives the same failure flag that is returned.
                return database.transactionWithResult {
                    // Quoted messages are saved before the page's own messages. Unlike the
                    // new-message sync, this one advances the page URL and leaves latestMessageId
                    // alone.
                    quotedMessageList.forEach { chatMessagePersistenceService.save(it) }
                    chatMessagePage.messages.forEach { chatMessagePersistenceService.save(it) }
                    chatRoom.fetchMessagesNewURL = chatMessagePage.fetchMessagesNewURL
                    chatRoom.fetchMessagesPageURL = chatMessagePage.fetchMessagesPageURL
                    chatRoom.latestMessagePreview = chatMessagePage.latestMessagePreview
                    chatRoom.unseenMessageCount = chatMessagePage.unseenMessagesCount
                    val saveFailed = saveChatRoom(chatRoom)
                    completion?.invoke(saveFailed)
                    saveFailed
                }
            }
        }
        // This is reached on a non-zero result code or when the page body is missing.
        completion?.invoke(true)
        return true
    }

    @Throws(Exception::class)
    suspend fun syncNewMessagesForChatRoom(
        chatRoom: ChatRoom,
        completion: ((Boolean) -> Unit)? = null
    ): Boolean {
        // Reads from the room's new-messages URL. Each successful call moves that URL forward, so
        // calls for one room need to run one after another to avoid fetching the same page twice.
        val result = GenericGetImpl<ChatMessagePage>(
            chatRoom.fetchMessagesNewURL,
            token,
            serializer = RestResult.serializer(ChatMessagePage.serializer())
        ).requestRestResult()

        if (result.resultCode == 0) {
            result.returnObject?.let { chatMessagePage ->
                chatMessagePage.messages.forEach {
                    if (!userPersistenceService.checkUserExistenceById(it.senderId)) {
                        syncUserForMessage(it)
                    }
                }
                // Senders of quoted messages are needed as well
                val quotedMessageList = chatMessagePage.quotedMessages.map { it.value }
                quotedMessageList.forEach {
                    if (!userPersistenceService.checkUserExistenceById(it.senderId)) {
                        syncUserForMessage(it)
                    }
                }
                // Updates latestMessageId, which setMessageSeen later sends, and leaves the
                // older-page URL untouched. The completion runs inside the transaction with the
                // same flag that is returned.
                return database.transactionWithResult {
                    quotedMessageList.forEach { chatMessagePersistenceService.save(it) }
                    chatMessagePage.messages.forEach { chatMessagePersistenceService.save(it) }
                    chatRoom.fetchMessagesNewURL = chatMessagePage.fetchMessagesNewURL
                    chatRoom.latestMessageId = chatMessagePage.latestMessageId
                    chatRoom.latestMessagePreview = chatMessagePage.latestMessagePreview
                    chatRoom.unseenMessageCount = chatMessagePage.unseenMessagesCount
                    val saveFailed = saveChatRoom(chatRoom)
                    completion?.invoke(saveFailed)
                    saveFailed
                }
            }
        }
        // This is reached on a non-zero result code or when the page body is missing.
        completion?.invoke(true)
        return true
    }

    private suspend fun syncUserForMessage(chatMessage: ChatMessage) {

        // Nothing is returned. A failed request or an empty body leaves the user unsaved, and the
        // message is still stored later.
        val result = GenericGetImpl<User>(
            chatMessage.senderURL,
            token,
            serializer = RestResult.serializer(User.serializer())
        ).requestRestResult()

        if (result.resultCode == 0) {
            result.returnObject?.let { user ->
                userPersistenceService.save(user)
            }
        }
    }

    fun observeRoomById(chatRoomId: Long): CFlow<ChatRoom?> {
        // Observes a single room by its id. The value is null while no room has that id.
        return chatRoomPersistenceService.observeContainerById(chatRoomId).wrap()
    }

    fun loadChatRoomById(chatRoomId: Long): ChatRoom? {
        return chatRoomPersistenceService.loadChatRoomById(chatRoomId)
    }


    suspend fun getAvailableUsersForChatContainer(chatContainer: ChatContainer): RestResult<List<User>>  {
        // Throws NullPointerException when the container has no partners URL. The result is
        // returned as it comes and is not stored.
        return GenericGetImpl<List<User>>(
            chatContainer.availableChatPartnersUrl!!,
            token,
            serializer = RestResult.serializer(ListSerializer(User.serializer()))
        ).requestRestResult()
    }

    suspend fun createNewOneToOneChatroom(chatContainer: ChatContainer, targetUserId: String): RestResult<ChatRoom>  {
        // The user id is appended to the URL as it is, with no separator. For example, the prefix
        // "X/" and the id "42" give "X/42".
        val restUrl = chatContainer.newOneToOneChatroom!! + targetUserId

        val result =  GenericFormUrlEncodedPostImpl<ChatRoom>(
            restUrl,
            token,
            emptyList(),
            emptyList(),
            RestResult.serializer(ChatRoom.serializer())
        ).requestRestResult()

        // On success the new room is tied to this container and saved. It is also added to the
        // in-memory container, and then a room sync is launched for the whole container. The REST
        // result is returned whether or not it succeeded.
        if (result.resultCode == 0) {
            result.returnObject?.let { chatRoom ->
                chatRoom.containerId = chatContainer.id
                saveChatRoom(chatRoom)
                chatContainer.addChatRoom(chatRoom)
                saveChatRoomForContainer(chatContainer)
            }
        }
        return result
    }

    suspend fun createNewOneToOneChatroom(chatContainerId: String, targetUserId: String): RestResult<ChatRoom>  {
        val container = ContainerPersistenceServiceImpl(database).loadContainer(chatContainerId)
        // If the id is unknown or belongs to a container that is not a chat container, this
        // returns ERROR_CLIENT_SIDE with no room. No request is sent.
        if (container is ChatContainer) {
            return createNewOneToOneChatroom(container, targetUserId)
        }
        Napier.e(TAG, Exception("ChatContainerId unknown"))
        return RestResult<ChatRoom>(
            resultCode = ResultCode.ERROR_CLIENT_SIDE.resultCode,
            returnObject = null
        )
    }

    /**
     * Builds a fixed sample room in memory with both timestamps set to the current time. It is
     * neither fetched nor stored, and each call returns a new instance.
     */
    fun getDemoChatRoom() : ChatRoom {
        val demoChatRoom = ChatRoom(
            ChatRoomType.TICKET,
            "Chat",
            "Subtitle",
            1622L,
            ZonedDateTime.now().millisecondOfUnixEpoch,
            ZonedDateTime.now(),
            "3:1561:1622",
            mutableListOf(),
            mutableSetOf(),
            mutableSetOf(),
            "No messages yet",
            "0",
            "0",
            "G1",
            "https://chat-demo.example/rest/v1.0/chat/message/1622?offset=0&limit=100",
            "https://chat-demo.example/rest/v1.0/chat/message/1622?offset=0&limit=100",
            "https://chat-demo.example/rest/v1.0/chat/room/member/1622",
            "https://chat-demo.example/rest/v1.0/chat/message/1622",
            "https://chat-demo.example/rest/v1.0/chat/message/seen/1622",
            false,
            null,
            null,
            mutableSetOf(),
            true
        )
        return demoChatRoom
    }

    private suspend fun updateMessagesRoomInBackground(chatRoom: ChatRoom, completion: (success: Boolean) -> Unit) {
        // This endpoint is decoded as a plain message list, not as a ChatMessagePage, so the
        // room's URLs, preview and counts stay as they were.
        val getImpl = GenericGetImpl<List<ChatMessage>>(
            fullUrl = chatRoom.fetchMessagesNewURL,
            token = token,
            serializer = RestResult.serializer(ListSerializer(ChatMessage.serializer()))
        )

        val restResult = getImpl.requestRestResult()

        // A non-zero result code reports failure. A missing body reports success, since there is
        // nothing to save.
        if (restResult.resultCode != 0) {
            Napier.d("Could not load new chat messages!", tag = TAG)
            completion.invoke(true)
            return
        }

        if (restResult.returnObject == null) {
            completion.invoke(false)
            return
        }

        database.transaction {
            // A true result from save means the save failed, and the completion is given that
            // value from inside the transaction.
            val saved = chatMessagePersistenceService.save(model = restResult.returnObject!!)
            if (saved) {
                Napier.d("Could not save chat messages!", tag = TAG)
            }

            completion.invoke(saved)
        }
    }

    /**
     * Posts the message with its files and quoted message id to the room's send URL; the
     * completion gets true when sending failed. The sent message reaches the room with the next
     * sync of new messages.
     */
    private suspend fun sendMessageInBackground(
        chatRoom: ChatRoom,
        message: String?,
        resources: List<Triple<String, String, ByteArray>>?,
        quotedMessageId: String?,
        completion: (Boolean) -> Unit
    ) {
        // Each resource is sent as a triple of file name, MIME type and bytes, next to the
        // optional text and quoted message id.
        val result = ChatMessageFormPostImpl(
            chatRoom.sendURL,
            token,
            message,
            resources,
            quotedMessageId
        ).requestRestResult()

        if (result.resultCode != 0) {
            Napier.d("Could not send chat message!", tag = TAG)
        }
        completion(result.resultCode != 0)
    }

    /**
     * Posts the seen message id as a form to the room's seen URL; the completion gets true when
     * this failed.
     */
    private suspend fun setMessageSeenInBackground(
        chatRoom: ChatRoom,
        params: List<ParameterInfo>,
        completion: (Boolean) -> Unit
    ) {
        // The reply body is decoded as Unit, so only the result code matters.
        val result = GenericFormUrlEncodedPostImpl(
            chatRoom.setSeenURL,
            token,
            params,
            emptyList(),
            RestResult.serializer(Unit.serializer())
        ).requestRestResult()

        if (result.resultCode != 0) {
            Napier.d("Could not set messages seen!", tag = TAG)
        }
        completion(result.resultCode != 0)
    }
}
