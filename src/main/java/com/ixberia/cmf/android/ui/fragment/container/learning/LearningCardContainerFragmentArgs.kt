/*
 * Holds the typed navigation arguments for the learning card container screen and converts them to
 * and from a Bundle. toBundle writes every field under a key equal to its property name, and
 * fromBundle reads those same keys back, so the two must change together. The four string fields
 * are required and non-null, while the two Long fields fall back to 0 when absent.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * The defaults of 0 here match the fallbacks fromBundle uses when timeLimitPerQuestion or counter
 * is missing.
 */
data class LearningCardContainerFragmentArgs(
    val containerId: String,
    val containerUrl: String,
    val containerTitle: String,
    val learningType: String,
    val timeLimitPerQuestion: Long = 0L,
    val counter: Long = 0L
) : NavArgs {

    @Suppress("unchecked_cast")
    fun toBundle(): Bundle = Bundle().also { bundle ->
        bundle.putString("containerId", this.containerId)
        bundle.putString("containerUrl", this.containerUrl)
        bundle.putString("containerTitle", this.containerTitle)
        bundle.putString("learningType", this.learningType)
        bundle.putLong("timeLimitPerQuestion", this.timeLimitPerQuestion)
        bundle.putLong("counter", this.counter)
    }

    companion object {

        @JvmStatic
        @Suppress("unchecked_cast")
        fun fromBundle(bundle: Bundle): LearningCardContainerFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.setClassLoader(LearningCardContainerFragmentArgs::class.java.classLoader)
            val __containerId: String
            // A key that is present but mapped to null and a key that is absent both throw
            // IllegalArgumentException, with different messages, so callers can tell the two cases
            // apart.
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
            val __learningType: String
            if (bundle.containsKey("learningType")) {
                __learningType = bundle.getString("learningType")
                    ?: throw IllegalArgumentException("Argument \"learningType\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"learningType\" is missing and does not have an android:defaultValue")
            }
            val __timeLimitPerQuestion: Long
            // getLong returns 0 if the stored value is not a Long, so a value of the wrong type
            // reads the same as the default.
            if (bundle.containsKey("timeLimitPerQuestion")) {
                __timeLimitPerQuestion = bundle.getLong("timeLimitPerQuestion")
            } else {
                __timeLimitPerQuestion = 0L
            }
            val __counter: Long
            if (bundle.containsKey("counter")) {
                __counter = bundle.getLong("counter")
            } else {
                __counter = 0L
            }
            // Example: a bundle holding the four strings and only counter set to 3 yields
            // timeLimitPerQuestion 0 and counter 3.
            return LearningCardContainerFragmentArgs(
                __containerId,
                __containerUrl,
                __containerTitle,
                __learningType,
                __timeLimitPerQuestion,
                __counter
            )
        }
    }
}
