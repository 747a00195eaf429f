/*
 * Posts one chat notification for a room. It clears the app's current notifications, loads the
 * room's unseen messages through the chat repository, and in the callback builds a messaging-style
 * notification that reopens MainActivity on that room. When no unseen messages come back, nothing
 * is posted, but the earlier notifications are already gone by then.
 */
package com.ixberia.cmf.android.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.structure.ContainerLink

class NotificationUtil(val context: Context) {

    companion object {
        val TAG: String = NotificationUtil::class.simpleName!!
    }

    fun makeChatNotification(roomId: Long, roomName: String, referencedContainer: ContainerLink, badgeCount: Int) {

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.cancelAll()

        val userProvider = CurrentUserProviderImpl()
        // Needs a stored token and an open database; if either is null, a NullPointerException is
        // thrown before any load starts.
        ChatRepositoryImpl(context.getString(R.string.base_url), userProvider.getToken()!!, DatabaseFactoryAndroid.getDatabase()!!).loadUnseenMessagesForRoom(roomId) { loadedMessages ->
            if (loadedMessages.isEmpty()) return@loadUnseenMessagesForRoom

            val intent = Intent(context, MainActivity::class.java)
            // Tapping the notification starts MainActivity in a fresh task and clears any existing
            // one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("chat_room_id", roomId);
            intent.putExtra("chat_room_name", roomName);
            intent.putExtra("container_id", referencedContainer.referenceContainerId);
            intent.putExtra("container_url", referencedContainer.requestInfo.url);
            // Request code 0 with FLAG_UPDATE_CURRENT makes all chat notifications share one
            // PendingIntent. Each new notification overwrites its extras, so an older notification
            // opens the latest room. FLAG_IMMUTABLE fixes the intent's contents once it is
            // created.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val messagingStyle: NotificationCompat.MessagingStyle = NotificationCompat.MessagingStyle(Person.Builder()
                .setName("Me")
                .build())
            // Messages are added in the reverse of the order in which the repository returned
            // them.
            loadedMessages.reversed().forEach { message ->
                messagingStyle.addMessage(PushUtil().cmfMessageToAndroidNotificationMessage(message))
            }

            // The channel the notification is posted to; creating it again leaves it as it is.
            notificationManagerCompat.createNotificationChannel(
                NotificationChannelCompat.Builder("1458", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(context.getString(R.string.chat_notification_channel_name))
                    .build()
            )

            // Build the notification
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "1458")
                .setStyle(messagingStyle)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)

            // Show the notification
            NotificationManagerCompat.from(context).notify(
                NotificationID.getID(), notificationBuilder.build()
            )
        }
    }
}
