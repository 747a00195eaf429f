package com.ixberia.cmf.android.ui.fragment.chat

/**
 * Routes the send outcome through the fragment's completion before the supplied callback.
 */
class SendMessageResultForwarder(private val fragment: ChatRoomFragment, private val callback: (Boolean) -> Unit): (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.sendMessageCompletion(failed = success, completion = callback)
    }
}
