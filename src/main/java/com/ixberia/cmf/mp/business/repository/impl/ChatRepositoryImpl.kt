package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.rest.api.GenericGetImpl
import io.github.aakira.napier.Napier
import kotlinx.serialization.builtins.ListSerializer

class ChatRepositoryImpl {
    companion object {
        val TAG = ChatRepositoryImpl::class.simpleName
    }

    
    suspend fun updateMessagesRoom(chatRoom: ChatRoom, completion: (success: Boolean) -> Unit) {
        // Requests only the room's new-messages URL; the body is parsed as a list of chat
        // messages.
        val getImpl = GenericGetImpl<List<ChatMessage>>(
            urlString = chatRoom.fetchMessagesNewURL,
            token = token,
            deserializer = RestResult.serializer(ListSerializer(ChatMessage.serializer()))
        )

        val restResult = getImpl.requestRestResult()

        // Any non-zero result code returns here without touching the database.
        if (restResult.resultCode != 0) {
            Napier.d("Could not load new chat messages!", tag = TAG)
            completion.invoke(true)
            return
        }

        // A success code with no payload reports false and leaves stored messages unchanged.
        if (restResult.returnObject == null) {
            completion.invoke(false)
            return
        }

        // Saving and the completion callback both run inside the transaction block, so the
        // callback fires before the transaction finishes.
        database.transaction {
            val saved = chatMessagePersistenceService.save(chatMessages = restResult.returnObject!!)
            if (saved) {
                Napier.d("Could not save chat messages!", tag = TAG)
            }

            completion.invoke(saved)
        }
    }

}
