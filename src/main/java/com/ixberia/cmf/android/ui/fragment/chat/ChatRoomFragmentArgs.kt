/*
 * Carries a chat room screen's navigation arguments and converts them to and from a Bundle.
 * fromBundle reads back the keys that toBundle writes. A missing showToolbar defaults to true, and
 * a missing chatRoomId or chatRoomName makes fromBundle throw IllegalArgumentException.
 */
package com.ixberia.cmf.android.ui.fragment.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatRoomFragmentArgs(
  val chatRoomId: Long,
  val showToolbar: Boolean = true,
  val chatRoomName: String
) : NavArgs {
  /**
   * Each property is stored under its own name as the key, which are the same keys fromBundle
   * looks up.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("chatRoomId", this.chatRoomId)
    result.putBoolean("showToolbar", this.showToolbar)
    result.putString("chatRoomName", this.chatRoomName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChatRoomFragmentArgs {
      bundle.setClassLoader(ChatRoomFragmentArgs::class.java.classLoader)
      val __chatRoomId : Long
      if (bundle.containsKey("chatRoomId")) {
        __chatRoomId = bundle.getLong("chatRoomId")
      } else {
        throw IllegalArgumentException("Required argument \"chatRoomId\" is missing and does not have an android:defaultValue")
      }
      val __showToolbar : Boolean
      if (bundle.containsKey("showToolbar")) {
        __showToolbar = bundle.getBoolean("showToolbar")
      } else {
        // A missing showToolbar falls back to true, the same as the constructor default.
        __showToolbar = true
      }
      val __chatRoomName : String?
      if (bundle.containsKey("chatRoomName")) {
        __chatRoomName = bundle.getString("chatRoomName")
        // The key can be present yet map to null, which the non-null chatRoomName property cannot
        // hold.
        if (__chatRoomName == null) {
          throw IllegalArgumentException("Argument \"chatRoomName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatRoomName\" is missing and does not have an android:defaultValue")
      }
      return ChatRoomFragmentArgs(__chatRoomId, __showToolbar, __chatRoomName)
    }
  }
}
