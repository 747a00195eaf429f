// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging): the real package
// gets its token from Firebase Cloud Messaging's server through Google Play services, neither of which
// can be had here (under Robolectric its token task fails with MISSING_INSTANCEID_SERVICE). This one
// keeps the member the app calls: token, a task that completes with a token issued locally, one per
// process, as FCM issues one per installation. No push messages arrive through it.

package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val localToken = "local-" + UUID.randomUUID().toString()

    /** Completes at once with this process's token. */
    val token: Task<String>
        get() = Tasks.forResult(localToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
