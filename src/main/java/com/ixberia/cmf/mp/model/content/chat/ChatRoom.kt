/*
 * Combines a room's server fields with local state that its methods update. addChatMessages
 * extends messages, addRoomUser keeps roomUsers and roomUserIds in step, and refreshIsActive folds
 * disabled into active. As a data class, equals, hashCode and copy use every constructor property,
 * including the mutable sets and lists, so changing them changes equality. copy shares those set
 * instances with the original.
 */
package com.ixberia.cmf.mp.model.content.chat

import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.enums.content.ChatRoomType
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.islandtime.ZonedDateTime
import io.islandtime.serialization.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable

/**
 * A chat room as the server sends it, with the URLs to page its messages, fetch new ones, send,
 * mark seen and list members. creationDate is milliseconds since the Unix epoch. messages and
 * roomUsers are filled locally; roomUserIds are the member ids the server lists.
 */
@Serializable
data class ChatRoom(
    val type: ChatRoomType,
    val name: String,
    val subtitle: String?,
    val id: Long,
    val creationDate: Long?,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val lastUpdated: ZonedDateTime?,
    var containerId: String?,
    var messages: List<ChatMessage> = mutableListOf(),
    val roomUsers: MutableSet<User> = mutableSetOf(),
    val roomUserIds: MutableSet<String> = mutableSetOf(),
    var latestMessagePreview: String,
    var lastReadMessageId: String?,
    var latestMessageId: String?,
    val shortName: String? = null,
    var fetchMessagesPageURL: String?,
    var fetchMessagesNewURL: String,
    val membersURL: String,
    val sendURL: String,
    val setSeenURL: String,
    val disabled: Boolean,
    val image: LeafResource?,
    val membersContainerLink: ContainerLink?,
    val seenMessageIds: MutableSet<String> = mutableSetOf(),
    val isTicketChatroom: Boolean = false,
    var unseenMessageCount: Int = 0,
    var active: Boolean = true,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val time: ZonedDateTime? = null
) {
    /**
     * A disabled room is never active; otherwise the flag stays as it is.
     */
    fun refreshIsActive() {
        // This never turns active back on once it is false; only assigning active can do that.
        active = active && !disabled
    }

    /**
     * Appends the given messages after the ones the room already holds.
     */
    fun addChatMessages(chatMessages: List<ChatMessage>) {
        // Builds a new list rather than adding in place, so a list taken earlier keeps its old
        // content. There is no duplicate check, so a message passed twice is stored twice.
        messages = messages + chatMessages
    }

    /**
     * roomUserIds deduplicates by id, but roomUsers compares whole User values. Two versions of
     * one user with different fields are therefore both kept, while the id appears once.
     */
    fun addRoomUser(user: User) {
        roomUsers.add(user)
        roomUserIds.add(user.id)
    }
}
