/*
 * Fetches one chat room from a URL with the repository token, stores it through syncChatRoomBase
 * and hands it to an optional callback. A non-zero result code ends early with the callback given
 * null. On a failed save, the callback first gets the room, then null, and SaveFailedException is
 * thrown.
 */
package com.ixberia.cmf.mp.business.repository.impl

import co.touchlab.stately.freeze
import co.touchlab.stately.isFrozen

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.exception.SaveFailedException
import com.ixberia.cmf.mp.rest.api.GenericGetImpl

import io.github.aakira.napier.Napier

internal suspend fun ChatRepositoryImpl.syncChatRoomInBackground(
    chatRoomUrl: String,
    callback: ((ChatRoom?) -> Unit)?,
    containerId: String
) {
    val chatRoomResult: RestResult<ChatRoom> = GenericGetImpl<ChatRoom>(
        fullUrl = chatRoomUrl,
        token = token,
        serializer = RestResult.serializer(ChatRoom.serializer())
    ).requestRestResult()

    if (chatRoomResult.resultCode != 0) {
        callback?.invoke(null)
        return
    }

    // true when the chat room could not be saved
    val failure = if (containerId != "ep:my_chats") {
        // The "ep:my_chats" container uses the overload without a container id, and every other id
        // is passed through.
        syncChatRoomBase(
            listOf(chatRoomResult.returnObject!!),
            containerId
        )
    } else {
        syncChatRoomBase(
            listOf(chatRoomResult.returnObject!!)
        )
    }

    callback?.let {
        // Freezing makes the room immutable under the stately memory model, so the callback may
        // use it from another thread.
        chatRoomResult.returnObject!!.freeze()
        Napier.d("ChatRoomCallback: ChatRoom frozen: ${chatRoomResult.returnObject!!.isFrozen}")
        callback(chatRoomResult.returnObject)
    }

    if (failure) {
        callback?.invoke(null)
        throw SaveFailedException()
    }

}
