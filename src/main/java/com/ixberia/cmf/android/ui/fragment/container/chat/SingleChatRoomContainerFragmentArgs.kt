/*
 * Wraps the one required navigation argument, containerId, and converts it to and from a Bundle
 * under the key "containerId". fromBundle throws if the key is missing or holds null.
 */
package com.ixberia.cmf.android.ui.fragment.container.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class SingleChatRoomContainerFragmentArgs(
    val containerId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleChatRoomContainerFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.setClassLoader(SingleChatRoomContainerFragmentArgs::class.java.classLoader)
            val __containerId : String?
            if (bundle.containsKey("containerId")) {
                __containerId = bundle.getString("containerId")
                if (__containerId == null) {
                    throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
            }
            return SingleChatRoomContainerFragmentArgs(__containerId)
        }
    }
}
