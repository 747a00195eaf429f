/*
 * Wraps one required string argument, containerId, for passing to a destination through a Bundle.
 * toBundle writes it under the key "containerId", and fromBundle reads that key back to rebuild
 * the object.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class FeedbackContainerFragmentArgs(
    val containerId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackContainerFragmentArgs {
            bundle.classLoader = FeedbackContainerFragmentArgs::class.java.classLoader
            // Fails with IllegalArgumentException in two distinct ways: the key is missing, or it
            // maps to null, as with putString("containerId", null).
            if (bundle.containsKey("containerId")) {
                val containerId: String? = bundle.getString("containerId")
                if (containerId != null) {
                    return FeedbackContainerFragmentArgs(containerId)
                }
                throw IllegalArgumentException(
                    "Argument \"containerId\" is marked as non-null but was passed a null value."
                )
            }
            throw IllegalArgumentException(
                "Required argument \"containerId\" is missing and does not have an android:defaultValue"
            )
        }
    }
}
