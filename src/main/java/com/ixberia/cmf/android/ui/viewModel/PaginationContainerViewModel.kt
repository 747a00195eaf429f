/*
 * Keeps a paged container observable for the UI. Assigning containerLink subscribes to the
 * repository's sync-and-observe stream for that link, and each emission updates container and
 * isEmpty. loadNextPage asks the repository for the page after the current one while toggling
 * showLoadingIndicator. One watch is held at a time in containerObserver, and it is closed when
 * the link changes or the ViewModel is cleared.
 */
package com.ixberia.cmf.android.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixberia.cmf.android.ApplicationConstants
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.PaginationContainerImpl
import com.ixberia.cmf.mp.model.structure.ContainerLink

import java.io.Closeable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.internal.closeQuietly

class PaginationContainerViewModel : ViewModel() {
    private val _container: MutableLiveData<PaginationContainerImpl> = MutableLiveData()
    val container: LiveData<PaginationContainerImpl> = _container

    private val _showLoadingIndicator: MutableLiveData<Boolean> = MutableLiveData()
    val showLoadingIndicator: LiveData<Boolean> = _showLoadingIndicator

    private val _isEmpty: MutableLiveData<Boolean> = MutableLiveData()
    val isEmpty: LiveData<Boolean> = _isEmpty

    private val containerRepository = ContainerRepositoryImpl(
        baseUrl = ApplicationConstants.baseUrl,
        database = DatabaseFactoryAndroid.database!!,
        token = CurrentUserProviderImpl().token
    )
    private var containerObserver: Closeable? = null

    var containerLink: ContainerLink? = null
        set(value) {
            field = value

            if(value != null) {
                // The previous watch is closed first so that an older link cannot keep emitting
                // into the same LiveData.
                containerObserver?.closeQuietly()

                containerObserver = containerRepository.syncAndObserveContainer(value).watch { result ->
                    when (val retrievedObject = result.returnObject) {
                        // postValue may be called from any thread, so this branch needs no hop to
                        // the main thread, unlike the one below.
                        null -> _container.postValue(null)

                        else -> MainScope().launch {
                            _container.value = retrievedObject as PaginationContainerImpl
                            _isEmpty.value = retrievedObject.items.isEmpty()
                        }
                    }
                }
            } else {
                containerObserver?.close()
            }
        }

    fun loadNextPage() {
        // Does nothing until a container has loaded, or when the current one reports no nextPage.
        container.value?.nextPage?.let { nextPage ->
            _showLoadingIndicator.value = true

            viewModelScope.launch(Dispatchers.IO) {
                containerRepository.loadPage(page = nextPage)
            }.invokeOnCompletion {
                MainScope().launch {
                    _showLoadingIndicator.value = false
                }
            }
        }
    }

    override fun onCleared() {
        containerObserver?.closeQuietly()
        super.onCleared()
    }
}
