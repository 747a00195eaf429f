/*
 * Holds the two navigation arguments of the point-of-interest fragment and converts them to and
 * from a Bundle under the keys "containerId" and "containerUrl". toBundle writes both values, and
 * fromBundle reads them back, rejecting any missing or null value with IllegalArgumentException.
 * As a result, an instance built from a bundle always has both strings.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class PointOfInterestContainerFragmentArgs(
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
        fun fromBundle(bundle: Bundle): PointOfInterestContainerFragmentArgs {
            // The bundle uses this class's loader when it unparcels its values.
            bundle.classLoader = PointOfInterestContainerFragmentArgs::class.java.classLoader
            val containerId : String?
            if (bundle.containsKey("containerId")) {
                containerId = bundle.getString("containerId")
                if (containerId == null) {
                    throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
            }
            val containerUrl : String?
            if (bundle.containsKey("containerUrl")) {
                containerUrl = bundle.getString("containerUrl")
                if (containerUrl == null) {
                    throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
            }
            // Both values passed their checks, so they are smart-cast to non-null here.
            return PointOfInterestContainerFragmentArgs(containerId, containerUrl)
        }
    }
}
