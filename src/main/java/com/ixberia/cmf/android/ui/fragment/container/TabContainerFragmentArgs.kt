/*
 * Holds the three navigation arguments of TabContainerFragment and converts them to and from a
 * Bundle under the keys containerId, containerUrl and refreshChildren. fromBundle needs both
 * strings present and non-null and throws IllegalArgumentException otherwise, while
 * refreshChildren falls back to false when its key is absent.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class TabContainerFragmentArgs(
    val containerId: String,
    val containerUrl: String,
    val refreshChildren: Boolean = false
) : NavArgs {
    /**
     * Writes all three keys every time, so a bundle built here always passes the checks in
     * fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        result.putString("containerUrl", this.containerUrl)
        result.putBoolean("refreshChildren", this.refreshChildren)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TabContainerFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = TabContainerFragmentArgs::class.java.classLoader
            val __containerId : String
            if (bundle.containsKey("containerId")) {
                __containerId = bundle.getString("containerId") ?:
                        throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
            }
            val __containerUrl : String
            if (bundle.containsKey("containerUrl")) {
                __containerUrl = bundle.getString("containerUrl") ?:
                        throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
            }
            return TabContainerFragmentArgs(__containerId, __containerUrl,
                if (bundle.containsKey("refreshChildren")) {
                    bundle.getBoolean("refreshChildren")
                } else {
                    false
                }
            )
        }
    }
}
