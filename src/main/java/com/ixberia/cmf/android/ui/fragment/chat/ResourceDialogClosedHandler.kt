package com.ixberia.cmf.android.ui.fragment.chat

class ResourceDialogClosedHandler(private val fragment: ChatRoomFragment): (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Post-send actions run only when success is false.
        if (!success) {
            fragment.executePostMessageSendActions()
        }
    }
}
