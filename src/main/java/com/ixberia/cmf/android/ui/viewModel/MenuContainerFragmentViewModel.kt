/*
 * Keeps the state of one menu container screen in LiveData and drives a container repository that
 * syncs data and calls back with results. Setting containerLink starts one watched sync that fills
 * container, items and isEmpty. Filter, search, paging, refresh and item-click calls start
 * repository work on background dispatchers and show the loading indicator until it finishes. The
 * current filters and search value are kept here and passed to every repository call that takes
 * them. onStart and onStop register and unregister the instance with the default EventBus, so REST
 * result codes only reach resultCode in between.
 */
package com.ixberia.cmf.android.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixberia.cmf.android.ApplicationConstants
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.persistence.impl.MenuItemPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainer
import com.ixberia.cmf.mp.model.content.filter.FilterValue
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.rest.ResultCode

import java.io.Closeable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.internal.closeQuietly

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MenuContainerFragmentViewModel : ViewModel() {
    /**
     * Refresh request that arrived before any link was set; the containerLink setter acts on it
     * and then clears it.
     */
    private var refresh = false
    /**
     * Handle of the current watch on the repository; only one is kept, and a new link closes the
     * previous one first.
     */
    private var containerObserver: Closeable? = null
    /**
     * Built once per view model, so the token is read only at construction; the database must
     * already exist or the !! throws.
     */
    private val containerRepository =
        ContainerRepositoryImpl(
            ApplicationConstants.baseUrl,
            CurrentUserProviderImpl().token,
            DatabaseFactoryAndroid.database!!
        )

    private val _container = MutableLiveData<MenuContainer<*>>()
    val container: LiveData<MenuContainer<*>> = _container

    private val _showLoadingIndicator = MutableLiveData<Boolean>()
    val showLoadingIndicator: LiveData<Boolean> = _showLoadingIndicator

    private val _showLoadingOverlay = MutableLiveData<Boolean>()
    val showLoadingOverlay: LiveData<Boolean> = _showLoadingOverlay

    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = _isEmpty

    /**
     * First holds the single-select values, second holds one list per multi-select group.
     */
    private val _selectedFilters = MutableLiveData<Pair<List<FilterValue>, List<List<FilterValue>>>>()
    val selectedFilters: LiveData<Pair<List<FilterValue>, List<List<FilterValue>>>> =
        _selectedFilters

    private val _searchFilter = MutableLiveData<FilterValue>()
    val searchFilter: LiveData<FilterValue> =
        _searchFilter

    private val _resultCode = MutableLiveData<ResultCode>()
    val resultCode: LiveData<ResultCode> = _resultCode

    private val _items = MutableLiveData<List<MenuItem>>()
    val items: LiveData<List<MenuItem>> = _items

    var containerLink: ContainerLink? = null
        set(value) {
            field = value
            // The refresh check must run before the new observation starts, so cached items under
            // the reference container id are deleted before the sync reads them.
            with(containerRepository) {
                if (value != null) {
                    if (refresh) {
                        DatabaseFactoryAndroid.database!!.let { db ->
                            MenuItemPersistenceServiceImpl(db).apply { deleteByParentId(value.referenceContainerId) }
                        }
                        refresh = false
                    }
                    containerObserver?.closeQuietly()
                    containerObserver =
                            syncAndObserveContainer(
                                containerReference = value,
                                singleSelectFilters = _selectedFilters.value?.first
                                    ?: mutableListOf(),
                                multiSelectFilters = _selectedFilters.value?.second
                                    ?: mutableListOf(),
                                searchFilter = _searchFilter.value
                            ).watch {
                                    // A null returnObject takes the other branch: the container is
                                    // cleared, the overlay is shown and the indicator is hidden.
                                    it.returnObject?.let {
                                        // The result is applied inside a MainScope launch, which
                                        // runs on the main dispatcher, because setValue must be
                                        // called on the main thread.
                                        MainScope().launch {
                                            // the first delivered result only resets the empty state
                                            if (firstCallbackDone) {
                                                _container.value = it as MenuContainer<MenuItem>
                                                _items.value = it.items
                                                // Empty only when this page has no items and there
                                                // is no page on either side; an empty page with a
                                                // nextPage still counts as not empty.
                                                _isEmpty.value = (it.items.isEmpty() && it.nextPage == null && it.previousPage == null)
                                                _showLoadingOverlay.postValue(false)
                                            } else {
                                                _isEmpty.value = false
                                                firstCallbackDone = true
                                            }
                                        }
                                    } ?: run {
                                        _container.postValue(null)
                                        _showLoadingOverlay.postValue(true)
                                        _showLoadingIndicator.postValue(false)
                                    }
                                }
                } else {
                    // With a null link the old watch is closed, but the field keeps the closed
                    // handle and the shown LiveData values stay as they were.
                    containerObserver?.close()
                }
            }

        }

    fun setRefresh(refresh: Boolean) {
        if (refresh) {
            // With a link, the refresh runs at once: the shown container is cleared, cached items
            // are deleted and a fresh sync runs on the IO dispatcher.
            containerLink?.let {
                _container.value = null
                DatabaseFactoryAndroid.database!!.let { db ->
                    MenuItemPersistenceServiceImpl(db).apply { deleteByParentId(it.referenceContainerId) }
                }
                CoroutineScope(Dispatchers.IO).launch{
                    containerRepository.syncContainerByLink(it)
                }
                this@MenuContainerFragmentViewModel.refresh = false
            } ?: run {
                // no link yet: the refresh is applied when the link is set
                this@MenuContainerFragmentViewModel.refresh = true
            }
        } else {
            this@MenuContainerFragmentViewModel.refresh = false
        }
    }

    /**
     * Shared across all links; once set to true it stays true for the life of this view model, so
     * a later link change applies even its first result.
     */
    private var firstCallbackDone = false

    fun doFiltering(
        singleSelectFilters: List<FilterValue>,
        multiSelectFilters: List<List<FilterValue>>
    ) {
        // Clearing every filter goes through resetSelectableFilter, which syncs without filters
        // instead of filtering.
        if(singleSelectFilters.isEmpty() && multiSelectFilters.isEmpty()) {
            resetSelectableFilter()
            return
        }
        _showLoadingIndicator.value = true
        // Stored before the background call so paging, item clicks and search pass the same
        // filters.
        _selectedFilters.value = Pair(singleSelectFilters, multiSelectFilters)
        CoroutineScope(Dispatchers.IO + Job())
            .launch {
                // containerLink is read once on the IO thread; if it is null, nothing is fetched
                // and the completion handler still hides the indicator.
                val container = containerLink
                container?.let {
                    containerRepository.doFiltering(
                        container.copy(),
                        singleSelectFilters,
                        multiSelectFilters,
                        _searchFilter.value
                    )
                }
            }
            .invokeOnCompletion {
            MainScope().launch {
                _showLoadingIndicator.value = false
            }
        }
    }

    fun resetSelectableFilter() {
        _showLoadingIndicator.value = true
        // Both lists are emptied rather than nulled, so later calls pass empty filters.
        _selectedFilters.value = Pair(listOf(), listOf())
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val container = containerLink
            container?.let {
                containerRepository.syncContainerByLink(container)
            }
        }.invokeOnCompletion {
            MainScope().launch {
                _showLoadingIndicator.value = false
            }
        }
    }

    fun resetSearchFilter() {
        _showLoadingIndicator.value = true
        // Nulling the search value means later filter and paging calls send no search filter.
        _searchFilter.value = null
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val container = containerLink
            container?.let {
                containerRepository.syncContainerByLink(container)
            }
        }.invokeOnCompletion {
            MainScope().launch {
                _showLoadingIndicator.value = false
            }
        }
    }

    /**
     * Flattens both filter lists into ids in order, for example single [a] and multi [[b, c], [d]]
     * give a, b, c, d; no filters give an empty list.
     */
    fun getSelectedFilterValueIdsAsStringList(): List<String> {
        val selectedFilterValueIds = mutableListOf<String>()
        _selectedFilters.value?.let {
            selectedFilterValueIds.addAll(it.first.map { it.id })
            selectedFilterValueIds.addAll(it.second.flatMap { it.map { it.id } })
        }
        return selectedFilterValueIds
    }

    fun loadPreviousPage() {
        // Does nothing when the shown container has no previous page, so the indicator is not
        // turned on.
        container.value?.previousPage?.let {
            _showLoadingIndicator.value = true
            // Uses viewModelScope, so the page load is cancelled when the view model is cleared,
            // unlike the standalone scopes in the other methods.
            viewModelScope.launch(Dispatchers.IO) {
                containerRepository.loadPage(
                    it,
                    _selectedFilters.value?.first ?: mutableListOf(),
                    _selectedFilters.value?.second ?: mutableListOf(),
                    _searchFilter.value
                    )
            }.invokeOnCompletion{
                MainScope().launch {
                    _showLoadingIndicator.value = false
                }
            }
        }
    }

    fun loadNextPage() {
        container.value?.nextPage?.let {
            _showLoadingIndicator.value = true
            viewModelScope.launch(Dispatchers.IO) {
                containerRepository.loadPage(
                    it,
                    _selectedFilters.value?.first ?: mutableListOf(),
                    _selectedFilters.value?.second ?: mutableListOf(),
                    _searchFilter.value
                )
            }.invokeOnCompletion {
                MainScope().launch {
                    _showLoadingIndicator.value = false
                }
            }
        }
    }

    fun executeRestAction(action: RestAction) {
        _showLoadingIndicator.value = true
        CoroutineScope(Dispatchers.IO + Job()).launch {
            try {
                // The returned result is not read here.
                containerRepository.executeRestAction(action, RestResult.serializer(Container.serializer()))
            } catch (e: Exception) {
                // An exception is a failed action, ignored like a failed result.
            }
        }.invokeOnCompletion {
            MainScope().launch {
                _showLoadingIndicator.value = false
            }
        }
    }

    var clickedItem: Long? = null
        // reloads the current page of the shown container for the clicked item
        set(value) {
            field = value
            // Setting null only stores the value; a non-null id reloads only when a container with
            // a self link is shown.
            value?.let {
                container.value?.selfContainerLink?.let {
                    _showLoadingIndicator.value = true
                    with(containerRepository) {
                        // The trailing lambda is the completion callback from the repository and
                        // hides the indicator on the main thread.
                        containerRepository.updateCurrentPage(it,
                            value,
                            _selectedFilters.value?.first ?: mutableListOf(),
                            _selectedFilters.value?.second ?: mutableListOf(),
                            _searchFilter.value
                        ) {
                            MainScope().launch {
                                _showLoadingIndicator.value = false
                            }
                        }
                    }
                }
            }
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: RestResult<Unit>) {
        // Runs on the main thread because of ThreadMode.MAIN, so setValue is allowed here.
        _resultCode.value = ResultCode.fromResultCode(result.resultCode)
    }

    fun onStart() {
        // The check prevents a second register call, which EventBus rejects with an exception for
        // an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Clearing the code stops a result from one start–stop cycle from being replayed to
        // observers after the next start.
        _resultCode.value = null
    }

    override fun onCleared() {
        // Closes the active watch when the view model is destroyed and drops the reference.
        containerObserver?.closeQuietly()
        containerObserver = null
        super.onCleared()
    }

    fun searchForQuery(searchFilterValue: FilterValue?) {
        // A null query clears the search through resetSearchFilter instead of filtering.
        if(searchFilterValue == null) {
            resetSearchFilter()
            return
        }
        _showLoadingIndicator.value = true
        _searchFilter.value = searchFilterValue
        CoroutineScope(Dispatchers.IO + Job())
            .launch {
                // Filters by the self link of the shown container, not by containerLink, so
                // nothing is fetched before the first container arrives.
                container.value?.selfContainerLink?.let { selfContainerLink ->
                    containerRepository.doFiltering(
                        selfContainerLink.copy(),
                        _selectedFilters.value?.first ?: mutableListOf(),
                        _selectedFilters.value?.second ?: mutableListOf(),
                        searchFilterValue
                    )
                }
            }
            .invokeOnCompletion {
                MainScope().launch {
                    _showLoadingIndicator.value = false
                }
            }
    }
}
