/*
 * Builds the NavDirections objects for the four actions that leave the access screen, each from a
 * static factory on the companion. Only the login action carries an argument, a boolean named
 * autofill that defaults to true. The other three actions hold just their action id.
 */
package com.ixberia.cmf.android.ui.fragment.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixberia.cmf.android.R

/**
 * The private constructor means callers reach directions only through the companion functions.
 */
class AccessFragmentDirections private constructor() {
  private data class ActionAccessFragmentToLoginFragment(
    val autofill: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_accessFragment_to_loginFragment

    /**
     * Builds a new Bundle on every read, so changes to one returned Bundle do not affect later
     * reads.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("autofill", this.autofill)
        return result
      }
  }

  companion object {
    fun actionAccessFragmentToLoginFragment(autofill: Boolean = true): NavDirections =
        ActionAccessFragmentToLoginFragment(autofill)

    /**
     * ActionOnlyNavDirections holds just the action id and supplies an empty argument Bundle.
     */
    fun actionAccessFragmentToRequestAccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accessFragment_to_requestAccessFragment)

    fun actionAccessFragmentToMoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accessFragment_to_moreFragment)

    fun actionAccessFragmentToRegisterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accessFragment_to_registerFragment)
  }
}
