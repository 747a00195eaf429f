// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): Firebase Cloud Messaging
// can't be had here. The app's push handler subclasses this service (found by its MESSAGING_EVENT intent filter);
// FCM would hand it each push for the device in onMessageReceived, off the main thread. Here no push arrives by
// itself: the tests hand it the pushes the stand-in back end keeps.

package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    /** A push for this device. */
    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
