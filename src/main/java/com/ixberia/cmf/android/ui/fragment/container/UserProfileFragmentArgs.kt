/*
 * Holds the single string navigation argument of the user profile screen and converts it to and
 * from a Bundle under the key "containerId". toBundle's output read back through fromBundle gives
 * an equal object.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserProfileFragmentArgs(
  val containerId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("containerId", this.containerId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UserProfileFragmentArgs {
      bundle.classLoader = UserProfileFragmentArgs::class.java.classLoader
      // If the key is missing, or is present with a null value, this throws
      // IllegalArgumentException, because the argument has no default.
      val __containerId : String?
      if (bundle.containsKey("containerId")) {
        __containerId = bundle.getString("containerId")
        if (__containerId == null) {
          throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
      }
      return UserProfileFragmentArgs(__containerId)
    }
  }
}
