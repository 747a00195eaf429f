/*
 * Provides the navigation action from the chat start room screen to a chat room, carrying the room
 * id, a toolbar flag and the room name as arguments.
 */
package com.ixberia.cmf.android.ui.fragment.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixberia.cmf.android.R

class ChatStartRoomFragmentDirections private constructor() {
  private data class ActionChatStartRoomFragmentToChatRoomFragment(
    public val chatRoomId: Long,
    public val showToolbar: Boolean = true,
    public val chatRoomName: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_chatStartRoomFragment_to_chatRoomFragment

    /**
     * A new Bundle is built on each read; the destination has to read the same three keys.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("chatRoomId", this.chatRoomId)
        result.putBoolean("showToolbar", this.showToolbar)
        result.putString("chatRoomName", this.chatRoomName)
        return result
      }
  }

  public companion object {
    /**
     * showToolbar defaults to true, so callers can pass chatRoomName by name and leave the flag
     * out.
     */
    public fun actionChatStartRoomFragmentToChatRoomFragment(
      chatRoomId: Long,
      showToolbar: Boolean = true,
      chatRoomName: String,
    ): NavDirections = ActionChatStartRoomFragmentToChatRoomFragment(chatRoomId, showToolbar,
        chatRoomName)
  }
}
