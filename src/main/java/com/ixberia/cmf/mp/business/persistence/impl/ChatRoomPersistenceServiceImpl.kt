/*
 * Reads and writes chat rooms in the local SQLDelight database, turning ChatRoomTable rows into
 * ChatRoom models with ChatRoomMapper and attaching the room image, the members container link
 * and, in the one-shot selects, member users looked up by memberIds. The select helpers run a
 * query once, while the observe methods wrap a query flow in a custom Flow whose collector re-runs
 * and maps each emitted Query. Write methods catch exceptions and report a Boolean where false
 * means success and true means a failure was caught. save sends rooms that already exist to
 * updateChatRoom, which reads the stored row and writes a merged copy back.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.ChatRoomMapper
import com.ixberia.cmf.mp.business.persistence.mapper.UserMapper
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.sqldelight.toFlow
import daldebex.ChatRoomTable
import daldebex.ChatRoomTableQueries
import daldebex.UserTableQueries
import io.github.aakira.napier.Napier
import io.islandtime.ZonedDateTime
import io.islandtime.clock.now
import kotlinx.coroutines.flow.Flow

// Main persistence service for ChatRoom operations
class ChatRoomPersistenceServiceImpl(override var database: CMFDatabase) : BasePersistenceServiceImpl<ChatRoom, String>() {
    private val chatRoomTableQueries = database.chatRoomTableQueries

    /**
     * Internal rather than private so the flow collectors in this package can resolve member users
     * through the service.
     */
    internal val userTableQueries = database.userTableQueries

    /**
     * Shared loader for room images; member profile pictures go through a new
     * ResourcePersistenceServiceImpl for each user instead.
     */
    internal val resourcePersistenceService = ResourcePersistenceServiceImpl(database)

    companion object {
        // Log tag built from the class's simple name; the !! holds because this is a named class.
        val TAG = ChatRoomPersistenceServiceImpl::class.simpleName!!
    }

    override fun delete(id: String): Boolean {
        // A non-numeric id throws NumberFormatException from toLong before removeChatRoom's try
        // block is reached.
        return removeChatRoom(id.toLong())
    }

    @Throws(Exception::class)
    private fun selectAllChatRooms(): List<ChatRoom> {
        // Each row costs extra lookups: the image when imageId is set, the container link keyed by
        // the room id as a string, and one user query per member id. For example, 3 rooms with 4
        // members each run 3 link lookups and 12 user queries, plus any images.
        val chatRoomTableList = chatRoomTableQueries.selectAllChatRooms().executeAsList()

        return chatRoomTableList.map { chatRoomTable ->

            val chatRoom =
                ChatRoomMapper().mapChatRoomTableToPOKO(
                    chatRoomTable = chatRoomTable,
                    image = chatRoomTable.imageId?.let {
                        resourcePersistenceService.loadLeafResourceById(it)
                    },
                    membersContainerLink = ContainerLinkPersistenceServiceImpl(database).loadByParentId(chatRoomTable.chatRoomId.toString())
                )

            // A null memberIds leaves the room without users, and ids with no matching user row
            // are skipped.
            chatRoomTable.memberIds?.forEach { userId ->

                val userTable = userTableQueries.getUserById(userId).executeAsOneOrNull()
                if (userTable != null) {

                    val image = if (userTable.profilePictureResourceId != null)
                        ResourcePersistenceServiceImpl(database).loadLeafResourceById(userTable.profilePictureResourceId!!)
                    else null

                    val user = UserMapper().mapUserTableToPOKO(userTable, image)
                    chatRoom.addRoomUser(user)
                }
            }

            return@map chatRoom
        }
    }

    /**
     * Same mapping as selectAllChatRooms for a single row; an unknown id gives null.
     */
    private fun selectChatRoomById(id: Long): ChatRoom? {

        val chatRoomTable = chatRoomTableQueries.selectChatRoomByChatRoomId(id).executeAsOneOrNull()

        if (chatRoomTable != null) {

            val chatRoom = ChatRoomMapper().mapChatRoomTableToPOKO(
                chatRoomTable = chatRoomTable,
                image = chatRoomTable.imageId?.let { resourcePersistenceService.loadLeafResourceById(it) },
                membersContainerLink = ContainerLinkPersistenceServiceImpl(database).loadByParentId(chatRoomTable.chatRoomId.toString())
            )

            chatRoomTable.memberIds?.forEach { userId ->

                val userTable = userTableQueries.getUserById(userId).executeAsOneOrNull()
                if (userTable != null) {

                    val image = if (userTable.profilePictureResourceId != null)
                        ResourcePersistenceServiceImpl(database).loadLeafResourceById(userTable.profilePictureResourceId!!)
                    else null

                    val user = UserMapper().mapUserTableToPOKO(userTable, image)
                    chatRoom.addRoomUser(user)
                }
            }

            return chatRoom
        } else {
            return null
        }
    }

    /**
     * Rooms whose containerId matches, fully mapped including member users; an unknown container
     * gives an empty list.
     */
    private fun selectChatRoomByContainerId(containerId: String): List<ChatRoom> {

        val chatRoomTableList = chatRoomTableQueries.selectChatRoomsByContainerId(containerId).executeAsList()

        return chatRoomTableList.map { chatRoomTable ->

            val chatRoom =
                ChatRoomMapper().mapChatRoomTableToPOKO(
                    chatRoomTable = chatRoomTable,
                    image = chatRoomTable.imageId?.let {
                        resourcePersistenceService.loadLeafResourceById(it)
                    },
                    membersContainerLink = ContainerLinkPersistenceServiceImpl(database).loadByParentId(chatRoomTable.chatRoomId.toString())
                )

            chatRoomTable.memberIds?.forEach { userId ->

                val userTable = userTableQueries.getUserById(userId).executeAsOneOrNull()
                if (userTable != null) {

                    val image = if (userTable.profilePictureResourceId != null)
                        ResourcePersistenceServiceImpl(database).loadLeafResourceById(userTable.profilePictureResourceId!!)
                    else null

                    val user = UserMapper().mapUserTableToPOKO(userTable, image)
                    chatRoom.addRoomUser(user)
                }
            }

            return@map chatRoom
        }
    }

    /**
     * false when the delete ran without throwing, true when an exception was caught and logged.
     */
    private fun removeChatRoom(chatRoomId: Long): Boolean {
        return try {
            chatRoomTableQueries.deleteChatRoomByChatRoomId(chatRoomId)
            false
        } catch (ex: Exception) {
            Napier.e(TAG, ex)
            true
        }
    }

    override fun observe(): Flow<List<ChatRoom>> {
        // Only the flow is built inside transactionWithResult; the rows are read later, each time
        // ObserveChatRoomsFlowCollector executes an emitted Query, and the rooms it emits carry no
        // member users.
        return database.transactionWithResult {
            toFlow(chatRoomTableQueries.selectAllChatRooms())
                .let {
                    ObserveChatRoomsFlow(
                        upstream = it,
                        service = this@ChatRoomPersistenceServiceImpl
                    )
                }
        }
    }

    override fun load(): List<ChatRoom> {
        return selectAllChatRooms()
    }

    /**
     * Runs synchronously, so the callback fires before this method returns, with null for an
     * unknown id.
     */
    fun loadChatRoomById(id: Long, callback: (ChatRoom?) -> Unit) {
        callback(selectChatRoomById(id))
    }

    fun loadChatRoomById(id: Long): ChatRoom? {
        return selectChatRoomById(id)
    }

    fun loadChatRoomByContainerId(containerId: String, callback: (List<ChatRoom>) -> Unit) {
        callback(selectChatRoomByContainerId(containerId))
    }

    /**
     * Inserts each room and then saves its image. Unlike save(ChatRoom), there is no existence
     * check and no container link is written. The first exception ends the loop with true, and
     * rooms written before it are not rolled back here.
     */
    override fun save(model: List<ChatRoom>): Boolean {

        return try {

            model.forEach { chatRoom ->

                chatRoomTableQueries.insertChatRoom(
                    chatRoomTable = ChatRoomMapper().mapPOKOToChatRoomTable(
                        chatRoom
                    )
                )

                chatRoom.image?.let {
                    resourcePersistenceService.save(it)
                }
            }

            false
        } catch (ex: Exception) {
            true
        }
    }

    override fun save(model: ChatRoom): Boolean {
        return try {
            // An existing row goes to updateChatRoom; otherwise the room is inserted as new.
            val existingChatRoomId = chatRoomTableQueries.checkExistenceOfChatRoomById(model.id).executeAsOneOrNull()

            if (existingChatRoomId === null) {

                // The container link is re-parented to this room's id before saving, so the later
                // loadByParentId(chatRoomId.toString()) calls find it again.
                model.membersContainerLink?.let { container ->
                    val updatedContainerLink = container.copy(
                        parentId = model.id.toString()
                    )
                    ContainerLinkPersistenceServiceImpl(database).save(
                        model = updatedContainerLink
                    )
                }

                chatRoomTableQueries.insertChatRoom(
                    chatRoomTable = ChatRoomMapper().mapPOKOToChatRoomTable(model)
                )
            } else {
                updateChatRoom(model)
            }
            false
        } catch (ex: Exception) {
            Napier.e(ex.stackTraceToString())
            true
        }
    }

    /**
     * Deletes ids in list order through delete(id); false is returned once every id has been
     * processed with no true status.
     */
    override fun delete(ids: List<String>): Boolean {
        ids.forEach {
            val status = delete(it)
            if (status === true)
                return@delete true
        }
        return false
    }

    /**
     * Removes every chat room row, with the same false-on-success convention.
     */
    override fun deleteAll(): Boolean {
        return try {
            chatRoomTableQueries.deletAllChatRooms()
            false
        } catch (ex: Exception) {
            Napier.e(TAG, ex)
            true
        }
    }

    /**
     * The early return keeps completion from being called again with false, so it runs exactly
     * once: true after a logged failure, false after success.
     */
    fun insertMemberIdsToRoom(chatRoomId: Long, memberIds: List<String>, completion: (Boolean) -> Unit) {
        try {
            chatRoomTableQueries.insertMemberIdsByChatRoomId(memberIds = memberIds, chatRoomId = chatRoomId)
        } catch (ex: Exception) {
            Napier.e(TAG, ex)
            completion(true)
            return
        }
        completion(false)
    }

    /**
     * Same write as the callback form, returning the status directly; nothing in the body
     * suspends.
     */
    suspend fun insertMemberIdsToRoom(chatRoomId: Long, memberIds: List<String>): Boolean {
        return try {
            chatRoomTableQueries.insertMemberIdsByChatRoomId(memberIds = memberIds, chatRoomId = chatRoomId)
            false
        } catch (ex: Exception) {
            Napier.e(TAG, ex)
            true
        }
    }

    /**
     * Rooms from this flow get their image and container link but no member users.
     */
    fun observeByRootContainerId(rootContainerId: String): Flow<List<ChatRoom>> =
        toFlow(
            query = chatRoomTableQueries.selectChatRoomsByContainerId(rootContainerId),
        ).let {
            ObserveByRootContainerIdFlow(
                upstream = it,
                service = this@ChatRoomPersistenceServiceImpl
            )
        }

    fun getRoomNameByRoomId(roomId: Long): String? {
        return chatRoomTableQueries.selectChatRoomNameByRoomId(chatRoomId = roomId).executeAsOneOrNull()
    }

    /**
     * Failures are only logged; the caller gets no status back.
     */
    fun deleteByContainerId(containerId: String): Unit {
        try {
            chatRoomTableQueries.deleteChatRoomByContainerId(
                containerId = containerId
            )
        } catch (ex: Exception) {
            Napier.e(TAG, ex)
        }
    }

    @Throws(Exception::class)
    fun updateChatRoom(chatRoom: ChatRoom) {
        // Read and write share one transaction, so the merged row starts from the state stored at
        // that moment. For a missing room tempRoom stays null and nothing is written.
        database.transaction {
            var tempRoom: ChatRoomTable?
            tempRoom = chatRoomTableQueries.selectChatRoomByChatRoomId(chatRoomId = chatRoom.id).executeAsOneOrNull()

            // Fields not listed, such as chatRoomId and imageId, keep their stored values. A null
            // lastUpdated becomes the current time, and a null containerId keeps the stored
            // container while the name is still replaced.
            tempRoom = tempRoom?.copy(
                name = chatRoom.name,
                lastUpdated = chatRoom.lastUpdated ?: ZonedDateTime.now(),
                containerId = chatRoom.containerId ?: tempRoom.containerId,
                latestMessagePreview = chatRoom.latestMessagePreview,
                lastReadMessageId = chatRoom.lastReadMessageId,
                lastMessageId = chatRoom.latestMessageId,
                fetchNewURL = chatRoom.fetchMessagesNewURL,
                fetchMessagesURL = chatRoom.fetchMessagesPageURL,
                disabled = chatRoom.disabled,
                memberIds = chatRoom.roomUserIds.toList()
            )

            tempRoom?.let {
                // The merged row is written back with insertChatRoom, the same statement used for
                // new rooms.
                chatRoomTableQueries.insertChatRoom(it)
            }
        }
    }

    /**
     * Unlike the list observers, this flow also attaches member users, through
     * ObserveContainerByIdFlowCollector.
     */
    fun observeContainerById(chatRoomId: Long): Flow<ChatRoom?> =
        toFlow(
            query = chatRoomTableQueries.selectChatRoomByChatRoomId(chatRoomId = chatRoomId)
        ).let {
            ObserveContainerByIdFlow(
                upstream = it,
                service = this@ChatRoomPersistenceServiceImpl
            )
        }
}
