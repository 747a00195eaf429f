/*
 * Shows a paged, filterable and searchable list of menu items for one container, as a base class
 * whose subclasses supply the RecyclerView adapter. onCreate builds the repository and a view
 * model keyed by the container id. onCreateView binds LiveData observers that update the title,
 * filter chips, search, floating action button, paging and error toasts whenever the view model
 * emits. Search text and filter choices go back to the view model, and clicked items navigate
 * through the repository. onResume and onStop start and stop the view model, and the clicked-item
 * position is kept in the fragment arguments between them.
 */
package com.ixberia.cmf.android.ui.fragment.container.menu

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentMenuContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.fragment.dialog.FilterDialogFragment
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.android.ui.viewModel.MenuContainerFragmentViewModel
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.ProgressMenuItem
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainer
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainerImpl
import com.ixberia.cmf.mp.model.content.filter.FilterValue
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.rest.ResultCode
import io.ktor.http.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The generic T is the adapter type a subclass provides, and the fragment also acts as the click
 * listener that item views can use.
 */
abstract class AbstractMenuContainerFragment<E : MenuItem, T : RecyclerView.Adapter<*>> : CmFragment(), View.OnClickListener {
    val args: MenuContainerFragmentArgs by navArgs()

    lateinit var binding: FragmentMenuContainerBinding
    /**
     * Subclasses must have this ready by onCreateView, which attaches it to the RecyclerView; the
     * scroll listener reads its item count.
     */
    protected abstract var menuAdapter: T
    /**
     * Scoped to the activity and keyed by the container id, so fragments showing the same
     * container in one activity share a single view model and its state.
     */
    protected lateinit var viewModel: MenuContainerFragmentViewModel

    // Keep this for single/multi select filtering
    private lateinit var filterDialog: FilterDialogFragment

    // Keep track of the selected filters
    private var singleSelectFilters: MutableList<FilterValue> = mutableListOf()
    /**
     * Each inner list is one multi-select group and becomes one chip; both lists are overwritten
     * whenever the view model emits new selected filters.
     */
    private var multiSelectFilters: MutableList<List<FilterValue>> = mutableListOf()

    /**
     * Last non-null container from the view model; the scroll listener reads its nextPage and
     * previousPage to decide whether more pages can be loaded.
     */
    private var container : MenuContainer<*>? = null

