/*
 * Runs the first session a user would have, from the splash activity to the settings, and prints
 * every screen with AppDriver.describe. Each step acts through a fragment's binding or a menu,
 * then waits for the next fragment or activity. A refused login prints the splash and ends the run
 * early, and the finally block always stops the back end and clears the URL override.
 */
package com.ixberia.cmf.android

import android.app.Activity
import androidx.core.view.size
import com.ixberia.cmf.android.ui.activity.LoadingActivity
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.activity.SplashActivity
import com.ixberia.cmf.android.ui.fragment.main.MoreFragment
import com.ixberia.cmf.android.ui.fragment.splash.AccessFragment
import com.ixberia.cmf.android.ui.fragment.splash.LoginFragment
import java.nio.file.Paths
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.backend.Backend

/**
 * The start command (README): runs the app from its launcher under Robolectric against the
 * stand-in back end, started in-process on a free port, and prints what each screen shows while
 * it goes the way a person would: access, login with -Demail / -Dpassword (default: the stand-in's
 * anna.berger@example.com / anna-secret-1), loading, the main screen, the overflow sheet and the
 * settings. Its name keeps it out of the test run: `mvn -B -o test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    private fun show(activity: Activity, step: String) = println("\n-- $step\n" + AppDriver.describe(activity))

    /**
     * Returns the innermost shown fragment of type T, or null if none came within 20 seconds; the
     * callers' !! turn that null into an exception.
     */
    private inline fun <reified T> await(activity: Activity): T? {
        AppDriver.waitUntil { AppDriver.fragments(activity).any { it is T } }
        return AppDriver.fragments(activity).lastOrNull { it is T } as T?
    }

    @Test
    fun start() {
        // Port 0 lets the system choose a free port, which baseUrl() then reports.
        val backend = Backend.start(0, Paths.get("stubs/backend/data"))
        ShadowBaseUrlResources.baseUrl = backend.baseUrl()
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            show(splash, "launch")
            await<AccessFragment>(splash)!!.binding.accessLoginButton.performClick()
            val login = await<LoginFragment>(splash)!!
            login.binding.loginEmailLayout.editText!!.setText(System.getProperty("email", "anna.berger@example.com"))
            login.binding.loginPasswordLayout.editText!!.setText(System.getProperty("password", "anna-secret-1"))
            show(splash, "\"Log in\" on the access screen, e-mail and password typed")
            login.binding.loginLoginButton.performClick()

            // the login either starts the loading screen or shows why not
            var next: android.content.Intent? = null
            AppDriver.waitUntil(10) { AppDriver.nextStarted()?.also { next = it } != null }
            // show returns Unit, so this line prints the refused login screen and ends the run.
            if (next == null) return show(splash, "\"Log in\" pressed: refused")
            // Built from the captured intent, since nextStarted has already taken it off the queue
            // and follow would wait for another.
            val loading = Robolectric.buildActivity(LoadingActivity::class.java, next).setup().get()
            show(loading, "\"Log in\" pressed: signed in, syncing")
            val main = AppDriver.follow(MainActivity::class.java)
            // 0 is View.VISIBLE, so this waits for a filled bar and a loading overlay that is no
            // longer visible.
            AppDriver.waitUntil { main.binding.bottomNavigation.menu.size > 0 && main.binding.mainActivityLoadingOverlay.visibility != 0 }
            show(main, "synced: the main screen, bottom bar from the entry points")

            main.binding.bottomNavigation.menu.performIdentifierAction(MainActivity.bottomNav_moreItemId, 0)
            AppDriver.waitUntil { main.binding.overflowMenuRecycler.childCount > 0 }
            show(main, "\"More\" in the bottom bar: the overflow sheet")
            val overflow = main.binding.overflowMenuRecycler
            // The last row of the sheet is the settings entry; ?. skips the tap if the sheet
            // stayed empty.
            overflow.getChildAt(overflow.childCount - 1)?.performClick()
            await<MoreFragment>(main)
            show(main, "\"Settings\" in the overflow sheet")
        } finally {
            backend.close()
            ShadowBaseUrlResources.baseUrl = null
        }
    }
}
