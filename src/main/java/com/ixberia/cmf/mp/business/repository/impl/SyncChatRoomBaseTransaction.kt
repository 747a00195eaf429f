/*
 * Transaction body that saves each given chat room through the repository's saveChatRoom, in list
 * order, inside whatever transaction the caller opens.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.squareup.sqldelight.TransactionWithoutReturn

internal class SyncChatRoomBaseTransaction(
    private val chatRooms: List<ChatRoom>,
    private val repository: ChatRepositoryImpl
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        chatRooms.forEach { room ->
            repository.saveChatRoom(room)
        }
    }
}
