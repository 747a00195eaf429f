/*
 * Builds NavDirections values that pair an action id with an argument Bundle for the two
 * destinations reachable from the chat container. The private data classes hold the values, and
 * the companion factories are the only way to create them outside this class.
 */
package com.ixberia.cmf.android.ui.fragment.container.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixberia.cmf.android.R

class ChatContainerFragmentDirections private constructor() {
    private data class ActionChatContainerFragmentToChatRoomFragment(
        val chatRoomId: Long,
        val showToolbar: Boolean = true,
        val chatRoomName: String
    ) : NavDirections {
        /**
         * Identifies the navigation action through the generated resource id.
         */
        override val actionId: Int = R.id.action_chatContainerFragment_to_chatRoomFragment

        @Suppress("DEPRECATION")
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putLong("chatRoomId", this.chatRoomId)
            result.putBoolean("showToolbar", this.showToolbar)
            result.putString("chatRoomName", this.chatRoomName)
            return result
        }
    }

    private data class ActionChatContainerFragmentToChatStartRoomFragment(
        val containerId: String? = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_chatContainerFragment_to_chatStartRoomFragment

        @Suppress("DEPRECATION")
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("containerId", this.containerId)
            return result
        }
    }

    companion object {
        /**
         * Callers may omit showToolbar, which defaults to true. chatRoomName is non-null and has
         * no default.
         */
        fun actionChatContainerFragmentToChatRoomFragment(
            chatRoomId: Long,
            showToolbar: Boolean = true,
            chatRoomName: String
        ): NavDirections = ActionChatContainerFragmentToChatRoomFragment(chatRoomId, showToolbar,
                chatRoomName)

        /**
         * Omitting containerId passes "" rather than null.
         */
        fun actionChatContainerFragmentToChatStartRoomFragment(containerId: String? = ""): NavDirections =
                ActionChatContainerFragmentToChatStartRoomFragment(containerId)
    }
}
