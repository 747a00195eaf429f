/*
 * Gives tests one object for driving the app under Robolectric. Every wait goes through waitUntil,
 * which advances the main looper in 20 ms steps and sleeps between them so background threads can
 * progress; the other waits are just conditions handed to it. Screens are read by walking the view
 * tree from the decor view, and describe joins the activity, the fragment chain and the texts into
 * one block. The database helpers open the app's SQLite file alongside the app's own connection,
 * and endSession must close each test.
 */
package com.ixberia.cmf.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stub.backend.Backend

/**
 * Runs the app under Robolectric as a person would: waits for its background work (network,
 * database) while the main looper runs, follows the activities it starts, and tells what a screen
 * shows. Used by the tests and by the start command (AppStart).
 */
object AppDriver {

    /** Ends a test's session with [backend]: the login store and the database outlive the test's application. */
    fun endSession(backend: Backend) {
        val app = RuntimeEnvironment.getApplication()
        CurrentUserProviderImpl().deleteAll()
        // Clears and closes only a database the app actually opened; the file name comes from the
        // same resource the app uses.
        if (DatabaseFactoryAndroid.database != null)
            DatabaseFactoryAndroid.clearAndCloseDatabase(app, app.getString(R.string.database_name))
        backend.close()
        // Reset to null, so a later test without a back end sees the resource's own base_url.
        ShadowBaseUrlResources.baseUrl = null
    }

    /**
     * Runs the main looper until [done] holds; false after [seconds]. The looper's clock goes on
     * with the real one, so delayed work (the app's delay()s) runs too.
     */
    fun waitUntil(seconds: Long = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Moves the looper's clock 20 ms forward and runs whatever main-thread work is due by
            // then, delayed posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits until [recycler] shows its rows: what a person waits for before typing, tapping or scrolling there. */
    fun awaitRows(recycler: RecyclerView): Boolean = waitUntil { recycler.isShown && recycler.childCount > 0 }

    /**
     * From now on logs each save of a container's row in the app's database, for [awaitSaves]: a sync stores
     * its answer by deleting the container and saving it anew.
     */
    fun logContainerSaves() = appDatabase().use {
        it.execSQL("CREATE TABLE IF NOT EXISTS savedContainer (id TEXT NOT NULL)")
        // Fires on every insert, including re-inserts of the same id, so the rows per id count
        // saves rather than containers.
        it.execSQL("CREATE TRIGGER IF NOT EXISTS logSavedContainer AFTER INSERT ON containerMasterTable " +
            "BEGIN INSERT INTO savedContainer (id) VALUES (NEW.id); END")
    }

    /** Waits until the container [id] has been saved [times] since [logContainerSaves], however late each sync. */
    fun awaitSaves(id: String, times: Int): Boolean = waitUntil {
        appDatabase().use {
            // With times = 2, the wait ends once two rows for id exist, that is, two saves since
            // logging began.
            DatabaseUtils.longForQuery(it, "SELECT count(*) FROM savedContainer WHERE id = ?", arrayOf(id)) >= times
        }
    }

    private fun appDatabase(): SQLiteDatabase = RuntimeEnvironment.getApplication().let {
        it.openOrCreateDatabase(it.getString(R.string.database_name), Context.MODE_PRIVATE, null)
    }

    /** The exceptions nothing caught while [block] ran, on any thread: what a device would end the app on. */
    fun crashesDuring(block: () -> Unit): List<Throwable> {
        val thrown = mutableListOf<Throwable>()
        // Replaces any default handler set before, such as TestCMFApplication's printing one,
        // while block runs.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(thrown) { thrown += e } }
        try { block() } finally { Thread.setDefaultUncaughtExceptionHandler(null) }
        // Only uncaught exceptions from other threads end up here; an exception thrown by block on
        // this thread propagates out instead.
        return thrown
    }

    /** The next activity the app started (from any context), or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Waits for the app to start an activity of [type] and brings it up with the intent it was given. */
    fun <T : Activity> follow(type: Class<T>, seconds: Long = 20): T = followController(type, seconds).get()

    /** As [follow], with the controller that takes the activity through the rest of its life. */
    fun <T : Activity> followController(type: Class<T>, seconds: Long = 20): ActivityController<T> {
        var intent: Intent? = null
        // Each poll takes one started intent off Robolectric's queue, so intents for other
        // activities are consumed and passed over until one of type comes.
        check(waitUntil(seconds) { nextStarted()?.also { intent = it }?.component?.className == type.name }) {
            "${type.simpleName} was not started (last: ${intent?.component?.className})"
        }
        // setup() takes the activity through create, start, postCreate, resume and visible, so it
        // comes back on screen.
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The fragments shown, innermost last (a NavHostFragment's current destination, dialogs). */
    fun fragments(activity: Activity): List<Fragment> =
        (activity as? FragmentActivity)?.supportFragmentManager?.let { shown(it) } ?: emptyList()

    /**
     * Only added, non-hidden fragments count; each comes before the ones its child manager shows,
     * so the innermost is last.
     */
    private fun shown(manager: FragmentManager): List<Fragment> =
        manager.fragments.filter { it.isAdded && !it.isHidden }.flatMap { listOf(it) + shown(it.childFragmentManager) }

    /** The texts a person sees, in layout order: labels, buttons, field contents or their hints. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        // hidden, or moved off the screen (a hidden bottom sheet)
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        // Masked the way a password field shows it: six typed characters become six bullets. An
        // empty field falls through to its hint.
        view is EditText && view.transformationMethod is PasswordTransformationMethod && view.text.isNotEmpty() ->
            listOf("•".repeat(view.text.length))
        // An empty field shows its hint in brackets, e.g. [Password]; without a hint the entry is
        // blank and the filter below drops it.
        view is EditText -> listOf(view.text.toString().ifEmpty { view.hint?.let { "[$it]" } ?: "" })
        // Comes after the EditText cases because EditText is itself a TextView; buttons, being
        // TextViews too, land here.
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    /** The texts of the dialog windows shown (alert dialogs have their own window). */
    fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }

    /** Activity, fragments and visible texts (dialogs after "|"), as the start command prints them. */
    fun describe(activity: Activity): String =
        "== ${activity.javaClass.simpleName}" +
            fragments(activity).joinToString("") { " > ${it.javaClass.simpleName}" } + "\n" +
            (texts(activity).map { "   $it" } + dialogTexts().map { " | $it" }).joinToString("\n")
}
