package com.ixberia.cmf.android.ui.fragment.container.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixberia.cmf.android.ui.recycler.adapter.MenuItemAdapter
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.structure.ContainerLink

/**
 * Fragment for [MenuContainerType.MENU] type containers
 */
class MenuContainerFragment : AbstractMenuContainerFragment<MenuItem, MenuItemAdapter>() {
    /**
     * Created in onCreate, so it exists before onCreateView binds the observer.
     */
    override lateinit var menuAdapter: MenuItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuAdapter = MenuItemAdapter(this)
    }

    /**
     * @inheritdoc
     *
     * On top of what the overriden class does, binds the view model's item list to this fragment adapter.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        containerViewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent sets up viewModel and binding, which the observer below relies on.
        super.onCreateView(inflater, containerViewGroup, savedInstanceState)

        // Bind view model
        viewModel.items.observe(viewLifecycleOwner) { menuItems ->
            // Set adapter items, in our hierarchical list form
            menuAdapter.submitList(menuItems)
        }

        // Return the parent's view
        return binding.root
    }

    /**
     * Creates a new instance of this fragment with the passed arguments
     * @return A new [MenuContainerFragment] instance
     */
    fun newInstance(
        tabLink: ContainerLink,
        hideToolbar: Boolean = false,
        refresh: Boolean = false
    ): MenuContainerFragment {
        val bundle = Bundle()
        // Uses the same argument keys as CalendarContainerFragment.newInstance, so the shared
        // parent reads both the same way.
        bundle.putString("containerId", tabLink.referenceContainerId)
        bundle.putString("containerUrl", tabLink.requestInfo.url)
        bundle.putBoolean("hideToolbar", hideToolbar)
        bundle.putBoolean("refresh", refresh)
        val fragment = MenuContainerFragment()
        fragment.arguments = bundle
        return fragment
    }
}
