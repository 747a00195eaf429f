package com.ixberia.cmf.android.ui.fragment.chat

internal suspend fun ChatRoomFragment.scrollChatRoomAfterCreate() {
    checkAndSetMessagesSeen()
    // Scrolling touches views, so it is posted to the UI thread after the seen check.
    requireActivity().runOnUiThread {
        binding.chatRoomRecyclerView.smoothScrollToPosition(chatMessageAdapter.itemCount)
    }
}
