package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentTabContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.fragment.ErrorFragment
import com.ixberia.cmf.android.ui.fragment.container.menu.MenuContainerFragment
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.TabContainer
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.TabItem
import io.ktor.http.ContentType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A fragment that is used to host [TabItem]s.
 */
internal class TabContainerFragment : CmFragment() {

    // The view binding that binds the layout to the fragment
    lateinit var binding: FragmentTabContainerBinding

    // The navigation arguments of this fragment
    private val args: TabContainerFragmentArgs by navArgs()

    // The repository which manages local caching of containers and their specific objects
    lateinit var containerRepository: ContainerRepositoryImpl

    // The local variable to store the container referred by the specified navigation argument
    private var container: TabContainer? = null

    // The mediator that links the tab layout to the view pager
    private lateinit var tabLayoutMediator: TabLayoutMediator

    // The adapter used to provide the content to the view pager
    private lateinit var tabAdapter: TabContainerFragmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both the token and the database are force-unwrapped, so this fragment cannot be created
        // before a user token exists and the database has been initialised; either one being null
        // throws here.
        containerRepository = ContainerRepositoryImpl(
            baseUrl = getString(R.string.base_url),
            token = CurrentUserProviderImpl().getToken()!!,
            database = DatabaseFactoryAndroid.getDatabase()!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the container view layout file
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_tab_container, container, false
        )

        // Sync and load the container referred by the specified navigation argument
        containerRepository.syncAndLoadContainer(
            containerReference = ContainerLink(
                title = TAG,
                referenceContainerId = args.containerId,
                referenceBlockId = null,
                requestInfo = HttpRequestInfo(
                    url = args.containerUrl,
                    httpMethod = HttpMethod.GET,
                    headerParameters = null,
                    bodyParameters = null,
                    mediaType = ContentType.Any
                )
            )
        ) { loadedContainer ->
            // Hide the loading overlay
            (activity as MainActivity?)?.hideLoadingOverlay()

            // If the loaded container is not null, attach it to its corresponding fragment
            if(loadedContainer != null && loadedContainer is TabContainer && loadedContainer.tabItems.isNotEmpty()) {
                // Make the condition view overlay invisible and view pager visible to display its cached children
                binding.tabContainerEmptinessOverlay.visibility = View.GONE
                // These visibility changes run outside the runOnUiThread block below, so they
                // happen on whichever thread the repository invokes the callback from.
                binding.tabContainerViewPager.visibility = View.VISIBLE

                // Perform further UI related operations on the applications main thread
                activity?.runOnUiThread {
                    // Then, attach the tab adapter to the view pager
                    tabAdapter = TabContainerFragmentAdapter(requireActivity(), loadedContainer)

                    // Keep the loaded container so the selected tab ordinal can be stored
                    this@TabContainerFragment.container = loadedContainer

                    // Only display the tab layout in screens with more than 1 tabs
                    if(loadedContainer.tabItems.size == 1) {
                        // With a single tab the tab strip is hidden, but the mediator is still
                        // attached below so the page and its tab stay in step.
                        binding.tabContainerTabLayout.visibility = View.GONE
                    } else {
                        binding.tabContainerTabLayout.visibility = View.VISIBLE
                    }

                    // The adapter has to be set before the mediator is attached, because attach()
                    // builds one tab for each adapter item.
                    binding.tabContainerViewPager.adapter = tabAdapter

                    // Time to create and attach a new TabLayoutMediator
                    tabLayoutMediator = TabLayoutMediator(
                        binding.tabContainerTabLayout,
                        binding.tabContainerViewPager
                    ) { tab, position ->
                        // Text of the tab is set to the name of the TabItem object
                        if(position < loadedContainer.tabItems.size) {

                            // If the tab item has an icon specified
                            if(loadedContainer.tabItems.toList()[position].icon != null) {
                                // Set its icon instead of its name
                                tab.icon = ResourcesCompat.getDrawable(
                                    requireContext().resources,
                                    EnumToIconHelper.getIconForEnum(loadedContainer.tabItems.toList()[position].icon),
                                    null
                                )
                                // Icon-only tabs get the item name as their content description so
                                // that screen readers still announce a label.
                                tab.contentDescription = loadedContainer.tabItems.toList()[position].name
                            } else {
                                // Otherwise, set the name of the tab item
                                tab.text = loadedContainer.tabItems.toList()[position].name
                            }
                        } else {
                            // This is only reached if the mediator asks for more tabs than
                            // tabItems holds, for example if the adapter count and the container
                            // get out of step.
                            Log.e(TAG, "Undefined error state")
                        }
                    }

                    // Attach the mediator in order to see the changes in UI.
                    tabLayoutMediator.attach()

                    // Set the last saved selected tab index
                    if(loadedContainer.selectedTabOrdinal != 0L) {
                        // Hide viewpager for now
                        binding.tabContainerViewPager.visibility = View.INVISIBLE

                        // The saved ordinal is a Long narrowed to Int. If it is at or beyond the
                        // tab count, getTabAt returns null.
                        val tabToOpen = binding.tabContainerTabLayout.getTabAt(loadedContainer.selectedTabOrdinal.toInt())
                        // The pager is kept invisible while this selection is made, so the default
                        // first page is not shown before the restored one.
                        binding.tabContainerTabLayout.selectTab(tabToOpen, true)

                        // Make viewpager visibile again
                        binding.tabContainerViewPager.visibility = View.VISIBLE
                    }

                    // Attach the selection listener to apply the consequences of each future
                    // tab item selection
                    attachTabSelectionListener()
                }
            } else {
                // Make the condition view overlay visible and view pager invisible to inform
                // the user that the container is empty
                binding.tabContainerEmptinessOverlay.visibility = View.VISIBLE
                binding.tabContainerViewPager.visibility = View.GONE
            }
        }

