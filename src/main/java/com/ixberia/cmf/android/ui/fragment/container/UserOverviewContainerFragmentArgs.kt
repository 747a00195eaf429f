/*
 * Holds the two string navigation arguments of the user overview screen and converts them to and
 * from a Bundle under the keys "containerId" and "containerUrl". toBundle writes both keys, and
 * fromBundle reading that bundle returns an equal object.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserOverviewContainerFragmentArgs(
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
    fun fromBundle(bundle: Bundle): UserOverviewContainerFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = UserOverviewContainerFragmentArgs::class.java.classLoader
      // The two checks run in order: a bundle with a valid containerId but no containerUrl passes
      // the first check, then throws at the second. A key that is present but holds null throws as
      // well.
      val __containerId : String?
      if (bundle.containsKey("containerId")) {
        __containerId = bundle.getString("containerId")
        if (__containerId == null) {
          throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
      }
      val __containerUrl : String?
      if (bundle.containsKey("containerUrl")) {
        __containerUrl = bundle.getString("containerUrl")
        if (__containerUrl == null) {
          throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
      }
      return UserOverviewContainerFragmentArgs(__containerId, __containerUrl)
    }
  }
}
