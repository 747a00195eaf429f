/*
 * Converts chat messages between the stored ChatMessageTable, the Messages read shape and the
 * ChatMessage domain object, turning the numeric messageId into the domain's String id and back.
 * The domain resource is kept in the table only as its resourceId.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.resource.Resource

import daldebex.ChatMessageTable
import daldebex.Messages

internal class ChatMessageMapper {
    /**
     * Only the table's own columns are copied; quotedMessageId, sender and resource are left to
     * ChatMessage's constructor defaults.
     */
    fun mapChatMessageTableToChatMessagePOKO(
        chatMessageTable: ChatMessageTable
    ): ChatMessage {
        return ChatMessage(
            chatRoomId = chatMessageTable.chatRoomId,
            timestamp = chatMessageTable.timestamp,
            message = chatMessageTable.message,
            id = chatMessageTable.messageId.toString(),
            senderId = chatMessageTable.senderId,
            seen = chatMessageTable.seen,
            internal = chatMessageTable.internal_,
            hidden = chatMessageTable.hidden,
            senderURL = chatMessageTable.senderUrl
        )
    }

    /**
     * sender and resource come from the caller rather than the row, and are passed through even
     * when null.
     */
    fun mapChatMessagesToChatMessagePOKO (
        message: Messages,
        sender: User?,
        resource: Resource?
    ) : ChatMessage {
        return ChatMessage(
            chatRoomId = message.chatRoomId,
            timestamp = message.timestamp,
            message = message.message,
            id = message.messageId.toString(),
            senderId = message.senderId,
            seen = message.seen,
            quotedMessageId = message.quotedMessageId,
            senderURL = message.senderUrl,
            sender = sender,
            resource = resource,
            internal = message.internal_,
            hidden = message.hidden,
        )
    }

    /**
     * chatMessage.id.toLong() throws NumberFormatException unless the id is a decimal number, so
     * "42" becomes 42L; a null message text is stored as an empty string.
     */
    fun mapPOKOToChatMessageTable(chatMessage: ChatMessage): ChatMessageTable {
        return ChatMessageTable(
            0L,
            resourceId = chatMessage.resource?.resourceId,
            senderId = chatMessage.senderId,
            timestamp = chatMessage.timestamp,
            internal_ = chatMessage.internal,
            chatRoomId = chatMessage.chatRoomId,
            messageId = chatMessage.id.toLong(),
            seen = chatMessage.seen,
            message = chatMessage.message ?: "",
            senderUrl = chatMessage.senderURL,
            quotedMessageId = chatMessage.quotedMessageId,
            hidden = chatMessage.hidden,
        )
    }
}
