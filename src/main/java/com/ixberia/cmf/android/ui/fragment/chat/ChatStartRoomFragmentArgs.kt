/*
 * Carries the single navigation argument containerId and converts it to and from a Bundle under
 * the key "containerId". If the key is absent, the value becomes an empty string; if the key is
 * present but holds null, the value stays null.
 */
package com.ixberia.cmf.android.ui.fragment.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatStartRoomFragmentArgs(
    val containerId: String? = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatStartRoomFragmentArgs {
            bundle.classLoader = ChatStartRoomFragmentArgs::class.java.classLoader
            val __containerId : String? = if (bundle.containsKey("containerId")) {
                bundle.getString("containerId")
            } else {
                ""
            }
            return ChatStartRoomFragmentArgs(
                containerId = __containerId
            )
        }
    }
}
