/*
 * Transaction body that stores one fetched message page: it saves the page's messages and the
 * quoted messages, then updates the chat room with the page's loadMoreUrl and latest message
 * preview. The completion and the return value both report whether both saves succeeded. The
 * completion runs inside the transaction body, before the transaction ends.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.content.chat.ChatMessagePage
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.squareup.sqldelight.TransactionWithReturn

internal class SyncMessagePageForChatRoomTransaction(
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

        val fetchMessagesUrlOnRoom =
            messagePageResult.returnObject!!.loadMoreUrl

        val latestMessagePreview =
            messagePageResult.returnObject!!.latestMessagePreview

        // fetchMessagesUrl takes loadMoreUrl with no fallback, so a page without one stores null
        // there and replaces the room's previous value.
        repository.chatRoomPersistenceService.updateChatRoom(
            chatRoom.copy(
                fetchMessagesUrl = fetchMessagesUrlOnRoom,
                latestMessagePreview = latestMessagePreview
            )
        )

        completion?.invoke(
            (savedMessagesEach && savedQuotedMessageEach)
        )
        return savedMessagesEach && savedQuotedMessageEach

    }
}
