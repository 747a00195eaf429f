/*
 * Turns a stored chat message into a notification message with its text, timestamp and sender
 * name; a null sender gives an unnamed person.
 */
package com.ixberia.cmf.android.util

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.ixberia.cmf.mp.model.content.chat.ChatMessage

class PushUtil {
    fun cmfMessageToAndroidNotificationMessage(cmfMessage: ChatMessage): NotificationCompat.MessagingStyle.Message {
        return NotificationCompat.MessagingStyle.Message(cmfMessage.message, cmfMessage.timestamp, Person.Builder().setName(cmfMessage.sender?.name).build())
    }

}
