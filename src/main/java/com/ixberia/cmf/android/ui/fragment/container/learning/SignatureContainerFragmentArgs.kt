/*
 * Carries the six navigation arguments of the signature container screen and converts them to and
 * from a Bundle. toBundle writes every field under its own string key, and fromBundle reads the
 * same keys back into a new instance. The four string arguments are required, and the two Long
 * arguments fall back to 0. The key names in both methods must stay identical for a round trip to
 * work.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Both Long arguments default to 0, which is the same value fromBundle uses when their keys are
 * absent.
 */
data class SignatureContainerFragmentArgs(
    val containerId: String,
    val containerUrl: String,
    val containerTitle: String,
    val learningType: String,
    val timeLimitPerQuestion: Long = 0,
    val learningCardAssignmentId: Long = 0,
) : NavArgs {
    /**
     * Writes all six fields, including Long values of zero, so a bundle built here never reaches
     * the missing-key branches of fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        result.putString("containerUrl", this.containerUrl)
        result.putString("containerTitle", this.containerTitle)
        result.putString("learningType", this.learningType)
        result.putLong("timeLimitPerQuestion", this.timeLimitPerQuestion)
        result.putLong("learningCardAssignmentId", this.learningCardAssignmentId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignatureContainerFragmentArgs {
            // Sets this class's class loader on the bundle before any value is read from it.
            bundle.classLoader = SignatureContainerFragmentArgs::class.java.classLoader
            val containerId: String
            // A missing key and a key holding null both throw IllegalArgumentException, each with
            // its own message so the cause can be told apart.
            if (bundle.containsKey("containerId")) {
                containerId = bundle.getString("containerId")
                    ?: throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
            }
            val containerUrl: String
            if (bundle.containsKey("containerUrl")) {
                containerUrl = bundle.getString("containerUrl")
                    ?: throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
            }
            val containerTitle: String
            if (bundle.containsKey("containerTitle")) {
                containerTitle = bundle.getString("containerTitle")
                    ?: throw IllegalArgumentException("Argument \"containerTitle\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"containerTitle\" is missing and does not have an android:defaultValue")
            }
            val learningType: String
            if (bundle.containsKey("learningType")) {
                learningType = bundle.getString("learningType")
                    ?: throw IllegalArgumentException("Argument \"learningType\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"learningType\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle without this key yields 0, the same as the constructor
            // default.
            val timeLimitPerQuestion: Long = if (bundle.containsKey("timeLimitPerQuestion")) {
                bundle.getLong("timeLimitPerQuestion")
            } else {
                0
            }
            val learningCardAssignmentId: Long
            learningCardAssignmentId = if (bundle.containsKey("learningCardAssignmentId")) {
                bundle.getLong("learningCardAssignmentId")
            } else {
                0
            }
            // The values are passed by position, so their order must match the constructor's
            // parameter order.
            return SignatureContainerFragmentArgs(
                containerId, containerUrl, containerTitle,
                learningType, timeLimitPerQuestion, learningCardAssignmentId
            )
        }
    }
}
