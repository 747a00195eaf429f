package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the name "DTOChatContainer", which also keys the polymorphic type.
 */
@Polymorphic
@Serializable
@SerialName(value = "DTOChatContainer")
data class ChatContainer(

    override val contentVersion:Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,

    @SerialName(value = "DTOChatContainer")
    override val type: ContainerType = ContainerType.DTOChatContainer,

    private val chatRooms: MutableList<ChatRoom>? = null,
    val chatRoomsURL: String,

    /**
     * By using this attribute, you request a list of available contacts to your user
     * in order to initiate a chat room.
     */
    val availableChatPartnersUrl: String?,

    /**
     * By using this attribute, you can initiate a new chat room with one of the available contacts.
     */
    val newOneToOneChatroom: String?,

    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?

) : Container() {

    fun hasChatRooms(): Boolean = (chatRooms != null) && chatRooms.isNotEmpty();

    fun getAllChatRooms(): List<ChatRoom> {
        // Returns a copy, so callers cannot change the internal list; a null list yields an empty
        // one.
        return chatRooms?.let { ArrayList(chatRooms) } ?: run { emptyList() };
    }

    /**
     * When chatRooms is null (the default), the room is silently dropped; adding only works if a
     * list was supplied.
     */
    fun addChatRoom(chatRoom: ChatRoom) {chatRooms?.add(chatRoom)}

    /**
     * Also a no-op while chatRooms is null; an empty argument leaves the list unchanged.
     */
    fun addChatRooms(chatRooms: MutableList<ChatRoom>){ this.chatRooms?.addAll(chatRooms)}

}
