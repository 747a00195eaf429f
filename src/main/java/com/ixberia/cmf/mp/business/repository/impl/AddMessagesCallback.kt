/*
 * Adapts a chat room into a function value: every message list passed to invoke goes straight to
 * that room's addMessages.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.content.chat.ChatRoom

internal class AddMessagesCallback(
    private val chatRoom: ChatRoom
) : (List<ChatMessage>) -> Unit {

    override fun invoke(messages: List<ChatMessage>) {
        chatRoom.addMessages(messages)
    }

}
