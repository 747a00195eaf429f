/*
 * Shows one container's blocks as a scrolling list, backed by a BlockContainerViewModel that is
 * keyed by the container id and owned by the activity. onCreate reads the navigation arguments,
 * builds the repository and sets the view model's ContainerLink once. onCreateView inflates the
 * layout and wires observers that push view-model state into the toolbar, list, overlays, menu and
 * floating action buttons. Clicks go back to the view model: REST actions pass through an optional
 * confirmation dialog, container actions through navigate with the repository. Because the
 * lateinit fields are set in onCreate, they must be ready before onCreateView registers observers.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.size
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixberia.cmf.android.databinding.FragmentBlockContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.fragment.dialog.ActionConfirmDialog
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.android.ui.recycler.adapter.BlockAdapter
import com.ixberia.cmf.android.ui.viewModel.BlockContainerViewModel
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink

import io.ktor.http.ContentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BlockContainerFragment : CmFragment(), View.OnClickListener {
    companion object {
        /**
         * simpleName is non-null for a named class like this one, so the !! cannot throw here.
         */
        val TAG: String = BlockContainerFragment::class.simpleName!!
    }

    /**
     * Read lazily from the fragment's arguments bundle; newInstance writes its values under these
     * same key names.
     */
    private val args: BlockContainerFragmentArgs by navArgs()
    private lateinit var viewModel: BlockContainerViewModel

    private lateinit var adapter: BlockAdapter<Block>

    private lateinit var binding: FragmentBlockContainerBinding

    /**
     * Built fresh for each fragment instance in onCreate and handed to navigate for container
     * links.
     */
    internal lateinit var containerRepository: ContainerRepositoryImpl

    /**
     * Has its own Job on the Default dispatcher and is used to launch navigation for links emitted
     * by navToContainerLink.
     */
    private val blockContainerScope = CoroutineScope(Dispatchers.Default + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val owner = requireActivity()
        // The activity-scoped provider with containerId as key gives each container its own view
        // model. A recreated fragment for the same container gets back the existing instance with
        // its state.
        viewModel =
            ViewModelProvider(owner).get(args.containerId, BlockContainerViewModel::class.java)
        // Reloading happens only when the caller asked for it, so a reused view model otherwise
        // keeps its current data.
        if (args.refresh) {
            viewModel.refresh()
        }

        val containerId = args.containerId
        val containerUrl = args.containerUrl
        val blockId = args.blockId

        // The !! makes onCreate throw if DatabaseFactoryAndroid returns no database.
        containerRepository = ContainerRepositoryImpl(
            getString(com.ixberia.cmf.android.R.string.base_url),
            CurrentUserProviderImpl().getToken(),
            database = DatabaseFactoryAndroid.getDatabase()!!
        )

        // If no ContainerLink has been previously set in the viewModel set it.
        if (viewModel.containerLink == null) {
            // Since the view model outlives the fragment, this link is built only on first use: a
            // GET to containerUrl accepting any content type, tied to this container and block id.
            viewModel.containerLink = ContainerLink(
                CmFragment.TAG,
                referenceContainerId = containerId,
                referenceBlockId = blockId,
                requestInfo = HttpRequestInfo(
                    containerUrl,
                    HttpMethod.GET,
                    null,
                    null,
                    ContentType.Any
                )
            )
        }

        // Passing the fragment as click listener routes block menu clicks into onClick below.
        adapter = BlockAdapter(clickListener = this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            com.ixberia.cmf.android.R.layout.fragment_block_container,
            container,
            false
        )
        binding.blockContainerRecyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        binding.blockContainerRecyclerView.adapter = adapter

        // Hide or show the toolbar
        if (args.hideToolbar) {
            binding.blockContainerToolbar.visibility = View.GONE
        } else {
            binding.blockContainerToolbar.visibility = View.VISIBLE
        }

        // Check if the navigation icon should be shown
        if (args.showHomeNavigation) {
            binding.blockContainerToolbar.navigationIcon = ResourcesCompat.getDrawable(
                resources,
                com.ixberia.cmf.android.R.drawable.ic_arrow_back_black,
                null
            )
            // The cast assumes the host is MainActivity and throws a ClassCastException otherwise.
            binding.blockContainerToolbar.setNavigationOnClickListener {
                (requireActivity() as MainActivity).navigateHome()
            }
        } else {
            binding.blockContainerToolbar.navigationIcon = null
        }

        /////////////////
        // OBSERVERS ////
        /////////////////

        viewModel.container.observe(viewLifecycleOwner) { container ->
            binding.blockContainerToolbar.title = container?.title
        }

        // A null activity skips the call, since the cast targets a nullable MainActivity.
        viewModel.showLoadingOverlay.observe(viewLifecycleOwner) {
            if (it) {
                (activity as MainActivity?)?.showLoadingOverlay()
            } else {
                (activity as MainActivity?)?.hideLoadingOverlay()
            }
        }

        // The overlay's type is set before the isEmpty observer can first make it visible.
        binding.blockContainerEmptinessOverlay.containerType = ContainerType.DTOBlockContainer
        // Exactly one of the emptiness overlay and the list is visible at a time.
        viewModel.isEmpty.observe(viewLifecycleOwner) {
            if (it) {
                binding.blockContainerEmptinessOverlay.visibility = View.VISIBLE
                binding.blockContainerRecyclerView.visibility = View.GONE
            } else {
                binding.blockContainerEmptinessOverlay.visibility = View.GONE
                binding.blockContainerRecyclerView.visibility = View.VISIBLE
            }
        }
        // Each emitted list replaces what the adapter shows.
        viewModel.blockList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // A null link does nothing. Otherwise navigation runs in blockContainerScope, off the main
        // thread.
        viewModel.navToContainerLink.observe(viewLifecycleOwner) { containerLink ->
            blockContainerScope.launch {
                containerLink?.let {
                    navigate(
                        containerRepository,
                        it
                    )
                }
            }
        }

        // A null index means no scroll is requested.
        viewModel.scrollToBlockIndex.observe(viewLifecycleOwner) {
            it?.let {
                binding.blockContainerRecyclerView.smoothScrollToPosition(it)
            }
        }

        // The result code is only logged, together with the host activity's class name.
        viewModel.resultCode.observe(viewLifecycleOwner) {
            Log.d(BlockContainerFragment::class.simpleName!!, "ResultCode is: $it ${requireActivity()::class.simpleName}")
        }
        viewModel.snackbarStringResId.observe(viewLifecycleOwner) {
            it?.let {
                // Despite the field name, the string resource is shown as a long Toast.
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            }
        }

        // The menu is cleared before items are added, so repeated emissions do not stack duplicate
        // items.
        viewModel.actionBarActions.observe(viewLifecycleOwner) { actionBarActions ->
            if (binding.blockContainerToolbar.menu.size != 0) binding.blockContainerToolbar.menu.clear()
            actionBarActions?.forEach { action ->
                binding.blockContainerToolbar.menu.add(action.name).apply {
                    // Every action bar action is treated as a RestAction, both for its icon and
                    // for its click.
                    setIcon(EnumToIconHelper.getIconForEnum((action as RestAction).icon))
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    setOnMenuItemClickListener {
                        // Menu actions get the same confirmation dialog that FAB rest actions get
                        // through handleRestActionClick.
                        handleRestActionClick(action as RestAction)
                        return@setOnMenuItemClickListener true
                    }
                }
            }
        }

        // Three cases: one action runs straight from the main button, several make it toggle a row
        // of mini buttons, and none hides both.
        viewModel.fabActions.observe(viewLifecycleOwner) { fabActions ->
            if (fabActions.size == 1) {
                // The type field picks the cast: DTOContainerAction gives a ContainerAction, and
                // any other type is taken as a RestAction.
                val action =
                    (if (fabActions[0].type == Type.DTOContainerAction) fabActions[0] as ContainerAction else fabActions[0] as RestAction)
                binding.blockContainerFab.show()
                binding.blockContainerFab.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        EnumToIconHelper.getIconForEnum(action.icon)
                    )
                )
                // tooltipText exists only from API 26, so older devices get no tooltip.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.blockContainerFab.tooltipText = action.name
                }

                // A container action navigates in a coroutine on the Main dispatcher. Any other
                // action goes through the confirmation path.
                binding.blockContainerFab.setOnClickListener {
                    if (fabActions[0].type == Type.DTOContainerAction) {
                        CoroutineScope(Dispatchers.Main).launch {
                            navigate(
                                containerRepository,
                                (action as ContainerAction).containerLink
                            )
                        }
                    } else {
                        handleRestActionClick(action as RestAction)
                    }
                }
            } else if (fabActions.size > 1) {
                // The row is cleared on each emission before its mini buttons are added. show() is
                // called once per action, though once is enough.
                binding.blockContainerFabLayout.removeAllViews()
                fabActions.forEach { action ->
                    binding.blockContainerFab.show()
                    // Without an attached context no mini button is built for that action.
                    context?.let { ctx ->
                        val floatingActionButton = FloatingActionButton(ctx).apply {
                            id = View.generateViewId()
                            size = FloatingActionButton.SIZE_MINI
                            setImageResource(EnumToIconHelper.getIconForEnum(action.icon))
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // Layout margins are in pixels, so this is 8 px whatever the
                                // screen density.
                                marginStart = 8
                            }
                        }

                        binding.blockContainerFabLayout.addView(floatingActionButton)

                        floatingActionButton.setOnClickListener {
                            if (action.type == Type.DTOContainerAction) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    navigate(
                                        containerRepository,
                                        (action as ContainerAction).containerLink
                                    )
                                }
                            } else {
                                handleRestActionClick(action as RestAction)
                            }
                        }
                    }
                }

                // The main button toggles the row of mini action buttons
                binding.blockContainerFab.setOnClickListener {
                    // Visibility decides the direction: GONE opens the row and shows each mini
                    // button, anything else closes it and hides them.
                    if (binding.blockContainerFabLayout.visibility == View.GONE) {
                        binding.blockContainerFabLayout.visibility = View.VISIBLE
                        binding.blockContainerFabLayout.invalidate()
                        binding.blockContainerFabLayout.children.forEach {
                            // The class-name comparison matches only views whose class is exactly
                            // FloatingActionButton, not subclasses.
                            if (it.javaClass.name == FloatingActionButton::class.java.name) {
                                (it as FloatingActionButton).show()
                            }
                        }
                    } else {
                        binding.blockContainerFabLayout.visibility = View.GONE
                        binding.blockContainerFabLayout.invalidate()
                        binding.blockContainerFabLayout.children.forEach {
                            if (it.javaClass.name == FloatingActionButton::class.java.name) {
                                (it as FloatingActionButton).hide()
                            }
                        }
                    }
                }
            } else if (fabActions.isEmpty()) {
                // The main button and the mini-button row are both hidden.
                binding.blockContainerFab.visibility = View.GONE
                binding.blockContainerFabLayout.visibility = View.GONE
            }
        }

        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // The view model is told of every stop, including stops caused by configuration changes.
        viewModel.onStop()
    }

    /**
     * An action with no confirmationText runs at once. Otherwise the dialog's callback runs it
     * only when confirmed is true.
     */
    private fun handleRestActionClick(action: RestAction) {
        if (action.confirmationText == null) {
            viewModel.handleRestActionClick(action)
        } else {
            val actionConfirmDialogFragment =
                ActionConfirmDialog().newInstance(action.name, action.confirmationText!!)
            actionConfirmDialogFragment.callback = { confirmed ->
                if (confirmed) {
                    viewModel.handleRestActionClick(action)
                }
            }
            // The dialog is added as an ordinary fragment over the activity content and put on the
            // back stack, so Back removes it.
            requireActivity().supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                add(android.R.id.content, actionConfirmDialogFragment).addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * Works on any instance and returns a new fragment. For example, a link with
     * referenceContainerId "a" ends up as args.containerId "a" in the new fragment.
     */
    fun newInstance(tabLink: ContainerLink, hideToolbar: Boolean = false, refresh: Boolean = false): BlockContainerFragment {
        val args = Bundle().apply {
            putString("containerId", tabLink.referenceContainerId)
            putString("blockId", tabLink.referenceBlockId)
            putString("containerUrl", tabLink.requestInfo.url)
            putBoolean("hideToolbar", hideToolbar)
            putBoolean("refresh", refresh)
        }
        return BlockContainerFragment().apply {
            arguments = args
        }
    }

    override fun onClick(view: View?) {
        // Only views tagged with a block-menu MenuItem model object are handled; other tags, or a
        // null view, are ignored.
        when (val viewTag: Any? = view?.tag) {
            is com.ixberia.cmf.mp.model.content.block.menu.MenuItem -> viewModel.handleMenuItemClick(viewTag)
        }
    }
}
