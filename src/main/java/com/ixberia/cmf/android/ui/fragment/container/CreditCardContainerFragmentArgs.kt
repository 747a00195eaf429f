/*
 * Carries two required string arguments, containerId and containerUrl, to a destination by writing
 * them into an Android Bundle and reading them back. toBundle stores each value under a key equal
 * to its property name. fromBundle reads those same keys to rebuild the object, so the key strings
 * must match in both methods. fromBundle checks containerId before containerUrl, so if both are
 * bad the error names containerId.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class CreditCardContainerFragmentArgs(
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
        fun fromBundle(bundle: Bundle): CreditCardContainerFragmentArgs {
            bundle.classLoader = CreditCardContainerFragmentArgs::class.java.classLoader
            // containsKey separates an absent key from a key that holds null. Each case throws
            // IllegalArgumentException with its own message. For example, putString("containerId",
            // null) passes this check and then fails at the null test below.
            if (bundle.containsKey("containerId")) {
                val containerId: String? = bundle.getString("containerId")
                if (containerId != null) {
                    if (bundle.containsKey("containerUrl")) {
                        // containerUrl is read only after containerId has been accepted.
                        val containerUrl: String? = bundle.getString("containerUrl")
                        if (containerUrl != null) {
                            return CreditCardContainerFragmentArgs(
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
