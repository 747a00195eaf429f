// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): a push as the app's push handler
// reads it, its data (key-value pairs sent with it).

package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
