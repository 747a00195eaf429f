/*
 * Holds the three required string arguments of the web container screen and converts them to and
 * from a Bundle. toBundle writes the same keys that fromBundle reads, so a round trip returns an
 * equal object.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Args Class generated with Safe Args plugin, that contains info for Web Containers
 */
data class WebContainerFragmentArgs(
    val containerId: String,
    val containerUrl: String,
    val containerTitle: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        result.putString("containerUrl", this.containerUrl)
        result.putString("containerTitle", this.containerTitle)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebContainerFragmentArgs {
            // Setting the class loader before reading lets the bundle unparcel its values with
            // this app's classes.
            bundle.classLoader = WebContainerFragmentArgs::class.java.classLoader
            // One nullable temporary is reused for all three reads, and each value is checked
            // before it is assigned to its non-null local.
            var __nullableVariable: String?
            val __containerId: String
            // A missing key and a key present with a null value fail with different messages, but
            // both throw IllegalArgumentException, so no argument has a default. For example, a
            // bundle where putString("containerId", null) was called passes containsKey but fails
            // the null check.
            if (bundle.containsKey("containerId")) {
                __nullableVariable = bundle.getString("containerId")
                if (__nullableVariable == null) {
                    throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
                }
                __containerId = __nullableVariable
            } else {
                throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
            }
            val __containerUrl: String
            if (bundle.containsKey("containerUrl")) {
                __nullableVariable = bundle.getString("containerUrl")
                if (__nullableVariable == null) {
                    throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
                }
                __containerUrl = __nullableVariable
            } else {
                throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
            }
            val __containerTitle: String
            if (bundle.containsKey("containerTitle")) {
                __nullableVariable = bundle.getString("containerTitle")
                if (__nullableVariable == null) {
                    throw IllegalArgumentException("Argument \"containerTitle\" is marked as non-null but was passed a null value.")
                }
                __containerTitle = __nullableVariable
            } else {
                throw IllegalArgumentException("Required argument \"containerTitle\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all three keys held non-null strings, passed in declared order.
            return WebContainerFragmentArgs(__containerId, __containerUrl, __containerTitle)
        }
    }
}
