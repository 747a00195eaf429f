/*
 * Turns a chat broadcast into a shown notification. It reads the room name, room id, container id,
 * container URL and badge count from the intent and wraps the URL in a ContainerLink. It passes
 * these to NotificationUtil.makeChatNotification, then vibrates for 100 ms and aborts the
 * broadcast. The intent, context, room name, container id and container URL are required, because
 * the !! operators throw when any is null.
 */
package com.ixberia.cmf.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.ixberia.cmf.android.util.NotificationUtil
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.ktor.http.ContentType

class NotificationBroadcastReceiver : BroadcastReceiver() {

    companion object {
        val TAG = "NotificationBroadcastReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val chatRoomName: String? = intent?.getStringExtra("chat_room_name")
        val chatRoomId: Long? = intent?.getLongExtra("chat_room_id", 0)
        val containerId: String? = intent?.getStringExtra("container_id")
        val containerUrl = intent!!.getStringExtra("container_url")!!
        // The link takes the container id and an HttpRequestInfo that fetches containerUrl with
        // GET and ContentType.Any; the other arguments are left empty or null.
        val containerLink = ContainerLink(
            "",
            containerId!!,
            null,
            HttpRequestInfo(
                containerUrl,
                HttpMethod.GET,
                null,
                null,
                ContentType.Any
            )
        )
        // A missing badge_count extra gives 0.
        val chatBadgeCount = intent?.getIntExtra("badge_count", 0) ?: 0
        NotificationUtil(context!!).makeChatNotification(
            roomId = chatRoomId!!,
            roomName = chatRoomName!!,
            referencedContainer = containerLink,
            badgeCount = chatBadgeCount
        )
        context?.let {
            val v = ContextCompat.getSystemService(it, Vibrator::class.java)
            if (v != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    //deprecated in API 26
                    v.vibrate(100)
                }
            }
        }
        // Aborting after the notification is posted keeps any lower-priority receivers from
        // handling the same broadcast.
        abortBroadcast()
    }
}
