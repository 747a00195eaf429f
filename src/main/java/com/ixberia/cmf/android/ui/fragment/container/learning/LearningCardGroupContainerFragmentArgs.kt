/*
 * Carries the three required string navigation arguments for the learning card group container
 * screen and converts them to and from a Bundle. toBundle and fromBundle share the property-name
 * keys, and every field must be present and non-null when it is read back.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Uses the same keys as the first three fields of LearningCardContainerFragmentArgs, but has no
 * time limit or counter fields.
 */
data class LearningCardGroupContainerFragmentArgs(
    val containerId: String,
    val containerUrl: String,
    val containerTitle: String
) : NavArgs {

    @Suppress("unchecked_cast")
    fun toBundle(): Bundle = Bundle().also { bundle ->
        bundle.putString("containerId", this.containerId)
        bundle.putString("containerUrl", this.containerUrl)
        bundle.putString("containerTitle", this.containerTitle)
    }

    companion object {

        @JvmStatic
        @Suppress("unchecked_cast")
        fun fromBundle(bundle: Bundle): LearningCardGroupContainerFragmentArgs {
            // Sets this class's loader on the bundle before reading any value.
            bundle.setClassLoader(LearningCardGroupContainerFragmentArgs::class.java.classLoader)
            val __containerId: String
            // Fields are checked in declaration order, so when several are faulty the exception
            // reports containerId first, then containerUrl, then containerTitle.
            if (bundle.containsKey("containerId")) {
                __containerId = bundle.getString("containerId")
                    ?: throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
            }
            val __containerUrl: String
            if (bundle.containsKey("containerUrl")) {
                __containerUrl = bundle.getString("containerUrl")
                    ?: throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
            }
            val __containerTitle: String
            if (bundle.containsKey("containerTitle")) {
                __containerTitle = bundle.getString("containerTitle")
                    ?: throw IllegalArgumentException("Argument \"containerTitle\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerTitle\" is missing and does not have an android:defaultValue")
            }
            // Example: containerId "a", containerUrl "b" and containerTitle "c" give an instance
            // equal to one built directly from those strings, because this is a data class.
            return LearningCardGroupContainerFragmentArgs(
                __containerId,
                __containerUrl,
                __containerTitle
            )
        }
    }
}
