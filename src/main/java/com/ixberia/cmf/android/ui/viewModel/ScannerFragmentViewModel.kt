/*
 * Drives a scanner screen: it holds the scan action and the parent container link, sends scan and
 * REST actions through the container repository, and publishes each outcome as LiveData for the UI
 * to observe. Each action turns the loading indicator on and runs the repository call on an IO
 * coroutine. Results are posted back on the main dispatcher as a dialog, a success flag or an
 * error string resource. initializeViewModel must run before runScanAction or
 * successDialogOnDismiss, because both read state it sets.
 */
package com.ixberia.cmf.android.ui.viewModel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixberia.cmf.android.ApplicationConstants
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.action.dialog.Dialog
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.action.http.ScanAction
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.rest.ResultCode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScannerFragmentViewModel : ViewModel() {
    companion object {
        val TAG = ScannerFragmentViewModel::class.simpleName!!
    }

    /**
     * Stays unset until initializeViewModel runs, so reading it earlier, as successDialogOnDismiss
     * does, throws UninitializedPropertyAccessException.
     */
    private lateinit var _parentContainerLink: ContainerLink

    /**
     * Built when the ViewModel is constructed, so the token is read only once. The database must
     * already exist at that point, or the non-null assertion throws.
     */
    internal val containerRepository = ContainerRepositoryImpl(
        ApplicationConstants.baseUrl,
        CurrentUserProviderImpl().getToken(),
        DatabaseFactoryAndroid.database!!
    )

    private val _scanAction = MutableLiveData<ScanAction>()
    val scanAction : LiveData<ScanAction>
    get() = _scanAction

    /**
     * Filled only by a scan result with code 0; the observer gets the server-supplied dialog to
     * show.
     */
    internal val _dialog : MutableLiveData<Dialog> = MutableLiveData<Dialog>()
    val dialog : LiveData<Dialog>
    get() = _dialog

    /**
     * Holds a string resource id rather than text, so the observer resolves it in the current
     * locale.
     */
    internal val _errorStringResId = MutableLiveData<Int>()
    val errorStringRes : LiveData<Int>
    get() = _errorStringResId

    internal val _showLoadingIndicator = MutableLiveData<Boolean>()
    val showLoadingIndicator : LiveData<Boolean>
    get() = _showLoadingIndicator



    internal val _showSuccessDialog = MutableLiveData<Boolean>()
    val showSuccessDialog : LiveData<Boolean>
    get() = _showSuccessDialog

    private val _navLink = MutableLiveData<ContainerLink>()
    val navLink : LiveData<ContainerLink>
    get() = _navLink

    /**
     * Uses the value setter, so it must be called on the main thread; it also resets the loading
     * indicator for a fresh screen.
     */
    internal fun initializeViewModel(parentContainerLink: ContainerLink, scanAction: ScanAction) {
        _parentContainerLink = parentContainerLink
        _scanAction.value = scanAction
        _showLoadingIndicator.value = false
    }

    fun runScanAction(token: String) {
        _showLoadingIndicator.value = true
        // A missing scan action is reported with its own message and never reaches the repository.
        if (_scanAction.value == null) {
            _errorStringResId.value = R.string.scanner_fragment_action_error_scan_action_null_text
        } else {
            // The network call runs on IO. Every branch posts its LiveData updates through a child
            // launch on Dispatchers.Main, because the value setter only works on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val result: RestResult<Dialog> = containerRepository.executeScanAction(_scanAction.value!!, token)
                    Log.d(TAG, "ScanActions result: ${result.resultCode} ${result.returnObject}")
                    // Maps server codes to UI state. For example, a result code of 1008 gives the
                    // invalid QR message, 0 publishes the dialog, and any other code gives the
                    // generic receiving error.
                    when(result.resultCode) {
                        0 -> {
                            launch(Dispatchers.Main) {
                                _showLoadingIndicator.value = false
                                _dialog.value = result.returnObject
                            }
                        }
                        // invalid QR code
                        1008 -> {
                            launch(Dispatchers.Main) {
                                _showLoadingIndicator.value = false
                                _errorStringResId.value =
                                    R.string.scanner_fragment_action_error_qr_code_invalid_text
                            }
                        }
                        else -> {
                            launch(Dispatchers.Main) {
                                _showLoadingIndicator.value = false
                                _errorStringResId.value =
                                    R.string.scanner_fragment_action_error_receving_dialog_text
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG,"Executing scan action exception" , e)
                    launch(Dispatchers.Main) {
                        _showLoadingIndicator.value = false
                        _errorStringResId.value =
                            R.string.scanner_fragment_action_error_receving_dialog_text
                    }
                }
            }
        }
    }

    /**
     * Unlike runScanAction, this has no null guard, since restAction is a non-null parameter.
     */
    fun runRestAction(restAction: RestAction) {
        _showLoadingIndicator.value = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
            // The raw result is mapped to a ResultCode before branching.
            val resultCode = ResultCode.fromResultCode(containerRepository.executeRestAction(restAction))
            // Only OK opens the success dialog. A lack of funds gets a specific message, and every
            // other code gets the transfer error.
            when (resultCode) {
                ResultCode.OK -> {
                    launch(Dispatchers.Main) {
                        _showSuccessDialog.value = true
                        _showLoadingIndicator.value = false
                    }
                }
                ResultCode.ERROR_NOT_ENOUGH_FUNDS ->
                    launch(Dispatchers.Main) {
                        _errorStringResId.value = R.string.scanner_fragment_action_error_not_enough_funds
                        _showLoadingIndicator.value = false
                    }
                else -> {
                    launch(Dispatchers.Main) {
                        _errorStringResId.value = R.string.scanner_fragment_action_error_transfering
                        _showLoadingIndicator.value = false
                    }
                }
            }
            } catch (e: Exception) {
                Log.e(TAG, "Executing rest action exception", e)
                launch(Dispatchers.Main) {
                    _errorStringResId.value = R.string.scanner_fragment_action_error_transfering
                    _showLoadingIndicator.value = false
                }
            }
        }
    }

    /**
     * Hides the success dialog and publishes the parent link so the observer can navigate back to
     * the parent container.
     */
    fun successDialogOnDismiss() {
        _showSuccessDialog.value = false
        _navLink.value = _parentContainerLink
    }



}
