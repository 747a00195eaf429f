/*
 * Handles sign-in from a login screen that reads an e-mail field and a password field. On a button
 * press it either opens the tutorial directly (the "offline" build type) or fetches a Firebase
 * messaging token, builds a Device record from build and locale data, and registers it with the
 * server along with the credentials. That registration runs in loginScope, a main-thread scope
 * that onDestroy cancels. A result code of 0 creates the local SQLDelight database and restarts
 * the task at LoadingActivity, and any other code shows a Snackbar. onActivityResult restarts the
 * task the same way when the intro request returns.
 */
package com.ixberia.cmf.android.ui.fragment.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.android.BuildConfig
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentLoginBinding
import com.ixberia.cmf.android.ui.activity.LoadingActivity
import com.ixberia.cmf.android.ui.activity.TutorialActivity
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import io.ktor.util.InternalAPI
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginFragment : Fragment() {
    companion object {
        /**
         * Tag for every log line written from this fragment.
         */
        val TAG = "LoginFragment"
        /**
         * Compared only in onActivityResult, so a caller that starts the intro must pass this
         * request code for the LoadingActivity restart to happen.
         */
        const val REQUEST_CODE_INTRO = 4545
    }

    val args: LoginFragmentArgs by navArgs()

    // region Binding
    lateinit var binding: FragmentLoginBinding
    // endregion

    private val loginScope = MainScope()


    // region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself;
        // binding must be assigned here before any click, since onLoginButtonClick reads its text
        // fields.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)

        binding.loginLoginButton.setOnClickListener {
            onLoginButtonClick(it)
        }

        binding.loginForgotPasswordButton.setOnClickListener {
            // Moves to the resetPasswordFragment destination of the current navigation graph.
            findNavController().navigate(R.id.resetPasswordFragment)
        }

        return binding.root
    }

    override fun onDestroy() {
        // A cancelled MainScope starts no new coroutines, so this runs only at the end of the
        // instance's life, after which any pending registration result is discarded.
        loginScope.cancel()
        super.onDestroy()
    }
    // endregion


    private fun getCurrentAppVersion(): Long {
        // longVersionCode exists only from API 28; older devices read the int versionCode and
        // widen it, so a versionCode of 42 becomes 42L.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).longVersionCode
        } else {
            requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionCode
                .toLong()
        }

        return versionCode
    }

    @InternalAPI
    private fun onLoginButtonClick(
        it: View
    ) {
        // Both values are trimmed, which strips surrounding spaces. Empty strings are passed on
        // unchecked, and the !! throws if the layout holds no EditText.
        val password = binding.loginPasswordLayout.editText!!.text.toString().trim()
        val mail = binding.loginEmailLayout.editText!!.text.toString().trim()

        Log.d(TAG, "Starting at: ${System.currentTimeMillis()}")

        // The offline build type skips the token, the network and the database, and goes straight
        // to TutorialActivity.
        if(BuildConfig.BUILD_TYPE == "offline") {
            startActivity(Intent(context, TutorialActivity::class.java))
        } else {
            val currentUserProvider = CurrentUserProviderImpl()
            currentUserProvider.hasLogin()
            // Fetching the token is asynchronous, so the listener can run after the fragment has
            // detached, which is why it checks isAdded first.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!isAdded) return@OnCompleteListener
                    // On failure the warning is logged and nothing is shown to the user, so the
                    // button can simply be pressed again.
                    if (!task.isSuccessful) {
                        Log.w(TAG, "getInstanceId failed", task.exception)
                        return@OnCompleteListener
                    }
                    // A successful task is expected to carry a token, and the !! throws otherwise.
                    val token = task.result!!
                    //Save the token
                    currentUserProvider.saveFcmToken(token)

                    val manufacturer = Build.MANUFACTURER
                    val mModel = Build.MODEL
                    val operatingSystem = OperatingSystem.Android
                    val osVersion = Build.VERSION.RELEASE
                    val locale = Locale.getDefault().toString()
                    // This reads the package info through requireActivity; the listener returns
                    // early above if the fragment has detached before the token arrives.
                    val appVersion = getCurrentAppVersion()
                    // Arguments go in this order: OS, manufacturer, model, OS release, locale
                    // string (for example "en_US"), token, app version.
                    val device = Device(
                        operatingSystem,
                        manufacturer,
                        mModel,
                        osVersion,
                        locale,
                        token,
                        appVersion
                    )
                    // The listener already runs on the main thread, and MainScope runs the network
                    // call's continuation there too. This scope is cancelled in onDestroy, so the
                    // result is dropped once the fragment is going away instead of reaching
                    // requireContext or getString after detach.
                    loginScope.launch {
                        // A fresh CurrentUserProviderImpl performs the registration, separate from
                        // the instance that saved the token; the base URL comes from string
                        // resources.
                        val result = CurrentUserProviderImpl().registerDevice(
                            getString(R.string.base_url),
                            device,
                            mail,
                            password
                        )
                        // Only 0 leads onward. Each other listed code shows its own string
                        // resource.
                        when (result.resultCode) {
                            0 -> {
                                // The database is set up before LoadingActivity starts, so the
                                // next screen finds it ready.
                                createDatabase()
                                val loadingIntent = Intent(requireContext(), LoadingActivity::class.java)
                                // These flags clear the existing task and start LoadingActivity in
                                // a new one, so Back cannot return to this login screen.
                                loadingIntent.flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(loadingIntent)
                                // finishAffinity closes this activity and those below it with the
                                // same affinity. The safe call skips this if the fragment no
                                // longer has an activity.
                                activity?.finishAffinity()
                                activity?.finish()
                            }
                            401 -> {
                                // Going through activity? drops the Snackbar when there is no
                                // activity. Inside the block, the content view serves as its
                                // anchor.
                                activity?.runOnUiThread {
                                    Snackbar.make(
                                        requireActivity().findViewById(android.R.id.content),
                                        getString(R.string.login_error_401),
                                        Snackbar.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                            44 -> {
                                activity?.runOnUiThread {
                                    Snackbar.make(
                                        requireActivity().findViewById(android.R.id.content),
                                        getString(R.string.login_error_44),
                                        Snackbar.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                            62 -> {
                                activity?.runOnUiThread {
                                    Snackbar.make(
                                        requireActivity().findViewById(android.R.id.content),
                                        getString(R.string.login_error_62),
                                        Snackbar.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                            300 -> {
                                activity?.runOnUiThread {
                                    Snackbar.make(
                                        requireActivity().findViewById(android.R.id.content),
                                        getString(R.string.login_error_300),
                                        Snackbar.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                            503 -> {
                                activity?.runOnUiThread {
                                    Snackbar.make(
                                        requireActivity().findViewById(android.R.id.content),
                                        getString(R.string.login_error_503),
                                        Snackbar.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                            else -> {
                                // Catches every code not listed above, including negative values.
                                activity?.runOnUiThread {
                                    Snackbar.make(
                                        requireActivity().findViewById(android.R.id.content),
                                        getString(R.string.error_undefined_text),
                                        Snackbar.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Opens the SQLDelight Android driver on the database file named in resources. The Callback
     * takes the schema for creation and upgrades, and onOpen turns on foreign-key enforcement, a
     * SQLite setting that holds per connection, so it is repeated on each open. Nothing happens
     * when the fragment has no activity.
     */
    internal fun createDatabase() {
        this.activity?.let {
            val driver: SqlDriver = AndroidSqliteDriver(
                CMFDatabase.Schema,
                it,
                getString(R.string.database_name),
                callback = object : AndroidSqliteDriver.Callback(CMFDatabase.Schema) {
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        db.execSQL("PRAGMA foreign_keys=ON;")
                    }
                })

            // The driver is handed to DatabaseFactoryAndroid only when an activity exists to build
            // it with.
            DatabaseFactoryAndroid.setupDatabase(driver)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val job = Job()
        // The scope is built fresh on every call and job is never cancelled, so the launched
        // block is not tied to the fragment's lifecycle.
        val uiScope = CoroutineScope(Dispatchers.Main + job)
        // Only the intro request is handled; resultCode and data are ignored, so the restart
        // happens however the intro ended.
        if (requestCode == REQUEST_CODE_INTRO) {
            uiScope.launch {
                // The restart runs on the main thread, where startActivity and the finish calls
                // must be made.
                withContext(Dispatchers.Main) {
                    val activityIntent = Intent(requireContext(), LoadingActivity::class.java)
                    activityIntent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(activityIntent)
                    // requireActivity throws if the fragment has detached by the time this block
                    // runs.
                    requireActivity().finishAffinity()
                    requireActivity().finish()
                }
            }
        }
    }


}
