/*
 * Shows one container's dashboard as three lists: groups, pinned news and other news. The
 * container id and URL come from the navigation arguments. onCreate builds a repository from the
 * base URL, the user's token and the database. It also takes a view model stored on the activity.
 * onCreateView binds the layout, attaches three adapters and gives the view model a ContainerLink
 * that GETs the container URL. onResume observes the container and loading flag to fill the lists
 * and reveal "more" buttons, while row taps arrive through onClick.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentDashboardContainerGroupsAndNewsBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.recycler.adapter.MenuItemAdapter
import com.ixberia.cmf.android.ui.viewModel.DashboardContainerGroupsAndNewsViewModel
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.ktor.http.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DashboardContainerGroupsAndNewsFragment : CmFragment(), View.OnClickListener {

    val args : DashboardContainerGroupsAndNewsFragmentArgs by navArgs()
    lateinit var binding: FragmentDashboardContainerGroupsAndNewsBinding
    lateinit var viewModel: DashboardContainerGroupsAndNewsViewModel
    private val loginProvider = CurrentUserProviderImpl()

    internal lateinit var containerRepository: ContainerRepositoryImpl
    lateinit var groupsAdapter: MenuItemAdapter
    lateinit var pinnedNewsAdapter: MenuItemAdapter
    lateinit var otherNewsAdapter: MenuItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the token and the database are force-unwrapped, so if either is null this throws
        // and the fragment cannot be created.
        containerRepository = ContainerRepositoryImpl(
                getString(R.string.base_url),
                loginProvider.getToken()!!,
                DatabaseFactoryAndroid.getDatabase()!!)
        // Keying by args.containerId on the activity's store gives each container id its own view
        // model instance, and a later fragment with the same id gets the cached one back.
        viewModel = ViewModelProvider(requireActivity()).get(args.containerId, DashboardContainerGroupsAndNewsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, view: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_container_groups_and_news, view, false)
        binding.viewModel = viewModel
        // The fragment passes itself in, and it is the View.OnClickListener whose onClick handles
        // MenuItem and RestAction tags.
        groupsAdapter = MenuItemAdapter(this, false)
        pinnedNewsAdapter = MenuItemAdapter(this, false)
        otherNewsAdapter = MenuItemAdapter(this, false)
        // An adapter is attached only when the recycler has none yet.
        if(binding.dashboard1GroupsRecycler.adapter == null){
            binding.dashboard1GroupsRecycler.adapter = groupsAdapter
        }
        if(binding.dashboard1PinnedNewsRecycler.adapter == null){
            binding.dashboard1PinnedNewsRecycler.adapter = pinnedNewsAdapter
        }
        if(binding.dashboard1OtherNewsRecycler.adapter == null){
            binding.dashboard1OtherNewsRecycler.adapter = otherNewsAdapter
        }
        val containerLink = ContainerLink(
                CmFragment.TAG,
                args.containerId,
                null,
                HttpRequestInfo(
                        args.containerUrl,
                        HttpMethod.GET,
                        null,
                        null,
                        ContentType.Any)
        )
        // The link is reassigned each time the view is created, carrying the current argument URL
        // as a GET with ContentType.Any.
        viewModel.containerLink = containerLink
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A null container is ignored, so the loading overlay stays up until a non-null value
        // arrives.
        viewModel.container.observe(viewLifecycleOwner, { container ->
            if(container != null) {
                (activity as MainActivity?)?.hideLoadingOverlay()
                // toList hands each adapter a List built from the container's collections rather
                // than the collections themselves.
                groupsAdapter.submitList(container.groups.toList())
                pinnedNewsAdapter.submitList(container.pinnedNews.toList())
                otherNewsAdapter.submitList(container.otherNews.toList())
                // The "more" buttons are only ever made visible here, never hidden, so their
                // hidden state comes from the layout.
                if(container.moreGroupsLink != null) {
                    binding.dashboard1MoreGroupsButton.visibility = View.VISIBLE
                    binding.dashboard1MoreGroupsButton.setOnClickListener {
                        // navigate runs on the Default dispatcher, off the main thread.
                        CoroutineScope(Dispatchers.Default).launch {
                            navigate(containerRepository, container.moreGroupsLink!!)
                        }
                    }
                }
                if(container.morePinnedNews != null) {
                    binding.dashboard1MorePinnedNews.visibility = View.VISIBLE
                    binding.dashboard1MorePinnedNews.setOnClickListener {
                        // Clearing the activity's viewModelStore drops every cached view model,
                        // including the one for this container. navigate is only called from the
                        // deleteContainerById callback, so the stored target container is deleted
                        // before navigation starts.
                        this.requireActivity().viewModelStore.clear()
                        containerRepository.deleteContainerById(container.morePinnedNews!!.referenceContainerId) {
                            CoroutineScope(Dispatchers.Default).launch {
                                navigate(containerRepository, container.morePinnedNews!!)
                            }
                        }
                    }
                }
                if(container.moreOtherNews != null) {
                    binding.dashboard1OtherNewsMoreButton.visibility = View.VISIBLE
                    binding.dashboard1OtherNewsMoreButton.setOnClickListener {
                        // Same order as the pinned-news button: clear the view models, delete the
                        // referenced container, then navigate from the callback.
                        this.requireActivity().viewModelStore.clear()
                        containerRepository.deleteContainerById(container.moreOtherNews!!.referenceContainerId) {
                            CoroutineScope(Dispatchers.Default).launch {
                                navigate(containerRepository, container.moreOtherNews!!)
                            }
                        }
                    }
                }

            }
        })
        // GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
        viewModel.showLoadingIndicator.observe(viewLifecycleOwner, { isLoading ->
            if(isLoading){
                binding.dashboard1ProgressBar.visibility = View.VISIBLE
            }else{
                binding.dashboard1ProgressBar.visibility = View.GONE
            }
        })
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * The view's tag picks the action. A MenuItem navigates to its containerLink on GlobalScope,
     * and a RestAction is passed to the view model. A null view or any other tag does nothing.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag
        if (tag is MenuItem) {
            GlobalScope.launch {
            navigate(containerRepository, tag.containerLink) }
        }else if(tag is RestAction){
            viewModel.executeRestAction(tag)
        }
    }
}
