/*
 * Builds the navigation actions that leave the splash destination. The action to the access screen
 * carries no arguments. The action to the login screen carries an "autofill" boolean in its
 * argument bundle.
 */
package com.ixberia.cmf.android.ui.fragment.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixberia.cmf.android.R

/**
 * The private constructor means the class is used only through its companion functions.
 */
class SplashFragmentDirections private constructor() {
  private data class ActionSplashFragmentToLoginFragment(val autofill: Boolean = true) : NavDirections {
    override val actionId: Int = R.id.action_splashFragment_to_loginFragment

    /**
     * Builds a new Bundle on each read and stores the flag under the key "autofill".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("autofill", this.autofill)
      return result
    }
  }

  companion object {
    fun actionSplashFragmentToAccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_accessFragment)

    /**
     * When the caller passes no value, autofill defaults to true.
     */
    fun actionSplashFragmentToLoginFragment(autofill: Boolean = true): NavDirections =
        ActionSplashFragmentToLoginFragment(autofill)
  }
}
