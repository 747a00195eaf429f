/*
 * Handles chat broadcasts for one room. When the broadcast's room id equals roomId, it vibrates
 * for 100 ms and aborts the ordered broadcast, so receivers of lower priority do not get it. The
 * optional callback gets the received room id for every broadcast, whether or not the ids match.
 */
package com.ixberia.cmf.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.core.content.ContextCompat

class ChatRoomBroadcastReceiver(
    val roomId: Long,
    val callback: ((chatRoomId: Long) -> Unit)? = null
) : BroadcastReceiver() {

    companion object {
        val TAG = "ChatRoomBroadcastReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val chatRoomName: String? = intent?.getStringExtra("chat_room_name")
        // A missing extra gives 0, so a broadcast without an id matches only a receiver built with
        // roomId 0.
        val chatRoomId: Long? = intent?.getLongExtra("chat_room_id", 0)

        if (roomId == chatRoomId) {
            Log.d("Receiver", "RoomIds match!")
            val v = ContextCompat.getSystemService(context!!, Vibrator::class.java)
            if (v != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    //deprecated in API 26
                    v.vibrate(100)
                }
            }
            // Aborting here stops the ordered broadcast from reaching lower-priority receivers for
            // this room.
            abortBroadcast()
        }

        if (callback == null) {
            Log.d(TAG, "The callback was null, therefore no callback can be handled")
        }

        // This runs after the match check, so the callback also fires for rooms this receiver does
        // not handle.
        callback?.invoke(chatRoomId!!)
    }
}
