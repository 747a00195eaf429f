/*
 * Shows a single web container by building a GET request from the navigation arguments and asking
 * the container repository to sync and observe it. For each result the watch callback receives, a
 * WebContainer opens its URL in an external viewer and then leaves this screen. A bearer token is
 * attached only when the target shares scheme, host and port with the configured base URL. Any
 * other result shows the emptiness overlay. The repository is created in onCreate before
 * onCreateView subscribes, and onDestroyView closes that subscription.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentWebContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.WebContainer
import com.ixberia.cmf.mp.model.enums.system.AuthType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.ktor.http.ContentType
import java.io.Closeable

/**
 * WebContainerFragment is responsible for displaying Web Containers.
 */
class WebContainerFragment : Fragment() {

    // ******** Class variables initialization (Start) ********

    /**
     * The fragment's data binding
     */
    lateinit var binding: FragmentWebContainerBinding

    /**
     * Repository for retrieving containers
     */
    private lateinit var containerRepository: ContainerRepositoryImpl

    /**
     * Navigation Args for Safe Arg library
     */
    val args: WebContainerFragmentArgs by navArgs()

    /**
     * Handle of the active repository watch. It is non-null only between onCreateView and
     * onDestroyView, where it is closed so callbacks stop touching the released binding.
     */
    private var containerWatch: Closeable? = null

    // ******** Class variables initialization (End) ********


    // ******** Lifecycle methods (Start) ********

    /**
     * @see Fragment.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here so it exists before onCreateView subscribes. Both the current token and the
        // database must be non-null, otherwise the !! operators throw and creation fails.
        containerRepository = ContainerRepositoryImpl(
            baseUrl = getString(R.string.base_url),
            token = CurrentUserProviderImpl().getToken()!!,
            database = DatabaseFactoryAndroid.getDatabase()!!
        )
    }

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_web_container,
            container,
            false
        )
        binding.webContainerToolbar.title = args.containerTitle
        binding.webContainerToolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        val containerId = args.containerId
        val containerTitle = args.containerTitle
        // Parsed once so each result's target URL can be compared against the base URL's scheme,
        // host and port.
        val baseUri = Uri.parse(getString(R.string.base_url))
        val httpRequestInfo = HttpRequestInfo(
            args.containerUrl,
            httpMethod = HttpMethod.GET,
            headerParameters = listOf(),
            bodyParameters = listOf(),
            mediaType = ContentType.Any
        )
        val containerLink = ContainerLink(
            title = containerTitle,
            referenceContainerId = containerId,
            referenceBlockId = null,
            requestInfo = httpRequestInfo
        )
        // The callback can run once per result the repository emits. View changes are posted with
        // runOnUiThread so they run on the main thread whichever thread delivers the result, and
        // are skipped when no activity is attached.
        containerWatch = containerRepository.syncAndObserveContainer(containerLink)
            .watch { restResult ->
                if (restResult.returnObject != null && restResult.returnObject is WebContainer) {
                    (activity as MainActivity?)?.hideLoadingOverlay()
                    // Stays empty unless the bearer branch adds to it, so other auth types open
                    // the URL without an Authorization header.
                    val headers = Bundle()
                    when ((restResult.returnObject as WebContainer).webAction.authType) {
                        AuthType.BEARER -> {
                            val targetUri =
                                Uri.parse((restResult.returnObject as WebContainer).webAction.url)
                            // The token is sent only to the base URL's own origin. Host is
                            // compared case-insensitively, while scheme and port must match
                            // exactly. Uri.getPort returns -1 when no port is written, so a base
                            // without a port and a target with an explicit 443 do not match.
                            if (targetUri.host != null &&
                                targetUri.host.equals(baseUri.host, ignoreCase = true) &&
                                targetUri.scheme == baseUri.scheme &&
                                targetUri.port == baseUri.port
                            ) {
                                headers.putString(
                                    "Authorization",
                                    "Bearer " + CurrentUserProviderImpl().getToken()
                                )
                            }
                        }

                        else -> {}
                    }
                    // The headers bundle travels with the view intent under the browser-headers
                    // extra. After launching, this fragment is popped with onBackPressed so that
                    // returning from the viewer does not land on it.
                    activity?.runOnUiThread {
                        // Open the web content externally, passing the auth headers to the browser
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse((restResult.returnObject as WebContainer).webAction.url)
                        )
                        intent.putExtra("com.android.browser.headers", headers)
                        requireActivity().startActivity(intent)
                        requireActivity().onBackPressed()
                        binding.webContainerToolbar.title =
                            (restResult.returnObject as WebContainer).title
                        binding.webContainerEmptinessOverlay.visibility = View.GONE
                    }
                } else {
                    // Reached for a null or non-web result, which shows the emptiness overlay
                    // instead.
                    activity?.runOnUiThread {
                        binding.webContainerEmptinessOverlay.visibility = View.VISIBLE
                    }
                }
            }
        return binding.getRoot()
    }

    override fun onDestroyView() {
        // Closing stops further callbacks once the views are gone, and clearing the field prevents
        // a later call from closing it twice.
        containerWatch?.close()
        containerWatch = null
        super.onDestroyView()
    }

    // ******** Lifecycle methods (End) ********

    companion object {
        @JvmStatic
        fun newInstance(
            containerId: String,
            containerUrl: String,
            containerTitle: String,
        ): WebContainerFragment {
            // Stores the same three keys that WebContainerFragmentArgs.fromBundle requires, so
            // navArgs can read them back.
            val webContainerFragment = WebContainerFragment()
            val bundle = Bundle()
            bundle.putString("containerId", containerId)
            bundle.putString("containerUrl", containerUrl)
            bundle.putString("containerTitle", containerTitle)
            webContainerFragment.arguments = bundle
            return webContainerFragment
        }
    }
}
