/*
 * Builds a Messages value from the columns of one result row of the unseen-messages-by-chat-room
 * query. The single invoke operator takes every column as its own argument and passes each one to
 * the Messages constructor unchanged and in the same order. The object holds no state, so one
 * shared instance serves every row.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import daldebex.Messages

// Row mapper for selectUnseenMessagesByChatRoomId; function types above 22 parameters cannot be implemented directly
internal object SelectUnseenMessagesByChatRoomIdLambda {
    /**
     * Takes 35 positional arguments, and their order must match the Messages constructor's
     * parameter order. Many neighbouring parameters share a type, such as the String? fields from
     * epk through secretId. If two of them were swapped, the code would still compile but would
     * put values into the wrong fields.
     */
    operator fun invoke(
        rowId: Long,
        message: String,
        messageId: Long,
        timestamp: Long,
        senderId: String,
        chatRoomId: Long,
        seen: Boolean,
        resourceId: String?,
        quotedMessageId: String?,
        senderUrl: String,
        internal_: Boolean,
        hidden: Boolean,
        encryptedMessage: Long?,
        epk: String?,
        epkKeyId: String?,
        eek: String?,
        eekKeyId: String?,
        epkAlg: String?,
        eekAlg: String?,
        secretId: String?,
        clientId: String?,
        isEncrypted: Boolean?,
        chatRoomVersion: Long?,
        resourceType: ResourceType?,
        fileGroup: FileGroup?,
        reactionParentId: String?,
        reactions: String?,
        userId: String?,
        status: String?,
        caption: String?,
        editedMessage: Boolean?,
        serverId: String?,
        compositeType: CompositeType?,
        urls: List<String>?,
        searchableMessage: String?,
    ): Messages = Messages(
        rowId,
        message,
        messageId,
        timestamp,
        senderId,
        chatRoomId,
        seen,
        resourceId,
        quotedMessageId,
        senderUrl,
        internal_,
        hidden,
        encryptedMessage,
        epk,
        epkKeyId,
        eek,
        eekKeyId,
        epkAlg,
        eekAlg,
        secretId,
        clientId,
        isEncrypted,
        chatRoomVersion,
        resourceType,
        fileGroup,
        reactionParentId,
        reactions,
        userId,
        status,
        caption,
        editedMessage,
        serverId,
        compositeType,
        urls,
        searchableMessage
    )
}
