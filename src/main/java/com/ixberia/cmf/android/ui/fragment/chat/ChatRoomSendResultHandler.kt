package com.ixberia.cmf.android.ui.fragment.chat

import android.view.View

class ChatRoomSendResultHandler(private val fragment: ChatRoomFragment): (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Same reset as the clearer except the recording is kept; the button is enabled on both
        // paths.
        if (!success) {
            fragment.requireActivity().runOnUiThread {
                fragment.binding.chatWriteMessageView.editText!!.text.clear()
                fragment.binding.chatRoomRecyclerView.smoothScrollToPosition(fragment.chatMessageAdapter.itemCount)
                fragment.binding.chatRoomCiteLayout.visibility = View.GONE
                fragment.binding.chatRoomCiteTextView.text = null
                fragment.binding.chatRoomCiteTextView.tag = null
                fragment.binding.chatRoomSendMessageIndicator.visibility = View.GONE
                fragment.binding.chatRoomScrollDownFab.performClick()
                fragment.binding.chatRoomSendButton.isEnabled = true
            }
        } else {
            // Skipped when the fragment is detached, leaving the button disabled.
            fragment.activity?.runOnUiThread {
                fragment.binding.chatRoomSendButton.isEnabled = true
            }
        }
    }
}
