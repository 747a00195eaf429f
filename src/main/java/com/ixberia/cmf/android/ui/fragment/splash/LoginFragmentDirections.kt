/*
 * Builds the argument-free navigation action from login to password reset; the private constructor
 * leaves only the companion factory usable.
 */
package com.ixberia.cmf.android.ui.fragment.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixberia.cmf.android.R

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionLoginFragmentToResetPasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginFragment_to_resetPasswordFragment)
    }
}
