/*
 * Shows one user overview container: onCreate builds a repository from the stored login token and
 * the app database, and onCreateView starts watching a container identified by the navigation
 * arguments. Each update that carries a UserOverviewContainer is posted to the UI thread, where it
 * sets the toolbar title, fills the list and switches between the empty overlay and the list. The
 * watch's close action is kept in a field and run in onDestroyView, so each watch lasts one view
 * lifetime. Clicks reported to the fragment only show a short toast.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentUserOverviewContainerBinding
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.recycler.adapter.UserAdapter
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.UserOverviewContainer
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.ktor.http.ContentType

class UserOverviewContainerFragment : CmFragment(), View.OnClickListener {

    /**
     * Read lazily from the fragment's arguments; both containerId and containerUrl must be present
     * and non-null, or fromBundle throws IllegalArgumentException on first access.
     */
    val args by navArgs<UserOverviewContainerFragmentArgs>()
    private val loginProvider = CurrentUserProviderImpl()
    /**
     * Receives this fragment, which is also the View.OnClickListener whose onClick is below.
     */
    private val userAdapter = UserAdapter(this)

    /**
     * Assigned in onCreate, which runs before onCreateView uses it.
     */
    internal lateinit var containerRepository: ContainerRepositoryImpl
    lateinit var binding: FragmentUserOverviewContainerBinding
    /**
     * Null before a view exists and after onDestroyView; otherwise it closes the watch opened for
     * the current view.
     */
    private var closeContainerWatch: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! operators make onCreate throw NullPointerException when no token is stored or the
        // shared database is null.
        containerRepository = ContainerRepositoryImpl(
            baseUrl = getString(R.string.base_url),
            token = loginProvider.getToken()!!,
            database = DatabaseFactoryAndroid.database!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_user_overview_container,
            container,
            false
        )

        val containerId: String = args.containerId

        // A new watch starts on every view creation, with a link built from TAG, the argument
        // containerId and a GET request to the argument URL with no headers or body.
        val containerWatch = containerRepository.syncAndObserveContainer(
            ContainerLink(
                TAG,
                containerId,
                null,
                HttpRequestInfo(
                    url = args.containerUrl,
                    httpMethod = HttpMethod.GET,
                    headerParameters = null,
                    bodyParameters = null,
                    mediaType = ContentType.Any
                )
            )
        ).watch {
            val container = it.returnObject
            // Updates whose returnObject is not a UserOverviewContainer, null included, change
            // nothing.
            if (container is UserOverviewContainer) {
                // Views are only touched on the UI thread; when the fragment has no activity, the
                // update is dropped.
                activity?.runOnUiThread {
                    binding.userContainerToolbar.title = container.title
                    userAdapter.submitList(container.items)

                    // Exactly one of overlay and list is visible: zero items shows the overlay and
                    // hides the list, and one or more items does the reverse.
                    if (container.items.isEmpty()) {
                        binding.userContainerEmptinessOverlay.visibility = View.VISIBLE
                        binding.userContainerRecyclerView.visibility = View.GONE
                    } else {
                        binding.userContainerEmptinessOverlay.visibility = View.GONE
                        binding.userContainerRecyclerView.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Kept so that onDestroyView can end this watch.
        closeContainerWatch = { containerWatch.close() }

        binding.userContainerRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.userContainerRecyclerView.adapter = userAdapter

        binding.userContainerToolbar.setNavigationOnClickListener {
            // The toolbar's navigation icon acts like the system back action.
            requireActivity().onBackPressed()
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Closes the current watch before the view is torn down, then clears the field so a later
        // call finds nothing to close.
        closeContainerWatch?.invoke()
        closeContainerWatch = null
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // The clicked view is ignored, so every click shows the same message.
        Toast.makeText(requireContext(), R.string.will_be_implemented, Toast.LENGTH_SHORT).show()
    }
}
