/*
 * Shows a progress screen that syncs the entry point and badge repositories one after another,
 * then syncs the current user and opens MainActivity. onCreate opens the shared database if
 * needed, builds the repositories with the stored token, and launches doSync on an IO coroutine.
 * doSync walks a copy of toSyncRepos and updates the counter text on the UI thread after each
 * success. When the list is empty it calls syncSuccess, which calls doIntent on success. Repeated
 * failure in either stage ends in showErrorDialog, whose button wipes the login and database and
 * returns to SplashActivity.
 */
package com.ixberia.cmf.android.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.fragment.dialog.ErrorDialog
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.BaseRepository
import com.ixberia.cmf.mp.business.repository.impl.BadgeRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.EntryPointRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.rest.api.Client
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingActivity : AppCompatActivity() {

    lateinit var currentUserProviderImpl: CurrentUserProviderImpl

    lateinit var progressBar: ProgressBar
    lateinit var loadingTextView: TextView

    /**
     * Repositories to sync, kept in insertion order. Its size is the total shown in the progress
     * text, so doSync works on a copy and this set keeps its size.
     */
    val toSyncRepos: MutableSet<BaseRepository<*>> = mutableSetOf()

    private var loadMedia = false

    private var loadingJob: CompletableJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + loadingJob)
    private lateinit var resourceRepository: ResourceRepositoryImpl


    /**
     * Number of repositories synced so far. It is changed only inside runOnUiThread, so the
     * counter text reads it on the same thread.
     */
    private var synced = 0

    /**
     * Retries used by syncSuccess. It is a field rather than a parameter because each retry is a
     * fresh call from the callback, and nothing in this activity resets it.
     */
    private var userSyncFailCounter = 0

    companion object {
        const val INTENT_LOAD_RESOURCES = "load_resources_lol"
        val TAG: String = LoadingActivity::class.simpleName!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        toSyncRepos.clear()
        loadMedia = intent.getBooleanExtra(INTENT_LOAD_RESOURCES, false)

        currentUserProviderImpl = CurrentUserProviderImpl()
        progressBar = findViewById(R.id.loading_progress_bar)
        loadingTextView = findViewById(R.id.loading_text_view)

        val token = currentUserProviderImpl.getToken()

        // The database is a process-wide singleton, created here only if no earlier screen made
        // it. It must exist before the repositories below, which dereference it with !!.
        if (DatabaseFactoryAndroid.database == null) {
            DatabaseFactoryAndroid.setupDatabase(
                AndroidSqliteDriver(
                    CMFDatabase.Schema,
                    application,
                    getString(R.string.database_name),
                    callback = object : AndroidSqliteDriver.Callback(CMFDatabase.Schema) {
                        override fun onOpen(db: SupportSQLiteDatabase) {
                            // Runs on every open, since SQLite leaves foreign key enforcement off
                            // per connection by default.
                            db.execSQL("PRAGMA foreign_keys=ON;")
                        }
                    })
            )
        }

        // The token!! throws if no token is stored, so this screen needs a logged-in user.
        val entryPointRepositoryImpl = EntryPointRepositoryImpl(
            getString(R.string.base_url),
            token!!,
            DatabaseFactoryAndroid.database!!
        )

        val badgeRepositoryImpl = BadgeRepositoryImpl(
            getString(R.string.base_url),
            token,
            DatabaseFactoryAndroid.database!!
        )

        resourceRepository = ResourceRepositoryImpl(
            this,
            getString(R.string.base_url), Client().getClient(token)
        )

        toSyncRepos.add(entryPointRepositoryImpl)
        toSyncRepos.add(badgeRepositoryImpl)

        loadingTextView.text = getString(R.string.main_loading_text, synced, toSyncRepos.size)

        val uiScope = CoroutineScope(Dispatchers.IO + Job())
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // A copy, so doSync can remove finished repositories while toSyncRepos.size stays
                // the total shown in the text.
                val repos = toSyncRepos.toMutableList()
                doSync(repos) {
                    Log.d(TAG, "Finished?")
                    syncSuccess()
                }
            }
        }
    }

    /**
     * Syncs the head of repoList and recurses until the list is empty. sync() returns true on
     * failure. A failure retries the same repository while failCounter is below 2, three tries in
     * all, and a success resets the counter for the next one. Example with two repositories where
     * the first fails once: (first, 0) fails, (first, 1) succeeds and synced becomes 1, (second,
     * 0) succeeds and synced becomes 2, then onComplete runs.
     */
    private suspend fun doSync(
        repoList: MutableList<BaseRepository<*>>,
        failCounter: Int = 0,
        onComplete: () -> Unit
    ) {
        if (repoList.isEmpty()) {
            onComplete()
            return
        }
        val first = repoList.first()
        val syncFailed = first.sync()
        Log.d(TAG, "${first::class.simpleName}: Sync failed $syncFailed")
        if (!syncFailed) {
            runOnUiThread {
                synced += 1
                loadingTextView.text =
                    getString(R.string.main_loading_text, synced, toSyncRepos.size)
            }
            // Only a success drops the head, so a retry hits the same repository.
            repoList.removeAt(0)
        }
        if (syncFailed) {
            if (failCounter < 2)
                return doSync(repoList, failCounter + 1, onComplete)
            else
                return showErrorDialog()
        } else {
            if (repoList.isNotEmpty())
                return doSync(repoList, 0, onComplete)
            else
                return onComplete()
        }

    }

    private fun showErrorDialog() {
        // The dialog is skipped while the activity is finishing.
        if (!isFinishing) {
            val newFragment = ErrorDialog().newInstance(
                getString(R.string.sync_error_title),
                getString(R.string.sync_error_text)
            )
            // Add the dialog over the content view and put the transaction on the back stack
            val transaction = supportFragmentManager.beginTransaction()

            // The dialog's button clears the stored login and data and deletes the database file
            // before starting SplashActivity.
            newFragment.callback = {
                Log.d(TAG, "Clicked on dialog!")
                CurrentUserProviderImpl().deleteLogin()
                CurrentUserProviderImpl().deleteAll()
                deleteDatabase(getString(R.string.database_name))
                val intent = Intent(applicationContext, SplashActivity::class.java)
                startActivity(intent)
            }

            transaction.add(android.R.id.content, newFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun doIntent() {
        // The sync time is saved only here, after both the repository and user syncs succeeded.
        CurrentUserProviderImpl().saveLastSyncTimestamp(System.currentTimeMillis())
        val intent = Intent(applicationContext, MainActivity::class.java)
        // These flags start MainActivity in a fresh task, so Back from it does not return here.
        // The extra marks the launch as coming from this screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("from_loading", true)
        startActivity(intent)
        // finishAffinity closes this activity and any below it in the task with the same affinity.
        finishAffinity()
        finish()
    }

    /**
     * The callback argument is true on failure. A failed user sync is retried at once, three tries
     * in all, then the error dialog appears.
     */
    fun syncSuccess() {
        currentUserProviderImpl.syncUser(
            DatabaseFactoryAndroid.database!!,
            getString(R.string.base_url)
        ) {
            if (!it) {
                Log.d("MainActivity", "Synced user")
                doIntent()
            } else if (userSyncFailCounter < 2) {
                userSyncFailCounter += 1
                syncSuccess()
            } else {
                runOnUiThread { showErrorDialog() }
            }
        }

    }
}
