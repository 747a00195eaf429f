/*
 * Shows a transfer confirmation whose text and actions come from a ScannerFragmentViewModel looked
 * up in the activity scope under a key passed in the arguments, so it shares one instance with any
 * other holder of that key. Each value of the view model's dialog fills the title, HTML message
 * and buttons, and each button dismisses the dialog before running its RestAction through the view
 * model. The loading flag toggles an overlay, and back press dismisses and navigates home.
 */
package com.ixberia.cmf.android.ui.fragment.dialog.cc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.DialogTransferConfirmBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.viewModel.ScannerFragmentViewModel
import com.ixberia.cmf.mp.model.content.action.http.RestAction

class TransferConfirmDialog : DialogFragment() {

    companion object {
        const val TRANSFER_DIALOG_CONFIRM_PARENT_ID = "transferDialogConfirmParentId"
    }

    lateinit var viewModel: ScannerFragmentViewModel
    lateinit var binding: DialogTransferConfirmBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Throws when the dialog was not created through newInstance with a parent id.
        val parentViewId = requireArguments().getString(TRANSFER_DIALOG_CONFIRM_PARENT_ID)!!
        viewModel = ViewModelProvider(requireActivity())[parentViewId, ScannerFragmentViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_transfer_confirm, container, false)

        // Tied to the view lifecycle and removed after its first run; the cast requires the host
        // activity to be MainActivity.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            dismiss()
            (activity as MainActivity).navigateHome()
            this.remove()
        }

        // A null value leaves the current texts and buttons unchanged.
        viewModel.dialog.observe(viewLifecycleOwner) {
            if(it != null) {
                binding.dialogTransferConfirmTitle.text = it.title
                binding.dialogTransferConfirmSubtitle.text = HtmlCompat.fromHtml(it.message, HtmlCompat.FROM_HTML_MODE_COMPACT)
                // Without a negative label the negative button is hidden and only the positive
                // action is offered.
                if (it.negativeActionLabel != null) {
                    binding.dialogTransferConfirmNegtiveButton.visibility = View.VISIBLE
                    binding.dialogTransferConfirmNegtiveButton.text = it.negativeActionLabel
                    // The listener dismisses the dialog, then runs negativeAction when one is given.
                    val negativeAction = it.negativeAction as? RestAction
                    binding.dialogTransferConfirmNegtiveButton.setOnClickListener { _ ->
                        this.dismiss()
                        if (negativeAction != null) {
                            viewModel.runRestAction(negativeAction)
                        }
                    }
                } else {
                    binding.dialogTransferConfirmNegtiveButton.visibility = View.GONE
                }
                binding.dialogTransferConfirmPositiveButton.text = it.positiveActionLabel
                binding.dialogTransferConfirmPositiveButton.setOnClickListener { _ ->
                    this.dismiss()
                    // it is the dialog content captured when this listener was set, so a later
                    // value installs a new listener with its own action.
                    viewModel.runRestAction(it.positiveAction)
                }
            }
        }

        viewModel.showLoadingIndicator.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                binding.dialogTransferConfirmLoadingOverlay.visibility = View.VISIBLE
            } else {
                binding.dialogTransferConfirmLoadingOverlay.visibility = View.GONE
            }
        }

        // An empty listener makes the background clickable, so it consumes taps there.
        binding.dialogTransferConfirmBackground.setOnClickListener {}

        return binding.root
    }

    fun newInstance(parentId: String): TransferConfirmDialog = TransferConfirmDialog().apply {
        arguments = Bundle().apply {
            putString(TRANSFER_DIALOG_CONFIRM_PARENT_ID, parentId)
        }
    }
}
