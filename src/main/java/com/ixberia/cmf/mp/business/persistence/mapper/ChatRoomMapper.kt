/*
 * Converts chat rooms between ChatRoomTable rows and ChatRoom domain objects. The room image is
 * stored only as imageId and the members only as user ids, so reading needs the image and members
 * container link supplied by the caller. Several fields change names between the two shapes, such
 * as latestMessageId and lastMessageId or fetchMessagesPageURL and fetchMessagesURL.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.islandtime.Instant
import io.islandtime.TimeZone
import io.islandtime.at

import daldebex.ChatRoomTable

internal class ChatRoomMapper {

    /**
     * creationDate turns back into epoch milliseconds, so a value written as 1500 ms reads back as
     * 1500. Null member ids in the row become an empty mutable set, and duplicate ids collapse
     * into one entry.
     */
    fun mapChatRoomTableToPOKO(
        chatRoomTable: ChatRoomTable,
        image: LeafResource?,
        membersContainerLink: ContainerLink?,
    ): ChatRoom {
        return ChatRoom(
            name = chatRoomTable.name,
            subtitle = chatRoomTable.subtitle,
            id = chatRoomTable.chatRoomId,
            type = chatRoomTable.type,
            containerId = chatRoomTable.containerId,
            creationDate = chatRoomTable.creationDate?.millisecondOfUnixEpoch,
            lastUpdated = chatRoomTable.lastUpdated,
            lastReadMessageId = chatRoomTable.lastReadMessageId,
            latestMessageId = chatRoomTable.lastMessageId,
            latestMessagePreview = chatRoomTable.latestMessagePreview,
            membersURL = chatRoomTable.membersURL,
            fetchMessagesPageURL = chatRoomTable.fetchMessagesURL,
            fetchMessagesNewURL = chatRoomTable.fetchNewURL,
            sendURL = chatRoomTable.sendURL,
            setSeenURL = chatRoomTable.setSeenURL,
            disabled = chatRoomTable.disabled,
            roomUserIds = chatRoomTable.memberIds?.toMutableSet() ?: mutableSetOf(),
            isTicketChatroom = chatRoomTable.isTicketChatroom,
            membersContainerLink = membersContainerLink,
            image = image,
        )
    }

    /**
     * memberIds is built from roomUsers, not roomUserIds, and creationDate milliseconds become a
     * UTC date-time through island-time's Instant at TimeZone.UTC.
     */
    fun mapPOKOToChatRoomTable(chatRoom: ChatRoom): ChatRoomTable {
        return ChatRoomTable(
            0L,
            memberIds = chatRoom.roomUsers.map { it.id },
            creationDate = chatRoom.creationDate?.let { Instant.fromMillisecondOfUnixEpoch(it) at TimeZone.UTC },
            lastUpdated = chatRoom.lastUpdated,
            containerId = chatRoom.containerId.toString(),
            type = chatRoom.type,
            chatRoomId = chatRoom.id,
            name = chatRoom.name,
            lastReadMessageId = chatRoom.lastReadMessageId,
            latestMessagePreview = chatRoom.latestMessagePreview,
            membersURL = chatRoom.membersURL,
            fetchMessagesURL = chatRoom.fetchMessagesPageURL,
            fetchNewURL = chatRoom.fetchMessagesNewURL,
            sendURL = chatRoom.sendURL,
            setSeenURL = chatRoom.setSeenURL,
            disabled = chatRoom.disabled,
            imageId = chatRoom.image?.resourceId,
            subtitle = chatRoom.subtitle,
            lastMessageId = chatRoom.latestMessageId,
            isTicketChatroom = chatRoom.isTicketChatroom,
        )
    }
}
