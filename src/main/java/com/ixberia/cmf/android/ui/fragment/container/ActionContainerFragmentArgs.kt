/*
 * Holds the containerId and displayActionAsButton navigation arguments and converts them to and
 * from a Bundle. toBundle and fromBundle use the same keys, so a round trip restores both values.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class ActionContainerFragmentArgs(
  public val containerId: String,
  public val displayActionAsButton: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("containerId", this.containerId)
    result.putBoolean("displayActionAsButton", this.displayActionAsButton)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ActionContainerFragmentArgs {
      // Sets the bundle's class loader to this class's loader before its values are read.
      bundle.setClassLoader(ActionContainerFragmentArgs::class.java.classLoader)
      val __containerId : String?
      if (bundle.containsKey("containerId")) {
        __containerId = bundle.getString("containerId")
        if (__containerId == null) {
          throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
      }
      val __displayActionAsButton : Boolean
      if (bundle.containsKey("displayActionAsButton")) {
        __displayActionAsButton = bundle.getBoolean("displayActionAsButton")
      } else {
        __displayActionAsButton = false
      }
      return ActionContainerFragmentArgs(__containerId, __displayActionAsButton)
    }
  }
}
