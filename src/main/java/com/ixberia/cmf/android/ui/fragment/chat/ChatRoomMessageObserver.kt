package com.ixberia.cmf.android.ui.fragment.chat

import android.util.Log
import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatRoomMessageObserver internal constructor(val chatRoom: ChatRoom,val fragment: ChatRoomFragment) :
    (List<ChatMessage>) -> Unit {
    override fun invoke(messages: List<ChatMessage>) {
        // The fragment's last-read id is copied onto this room first, so the fragment receives the
        // room carrying its current read position.
        chatRoom.lastReadMessageId = fragment.chatRoom.lastReadMessageId
        fragment.messageObserverFunction(messages, chatRoom)

        // If the list of messages is empty, we need to load the first page of the chat
        if (messages.isEmpty() && chatRoom.fetchMessagesPageURL != null) {
            // Paging runs on the IO dispatcher rather than the caller's thread; it is only started
            // when the list is empty and a page URL exists.
            GlobalScope.launch(Dispatchers.IO) {
                Log.d(ChatRoomFragment.TAG, "Trying to load first page of the chat")
                fragment.loadNextPage()
            }
        }
    }
}
