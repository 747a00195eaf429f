/*
 * Converts three required string arguments for an exam group container screen between a Bundle and
 * a typed value. toBundle stores each field under a key equal to its property name, and fromBundle
 * reads those same keys back, so the two methods must stay in step. fromBundle throws
 * IllegalArgumentException when any key is absent or holds null.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ExamGroupContainerFragmentArgs(
    val containerId: String,
    val containerUrl: String,
    val containerTitle: String
) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("containerId", this.containerId)
        bundle.putString("containerUrl", this.containerUrl)
        bundle.putString("containerTitle", this.containerTitle)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExamGroupContainerFragmentArgs {
            // Sets the loader the Bundle uses when it unpacks its stored values, before any key is
            // read.
            bundle.classLoader = ExamGroupContainerFragmentArgs::class.java.classLoader

            // containsKey separates a missing key from one stored as null, so each case gets its
            // own message; for example, "containerId" mapped to null raises the non-null error.
            val containerId: String = if (bundle.containsKey("containerId")) {
                bundle.getString("containerId") ?: throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
            }
            val containerUrl: String = if (bundle.containsKey("containerUrl")) {
                bundle.getString("containerUrl") ?: throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
            }
            val containerTitle: String = if (bundle.containsKey("containerTitle")) {
                bundle.getString("containerTitle") ?: throw IllegalArgumentException("Argument \"containerTitle\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerTitle\" is missing and does not have an android:defaultValue")
            }

            return ExamGroupContainerFragmentArgs(containerId, containerUrl, containerTitle)
        }
    }
}
