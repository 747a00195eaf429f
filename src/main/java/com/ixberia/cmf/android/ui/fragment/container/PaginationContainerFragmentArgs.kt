/*
 * Holds the pagination fragment's navigation arguments as typed values and converts them to and
 * from a Bundle under the same four string keys. fromBundle requires both string keys to be
 * present and non-null, otherwise it throws IllegalArgumentException, while both flags fall back
 * to defaults when absent.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaginationContainerFragmentArgs(
    val containerId: String,
    val containerUrl: String,
    val hideToolbar: Boolean = false,
    val refresh: Boolean = true
) : NavArgs {
    /**
     * Every field is written, so fromBundle(args.toBundle()) rebuilds equal arguments.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        result.putString("containerUrl", this.containerUrl)
        result.putBoolean("hideToolbar", this.hideToolbar)
        result.putBoolean("refresh", this.refresh)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaginationContainerFragmentArgs {
            bundle.classLoader = PaginationContainerFragmentArgs::class.java.classLoader
            val __containerId : String?
            if (bundle.containsKey("containerId")) {
                __containerId = bundle.getString("containerId")
                // A present key holding null is rejected separately from a missing key, so the
                // message tells which case occurred.
                if (__containerId == null) {
                    throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
            }
            val __containerUrl : String?
            if (bundle.containsKey("containerUrl")) {
                __containerUrl = bundle.getString("containerUrl")
                if (__containerUrl == null) {
                    throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
            }

            // A missing "hideToolbar" becomes false, the constructor default.
            val __hideToolbar: Boolean = if (bundle.containsKey("hideToolbar")) {
                bundle.getBoolean("hideToolbar")
            } else {
                false
            }

            // A missing "refresh" becomes true, matching the constructor default rather than
            // false.
            val __refresh: Boolean = if (bundle.containsKey("refresh")) {
                bundle.getBoolean("refresh")
            } else {
                true
            }

            return PaginationContainerFragmentArgs(__containerId, __containerUrl, __hideToolbar, __refresh)
        }
    }
}
