/*
 * Handles each incoming push message. It reads the room id from the message data and builds a
 * ChatRepositoryImpl from the base URL, the stored token and the shared database. It syncs that
 * room's new messages into the local database, then sends an ordered broadcast with the push's
 * fields. Only receivers holding the SEND_NOTIFICATION permission get the broadcast, so showing
 * anything to the user is left to them.
 */
package com.ixberia.cmf.android.service

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.activity.MainActivity.Companion.BADGE_COUNT
import com.ixberia.cmf.android.ui.activity.MainActivity.Companion.CHAT_ROOM_ID
import com.ixberia.cmf.android.ui.activity.MainActivity.Companion.CHAT_ROOM_NAME
import com.ixberia.cmf.android.ui.activity.MainActivity.Companion.CONTAINER_ID
import com.ixberia.cmf.android.ui.activity.MainActivity.Companion.CONTAINER_URL
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import kotlinx.coroutines.runBlocking

/** A chat push: stores the room's new messages, then hands the push on to the SEND_NOTIFICATION receivers. */
class PushService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // A message with no room id, or with one that is not a number, throws here before anything
        // is stored or broadcast.
        val roomId = message.data[CHAT_ROOM_ID]!!.toLong()
        val chatRepository = ChatRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().token,
            DatabaseFactoryAndroid.database!!
        )
        // runBlocking holds the service's worker thread until the sync ends, so the broadcast goes
        // out only after the messages are stored. A room not found locally skips the sync but is
        // still broadcast.
        chatRepository.loadChatRoomById(roomId)?.let { runBlocking { chatRepository.syncNewMessagesForChatRoom(it) } }
        // A missing badge count is sent as 0, and a value of "3" is sent as 3.
        sendOrderedBroadcast(
            Intent("com.ixberia.cmf.android.action.SEND_NOTIFICATION")
                .putExtra(CHAT_ROOM_ID, roomId)
                .putExtra(CHAT_ROOM_NAME, message.data[CHAT_ROOM_NAME])
                .putExtra(CONTAINER_ID, message.data[CONTAINER_ID])
                .putExtra(CONTAINER_URL, message.data[CONTAINER_URL])
                .putExtra(BADGE_COUNT, message.data[BADGE_COUNT]?.toInt() ?: 0),
            "com.ixberia.cmf.android.permission.SEND_NOTIFICATION"
        )
    }
}
