/*
 * Runs the app from its splash activity against a freshly started back end for each test and
 * checks what a user would see. start points the base_url shadow at the new back end's port, and
 * stop hands both to AppDriver.endSession, so no login, database or URL carries over. Helpers log
 * in through the access and login fragments, reach the main screen or open the settings. Each test
 * then waits through AppDriver until the screen, the stored login or the back end's records show
 * the outcome.
 */
package com.ixberia.cmf.android.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.size
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.ixberia.cmf.android.AppDriver
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ShadowBaseUrlResources
import com.ixberia.cmf.android.ui.fragment.container.BlockContainerFragment
import com.ixberia.cmf.android.ui.fragment.splash.AccessFragment
import com.ixberia.cmf.android.ui.fragment.splash.LoginFragment
import com.ixberia.cmf.android.ui.fragment.splash.RegisterFragment
import com.ixberia.cmf.android.ui.fragment.splash.ResetPasswordFragment
import com.ixberia.cmf.android.ui.fragment.dialog.ErrorDialog
import com.ixberia.cmf.android.ui.fragment.main.MoreFragment
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stub.backend.Backend

/** The app from its launcher against the stand-in back end, started in-process on a free port. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start(0, Paths.get("stubs/backend/data"))
        ShadowBaseUrlResources.baseUrl = backend.baseUrl()
    }

    @After
    fun stop() {
        AppDriver.endSession(backend)
    }

    /**
     * Reads the fragments shown right now, with the innermost match last; unlike a wait, it
     * returns null at once.
     */
    private inline fun <reified T : Fragment> shown(activity: Activity): T? =
        AppDriver.fragments(activity).lastOrNull { it is T } as T?

    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Returns right after the tap; callers wait for LoadingActivity or the error text themselves.
     */
    private fun login(email: String, password: String): Pair<SplashActivity, LoginFragment> {
        val splash = launch()
        AppDriver.waitUntil { shown<AccessFragment>(splash) != null }
        shown<AccessFragment>(splash)!!.binding.accessLoginButton.performClick()
        AppDriver.waitUntil { shown<LoginFragment>(splash) != null }
        val login = shown<LoginFragment>(splash)!!
        type(login.binding.loginEmailLayout, email)
        type(login.binding.loginPasswordLayout, password)
        login.binding.loginLoginButton.performClick()
        return splash to login
    }

    private fun type(field: TextInputLayout, text: String) = field.editText!!.setText(text)

    @Test
    fun launchWithoutALoginShowsTheAccessScreen() {
        val splash = launch()
        assertTrue(AppDriver.waitUntil { shown<AccessFragment>(splash) != null })
        // texts reads the whole window, so any visible label or button reading Log in passes.
        assertTrue(AppDriver.texts(splash).contains("Log in"))
    }

    @Test
    fun loginReachesMainWithOneBottomItemPerEntryPoint() {
        // a new process: no bar was built before
        MainActivity.bottomNav_chatEntryPointId = null
        MainActivity.bottomNav_ticketEntryPointId = null
        login("anna.berger@example.com", "anna-secret-1")
        val loading = AppDriver.follow(LoadingActivity::class.java)
        assertTrue(CurrentUserProviderImpl().hasToken())
        val main = AppDriver.follow(MainActivity::class.java)
        assertTrue(loading.isFinishing)

        val menu = main.binding.bottomNavigation.menu
        assertTrue(AppDriver.waitUntil { menu.size == 5 })
        // seven entry points: the first four, then "more" opens the overflow sheet with the rest
        assertEquals(listOf("Start", "News", "Chat", "Tickets", "More"), (0 until 5).map { menu.getItem(it).title.toString() })
        // Anna has unread chat messages and a ticket to answer: the badges synced before the bar stood mark the chat and ticket items
        val bar = main.binding.bottomNavigation
        // Badges are looked up by item id; indices 2 and 3 are the Chat and Tickets items checked
        // above.
        assertTrue(AppDriver.waitUntil { bar.getBadge(menu.getItem(2).itemId) != null && bar.getBadge(menu.getItem(3).itemId) != null })
        assertNull(bar.getBadge(menu.getItem(0).itemId))
    }

    @Test
    fun aSecondLaunchAfterBackBuildsTheBarAgain() {
        lateinit var main: MainActivity
        // Collects uncaught exceptions from every thread over the whole sequence, including the
        // two seconds after the second bar is up.
        val crashes = AppDriver.crashesDuring {
            login("anna.berger@example.com", "anna-secret-1")
            AppDriver.follow(LoadingActivity::class.java)
            val first = AppDriver.followController(MainActivity::class.java)
            AppDriver.waitUntil { first.get().binding.bottomNavigation.menu.size == 5 }
            // Presses back, then the controller takes the first activity through pause, stop and
            // destroy, as leaving the app would.
            first.get().onBackPressedDispatcher.onBackPressed()
            first.pause().stop().destroy()

            // Relaunches with the login still stored: the splash goes straight on to
            // LoadingActivity, with no login steps needed.
            launch()
            AppDriver.follow(LoadingActivity::class.java)
            main = AppDriver.follow(MainActivity::class.java)
            assertTrue(AppDriver.waitUntil { main.binding.bottomNavigation.menu.size == 5 })
            // The condition is never true, so this just runs the looper for two seconds and gives
            // late work of the rebuilt bar the chance to throw.
            AppDriver.waitUntil(2) { false }
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(5, main.binding.bottomNavigation.menu.size)
    }

    @Test
    fun aWrongPasswordOrNoEmailShowsTheErrorAndStays() {
        // A wrong password and an empty e-mail must both end in the same 401 message.
        for ((email, password) in listOf("anna.berger@example.com" to "wrong", "" to "anna-secret-1")) {
            val (splash, login) = login(email, password)
            assertTrue(AppDriver.waitUntil { AppDriver.texts(splash).contains(app.getString(R.string.login_error_401)) })
            assertNull(AppDriver.nextStarted())
            assertTrue(login.isResumed)
            assertFalse(CurrentUserProviderImpl().hasToken())
        }
    }

    /**
     * Set by toMain, so tests can later drive that MainActivity through its lifecycle.
     */
    private lateinit var mainController: ActivityController<MainActivity>

    private fun toMain(): MainActivity {
        login("anna.berger@example.com", "anna-secret-1")
        AppDriver.follow(LoadingActivity::class.java)
        mainController = AppDriver.followController(MainActivity::class.java)
        val main = mainController.get()
        AppDriver.waitUntil { main.binding.bottomNavigation.menu.size == 5 }
        // the first entry point (home) opens by itself: let it open before the test goes elsewhere
        AppDriver.waitUntil { AppDriver.fragments(main).any { it is BlockContainerFragment } }
        return main
    }

    @Test
    fun registerReachesTheServerAndConfirms() {
        val splash = launch()
        AppDriver.waitUntil { shown<AccessFragment>(splash) != null }
        shown<AccessFragment>(splash)!!.binding.accessRegisterButton.performClick()
        AppDriver.waitUntil { shown<RegisterFragment>(splash) != null }
        shown<RegisterFragment>(splash)!!.binding.apply {
            (registerGenderInput.editText as AutoCompleteTextView).setText("Mrs", false)
            type(registerFirstNameInput, "Eva")
            type(registerLastNameInput, "Maier")
            type(registerEmailInput, "eva.maier@example.com")
            registerTermsAndConditionsCheckbox.isChecked = true
            registerButton.performClick()
        }
        // The confirmation is a dialog in its own window, so dialogTexts, not texts, finds its
        // title.
        assertTrue(AppDriver.waitUntil { AppDriver.dialogTexts().contains(app.getString(R.string.register_dialog_title)) })
        // The back end records each mail it sends; exactly one to this address shows the request
        // arrived once.
        assertEquals(1, backend.accounts.mailsTo("eva.maier@example.com").size)
    }

    @Test
    fun resetPasswordReachesTheServerAndTellsSo() {
        // Empty credentials are refused, which leaves the login form up with its forgot-password
        // button.
        val (splash, login) = login("", "")
        AppDriver.waitUntil { AppDriver.texts(splash).contains(app.getString(R.string.login_error_401)) }
        login.binding.loginForgotPasswordButton.performClick()
        AppDriver.waitUntil { shown<ResetPasswordFragment>(splash) != null }
        shown<ResetPasswordFragment>(splash)!!.binding.apply {
            type(resetPasswordEmailLayout, "max.huber@example.com")
            resetPasswordSentButton.performClick()
        }
        assertTrue(AppDriver.waitUntil { AppDriver.texts(splash).contains(app.getString(R.string.reset_password_success_text)) })
        // As with registering, one recorded mail shows the reset request reached the back end
        // once.
        assertEquals(1, backend.accounts.mailsTo("max.huber@example.com").size)
    }

    /** "More" in the bottom bar, then the settings entry at the end of the overflow sheet. */
    private fun openSettings(main: MainActivity): MoreFragment {
        main.binding.bottomNavigation.menu.performIdentifierAction(MainActivity.bottomNav_moreItemId, 0)
        val overflow = main.binding.overflowMenuRecycler
        // the three entry points past the fourth, then the settings
        assertTrue(AppDriver.waitUntil { overflow.childCount == 4 })
        overflow.getChildAt(3).performClick()
        AppDriver.waitUntil { shown<MoreFragment>(main) != null }
        return shown<MoreFragment>(main)!!
    }

    @Test
    fun logoutFromTheSettingsReturnsToSplashAndEndsTheLogin() {
        val main = toMain()
        // Read before logging out, to check afterwards that the back end dropped this session.
        val token = CurrentUserProviderImpl().getToken()
        val more = openSettings(main)
        // every IO thread is busy until the settings screen has gone, as on a loaded device
        val started = CountDownLatch(64)
        val busy = CountDownLatch(1)
        // Each coroutine counts down and then blocks on busy, holding its IO thread until it is
        // released below.
        repeat(64) { GlobalScope.launch(Dispatchers.IO) { started.countDown(); busy.await() } }
        // Returns once all 64 are running, so the logout tap meets an IO pool with those threads
        // taken.
        started.await()
        more.binding.moreLogoutButtton.performClick()
        // Destroyed while they still block, so the logout has to finish after the settings screen
        // is gone.
        mainController.pause().stop().destroy()
        busy.countDown()

        val splash = AppDriver.follow(SplashActivity::class.java)
        assertTrue(AppDriver.waitUntil { shown<AccessFragment>(splash) != null })
        assertTrue(AppDriver.waitUntil { !CurrentUserProviderImpl().hasLogin() })
        // null means the back end no longer knows the token read before logging out.
        assertNull(backend.accounts.session(token))
    }

    @Test
    fun theSettingsShowVersionsAndServerAndReloadSyncsAgain() {
        val main = toMain()
        val more = openSettings(main)
        // Takes the part after the last colon, e.g. 41234 for a base URL ending in :41234.
        val port = backend.baseUrl().substringAfterLast(":")
        // Both lines must appear somewhere on the settings screen; other texts and their order do
        // not matter.
        assertTrue(AppDriver.texts(main).containsAll(listOf("App version 1.0", "Server: localhost:$port")))

        more.binding.moreReloadButton.performClick()
        // Reload goes back through LoadingActivity and on to a new MainActivity, as after a login.
        AppDriver.follow(LoadingActivity::class.java)
        val again = AppDriver.follow(MainActivity::class.java)
        assertTrue(AppDriver.waitUntil { again.binding.bottomNavigation.menu.size == 5 })
        assertTrue(CurrentUserProviderImpl().hasLogin())
    }

    @Test
    fun anEndedSessionShowsTheLogoutDialogWhichLeadsToSplash() {
        val main = toMain()
        // the server ends the session (as a logout on another device would); its next call answers 401
        (URL(app.getString(R.string.base_url) + "/rest/v2.0/devices/logout/").openConnection() as HttpURLConnection).run {
            requestMethod = "DELETE"
            setRequestProperty("Authorization", "Bearer " + CurrentUserProviderImpl().getToken())
            // A 200 confirms the session is gone before the app makes its next call.
            assertEquals(200, responseCode)
        }
        // The old main screen goes and a new one is built, so its start-up calls meet the 401.
        main.finish()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(AppDriver.waitUntil { AppDriver.dialogTexts().contains(app.getString(R.string.logout_dialog_title)) })
        // The login is still stored while the dialog shows; only the button below drops it.
        assertTrue(CurrentUserProviderImpl().hasLogin())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppDriver.follow(SplashActivity::class.java)
        assertFalse(CurrentUserProviderImpl().hasLogin())
    }

    @Test
    fun aSyncThatFailsThreeTimesShowsTheErrorWhichLeadsToSplash() {
        // a stored login whose token the server does not know: the splash goes on to the sync
        CurrentUserProviderImpl().save("anna.berger@example.com", "anna-secret-1", "unknown-token")
        // The splash finds the stored login and goes straight on to LoadingActivity, whose sync
        // the back end refuses.
        launch()
        val loading = AppDriver.follow(LoadingActivity::class.java)
        assertTrue(AppDriver.waitUntil { AppDriver.texts(loading).contains(app.getString(R.string.sync_error_title)) })
        assertEquals(app.getString(R.string.main_loading_text, 0, 2), loading.loadingTextView.text.toString())
        // single() also requires exactly one ErrorDialog, not one per failed attempt.
        AppDriver.fragments(loading).filterIsInstance<ErrorDialog>().single().binding.dialogErrorOkButton.performClick()
        AppDriver.follow(SplashActivity::class.java)
        assertFalse(CurrentUserProviderImpl().hasLogin())
    }

    @Test
    fun aContainerDeepLinkOpensItsContainer() {
        // A full login comes first, so the deep link meets a stored login and synced data; that
        // main screen is then finished.
        toMain().finish()
        val link = Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.CONTAINER_ID, "empty")
            .putExtra(MainActivity.CONTAINER_URL, backend.baseUrl() + "/rest/v2.0/modules/empty")
        // A new MainActivity is started with the link as its intent, as when it is opened from
        // outside.
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val navController = main.findNavController(R.id.main_nav_host)
        // Polled on the back stack: the destination's containerId argument shows the link was
        // followed.
        assertTrue(AppDriver.waitUntil { navController.currentBackStackEntry?.arguments?.getString("containerId") == "empty" })
        assertEquals(R.id.emptyContainerFragment, navController.currentDestination?.id)
        assertFalse(main.intent.hasExtra(MainActivity.CONTAINER_ID))
    }
}
