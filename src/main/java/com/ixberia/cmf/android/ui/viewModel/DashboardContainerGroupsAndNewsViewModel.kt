/*
 * Publishes the dashboard container observed for the link assigned to containerLink through
 * LiveData. It also exposes the counts of its groups, pinned news and other news as ObservableInt
 * fields for data binding. The loading indicator goes true when a link is set or a REST action
 * starts. It goes false once an observed result has been applied or skipped, or once the action's
 * coroutine finishes. executeRestAction runs the request on the IO dispatcher and discards the
 * returned result. The watch handle is closed when the link changes, when it is reset to null, or
 * when the view model is cleared.
 */
package com.ixberia.cmf.android.ui.viewModel

import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixberia.cmf.android.ApplicationConstants
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.DashboardContainerGroupsAndNews
import com.ixberia.cmf.mp.model.structure.ContainerLink
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DashboardContainerGroupsAndNewsViewModel : ViewModel() {
    /**
     * Handle returned by watch for the current link, closed before a new link replaces it.
     */
    private var containerObserver: Closeable? = null
    private val containerRepository: ContainerRepositoryImpl

    internal val _container = MutableLiveData<DashboardContainerGroupsAndNews>()
    val container: LiveData<DashboardContainerGroupsAndNews>
        get() = _container

    var groupSize: ObservableInt = ObservableInt()
    var pinnedNewsSize: ObservableInt = ObservableInt()
    var otherNewsSize: ObservableInt = ObservableInt()

    internal val _showLoadingIndicator = MutableLiveData<Boolean>()
    val showLoadingIndicator: LiveData<Boolean>
        get() = _showLoadingIndicator

    var containerLink: ContainerLink? = null
        set(value) {
            field = value
            value?.let { link ->
                _showLoadingIndicator.value = true
                containerObserver?.close()
                // A result whose object is null or of another container type is skipped and only
                // clears the loading indicator.
                containerObserver = containerRepository.syncAndObserveContainer(link).watch { restResult ->
                    val container = restResult.returnObject

                    // LiveData.value must be set on the main thread, so each emission is applied
                    // through the main dispatcher.
                    MainScope().launch {
                        // The type check smart-casts container for the following lines.
                        if (container !is DashboardContainerGroupsAndNews) {
                            _showLoadingIndicator.value = false
                            return@launch
                        }
                        _container.value = container
                        groupSize.set(container.groups.size)
                        // ObservableInt.set notifies only when the value changes. notifyChange
                        // forces a notification even when, for example, the group count stays at 3
                        // across two updates.
                        groupSize.notifyChange()
                        pinnedNewsSize.set(container.pinnedNews.size)
                        pinnedNewsSize.notifyChange()
                        otherNewsSize.set(container.otherNews.size)
                        otherNewsSize.notifyChange()
                        // Cleared last, after every field already reflects the new container.
                        _showLoadingIndicator.value = false
                    }
                }
            } ?: run {
                // Resetting the link to null closes the observer.
                containerObserver?.close()
            }
        }

    init {
        containerRepository = ContainerRepositoryImpl(
            baseUrl = ApplicationConstants.baseUrl,
            token = CurrentUserProviderImpl().getToken(),
            database = DatabaseFactoryAndroid.database!!
        )
    }

    fun executeRestAction(action: RestAction) {
        _showLoadingIndicator.value = true
        // A new scope with its own Job, not cancelled by onCleared. The repository's return value
        // is not used.
        CoroutineScope(Dispatchers.IO + Job()).launch {
            try {
                containerRepository.executeRestAction(action, RestResult.serializer(Container.serializer()))
            } catch (e: Exception) {
                // An exception is a failed action, ignored like a failed result.
            }
        }.invokeOnCompletion {
            // The completion handler may run on whichever thread finished the job, so the flag is
            // reset through the main dispatcher. This runs after success, a caught exception or
            // cancellation.
            MainScope().launch {
                _showLoadingIndicator.value = false
            }
        }
    }

    override fun onCleared() {
        // Stops delivery from the repository once the view model is gone.
        containerObserver?.close()
        super.onCleared()
    }
}
