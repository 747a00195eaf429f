/*
 * Passes an autofill flag to the login screen through a Bundle; toBundle and fromBundle must share
 * the "autofill" key.
 */
package com.ixberia.cmf.android.ui.fragment.splash

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(val autofill: Boolean = true) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("autofill", this@LoginFragmentArgs.autofill)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader

            // Presence is checked first because getBoolean returns false for a missing key, which
            // would silently override the true default.
            val autofill = if (bundle.containsKey("autofill")) {
                bundle.getBoolean("autofill")
            } else {
                true // autofill defaults to true when the argument is absent
            }

            return LoginFragmentArgs(autofill)
        }
    }
}
