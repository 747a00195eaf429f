/*
 * Shows a transfer success message tied to the same activity-scoped ScannerFragmentViewModel,
 * found under the key given in the arguments. Closing is left to the view model: the button only
 * calls successDialogOnDismiss.
 */
package com.ixberia.cmf.android.ui.fragment.dialog.cc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.DialogTransferSuccessBinding
import com.ixberia.cmf.android.ui.viewModel.ScannerFragmentViewModel

class TransferSuccessDialog : DialogFragment() {

    companion object {
        const val TRANSFER_SUCCESS_DIALOG_PARENT_ID = "transferSuccessDialogParentId"
    }

    lateinit var viewModel: ScannerFragmentViewModel
    lateinit var binding: DialogTransferSuccessBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Throws unless the dialog was created through newInstance with a parent id.
        val parentViewId = requireArguments().getString(TRANSFER_SUCCESS_DIALOG_PARENT_ID)!!
        viewModel = ViewModelProvider(requireActivity())[parentViewId, ScannerFragmentViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_transfer_success, container, false)

        binding.dialogTransferSuccessCloseButton.setOnClickListener {
            viewModel.successDialogOnDismiss()
        }
        // The empty listener makes the background clickable, so taps on it are consumed.
        binding.dialogTransferSuccessBackground.setOnClickListener { }

        return binding.root
    }

    /**
     * Returns a new dialog whose arguments carry the view model key; the instance it is called on
     * is not changed.
     */
    fun newInstance(parentId: String): TransferSuccessDialog = TransferSuccessDialog().apply {
        arguments = Bundle().apply {
            putString(TRANSFER_SUCCESS_DIALOG_PARENT_ID, parentId)
        }
    }
}
