/*
 * Transaction body that stores newly fetched messages for a chat room: it saves them and the
 * quoted messages, then updates the room's new-messages URL, latest preview, latest message id and
 * time. The completion and the return value both carry whether both saves succeeded. The
 * completion runs before the transaction ends.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.content.chat.ChatMessagePage
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.squareup.sqldelight.TransactionWithReturn

import io.islandtime.ZonedDateTime
import io.islandtime.clock.now

internal class SyncNewMessagesForChatRoomTransaction(
    private val repository: ChatRepositoryImpl,
    private val messagePageResult: RestResult<ChatMessagePage>,
    private val quotedMessagesList: MutableList<ChatMessage>,
    private val chatRoom: ChatRoom,
    private val completion: ((Boolean) -> Unit)?
) : (TransactionWithReturn<Boolean>) -> Boolean {

    override fun invoke(transaction: TransactionWithReturn<Boolean>): Boolean {
        val savedMessagesEach =
            repository.chatMessagePersistenceService.save(messagePageResult.returnObject!!.messages)

        val savedQuotedMessageEach =
            repository.chatMessagePersistenceService.save(quotedMessagesList)

        val latestMessagePreview =
            messagePageResult.returnObject!!.latestMessagePreview

        // Unlike the message-page transaction, a missing loadMoreUrl keeps the room's current
        // fetchMessagesNewURL.
        val fetchMessagesUrlNewOnRoom =
            messagePageResult.returnObject!!.loadMoreUrl ?: chatRoom.fetchMessagesNewURL

        // The first message of the page is taken as the latest. For an empty page this is null,
        // and the room keeps its current latestMessageId in the update below.
        val latestMessageIdFromFetchedNewMessages =
            messagePageResult.returnObject!!.messages.firstOrNull()?.id

        // time is set to the moment of this update, not to the time of any fetched message.
        repository
            .chatRoomPersistenceService
            .updateChatRoom(
                chatRoom.copy(
                    fetchMessagesNewURL = fetchMessagesUrlNewOnRoom,
                    latestMessagePreview = latestMessagePreview,
                    latestMessageId = latestMessageIdFromFetchedNewMessages
                        ?: chatRoom.latestMessageId,
                    time = ZonedDateTime.now()
                )
            )

        completion?.invoke(
            (savedMessagesEach && savedQuotedMessageEach)
        )
        return savedMessagesEach && savedQuotedMessageEach
    }
}
