/*
 * Shows a container looked up by id in the local cache and, when it holds a web action, opens that
 * URL in a trusted web activity or custom tab. The bearer token is attached only when the URL's
 * scheme, host and port match the configured base URL. The id and display flag come from the
 * secondary constructor or, failing that, from navigation arguments in onCreate. The repository is
 * also built in onCreate, and onCreateView relies on both being ready. The emptiness overlay is
 * shown when the cached container is missing, is not an action container, or has no action.
 * onResume counts resumes, so coming back after the launch leaves the fragment.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.trusted.TrustedWebActivityDisplayMode
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentActionContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.action.base.WebAction
import com.ixberia.cmf.mp.model.content.container.impl.ActionContainer
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.enums.content.ContainerType

class ActionContainerFragment : Fragment {
    /**
     * Becomes true at the end of the first onResume; any resume after that makes the fragment
     * navigate up.
     */
    private var isSecondResume = false
    private var displayActionAsButton = false
    lateinit var containerId: String
    lateinit var binding: FragmentActionContainerBinding
    private lateinit var containerRepository: ContainerRepositoryImpl
    private val args by navArgs<ActionContainerFragmentArgs>()


    private var observerId: Int = 0

    companion object {
        var TAG: String = ActionContainerFragment::class.simpleName!!
    }

    // Constructor to initialize with containerId.
    constructor(containerId: String, displayActionAsButton: Boolean = true) : this() {
        // Only the first assignment sticks, and onCreate falls back to navigation arguments only
        // when this constructor left containerId unset, so constructor values take precedence.
        if (!this::containerId.isInitialized) {
            this.containerId = containerId
            this.displayActionAsButton = displayActionAsButton
        }
    }

    // No-argument constructor used by the framework to create the fragment.
    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ensure containerId is initialized, either from constructor or arguments.
        if (!this::containerId.isInitialized) {
            // Reading args parses the fragment's arguments via fromBundle, which throws
            // IllegalArgumentException when containerId is absent, so a fragment made with the
            // no-argument constructor needs that argument.
            containerId = args.containerId
            displayActionAsButton = args.displayActionAsButton
        }

        // Initialize repository for container data management.
        val userProvider = CurrentUserProviderImpl()
        // Built here because onCreateView, which the framework runs after onCreate, uses it
        // straight away; the !! calls throw if no token or database is available.
        containerRepository = ContainerRepositoryImpl(
            requireContext().getString(R.string.base_url),
            userProvider.getToken()!!,
            DatabaseFactoryAndroid.getDatabase()!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate layout.
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_action_container,
            container,
            false)


        val user = CurrentUserProviderImpl()

        // Setup navigation for toolbar.
        binding.actionContainerToolbar.setNavigationOnClickListener {
            if(findNavController().navigateUp()) {
                findNavController().navigateUp()
            }
        }

        // Load container content from local cache.
        containerRepository.loadContainerFromLocalCache(containerId) { localContainer ->
            binding.actionContainerToolbar.setTitle(localContainer?.title)

            (activity as MainActivity?)?.hideLoadingOverlay()

            // A null container also fails this comparison, so a cache miss ends with the overlay
            // visible and a null toolbar title.
            if (localContainer?.type == ContainerType.DTOActionContainer) {
                val action = localContainer as ActionContainer
                Log.d(TAG, action.action.toString())
                action.action?.let { containerAction ->
                    // Hide emptiness overlay when action exists.
                    binding.actionContainerEmptinessOverlay.visibility = View.GONE

                    when(containerAction.type) {
                        Type.DTOWebAction -> {
                            val anyAction = action.action as WebAction

                            val builder = TrustedWebActivityIntentBuilder(Uri.parse(anyAction.url))

                            builder.setDisplayMode(TrustedWebActivityDisplayMode.DefaultMode())
                            builder.setToolbarColor(ResourcesCompat.getColor(resources, R.color.colorPrimary,null))

                            val customIntent: CustomTabsIntent = builder.buildCustomTabsIntent()
                            // Set up extra headers for authentication on the backend's own origin.
                            if (isBackendOrigin(Uri.parse(anyAction.url))) {
                                val headers = Bundle()
                                headers.putString("Authorization", "Bearer ${user.getToken()}")
                                customIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers)
                            }

                            // The tab runs as a separate activity, so returning from it resumes
                            // this fragment and triggers the second-resume branch in onResume.
                            customIntent.launchUrl(requireContext(), Uri.parse(anyAction.url))
                        }
                        else -> {/* Unsupported action type */}
                    }
                } ?: run {
                    // Show emptiness overlay.
                    binding.actionContainerEmptinessOverlay.visibility = View.VISIBLE
                }
            } else {
                // Show emptiness overlay.
                binding.actionContainerEmptinessOverlay.visibility = View.VISIBLE
            }
        }
        return binding.root
    }


    /**
     * Scheme and host are compared case-insensitively and the port exactly. Uri.port is -1 when no
     * port is written, so an explicit port 443 checked against a base URL without a port compares
     * 443 with -1 and returns false.
     */
    private fun isBackendOrigin(uri: Uri): Boolean {
        val base = Uri.parse(requireContext().getString(R.string.base_url))
        // A URI without a host never matches.
        val host = uri.host ?: return false
        return uri.scheme != null &&
            uri.scheme.equals(base.scheme, ignoreCase = true) &&
            host.equals(base.host, ignoreCase = true) &&
            uri.port == base.port
    }

    //-automatically closes fragment after returning from action
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "Actioncontainer got resumed!")
        // The first resume comes from the initial display, so only a later one, such as the return
        // from the launched tab, navigates up.
        if(isSecondResume) {
            if(findNavController().navigateUp()) {
                findNavController().navigateUp()
            }
        }
        isSecondResume = true
    }
}
