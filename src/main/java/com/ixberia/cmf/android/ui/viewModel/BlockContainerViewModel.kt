/*
 * Loads a content container through the repository and turns each emitted result into LiveData for
 * the screen: a block list with inline action blocks merged in, action bar and FAB action lists,
 * an empty flag, and a loading overlay flag. Setting containerLink starts a sync-and-watch
 * subscription, and it is the only place container data is pushed into these fields. refresh,
 * handleRestActionClick and handleMenuItemClick react to user input. onCleared closes the
 * subscription.
 */
package com.ixberia.cmf.android.ui.viewModel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixberia.cmf.android.ApplicationConstants
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.InlineActionBlock
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.container.impl.BlockContainer
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.rest.ResultCode

import java.io.Closeable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.internal.closeQuietly

class BlockContainerViewModel : ViewModel()
{
    /**
     * Built once per ViewModel, so the token is read only at construction; the !! throws if no
     * database is available.
     */
    private val containerRepository = ContainerRepositoryImpl(
        ApplicationConstants.baseUrl,
        CurrentUserProviderImpl().getToken(),
        DatabaseFactoryAndroid.getDatabase()!!
    )

    /**
     * A non-null link closes any earlier subscription before opening a new one, so only one watch
     * feeds the LiveData at a time. A null link closes the subscription but leaves the old
     * reference in containerObserver.
     */
    var containerLink: ContainerLink? = null
    set(value) {
        field = value

        if(field != null)
        {
            containerObserver?.closeQuietly()
            containerObserver = containerRepository
                .syncAndObserveContainer(field!!)
                .watch { restResult ->
                    val returnObject = restResult.returnObject
                    if(returnObject is BlockContainer)
                    {
                        // Only the container and the overlay flag are set inside this launched
                        // coroutine; the list and action fields below are assigned directly in the
                        // callback.
                        MainScope().launch {
                            _container.value = returnObject as BlockContainer
                            _showLoadingOverlay.postValue(false)
                        }

                        // Blocks are ordered by ordinal into a new mutable list, and a null block
                        // list gives an empty one, so the additions below always have a list to
                        // work on.
                        _blockList.value = returnObject.blocks?.sortedBy{
                            it.ordinal
                        }?.toMutableList() ?: mutableListOf()

                        //Add bottom inline actions
                        _blockList.value?.apply{
                            val bottomInlineActionBlocks = returnObject.getActions().filter {
                                it.displayType == DisplayType.InlineBottom
                            }.map {
                                InlineActionBlock(
                                    ordinal = _blockList.value?.let {
                                        it.size.toLong() + 1
                                    } ?: 0L,
                                    id = it.uuidReference,
                                    action = it,
                                    type = BlockType.DTOInlineActionBlock
                                )
                            }
                            addAll(bottomInlineActionBlocks)
                        }

                        //Add top inline actions
                        returnObject.getActions().filter { action ->
                            action.displayType == DisplayType.InlineTop
                        }.map { action ->
                            InlineActionBlock(
                                ordinal = 0L,
                                id = action.uuidReference,
                                action = action,
                                type = BlockType.DTOInlineActionBlock
                            )
                        }.forEach { actionBlock ->
                            _blockList.value?.add(0, actionBlock)
                        }

                        //Sort the List
                        if(_blockList.value?.size?.compareTo(1) == 1){
                            // Top actions were inserted at index 0 with ordinal 0, so a later top
                            // action ends up ahead of an earlier one. sortBy is stable and keeps
                            // that relative order among equal ordinals. Lists of zero or one
                            // element skip the sort.
                            _blockList.value?.sortBy{ it.ordinal }
                        }

                        _actionBarActions.value = returnObject.getActions().filter { action ->
                            action.displayType == DisplayType.ActionBar
                        }

                        _fabActions.value = returnObject.getActions().filter { action ->
                            action.displayType == DisplayType.FAB
                        }

                        // Inline action blocks count here, so a container whose only content is
                        // actions is not reported as empty.
                        _isEmpty.value = blockList.value!!.isEmpty()
                    }
                    else
                    {
                        // Any result that is not a BlockContainer clears the container and shows
                        // the overlay until a usable result arrives.
                        _isEmpty.value = true
                        _container.postValue(null)
                        _showLoadingOverlay.postValue(true)
                    }
                }
        } else {
            containerObserver?.close()
        }
    }

