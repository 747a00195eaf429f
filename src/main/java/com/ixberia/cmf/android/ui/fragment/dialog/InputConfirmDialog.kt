/*
 * Asks the user for one line of text under a title and body taken from its arguments, and reports
 * the outcome through optional callbacks. newInstance packs the title, text and password flag into
 * arguments, and onCreateView reads them back, picks the input type and wires the two buttons.
 * Saving with empty input shows an error and keeps the dialog open. Otherwise the text goes to
 * confirmationCallback and the dialog is dismissed, while cancelling runs cancelCallback and then
 * dismisses.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.DialogInputConfirmBinding

/**
 * This dialog is used to confirm a dialog that requires input
 */
class InputConfirmDialog : DialogFragment() {
    companion object {
        const val KEY_INPUT_CONFIRM_DIALOG_TITLE = "confirmDialogTitle"
        const val KEY_INPUT_CONFIRM_DIALOG_TEXT = "confirmDialogText"
        const val KEY_INPUT_CONFIRM_DIALOG_IS_PASSWORD = "confirmDialogIsPassword"
    }

    lateinit var binding: DialogInputConfirmBinding

    var confirmationCallback : ((String) -> Unit)? = null

    var cancelCallback : (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_input_confirm, container, false)

        binding.dialogInputTitle.setText(requireArguments().getString(KEY_INPUT_CONFIRM_DIALOG_TITLE))

        // The body may be null, since newInstance accepts a null text.
        binding.dialogInputBody.setText(requireArguments().getString(KEY_INPUT_CONFIRM_DIALOG_TEXT))

        // Empty listener consumes clicks on the root view
        binding.dialogInputConfirmRoot.setOnClickListener {  }

        // getBoolean returns false for a missing key, so plain text input is used unless the flag
        // was stored as true; the password variation masks the typed characters.
        if (requireArguments().getBoolean(KEY_INPUT_CONFIRM_DIALOG_IS_PASSWORD)) {
            binding.dialogInputConfirmTextInput.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
        } else {
            binding.dialogInputConfirmTextInput.editText?.inputType = InputType.TYPE_CLASS_TEXT
        }

        binding.userProfileContainerSaveButton.setOnClickListener {
            // Comparing with != false treats a missing editText or null text as empty:
            // null?.isEmpty() gives null, which is not false, so the error is shown.
            if (binding.dialogInputConfirmTextInput.editText?.text?.isEmpty() != false) {
                binding.dialogInputConfirmTextInput.error = getString(R.string.feedback_container_empty_error)
            } else {
                // Clears an error left by an earlier empty attempt before the text is handed on.
                binding.dialogInputConfirmTextInput.error = null
                confirmationCallback?.let { callback ->
                    callback(binding.dialogInputConfirmTextInput.editText?.text.toString())
                }
                dismiss()
            }
        }

        binding.userProfileContainerCancelButton.setOnClickListener {
            // The callback runs before dismiss, so the caller can react while the dialog is still
            // attached.
            cancelCallback?.let { callback -> callback() }
            dismiss()
        }

        return binding.root
    }

    /**
     * Only title is required; text may be null, and isPasswordInput defaults to false, giving
     * plain text input.
     */
    fun newInstance(
        title: String,
        text: String?,
        isPasswordInput : Boolean = false,
    ): InputConfirmDialog {
        val dialog = InputConfirmDialog()

        val bundle = Bundle()
        bundle.putString(KEY_INPUT_CONFIRM_DIALOG_TITLE, title)
        bundle.putString(KEY_INPUT_CONFIRM_DIALOG_TEXT, text)
        bundle.putBoolean(KEY_INPUT_CONFIRM_DIALOG_IS_PASSWORD, isPasswordInput)

        dialog.arguments = bundle

        return dialog
    }
}
