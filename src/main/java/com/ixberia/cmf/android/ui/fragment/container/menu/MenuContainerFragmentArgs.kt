/*
 * Holds the four navigation arguments of the menu container fragment and converts them to and from
 * a Bundle, using keys equal to the property names. toBundle writes every field, and fromBundle
 * reads them back. fromBundle requires containerId and containerUrl as non-null strings. When the
 * hideToolbar or refresh key is absent, it falls back to false and true, the same defaults the
 * constructor declares.
 */
package com.ixberia.cmf.android.ui.fragment.container.menu

import android.os.Bundle
import androidx.navigation.NavArgs

data class MenuContainerFragmentArgs(
    val containerId: String,
    val containerUrl: String,
    val hideToolbar: Boolean = false,
    val refresh: Boolean = true
) : NavArgs {
    /**
     * Writes all four values, so a bundle made here always passes fromBundle and round-trips to an
     * equal instance.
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
        fun fromBundle(bundle: Bundle): MenuContainerFragmentArgs {
            // Sets the class loader before any read, so the bundle unparcels its contents with
            // this app's classes.
            bundle.setClassLoader(MenuContainerFragmentArgs::class.java.classLoader)
            val __containerId: String?
            if (bundle.containsKey("containerId")) {
                __containerId = bundle.getString("containerId")
                if (__containerId == null) {
                    throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("containerUrl")) {
                val containerUrl: String?
                containerUrl = bundle.getString("containerUrl")
                if (containerUrl == null) {
                    throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
                } else {
                    val hideToolbar: Boolean
                    // An absent key means the default, so a bundle holding only containerId and
                    // containerUrl yields hideToolbar=false and refresh=true.
                    hideToolbar = if (bundle.containsKey("hideToolbar")) {
                        bundle.getBoolean("hideToolbar")
                    } else {
                        false
                    }
                    val refresh: Boolean
                    refresh = if (bundle.containsKey("refresh")) {
                        bundle.getBoolean("refresh")
                    } else {
                        true
                    }
                    return MenuContainerFragmentArgs(
                        containerId = __containerId,
                        containerUrl = containerUrl,
                        hideToolbar = hideToolbar,
                        refresh = refresh
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
