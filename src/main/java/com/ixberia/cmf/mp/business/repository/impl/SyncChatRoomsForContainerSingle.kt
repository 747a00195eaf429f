/*
 * Follows the same flow as the list variant, but for one chat room wrapped in a single-element
 * list. The callback gets true on error and false on success, and it is called exactly once.
 * UnknownCallbackException and SaveFailedException are thrown only after the callback has already
 * received true, so the catch skips it for those two. It calls the callback only for other
 * exceptions, such as the NullPointerException from a missing returnObject.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.exception.SaveFailedException
import com.ixberia.cmf.mp.model.exception.UnknownCallbackException
import com.ixberia.cmf.mp.rest.api.GenericGetImpl

import io.github.aakira.napier.Napier

internal suspend fun ChatRepositoryImpl.syncChatRoomsForSingleContainer(
    chatRoomUrl: String,
    callback: (Boolean) -> Unit,
    containerId: String
) {
    try {

        val chatRoomSingleResult: RestResult<ChatRoom> = GenericGetImpl<ChatRoom>(
            fullUrl = chatRoomUrl,
            token = token,
            serializer = RestResult.serializer(ChatRoom.serializer())
        ).requestRestResult()

        if (chatRoomSingleResult.resultCode != 0) {
            callback(true)
            throw UnknownCallbackException()
        }

        val failure = if (containerId != "ep:my_chats") {
            syncChatRoomBase(
                listOf(chatRoomSingleResult.returnObject!!),
                containerId
            )
        } else {
            syncChatRoomBase(
                listOf(chatRoomSingleResult.returnObject!!)
            )
        }

        if (failure) {
            callback(true)
            throw SaveFailedException()
        }
        callback(false)
    } catch (e: Exception) {
        Napier.e("Could not save chatRoom", e)
        if (e !is UnknownCallbackException && e !is SaveFailedException) {
            callback(true)
        }
    }
}
