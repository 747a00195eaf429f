/*
 * Builds a logged-in session for tests that open a container link directly. The constructor starts
 * the Backend, points the app's base URL at it and registers a device before any activity exists.
 * A test then calls open, follows the screen with waitUntil, idle and shown, and must call close
 * at the end.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.content.Intent
import androidx.fragment.app.Fragment
import com.ixberia.cmf.android.AppDriver
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ShadowBaseUrlResources
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stub.backend.Backend

/**
 * The stand-in back end on a free port, the app's base_url pointing at it, and a user logged in to
 * it (the login call LoginFragment makes); [open] starts MainActivity on a container link, as a
 * notification does.
 */
class SignedIn(email: String, password: String) {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the server choose its port, so the URL is always read from baseUrl() rather than
     * assumed.
     */
    val backend: Backend = Backend.start(0, Paths.get("stubs/backend/data"))

    init {
        // Set before any activity starts, so the app's requests built from base_url reach this
        // server.
        ShadowBaseUrlResources.baseUrl = backend.baseUrl()
        // runBlocking keeps the constructor from returning until registration has finished, so
        // open only runs once the user is logged in.
        runBlocking {
            CurrentUserProviderImpl().registerDevice(backend.baseUrl(),
                Device(OperatingSystem.Android, "Google", "Pixel", "14", "de_AT", "fcm-1", 1L), email, password)
        }
    }

    fun open(containerId: String): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.CONTAINER_ID, containerId)
            .putExtra(MainActivity.CONTAINER_URL, backend.baseUrl() + "/rest/v2.0/modules/" + containerId)).setup().get()

    fun waitUntil(done: () -> Boolean) = AppDriver.waitUntil(done = done)

    /** Runs the main looper for [seconds] while background work goes on. */
    fun idle(seconds: Long) {
        // The condition is always false, so the wait never ends early and the looper runs for the
        // full time.
        AppDriver.waitUntil(seconds) { false }
    }

    /** The main graph's current destination. */
    fun shown(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.main_nav_host)?.childFragmentManager?.primaryNavigationFragment

    fun close() {
        // Hands the backend to AppDriver.endSession; every test using this class calls it from its
        // @After method.
        AppDriver.endSession(backend)
    }
}
