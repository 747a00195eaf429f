/*
 * Publishes the credit card container observed for the link assigned to containerLink, along with
 * its transfer action and credit token, through LiveData on the main thread. The loading flag goes
 * up when a non-null link is set. It comes down through hideLoading or a RestResult<Unit> event,
 * which also publishes the mapped result code. That event arrives only between onStart and onStop.
 * The watch handle is closed when the link changes, when it is reset to null, or when the view
 * model is cleared.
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
import com.ixberia.cmf.mp.model.content.action.http.ScanAction
import com.ixberia.cmf.mp.model.content.container.impl.CreditCardContainer
import com.ixberia.cmf.mp.model.content.credit.CreditToken
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.rest.ResultCode
import java.io.Closeable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreditCardContainerViewModel : ViewModel() {
    /**
     * Handle returned by watch for the current link, kept so it can be closed later.
     */
    private var containerObserver: Closeable? = null
    private val containerRepository: ContainerRepositoryImpl

    internal val _container = MutableLiveData<CreditCardContainer>()
    val container: LiveData<CreditCardContainer>
        get() = _container

    internal val _creditCardToken = MutableLiveData<CreditToken?>()
    val creditCardToken: LiveData<CreditToken?>
        get() = _creditCardToken

    internal val _transferAction = MutableLiveData<ScanAction?>()
    val transferAction: LiveData<ScanAction?>
        get() = _transferAction

    private val _resultCode = MutableLiveData<ResultCode>()
    val resultCode: LiveData<ResultCode>
        get() = _resultCode

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean>
        get() = _showLoading

    var containerLink: ContainerLink? = null
        set(value) {
            field = value
            if (value != null) {
                showLoading()
                // Setting a new non-null link closes the previous observer before the new one
                // replaces it, so only one keeps delivering.
                containerObserver?.close()
                // Each emission is applied via the main dispatcher, because LiveData.value may
                // only be set on the main thread. Results with a null object or another container
                // type are dropped and leave the loading flag unchanged.
                containerObserver = containerRepository.syncAndObserveContainer(value).watch { restResult ->
                    restResult.returnObject?.let { container ->
                        if (container is CreditCardContainer) {
                            MainScope().launch {
                                _container.value = container
                                // The values are compared with equals, so an unchanged action is
                                // not re-posted to observers.
                                if (_transferAction.value != container.transferAction) {
                                    _transferAction.value = container.transferAction
                                }
                                // A null token never overwrites the stored one. If one update
                                // carries token T and the next carries none, creditCardToken keeps
                                // emitting T.
                                if (container.creditCardToken != null && container.creditCardToken != _creditCardToken.value) {
                                    _creditCardToken.value = container.creditCardToken
                                }
                            }
                        }
                    }
                }
            } else {
                // Resetting the link to null closes the observer.
                containerObserver?.close()
            }
        }

    init {
        // The database must exist before this view model is created, otherwise the !! throws
        // during construction.
        containerRepository = ContainerRepositoryImpl(
            baseUrl = ApplicationConstants.baseUrl,
            token = CurrentUserProviderImpl().getToken(),
            database = DatabaseFactoryAndroid.database!!
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(result: RestResult<Unit>) {
        _showLoading.value = false
        _resultCode.value = ResultCode.fromResultCode(result.resultCode)
    }

    fun onStart() {
        // The check lets onStart run repeatedly, since EventBus rejects registering the same
        // subscriber twice.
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

    override fun onCleared() {
        containerObserver?.close()
        super.onCleared()
    }
}
