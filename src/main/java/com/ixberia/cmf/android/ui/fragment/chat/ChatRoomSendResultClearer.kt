package com.ixberia.cmf.android.ui.fragment.chat

import android.view.View

class ChatRoomSendResultClearer(private val fragment: ChatRoomFragment): (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // The form is reset only when success is false; either way the send button is enabled
        // again.
        if (!success) {
            fragment.requireActivity().runOnUiThread {
                // Throws if the write view has no edit text.
                fragment.binding.chatWriteMessageView.editText!!.text.clear()
                fragment.binding.chatRoomRecyclerView.smoothScrollToPosition(fragment.chatMessageAdapter.itemCount)
                fragment.binding.chatRoomCiteLayout.visibility = View.GONE
                fragment.binding.chatRoomCiteTextView.text = null
                fragment.binding.chatRoomCiteTextView.tag = null
                fragment.binding.chatRoomSendMessageIndicator.visibility = View.GONE
                fragment.binding.chatRoomScrollDownFab.performClick()
                // Dropping the recording means the next send starts without an attachment.
                fragment.recordFile = null
                fragment.binding.chatRoomSendButton.isEnabled = true
            }
        } else {
            // Like the branch above, this enables the button on the UI thread.
            fragment.activity?.runOnUiThread {
                fragment.binding.chatRoomSendButton.isEnabled = true
            }
        }
    }
}
