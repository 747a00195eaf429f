/*
 * Models a content container that holds one chat room, serialized with kotlinx.serialization as a
 * polymorphic subtype named DTOSingleChatRoomContainer. Only chatRoomURL is stored, while the
 * transient chatRoom object is skipped and is null after decoding.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The type property defaults to the matching ContainerType, so callers need not pass it.
 */
@Serializable
@SerialName("DTOSingleChatRoomContainer")
@Polymorphic
data class SingleChatRoomContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOSingleChatRoomContainer")
    override val type: ContainerType = ContainerType.DTOSingleChatRoomContainer,
    @Transient var chatRoom: ChatRoom? = null,
    val chatRoomURL: String,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
) : Container()
