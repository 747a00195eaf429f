/*
 * Fetches a list of chat rooms, saves them through syncChatRoomBase and reports the outcome
 * through a callback whose argument is true on error and false on success. A non-zero result code
 * or a failed save throws inside the try. The catch then logs the exception and calls the callback
 * with true.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.exception.SaveFailedException
import com.ixberia.cmf.mp.model.exception.UnknownCallbackException
import com.ixberia.cmf.mp.rest.api.GenericGetImpl

import io.github.aakira.napier.Napier

import kotlinx.serialization.builtins.ListSerializer

@Suppress("LongMethod")
internal suspend fun ChatRepositoryImpl.syncChatRoomsForChatContainer(
    chatRoomUrl: String,
    callback: (Boolean) -> Unit,
    containerId: String
) {
    try {

        val chatRoomsListResult: RestResult<List<ChatRoom>> = GenericGetImpl<List<ChatRoom>>(
            fullUrl = chatRoomUrl,
            token = token,
            serializer = RestResult.serializer(ListSerializer(ChatRoom.serializer()))
        ).requestRestResult()

        // A non-zero result code marks a failed request, and the whole response is logged before
        // the error path.
        if (chatRoomsListResult.resultCode != 0) {
            Napier.d(chatRoomsListResult.toString())
            callback(true)
            throw UnknownCallbackException()
        }

        // The "ep:my_chats" container takes the overload without a container id.
        val failure = if (containerId != "ep:my_chats") {
            syncChatRoomBase(
                chatRoomsListResult.returnObject!!,
                containerId
            )
        } else {
            syncChatRoomBase(
                chatRoomsListResult.returnObject!!
            )
        }

        if (failure) {
            callback(true)
            throw SaveFailedException()
        }
        callback(false)
    } catch (e: Exception) {
        callback(true)
        Napier.e("Could not save chatRoom", e)
    }
}
