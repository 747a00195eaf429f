/*
 * Decides at launch where the app goes. After inflating the splash layout, it either forwards to
 * LoadingActivity and finishes, or tells the splash nav host to move from the splash fragment to
 * the access screen. The choice depends on the SKIP_TESTS extra and on whether
 * CurrentUserProviderImpl holds a login.
 */
package com.ixberia.cmf.android.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.fragment.splash.SplashFragmentDirections
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl

/**
 * The launcher, and where every restart goes (logout, a failed sync, a deleted account). It hosts
 * the splash graph: with a stored login the app goes on to LoadingActivity, else the splash
 * fragment gives way to the access screen.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        /**
         * Set by the restarts after a logout: the stored login is not checked, the access screen
         * follows at once.
         */
        const val SKIP_TESTS = "skip_tests"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The graph keeps its place on a configuration change, so the check runs only once.
        if (savedInstanceState != null) return

        // The extra is checked first, and && stops there when it is set. So hasLogin is not
        // consulted, and the access screen follows even while a login is still stored.
        if (!intent.getBooleanExtra(SKIP_TESTS, false) && CurrentUserProviderImpl().hasLogin()) {
            // LoadingActivity syncs with the stored token and goes on to MainActivity.
            startActivity(Intent(this, LoadingActivity::class.java))
            // Finishing removes the splash from the back stack, so back from the next screen does
            // not return here.
            finish()
        } else {
            // The nav host lives inside activity_splash, so this lookup needs setContentView to
            // have run first.
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.splash_nav_host) as NavHostFragment
            navHostFragment.navController.navigate(SplashFragmentDirections.actionSplashFragmentToAccessFragment())
        }
    }
}
