package com.ixberia.cmf.android.ui.fragment.container

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import java.net.BindException
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.Backend

/**
 * The stand-in back end on the port of the app's base_url and a user logged in to it (the login
 * call LoginFragment makes); [open] starts MainActivity on a container link, as a notification does.
 */
class SignedIn(email: String, password: String) {

    private val app = RuntimeEnvironment.getApplication()
    val backend: Backend = startBackend()

    init {
        runBlocking {
            CurrentUserProviderImpl().registerDevice(backend.baseUrl(),
                Device(OperatingSystem.Android, "Google", "Pixel", "14", "de_AT", "fcm-1", 1L), email, password)
        }
    }

    /** Other builds on this machine may hold the port for a while. */
    private fun startBackend(): Backend {
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            try {
                return Backend.start(8080, Paths.get("stubs/backend/data"))
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(500)
            }
        }
    }

    fun open(containerId: String): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.CONTAINER_ID, containerId)
            .putExtra(MainActivity.CONTAINER_URL, backend.baseUrl() + "/rest/v2.0/modules/" + containerId)).setup().get()

    /** Runs the main looper, its clock going on, until [done] holds; false after 20 s. */
    fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Runs the main looper for [millis] while background work goes on. */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The main graph's current destination. */
    fun shown(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.main_nav_host)?.childFragmentManager?.primaryNavigationFragment

    /** The login store and the database outlive the test's application. */
    fun close() {
        CurrentUserProviderImpl().deleteAll()
        if (DatabaseFactoryAndroid.database != null)
            DatabaseFactoryAndroid.clearAndCloseDatabase(app, app.getString(R.string.database_name))
        backend.close()
    }
}