    /**
     * Handle for the active repository watch, replaced by the containerLink setter and released in
     * onCleared.
     */
    private var containerObserver: Closeable? = null

    private val _container = MutableLiveData<BlockContainer>()
    private val _resultCode = MutableLiveData<ResultCode>()
    private val _isEmpty = MutableLiveData<Boolean>()
    private val _showLoadingOverlay = MutableLiveData<Boolean>()
    private val _scrollToBlockIndex = MutableLiveData<Int?>()
    private val _navTo = MutableLiveData<ContainerLink?>()

    private val _blockList = MutableLiveData<MutableList<Block>>()
    private val _actionBarActions = MutableLiveData<List<BaseAction>>()
    private val _fabActions = MutableLiveData<List<BaseAction>>()

    private val _snackbarStringResId = MutableLiveData<Int>()

    val container: LiveData<BlockContainer> = _container
    val resultCode: LiveData<ResultCode> = _resultCode
    val isEmpty: LiveData<Boolean> = _isEmpty

    val showLoadingOverlay: LiveData<Boolean> = _showLoadingOverlay
    val scrollToBlockIndex: LiveData<Int?> = _scrollToBlockIndex
    val navToContainerLink: LiveData<ContainerLink?> = _navTo

    val blockList: LiveData<MutableList<Block>> = _blockList
    val actionBarActions: LiveData<List<BaseAction>> = _actionBarActions
    val fabActions: LiveData<List<BaseAction>> = _fabActions

    val snackbarStringResId: LiveData<Int> = _snackbarStringResId

    fun refresh()
    {
        // The cached container is deleted on the calling thread before the sync is launched on the
        // IO dispatcher, so the sync starts with nothing stored for that id.
        containerLink?.let {
            containerRepository.deleteContainerById(it.referenceContainerId)
            viewModelScope.launch(Dispatchers.IO) { containerRepository.syncContainerByLink(containerLink!!) }
        }
    }

    fun handleRestActionClick(updatedAction: RestAction)
    {
        Log.d(TAG, "Action to be sent $updatedAction")
        // Launched in GlobalScope, so the request is not cancelled when the ViewModel is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            val rVal = try
            {
                containerRepository.executeRestAction(updatedAction)
            }
            catch(e: Exception)
            {
                Log.e(TAG, "Executing rest action exception", e)
                null
            }
            // Only a result of 0 counts as success; any other code, and the null from a caught
            // exception, shows the failure snackbar.
            if(rVal == 0)
            {
                // The LiveData value is set on the main dispatcher, as setValue requires.
                launch(Dispatchers.Main) {
                    _snackbarStringResId.value = R.string.action_snackbar_success
                }
            }
            else
            {
                launch(Dispatchers.Main) {
                    _snackbarStringResId.value = R.string.action_snackbar_fail
                }
            }
        }
    }

    fun handleMenuItemClick(menuItem: MenuItem)
    {
        menuItem.containerLink.apply {
            //Same container: scroll to the linked block
            if(this.referenceContainerId == this@BlockContainerViewModel._container.value?.id)
            {
                if(this.referenceBlockId != null)
                {
                    // indexOfFirst gives -1 when no block in the list has the linked id.
                    _scrollToBlockIndex.value = this@BlockContainerViewModel.blockList.value?.indexOfFirst {
                        it.id == this.referenceBlockId
                    }
                }
            }
            //Otherwise navigate to the linked container
            else
            {
                // A link to a different container is published for the screen to navigate to.
                _navTo.value = this
            }
        }
    }

    fun onStop()
    {
        // LiveData replays its latest value to new observers, so clearing it stops a returning
        // screen from navigating to the same link again.
        _navTo.value = null
    }

    override fun onCleared()
    {
        // Closes the watch so the repository stops calling back into a cleared ViewModel.
        containerObserver?.closeQuietly()
        containerObserver = null
        super.onCleared()
    }

    companion object
    {
        // Log tag taken from the class's simple name.
        val TAG: String = BlockContainerViewModel::class.simpleName!!
    }
}
