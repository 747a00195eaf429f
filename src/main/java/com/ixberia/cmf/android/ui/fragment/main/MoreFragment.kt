/*
 * Shows the signed-in user's profile, the app, library and backend details and a list of options,
 * and offers reload and logout actions that wipe the local database and restart the app. onCreate
 * builds the repository and adapter once. onCreateView then inflates the layout, applies the
 * navigation flags, fills the profile from the stored user and wires the buttons. Reload and
 * logout both clear and close the database before starting a fresh activity in a new task.
 */
package com.ixberia.cmf.android.ui.fragment.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.sqlite.db.SupportSQLiteDatabase

import com.bumptech.glide.Glide
import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentMoreBinding
import com.ixberia.cmf.android.ui.activity.LoadingActivity
import com.ixberia.cmf.android.ui.activity.SplashActivity
import com.ixberia.cmf.android.ui.recycler.adapter.MoreAdapter
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.rest.api.Client
import com.squareup.sqldelight.android.AndroidSqliteDriver

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as the click listener handed to MoreAdapter, so option rows report their clicks back
 * through onClick.
 */
class MoreFragment : Fragment(), View.OnClickListener {

    companion object {
        val TAG = "MoreFragment"
    }

    /**
     * Supplies the token and the user record; onCreate and onCreateView assert both with !!, so a
     * missing token or user throws.
     */
    val currentUserProvider = CurrentUserProviderImpl()

    internal lateinit var containerRepository: ContainerRepositoryImpl
    lateinit var binding: FragmentMoreBinding
    lateinit var externalSystemList: List<MenuItem>
    lateinit var itemList: List<String>
    lateinit var moreAdapter: MoreAdapter

    val args: MoreFragmentArgs by navArgs()
    private var showActionbar: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The token and the database must already exist when the fragment is created, or this
        // throws NullPointerException.
        containerRepository =
            ContainerRepositoryImpl(
                getString(R.string.base_url),
                currentUserProvider.getToken()!!,
                DatabaseFactoryAndroid.getDatabase()!!
            )
        externalSystemList = mutableListOf()
        // The adapter starts with this empty list, so no option rows are shown.
        itemList = mutableListOf()
        moreAdapter = MoreAdapter(this)
        moreAdapter.submitList(itemList)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_more, container, false
        )
        // Without caller arguments, MoreFragmentArgs defaults to showing the actionbar, with
        // setting mode off.
        showActionbar = args.showActionbar
        // Setting mode hides the options list and the profile block, leaving the rest of the
        // layout visible.
        if (args.isSettingFragment) {
            binding.moreOptionsRecyclerView.visibility = View.GONE
            binding.moreProfileLayout.visibility = View.GONE
        }

        // The toolbar is shown only on request, and its back arrow hands off to the activity's
        // back handling.
        if (showActionbar) {
            binding.moreToolbar.visibility = View.VISIBLE
            binding.moreToolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        val user = currentUserProvider.getUser(DatabaseFactoryAndroid.getDatabase()!!)!!
        val resourceDownloader = ResourceRepositoryImpl(
            requireContext(),
            getString(R.string.base_url),
            Client().getClient(currentUserProvider.getToken()!!)
        )

        // Image sync is skipped for users without a profile image. The result is posted to the UI
        // thread and loaded only if the fragment is still added and has a view, since the sync can
        // finish after the screen has been left.
        user.profileImage?.let {
                resourceDownloader.syncResource(it) {
                        resource ->
                    activity?.runOnUiThread {
                        if (isAdded && view != null) {
                            Glide.with(requireContext()).load(resource).into(binding.moreProfilePictureView)
                        }
                    }
                }
        }

        // Reload wipes the database, opens a new driver under the same name, then restarts the
        // flow at LoadingActivity with a cleared task.
        binding.moreReloadButton.setOnClickListener {
            DatabaseFactoryAndroid.clearAndCloseDatabase(
                requireContext(),
                getString(R.string.database_name))

            DatabaseFactoryAndroid.setupDatabase(
                AndroidSqliteDriver(
                    CMFDatabase.Schema,
                    requireActivity(),
                    getString(R.string.database_name),
                    callback = object: AndroidSqliteDriver.Callback(CMFDatabase.Schema) {
                        override fun onOpen(db: SupportSQLiteDatabase) {
                            db.execSQL("PRAGMA foreign_keys=ON;")
                        }
                    })
            )
            Intent(requireContext(), LoadingActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK discards the existing back stack, so Back
                // cannot return to this screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
            // finishAffinity also closes the activities below this one in the task that share its
            // affinity.
            requireActivity().finishAffinity()
            requireActivity().finish()
        }

        binding.moreProfileNameTextView.text = user.fullName
        binding.moreProfileEmailTextView.text = user.email

        binding.moreProfileEditButton.setOnClickListener {
            findNavController().navigate(R.id.userProfileContainerFragment)
        }

        binding.moreAppVersionView.text = getString(
            R.string.more_app_version,
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        )
        binding.moreMpVersionView.text = getString(R.string.more_mp_version, "1.4.2")
        // Host part of the base URL
        binding.moreServerBackendInfo.text = getString(R.string.more_backend, getString(R.string.base_url)
            .split("//")[1]
            .split("/")[0])

        // Unlike reload, logout clears the database without setting it up again, sends the server
        // logout in the background, and restarts at SplashActivity with skip_tests set.
        binding.moreLogoutButtton.setOnClickListener {
            DatabaseFactoryAndroid.clearAndCloseDatabase(
                requireContext(),
                getString(R.string.database_name))

            // The logout call runs on the IO dispatcher because it is a network request and must
            // stay off the main thread; the base URL is read while the fragment is still attached.
            val baseUrl = getString(R.string.base_url)
            // This job is not tied to the fragment's lifecycle, so it can keep running after the
            // activities are finished below.
            CoroutineScope(Dispatchers.IO).launch {
                CurrentUserProviderImpl().logoutUser(baseUrl)
            }
            Intent(requireContext(), SplashActivity::class.java).apply {
                putExtra("skip_tests", true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
            CoroutineScope(Dispatchers.IO).cancel(CancellationException("Logout"))
            requireActivity().finishAffinity()
            requireActivity().finish()
        }

        // The adapter was built in onCreate; here it is only attached, with a vertical linear
        // layout.
        binding.moreOptionsRecyclerView.adapter = moreAdapter
        binding.moreOptionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    /**
     * Logs every click with its view id. Only the option-row button id has a branch; any other id,
     * including a null view, is logged as an error.
     */
    override fun onClick(v: View?) {
        Log.d(TAG, "Received click from id: ${v?.id}")
        when(v?.id) {
            R.id.recycler_more_item_button -> {
                val button = v as Button
                button.text
                }
            else -> Log.e(TAG, "Unsupported click")
        }
    }

    /**
     * Uses longVersionCode on Android P and later, and widens the int versionCode on older
     * releases.
     */
    private fun getCurrentAppVersion(): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).longVersionCode
        } else {
            requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionCode.toLong()
        }
    }
}