        // Return the binding as the new view
        return binding.root
    }

    /**
     * Attaches a tab selection listener on the tab layout which stores the selected tab ordinal
     * of the container
     */
    private fun attachTabSelectionListener() {
        // The listener is registered after the saved tab has been restored, so only later
        // selections are stored.
        binding.tabContainerTabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Print a log of the current tab position
                Log.d(TAG, "Tab at position ${tab?.position} selected")
                // Persist the selected tab ordinal if the container is known
                if(container != null) {
                    // This field is set once the container has loaded. A null tab position is
                    // saved as ordinal 0.
                    container?.let {
                        containerRepository
                            .updateSelectedTabOrdinal(it, tab?.position?.toLong() ?: 0L)
                    }
                }
            }

            // This callback and the next one only log; they do not change any stored state.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Print a log of the current tab position
                Log.d(TAG, "Tab at position ${tab?.position} unselected")
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Print a log of the current tab position
                Log.d(TAG, "Tab at position ${tab?.position} reselected")
            }
        })
    }

    /**
     * A fragment adapter which is used in order to set up the contents of view pager of
     * [TabContainerFragment] instances.
     */
    inner class TabContainerFragmentAdapter(activity: FragmentActivity, val container: TabContainer)
        : FragmentStateAdapter(activity) {
        /**
         * The page count follows tabItems directly, so it must match the count the mediator uses
         * for tabs.
         */
        override fun getItemCount(): Int {
            return container.tabItems.size
        }

        override fun createFragment(position: Int): Fragment {
            if(position < container.tabItems.size) {
                // tabItems is turned into a list by index, so tab order depends on the iteration
                // order of that collection.
                val tabItem = container.tabItems.toList()[position]

                // A child container is synced if it is not cached yet, if its cached type is not a
                // menu container, or if refreshChildren is set. A cached menu container is reused
                // without a network call.
                if(!containerRepository.checkContainerExistenceById(tabItem.tabLink.referenceContainerId)
                    || containerRepository.loadContainerTypeFromLocalCache(tabItem.tabLink.referenceContainerId) != ContainerType.DTOMenuContainer
                    || args.refreshChildren
                ) {
                    // Sync the container of the tab item unless it is a cached menu container,
                    // or always if the refresh flag is set
                    MainScope().launch {
                        // The sync is fire-and-forget on MainScope, so the child fragment is
                        // returned before the sync finishes and is not cancelled when this
                        // fragment goes away.
                        containerRepository.syncContainerByLink(tabItem.tabLink)
                    }
                }

                return when (tabItem.containerType) {
                    ContainerType.DTOMenuContainer -> {
                        // If the tab item type equals to menu, pass on the refresh flag

                        MenuContainerFragment().newInstance(tabItem.tabLink, hideToolbar = true, refresh = args.refreshChildren)
                    }
                    ContainerType.DTOBlockContainer -> {
                        // This is passed hideToolbar so the child, hosted inside a tab, shows no
                        // toolbar of its own.
                        BlockContainerFragment()
                            .newInstance(tabItem.tabLink, hideToolbar = true)
                    }
                    ContainerType.DTOPointOfInterestContainer -> {
                        // Swiping is turned off for the whole pager the first time a
                        // point-of-interest page is created, so other tabs can then only be
                        // reached by tapping the tab strip.
                        binding.tabContainerViewPager.isUserInputEnabled = false
                        PointOfInterestContainerFragment()
                            .newInstance(tabItem.tabLink)
                    }
                    else -> {
                        // Return error fragment
                        return ErrorFragment()
                    }
                }
            } else {
                // Return error fragment
                return ErrorFragment()
            }
        }
    }
}
