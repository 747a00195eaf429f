/*
 * Sets the container's chatRoom to the first room received, or to null for an empty list. A
 * container that is not a SingleChatRoomContainer makes the cast throw.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.SingleChatRoomContainer

internal class SetChatRoomCallback(
    private val container: Container
) : (List<ChatRoom>) -> Unit {

    override fun invoke(it: List<ChatRoom>) {
        (container as SingleChatRoomContainer).chatRoom = it.firstOrNull()
    }

}
