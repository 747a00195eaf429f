/*
 * Connects the scanner view to a ScannerFragmentViewModel that lives in the activity's
 * ViewModelProvider under scanActionParentId. Scanned codes go to runScanAction, and from then on
 * the fragment only reacts to LiveData. A loading flag toggles MainActivity's overlay, while the
 * dialog, error, success and nav-link values open dialogs, toasts or navigation. All of these
 * except the loading flag are observed through observeNew, so values left from an earlier visit
 * are not acted on again.
 */
package com.ixberia.cmf.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentScannerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.fragment.dialog.cc.TransferConfirmDialog
import com.ixberia.cmf.android.ui.fragment.dialog.cc.TransferSuccessDialog
import com.ixberia.cmf.android.ui.viewModel.ScannerFragmentViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Scans a code for the scan action of the container that opened it. The view model is that
 * container's, registered under scanActionParentId and filled before navigating here: the scanned
 * text runs its scan action, the dialog the server answers is confirmed in TransferConfirmDialog,
 * a transfer that went through is shown in TransferSuccessDialog, and closing that goes back to the
 * container. Errors are shown as a toast, and the next code can be scanned.
 */
class ScannerFragment : CmFragment() {

    companion object {
        val TAG = ScannerFragment::class.simpleName!!
    }

    private val args: ScannerFragmentArgs by navArgs()

    lateinit var viewModel: ScannerFragmentViewModel
    lateinit var binding: FragmentScannerBinding
    private var successDialog: TransferSuccessDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyed by scanActionParentId, the same instance is returned to any fragment of this
        // activity that asks with that key, and it outlives this fragment.
        viewModel = ViewModelProvider(requireActivity())[args.scanActionParentId, ScannerFragmentViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scanner, container, false)

        // Every code the scanner view reports goes straight to the view model.
        binding.scannerView.setOnScannedListener { code -> viewModel.runScanAction(code) }

        // This uses plain observe, so a loading state already set is applied again on return. The
        // nullable cast skips the overlay only when the fragment has no activity.
        viewModel.showLoadingIndicator.observe(viewLifecycleOwner) { show ->
            if (show) (activity as MainActivity?)?.showLoadingOverlay()
            else (activity as MainActivity?)?.hideLoadingOverlay()
        }
        // The dialog is given only scanActionParentId, the key this fragment's view model is
        // registered under.
        viewModel.dialog.observeNew {
            TransferConfirmDialog().newInstance(args.scanActionParentId)
                .show(childFragmentManager, TransferConfirmDialog::class.simpleName)
        }
        viewModel.errorStringRes.observeNew { stringResId ->
            Toast.makeText(requireContext(), stringResId, Toast.LENGTH_LONG).show()
        }
        // The shown dialog is kept in successDialog so that a later false value can dismiss it,
        // and the reference is dropped after dismissing.
        viewModel.showSuccessDialog.observeNew { show ->
            if (show) {
                successDialog = TransferSuccessDialog().newInstance(args.scanActionParentId).also {
                    it.show(childFragmentManager, TransferSuccessDialog::class.simpleName)
                }
            } else {
                successDialog?.dismiss()
                successDialog = null
            }
        }
        // Back to the container, loaded again with what the transfer changed; the container shown
        // before the scanner leaves the back stack with it.
        viewModel.navLink.observeNew { link ->
            MainScope().launch {
                // navigate is launched in MainScope, so it runs on the main thread, and the
                // coroutine is not tied to this view's lifecycle.
                navigate(viewModel.containerRepository, link, popUpToId = R.id.creditCardContainerFragment, popUpToInclusive = true)
            }
        }

        return binding.root
    }

    /**
     * The view model outlives this fragment, so a value it already holds is an earlier scan's:
     * only the values set from now on are shown.
     */
    private fun <T> LiveData<T>.observeNew(onValue: (T) -> Unit) {
        // isInitialized is true once any value has been set, even null. For example, if the view
        // model already holds an error, the first callback only replays it and is skipped, and the
        // next error is shown.
        var earlier = isInitialized
        observe(viewLifecycleOwner) {
            if (earlier) earlier = false else onValue(it)
        }
    }
}
