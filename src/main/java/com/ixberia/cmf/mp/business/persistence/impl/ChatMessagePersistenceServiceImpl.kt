/*
 * Reads and writes chat messages through the SQLDelight queries of the database passed to the
 * constructor. Every read path turns a table row into a ChatMessage the same way: it loads the
 * sender through a user service and, only when the row has a resource id, the resource through a
 * resource service, creating a new service and mapper for each row. Some read paths also fill
 * quotedMessage with a second lookup by id, and load also appends child resources to composite
 * resources. Most write methods return false on success and true when they caught an exception.
 * The observe methods run and map again each query value that toFlow emits.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.ChatMessageMapper
import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.resource.CompositeResource
import com.ixberia.cmf.mp.model.resource.Resource
import com.ixberia.cmf.mp.sqldelight.toFlow
import daldebex.ChatMessageTableQueries
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChatMessagePersistenceServiceImpl(database: CMFDatabase) : BasePersistenceServiceImpl<ChatMessage, String>() {
    override var database: CMFDatabase = database

    companion object {
        /**
         * Log tag passed to Napier by the catch blocks below.
         */
        val TAG = ChatMessagePersistenceServiceImpl::class.simpleName!!
    }

    /**
     * Taken once from the constructor's database, so reassigning the database property later does
     * not change which queries this field runs.
     */
    private val chatMessageQueries: ChatMessageTableQueries = database.chatMessageTableQueries

    /**
     * Maps every stored message without resolving quoted messages or composite children; load does
     * the fuller version.
     */
    private fun selectAllMessages(): List<ChatMessage> {
        return chatMessageQueries.selectAllMessages().executeAsList().map {
            val sender = UserPersistenceServiceImpl(database).loadById(it.senderId)
            val resource: Resource? = it.resourceId?.let { resourceId ->
                ResourcePersistenceServiceImpl(database).loadResourceById(resourceId)
            }
            ChatMessageMapper().mapChatMessagesToChatMessagePOKO(it, sender, resource)
        }
    }

    /**
     * Always takes the whole-room branch of selectAllMessagesForRoom.
     */
    fun loadForRoom(roomId: Long): List<ChatMessage> {
        return selectAllMessagesForRoom(roomId, true)
    }

    /**
     * With all set, it counts the room's messages and passes that count and 0 to the paged select,
     * so a room with 12 messages is fetched as 12 rows in one page. Otherwise only the rows of
     * selectLastMessageForRoom are mapped.
     */
    private fun selectAllMessagesForRoom(roomId: Long, all: Boolean = false): List<ChatMessage> {
        val arrayMessage = ArrayList<ChatMessage>()
        if (all) {
            val countMessages = chatMessageQueries.coutMessagesForRoom(roomId).executeAsOne()
            chatMessageQueries.selectMessagesByChatRoomId(roomId, countMessages, 0).executeAsList().forEach {
                val sender = UserPersistenceServiceImpl(database).loadById(senderId = it.senderId)
                val resource: Resource? = it.resourceId?.let { resourceId ->
                    ResourcePersistenceServiceImpl(database).loadResourceById(resourceId)
                }
                val message = ChatMessageMapper().mapChatMessagesToChatMessagePOKO(it, sender, resource)
                arrayMessage.add(message)
            }
        } else {
            chatMessageQueries.selectLastMessageForRoom(roomId).executeAsList().forEach {
                val sender = UserPersistenceServiceImpl(database).loadById(senderId = it.senderId)
                val resource: Resource? = it.resourceId?.let { resourceId ->
                    ResourcePersistenceServiceImpl(database).loadResourceById(resourceId)
                }
                val message = ChatMessageMapper().mapChatMessagesToChatMessagePOKO(it, sender, resource)
                arrayMessage.add(message)
            }
        }

        return arrayMessage
    }

    /**
     * A room with no lastReadMessageId falls back to 0, so messages are selected after id 0
     * instead of after a read marker.
     */
    private fun selectAllMessagesForRoomAfterMessageId(chatRoom: ChatRoom): List<ChatMessage> {
        val arrayMessage = ArrayList<ChatMessage>()
        chatMessageQueries.selectMessagesByChatRoomAfterMessageId(
            chatRoom.id,
            chatRoom.lastReadMessageId?.toLong() ?: 0L
        ).executeAsList().forEach {
            val sender = UserPersistenceServiceImpl(database).loadById(senderId = it.senderId)
            val resource: Resource? = it.resourceId?.let { resourceId ->
                ResourcePersistenceServiceImpl(database).loadResourceById(resourceId)
            }
            val message = ChatMessageMapper().mapChatMessagesToChatMessagePOKO(it, sender, resource)
            arrayMessage.add(message)
        }
        return arrayMessage
    }

    /**
     * Maps the rows the unseen query returns for the room, in the query's order.
     */
    private fun selectUnseenMessagesForRoom(roomId: Long): List<ChatMessage> {
        val arrayMessage = ArrayList<ChatMessage>()
        chatMessageQueries.selectUnseenMessagesByChatRoomId(roomId).executeAsList().forEach {
            val sender = UserPersistenceServiceImpl(database).loadById(senderId = it.senderId)
            val resource: Resource? = it.resourceId?.let { resourceId ->
                ResourcePersistenceServiceImpl(database).loadResourceById(resourceId)
            }
            val message = ChatMessageMapper().mapChatMessagesToChatMessagePOKO(it, sender, resource)
            arrayMessage.add(message)
        }
        return arrayMessage
    }

    /**
     * Inverted result: false means the insert inside the transaction succeeded, true means an
     * exception was logged.
     */
    private fun insertMessage(chatMessage: ChatMessage): Boolean {
        return try {
            database.transaction {
                chatMessageQueries.insertMessage(
                    ChatMessageMapper().mapPOKOToChatMessageTable(
                        chatMessage
                    )
                )
            }
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * A non-numeric id makes toLong throw, which is caught here and reported as true, the same as
     * a failed delete.
     */
    private fun removeMessage(id: String): Boolean {
        return try {
            chatMessageQueries.deleteMessageByMessageId(id.toLong())
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * Calls completion exactly once: true after a logged failure, then returns so the false call
     * at the end is skipped.
     */
    private fun removeMessagesByRoomId(roomId: Long, completion: (Boolean) -> Unit) {
        try {
            chatMessageQueries.deleteMessagesByChatRoomId(roomId)
        } catch (e: Exception) {
            Napier.e(TAG, e)
            completion(true)
            return
        }

        completion(false)
    }

    /**
     * Emits the full message list, mapped like load but without quoted messages or composite
     * children.
     */
    override fun observe(): Flow<List<ChatMessage>> {
        return chatMessageQueries.selectAllMessages().toFlow().map {
            it.executeAsList().map {
                val sender = UserPersistenceServiceImpl(database).loadById(senderId = it.senderId)
                val resource: Resource? = it.resourceId?.let { resourceId ->
                    ResourcePersistenceServiceImpl(database).loadResourceById(resourceId)
                }
                ChatMessageMapper().mapChatMessagesToChatMessagePOKO(it, sender, resource)
            }
        }
    }

    /**
     * Each emission reverses the query's row order before mapping. A quoting message gets its
     * quoted message through selectMessageById, which does not resolve further quotes, so quotes
     * are one level deep.
     */
    fun observeMessageForRoom(roomId: Long): Flow<List<ChatMessage>> {
        return chatMessageQueries.selectAllMessagesByChatRoomId(roomId).toFlow().map {
            it.executeAsList().reversed().map {
                val sender = UserPersistenceServiceImpl(database).loadById(senderId = it.senderId)
                val resource: Resource? = it.resourceId?.let { resourceId ->
                    ResourcePersistenceServiceImpl(database).loadResourceById(resourceId)
                }
                val message = ChatMessageMapper().mapChatMessagesToChatMessagePOKO(it, sender, resource)
                if (message.quotedMessageId != null) {
                    message.quotedMessage = selectMessageById(message.quotedMessageId)
                }
                message
            }
        }
    }

    /**
     * Returns null when no row has this id; a non-numeric id throws from toLong and is not caught
     * here.
     */
    internal fun selectMessageById(chatMessageId: String): ChatMessage? {
        val message = chatMessageQueries.selectMessageMessageId(
            chatMessageId.toLong()
        ).executeAsOneOrNull()

        message?.let {
            val sender = UserPersistenceServiceImpl(database).loadById(senderId = it.senderId)
            val resource: Resource? = it.resourceId?.let { resourceId ->
                ResourcePersistenceServiceImpl(database).loadResourceById(resourceId)
            }
            return ChatMessageMapper().mapChatMessagesToChatMessagePOKO(it, sender, resource)
        }
        return null
    }

    /**
     * Runs the query synchronously and hands the whole room to completion once.
     */
    fun loadForRoom(chatRoomId: Long, completion: (List<ChatMessage>) -> Unit) {
        completion(selectAllMessagesForRoom(chatRoomId, true))
    }

    /**
     * Calls the callback once, synchronously, with the messages after the room's last read id; it
     * does not watch for later changes.
     */
    fun loadUnreadMessagesForRoom(chatRoom: ChatRoom, onChangeCallback: (List<ChatMessage>) -> Unit) {
        onChangeCallback(selectAllMessagesForRoomAfterMessageId(chatRoom))
    }

    /**
     * Saves each message's resource before inserting the message. The result of insertMessage is
     * ignored, so a failed insert does not change the returned value. Only an exception escaping
     * the loop returns true, and it stops the remaining messages while earlier ones stay saved,
     * since no transaction wraps the loop.
     */
    override fun save(model: List<ChatMessage>): Boolean {
        return try {
            model.forEach { message ->

                message.resource?.let {
                    ResourcePersistenceServiceImpl(database).save(it)
                }

                insertMessage(message)

            }

            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun delete(id: String): Boolean {
        return removeMessage(id)
    }

    override fun deleteAll(): Boolean {
        return try {
            chatMessageQueries.deleteAllMessages()
            false
        } catch (e: Exception) {
            Napier.e(TAG, e)
            true
        }
    }

    /**
     * Stops at the first id whose delete fails and returns true; messages deleted before it stay
     * deleted.
     */
    override fun delete(ids: List<String>): Boolean {
        ids.forEach {
            if (removeMessage(it)) {
                return true
            }
        }

        return false
    }

    fun deleteMessagesByRoomId(roomId: Long, completion: (Boolean) -> Unit) {
        return removeMessagesByRoomId(roomId, completion)
    }

    /**
     * Returns the message id of the room's last row as text, or null when the room has no
     * messages.
     */
    fun getLastSyncedMessageIdForRoom(roomId: Long): String? {
        chatMessageQueries.selectLastMessageForRoom(roomId).executeAsOneOrNull()?.let {
            return it.messageId.toString()
        }
        return null
    }

    override fun load(): List<ChatMessage> {
        return chatMessageQueries.selectAllMessages().executeAsList().map {
            val sender = UserPersistenceServiceImpl(database).loadById(senderId = it.senderId)
            val resource: Resource? = it.resourceId?.let { resourceId ->
                ResourcePersistenceServiceImpl(database).loadResourceById(resourceId)
            }
            val message = ChatMessageMapper().mapChatMessagesToChatMessagePOKO(it, sender, resource)
            // For a composite resource, its leaf resources are looked up by the composite's
            // resourceId and appended to the children of the resource the mapper produced.
            if (message.resource != null && message.resource is CompositeResource) {
                (message.resource as CompositeResource).children.addAll(
                    ResourcePersistenceServiceImpl(database).loadLeafResourceByCompositeParentId(message.resource!!.resourceId)
                )
            }

            // Adds one extra query for each message that quotes another.
            if (message.quotedMessageId != null) {
                message.quotedMessage = selectMessageById(message.quotedMessageId)
            }
            message

        }
    }

    /**
     * A message whose id is already stored is skipped, so saving a duplicate id does nothing. Here
     * the row is inserted before its resource is saved. The catch is inside the transaction block,
     * so an error does not leave the block and an insert done before a failing resource save is
     * kept. The result is always false.
     */
    override fun save(message: ChatMessage): Boolean {
        return database.transactionWithResult {
            try {
                if (!checkMessageExistenceByMessageId(message.id)) {
                    chatMessageQueries.insertMessage(
                        ChatMessageMapper().mapPOKOToChatMessageTable(
                            message
                        )
                    )
                    message.resource?.let {
                        ResourcePersistenceServiceImpl(database).save(it)
                    }
                }
            } catch (e: Exception) {
                Napier.e("Could not save messages", e)
            }

            false
        }
    }

    /**
     * True when a row with this id exists; a non-numeric id throws from toLong.
     */
    private fun checkMessageExistenceByMessageId(messageId: String): Boolean {
        return chatMessageQueries
            .selectMessageMessageId(messageId.toLong())
            .executeAsOneOrNull() != null
    }
}
