/*
 * Holds a point-of-interest container for the UI and reports request outcomes. Assigning
 * containerLink sets the loading flag and watches the repository's sync-and-observe stream for
 * that link. Emissions of type PointOfInterestContainer update container and pointOfInterestItems
 * on the main thread. The loading flag is cleared only by hideLoading or by a RestResult<Unit>
 * arriving over the default EventBus, which also publishes its result code. The owner must
 * therefore call onStart to register before such events are expected, and onStop to unregister.
 */
package com.ixberia.cmf.android.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixberia.cmf.android.ApplicationConstants
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.block.menu.PointOfInterestItem
import com.ixberia.cmf.mp.model.content.container.impl.PointOfInterestContainer
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.rest.ResultCode

import java.io.Closeable

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PointOfInterestContainerViewModel: ViewModel() {
    private val _container: MutableLiveData<PointOfInterestContainer> = MutableLiveData()
    val container: LiveData<PointOfInterestContainer> = _container

    private val _resultCode: MutableLiveData<ResultCode> = MutableLiveData()
    val resultCode: LiveData<ResultCode> = _resultCode

    private val _showLoading: MutableLiveData<Boolean> = MutableLiveData()
    val showLoading: LiveData<Boolean> = _showLoading

    private val _pointOfInterestItems: MutableLiveData<List<PointOfInterestItem>> = MutableLiveData()
    val pointOfInterestItems: LiveData<List<PointOfInterestItem>> = _pointOfInterestItems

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
                showLoading()

                // As in the pagination model, an earlier watch is closed here before the new
                // one replaces it.
                containerObserver?.close()
                containerObserver = containerRepository.syncAndObserveContainer(value).watch {
                    // Any other return type, including null, is ignored, so the last good
                    // container stays visible.
                    when(val result = it.returnObject) {
                        is PointOfInterestContainer -> MainScope().launch {
                            _container.value = result
                            _pointOfInterestItems.value = result.pointOfInterestItems
                        }

                        else -> { }
                    }
                }
            } else {
                containerObserver?.close()
            }
        }

    /**
     * MAIN thread mode makes EventBus deliver on the main thread, which is why LiveData.value can
     * be set directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: RestResult<Unit>) {
        _showLoading.value = false
        _resultCode.value = ResultCode.fromResultCode(result.resultCode)
    }

    fun onStart() {
        // The isRegistered check makes repeated onStart calls harmless, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun showLoading() {
        _showLoading.value = true
    }

    fun hideLoading() {
        _showLoading.value = false
    }

    /**
     * Closing the watch here stops repository callbacks once the ViewModel is gone; EventBus
     * registration is left to onStop.
     */
    override fun onCleared() {
        containerObserver?.close()
        super.onCleared()
    }
}
