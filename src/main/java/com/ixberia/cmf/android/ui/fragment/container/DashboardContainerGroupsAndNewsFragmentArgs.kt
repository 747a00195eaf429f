/*
 * Packs two mandatory strings, containerId and containerUrl, into a Bundle for a navigation
 * destination and unpacks them on arrival. toBundle and fromBundle share the literal keys
 * "containerId" and "containerUrl", and renaming one side alone breaks the round trip. fromBundle
 * accepts a bundle only when both keys are present with non-null values. Any other bundle ends in
 * IllegalArgumentException, and containerId is checked first.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class DashboardContainerGroupsAndNewsFragmentArgs(
    val containerId: String,
    val containerUrl: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        result.putString("containerUrl", this.containerUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DashboardContainerGroupsAndNewsFragmentArgs {
            bundle.classLoader = DashboardContainerGroupsAndNewsFragmentArgs::class.java.classLoader
            // Absence and explicit null are treated as separate errors. A bundle with no
            // "containerId" entry fails at the final throw, while one mapping it to null fails at
            // the inner throw.
            if (bundle.containsKey("containerId")) {
                val containerId: String? = bundle.getString("containerId")
                if (containerId != null) {
                    if (bundle.containsKey("containerUrl")) {
                        // Reached only once containerId is known to be non-null. Extra keys in the
                        // bundle are ignored.
                        val containerUrl: String? = bundle.getString("containerUrl")
                        if (containerUrl != null) {
                            return DashboardContainerGroupsAndNewsFragmentArgs(
                                containerId,
                                containerUrl
                            )
                        }
                        throw IllegalArgumentException(
                            "Argument \"containerUrl\" is marked as non-null but was passed a null value."
                        )
                    }
                    throw IllegalArgumentException(
                        "Required argument \"containerUrl\" is missing and does not have an android:defaultValue"
                    )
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
