/*
 * Represents one chat message as a kotlinx-serialization data class, holding its sender, room,
 * timestamp, optional quote and attached resource.
 */
package com.ixberia.cmf.mp.model.content.chat

import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.resource.Resource
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The serializer skips sender and quotedMessage, so decoding sets them to null. The quote is kept
 * only as quotedMessageId. internal and hidden have no defaults and must be present when decoding.
 */
@Serializable
data class ChatMessage(
    val message: String?,
    val id: String,
    val timestamp: Long,
    val senderId: String,
    val senderURL: String,
    val chatRoomId: Long,
    val quotedMessageId: String? = null,
    @Transient
    val sender: User? = null,
    var seen: Boolean = false,
    var resource: Resource? = null,
    @Transient
    var quotedMessage: ChatMessage? = null,
    val internal: Boolean,
    val hidden: Boolean
)
