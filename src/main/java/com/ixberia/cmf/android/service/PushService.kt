package com.ixberia.cmf.android.service

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import kotlinx.coroutines.runBlocking

/** A chat push: stores the room's new messages, then hands the push on to the SEND_NOTIFICATION receivers. */
class PushService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val roomId = message.data["chat_room_id"]!!.toLong()
        val chatRepository = ChatRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().token,
            DatabaseFactoryAndroid.database!!
        )
        chatRepository.loadChatRoomById(roomId)?.let { runBlocking { chatRepository.syncNewMessagesForChatRoom(it) } }
        sendOrderedBroadcast(
            Intent("com.ixberia.cmf.android.action.SEND_NOTIFICATION")
                .putExtra("chat_room_id", roomId)
                .putExtra("chat_room_name", message.data["chat_room_name"])
                .putExtra("container_id", message.data["container_id"])
                .putExtra("container_url", message.data["container_url"])
                .putExtra("badge_count", message.data["badge_count"]?.toInt() ?: 0),
            "com.ixberia.cmf.android.permission.SEND_NOTIFICATION"
        )
    }
}