    /**
     * Built in onCreate and passed to every navigate call from item clicks and the FAB.
     */
    internal lateinit var containerRepository: ContainerRepositoryImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if DatabaseFactoryAndroid.database has not been set before this fragment is
        // created.
        containerRepository = ContainerRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().getToken(),
            DatabaseFactoryAndroid.database!!
        )
        // The key passed to get is args.containerId, so a view model already created for that id
        // is reused rather than a new one made.
        viewModel =
            ViewModelProvider(requireActivity()).get(
                args.containerId,
                MenuContainerFragmentViewModel::class.java
            )
        // Called again in onResume, where it may be reset to false depending on the stored clicked
        // item.
        viewModel.setRefresh(args.refresh)
        // Build a default link from the navigation arguments if none exists yet
        val containerId = args.containerId
        val containerUrl = args.containerUrl
        // Only the first fragment for a container id creates the link, so a reused view model
        // keeps the link it already has.
        if(viewModel.containerLink == null)
            viewModel.containerLink = ContainerLink(
                title = CmFragment.TAG,
                referenceContainerId = containerId,
                null,
                requestInfo = HttpRequestInfo(
                    url = containerUrl,
                    httpMethod = HttpMethod.GET,
                    headerParameters = null,
                    bodyParameters = null,
                    mediaType = ContentType.Any
                )
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        containerViewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_menu_container,
            containerViewGroup,
            false
        )
        if (args.hideToolbar) {
            binding.menuContainerToolbar.visibility = View.GONE
        }
        // An adapter already in place is kept rather than swapped for menuAdapter.
        if (binding.menuContainerRecyclerView.adapter == null) {
            binding.menuContainerRecyclerView.adapter = menuAdapter
        }

        // This indicator is the inline progress bar; the overlay below is delegated to
        // MainActivity and is skipped when the host is another activity or absent.
        viewModel.showLoadingIndicator.observe(viewLifecycleOwner) { loading ->
            binding.menuContainerProgressBar.isVisible = loading
        }
        viewModel.showLoadingOverlay.observe(viewLifecycleOwner) { show ->
            if (show) (activity as MainActivity?)?.showLoadingOverlay()
            else (activity as MainActivity?)?.hideLoadingOverlay()
        }
        binding.menuContainerEmptinessOverlay.containerType = ContainerType.DTOMenuContainer
        // The emptiness overlay and the list are always shown exclusively of each other.
        viewModel.isEmpty.observe(viewLifecycleOwner) { isEmpty ->
            binding.menuContainerEmptinessOverlay.isVisible = isEmpty
            binding.menuContainerRecyclerView.isVisible = !isEmpty
        }
        // Each non-null container sets the title, the filter section, a fresh scroll listener, FAB
        // actions and the search item; null containers are only logged.
        viewModel.container.observe(viewLifecycleOwner) { containerBase ->
            Log.d(TAG, "ContainerCallback is: ${containerBase is MenuContainerImpl} | container is null: ${containerBase == null}")
            if (containerBase != null) {
               container = containerBase
                activity?.runOnUiThread {
                    binding.menuContainerTitle.text = container?.title
                    if (container != null) {
                        initializeFilter(container!!)
                    }
                    // The scroll listener clears itself after requesting a page, so re-adding one
                    // here on every new container is what lets paging fire again.
                    binding.menuContainerRecyclerView.clearOnScrollListeners()
                    binding.menuContainerRecyclerView.addOnScrollListener(getOnScrollListener())
                }
               container?.actions?.let {  actions ->
                   if(actions.isNotEmpty()){
                       displayActions(actions.toMutableList())
                   }
               }

                // Assumes the toolbar menu holds this item with a SearchView as its action view;
                // otherwise the cast throws.
                val item =  binding.menuContainerToolbar.menu.findItem(R.id.menu_container_search_view)
                val searchView = item.actionView as SearchView

                val searchFilter = container?.searchFilterInfo
                if(searchFilter != null){
                    item.isVisible = true
                    // Shared by both listener callbacks so a submit, a new keystroke or short text
                    // cancels the pending delayed search.
                    var countDownTimer: CountDownTimer? = null
                    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                        // Only the first filter value is used, because the loop breaks after one
                        // pass; "<>" in its query parameter is replaced by the query, so "name=<>"
                        // with "abc" gives "name=abc". Empty input clears the search.
                        override fun onQueryTextSubmit(query: String?): Boolean {
                            countDownTimer?.cancel()
                            if(query.isNullOrEmpty()){
                                viewModel.searchForQuery(null)
                            }else{
                                val filterValues = searchFilter.filterValues
                                for(filterValue in filterValues){
                                    val queryParamWithReplacedSearchQuery = filterValue.queryParam.replace("<>", query)
                                    val filter = filterValue.copy(queryParam = queryParamWithReplacedSearchQuery)
                                    viewModel.searchForQuery(searchFilterValue = filter)
                                    break
                                }
                            }
                            return true
                        }

                        // Delays search: text of 3 or more characters starts a 5 s timer and each
                        // further keystroke cancels and restarts it, so typing "abc" then "abcd"
                        // within 5 s searches only "abcd", 5 s after the last key. Empty text
                        // clears the search at once; 1 or 2 characters leave the current search
                        // unchanged.
                        override fun onQueryTextChange(newText: String?): Boolean {
                            countDownTimer?.cancel()
                            Log.d(TAG, "Typed: $newText")
                            if(newText.orEmpty().length >= SEARCH_MIN_QUERY_LENGTH){
                                // The 1000 ms tick interval has no effect because onTick does
                                // nothing; only onFinish acts.
                                countDownTimer = object : CountDownTimer(SEARCH_TIMEOUT, 1000){

                                    override fun onTick(millisUntilFinished: Long) {

                                    }

                                    override fun onFinish() {
                                        val filterValues = searchFilter.filterValues
                                        for(filterValue in filterValues){
                                            // Builds the same single-filter search as a submit,
                                            // using the text captured when this timer was created.
                                            val queryParamWithReplacedSearchQuery = filterValue.queryParam.replace("<>", newText ?: "")
                                            val filter = filterValue.copy(queryParam = queryParamWithReplacedSearchQuery)
                                            viewModel.searchForQuery(searchFilterValue = filter)
                                            break
                                        }
                                    }

                                }
                                countDownTimer?.start()
                            }else{
                                countDownTimer?.cancel()
                                if(newText.isNullOrEmpty()){
                                    viewModel.searchForQuery(null)
                                }
                            }

                            return true
                        }

                    })
                    // Returning true marks the close event as handled by this listener after the
                    // search is cleared.
                    searchView.setOnCloseListener {
                        viewModel.searchForQuery(null)
                        true
                    }

                }else{
                    // Containers without search filter info hide the search item entirely.
                    item.isVisible = false
                }


            } else
                Log.w(TAG, "Warning menuContainer is not a menuContainer - INTRUDER DETECTED!")
        }
        // first holds the single-select values and second the multi-select groups; all chips are
        // rebuilt from scratch each time.
        viewModel.selectedFilters.observe(viewLifecycleOwner) {
            singleSelectFilters = it.first.toMutableList()
            multiSelectFilters = it.second.toMutableList()
            binding.menuContainerNoFilterSelectedTextView.visibility = View.GONE
            binding.menuContainerFilterSelectedChipLayout.removeAllViews()
            for (filterValue in it.first) {
                val chip = Chip(requireContext())
                // chipName is preferred and displayName is the fallback label.
                val chipNameText = filterValue.chipName ?: filterValue.displayName
                chip.text = chipNameText
                chip.tag = filterValue
                chip.isCloseIconVisible = true
                chip.closeIcon = ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_close, null)
                // Removing a chip drops its value from the local list and re-filters with what
                // remains of both lists.
                chip.setOnCloseIconClickListener {
                    singleSelectFilters.remove(filterValue)
                    binding.menuContainerFilterSelectedChipLayout.removeView(chip)
                    viewModel.doFiltering(singleSelectFilters, multiSelectFilters)
                }
                binding.menuContainerFilterSelectedChipLayout.addView(chip)
            }
            for (filterValues in it.second) {
                val chip = Chip(requireContext())
                // The first value contributes its chipName or displayName and later ones their
                // displayName, all joined by ", "; values with chipName "Size S" then displayName
                // "M" give "Size S, M".
                var chipText = ""
                for ((i, filterValue) in filterValues.withIndex()) {
                    chipText += if (i == 0) {
                        val chipNameText = filterValue.chipName ?: filterValue.displayName
                        "$chipNameText, "
                    } else
                        "${filterValue.displayName}, "
                }
                chipText = chipText.removeSuffix(", ")
                chip.text = chipText
                chip.tag = filterValues
                chip.isCloseIconVisible = true
                chip.closeIcon = ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_close, null)
                chip.setOnCloseIconClickListener {
                    multiSelectFilters.remove(filterValues)
                    binding.menuContainerFilterSelectedChipLayout.removeView(chip)
                    viewModel.doFiltering(singleSelectFilters, multiSelectFilters)
                }
                binding.menuContainerFilterSelectedChipLayout.addView(chip)
            }
            // The "no filter" text shows only when no chip was added.
            if (binding.menuContainerFilterSelectedChipLayout.childCount == 0)
                binding.menuContainerNoFilterSelectedTextView.visibility = View.VISIBLE
            else
                binding.menuContainerNoFilterSelectedTextView.visibility = View.GONE
        }

        // Only the max-attempts and cooldown codes react, each hiding the loading dialog and
        // showing a long toast; all other codes are ignored.
        viewModel.resultCode.observe(viewLifecycleOwner) {
            when (it) {
                ResultCode.ERROR_MAXIMUM_TRIES_EXCEEDED -> {
                    hideLoadingDialogIfShown()

                    Toast.makeText(
                        requireContext(),
                        R.string.exam_group_max_attempts_exceeded,
                        Toast.LENGTH_LONG
                    ).show()
                }

                ResultCode.ERROR_COOLDOWN -> {
                    hideLoadingDialogIfShown()

                    Toast.makeText(
                        requireContext(),
                        R.string.exam_group_cooldown,
                        Toast.LENGTH_LONG
                    ).show()
                }

                else -> {}
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refresh starts from the navigation argument but is turned off unless onClick has stored
        // a clicked item in the arguments.
        viewModel.setRefresh(args.refresh)
        if (requireArguments().containsKey(MENU_CONTAINER_BUNDLE_KEY_CLICKED_ITEM))
            // The stored value is the clicked item's ordinal minus one, written by onClick before
            // navigating away.
            viewModel.clickedItem = requireArguments().getLong(MENU_CONTAINER_BUNDLE_KEY_CLICKED_ITEM)
        else
            viewModel.setRefresh(false)
        // Paired with onStop below, so the view model is started on each resume and stopped on
        // each stop.
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    /**
     * Only FAB display types are handled; every such action shows the single FAB with its icon, so
     * the last one sets the final icon. Only container actions get a click listener, which
     * navigates to the action's link.
     */
    private fun displayActions(actions: MutableList<BaseAction>) {
        for(action in actions){
            when(action.displayType) {
                DisplayType.FAB -> {
                    activity?.runOnUiThread {
                        binding.menuContainerFab.visibility = View.VISIBLE
                        binding.menuContainerFab.setImageResource(EnumToIconHelper.getIconForEnum(action.icon))
                    }
                    if (action.type == Type.DTOContainerAction) {
                        action as ContainerAction
                        activity?.runOnUiThread {
                            binding.menuContainerFab.setOnClickListener {
                                // Dispatchers.Unconfined starts navigate on the calling thread
                                // until its first suspension.
                                GlobalScope.launch(Dispatchers.Unconfined) {
                                    navigate(containerRepository = containerRepository, item = action.containerLink)
                                }
                            }
                        }
                    }

                }
                else -> {}
            }
        }
    }

    /**
     * The filter section shows only when the container has filter infos. Its callback resets all
     * filters and chips when both selections come back empty and otherwise passes them to
     * doFiltering.
     */
    private fun initializeFilter(container: MenuContainer<*>) {
        if (!container.filterInfos.isNullOrEmpty()) {
            binding.menuContainerFilterRoot.visibility = View.VISIBLE
            val filterCallback: (List<FilterValue>, List<List<FilterValue>>) -> Unit = { singleSelectFilterValue, selectedFilterChips ->
                when {
                    singleSelectFilterValue.isEmpty() && selectedFilterChips.isEmpty() -> {
                        viewModel.resetSelectableFilter()
                        binding.menuContainerFilterSelectedChipLayout.removeAllViews()
                        binding.menuContainerNoFilterSelectedTextView.visibility = View.VISIBLE
                    }
                    else -> {
                        viewModel.doFiltering(singleSelectFilterValue, selectedFilterChips)
                    }
                }
            }
            // A dialog of this container that the system rebuilt (after a rotation) gets the callback
            // of this rebuilt screen.
            (requireActivity().supportFragmentManager.findFragmentById(android.R.id.content) as? FilterDialogFragment)
                ?.takeIf { it.arguments?.getString(FilterDialogFragment.BUNDLE_CONTAINER_ID_KEY) == container.id }
                ?.setCallback(filterCallback)
            // Each click builds a new dialog pre-selected with the view model's current filter
            // value ids and adds it over the activity content on the back stack, so Back removes
            // it.
            binding.menuContainerFilterOpenDialogButton.setOnClickListener {
                val ids = viewModel.getSelectedFilterValueIdsAsStringList()
                filterDialog =
                    FilterDialogFragment().newInstance(
                        containerId = container.id,
                        selectedFilterValueIds = ids
                    )
                filterDialog.setCallback(filterCallback)
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                transaction.add(android.R.id.content, filterDialog)
                    .addToBackStack(null)
                    .commit()
            }
        } else {
            binding.menuContainerFilterRoot.visibility = View.GONE
        }
    }

    //Called by menu items in onClick listener
    override fun onClick(v: View?) {
        // Branches are tried in order, so a tag matching ProgressMenuItem never reaches the
        // MenuItem branch. Both item branches store ordinal minus one for onResume; an item with
        // ordinal 5 stores 4.
        val tag = v?.tag
        when(tag){
            is ProgressMenuItem -> {
                arguments?.putLong(MENU_CONTAINER_BUNDLE_KEY_CLICKED_ITEM, tag.ordinal - 1L)
                val args = Bundle()
                // The progress-item path adds a refreshChildren flag and forces a reload, unlike
                // the plain MenuItem path.
                args.putBoolean("refreshChildren", true)
                GlobalScope.launch {
                    navigate(
                        containerRepository = containerRepository,
                        item = tag.containerLink,
                        additionBundle = args,
                        forceReload = true
                    )
                }
            }
            is MenuItem -> {
                arguments?.putLong(MENU_CONTAINER_BUNDLE_KEY_CLICKED_ITEM, tag.ordinal - 1L)
                GlobalScope.launch {
                    navigate(containerRepository = containerRepository, item = tag.containerLink)
                }
            }
            is RestAction -> {
                // REST actions stay on this screen and are run by the view model instead of
                // navigating.
                viewModel.executeRestAction(tag)
            }
        }
    }
    /**
     * Requests the next page when the last fully visible item is within 6 of the end, and the
     * previous page when the first is within 6 of the start, if the container has that page. With
     * 30 items, last position 24 triggers the next page. The listener is cleared first so
     * scrolling can't request the page again until a new container re-adds it; in a short list
     * both loads can be requested in one callback.
     */
    private fun getOnScrollListener(): RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisible =
                    (binding.menuContainerRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val lastVisible =
                    (binding.menuContainerRecyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                if (lastVisible >= (menuAdapter?.itemCount ?: 0) - INFINITE_PRELOAD_ITEM_CONST && container?.nextPage != null) {
                    Log.d(TAG, "triggering reloads next")
                    binding.menuContainerRecyclerView.clearOnScrollListeners()
                    viewModel.loadNextPage()
                }
                if (firstVisible <= INFINITE_PRELOAD_ITEM_CONST && container?.previousPage != null) {
                    Log.d(TAG, "triggering reloads previous")
                    binding.menuContainerRecyclerView.clearOnScrollListeners()
                    viewModel.loadPreviousPage()
                }
            }
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        val TAG = AbstractMenuContainerFragment::class.simpleName!!

        /**
         * Distance in items from either end of the list at which the next or previous page is
         * requested.
         */
        const val INFINITE_PRELOAD_ITEM_CONST = 6
        /**
         * Fragment argument key that carries the clicked item's position from onClick to onResume.
         */
        const val MENU_CONTAINER_BUNDLE_KEY_CLICKED_ITEM = "clickedItem"


        /**
         * Minimum typed length before a delayed search starts; shorter non-empty text does not
         * search.
         */
        const val SEARCH_MIN_QUERY_LENGTH = 3
        /**
         * Delay in milliseconds after the last keystroke before the search runs.
         */
        const val SEARCH_TIMEOUT = 5000L
    }
}
