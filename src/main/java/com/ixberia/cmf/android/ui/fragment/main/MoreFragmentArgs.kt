/*
 * Carries the two navigation flags for MoreFragment and converts them to and from a Bundle under
 * the keys showActionbar and isSettingFragment.
 */
package com.ixberia.cmf.android.ui.fragment.main

import android.os.Bundle

import androidx.navigation.NavArgs

data class MoreFragmentArgs(
  val showActionbar: Boolean = true,
  val isSettingFragment: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showActionbar", this.showActionbar)
    result.putBoolean("isSettingFragment", this.isSettingFragment)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MoreFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = MoreFragmentArgs::class.java.classLoader
      val __showActionbar : Boolean
      // A missing key falls back to the constructor default (true here, false below), so an empty
      // bundle yields default arguments.
      if (bundle.containsKey("showActionbar")) {
        __showActionbar = bundle.getBoolean("showActionbar")
      } else {
        __showActionbar = true
      }
      val __isSettingFragment : Boolean
      if (bundle.containsKey("isSettingFragment")) {
        __isSettingFragment = bundle.getBoolean("isSettingFragment")
      } else {
        __isSettingFragment = false
      }
      return MoreFragmentArgs(__showActionbar, __isSettingFragment)
    }
  }
}
