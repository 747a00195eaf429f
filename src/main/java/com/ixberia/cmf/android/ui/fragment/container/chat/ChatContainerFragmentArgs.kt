/*
 * Converts the chat container screen's four navigation arguments between a Bundle and a typed
 * value. toBundle writes each field under a fixed string key. fromBundle reads the same keys back,
 * and any absent key falls back to the same default the constructor uses. A Bundle made by
 * toBundle therefore yields an equal object again.
 */
package com.ixberia.cmf.android.ui.fragment.container.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatContainerFragmentArgs(
    val showActionBar: Boolean = true,
    val containerId: String? = "",
    val actionbarTitle: String? = "",
    val showNavUpIcon: Boolean = false
) : NavArgs {
    @Suppress("CanBeVal", "DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        // These key strings must stay identical to the ones checked in fromBundle, or the values
        // are silently replaced by defaults.
        result.putBoolean("showActionBar", this.showActionBar)
        result.putString("containerId", this.containerId)
        result.putString("actionbarTitle", this.actionbarTitle)
        result.putBoolean("showNavUpIcon", this.showNavUpIcon)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatContainerFragmentArgs {
            bundle.classLoader = ChatContainerFragmentArgs::class.java.classLoader
            val __showActionBar : Boolean
            // The containsKey check separates a missing key from a stored null. For containerId, a
            // key present with null yields null rather than "".
            if (bundle.containsKey("showActionBar")) {
                __showActionBar = bundle.getBoolean("showActionBar")
            } else {
                // This fallback duplicates the constructor default of true, so changing one means
                // changing both.
                __showActionBar = true
            }
            val __containerId : String?
            if (bundle.containsKey("containerId")) {
                __containerId = bundle.getString("containerId")
            } else {
                __containerId = ""
            }
            val __actionbarTitle : String?
            if (bundle.containsKey("actionbarTitle")) {
                __actionbarTitle = bundle.getString("actionbarTitle")
            } else {
                __actionbarTitle = ""
            }
            val __showNavUpIcon : Boolean
            if (bundle.containsKey("showNavUpIcon")) {
                __showNavUpIcon = bundle.getBoolean("showNavUpIcon")
            } else {
                __showNavUpIcon = false
            }
            return ChatContainerFragmentArgs(__showActionBar, __containerId, __actionbarTitle, __showNavUpIcon)
        }
    }
}
