/*
 * Shows a dialog with a title and body taken from its arguments, plus one OK button that runs an
 * optional callback and closes the dialog. newInstance builds a fresh dialog carrying those
 * arguments, and callback is assigned on that dialog before the button is pressed.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.DialogInfoBinding

class InfoDialog : DialogFragment() {

    companion object {
        const val BUNDLE_KEY_TITLE = "title"
        const val BUNDLE_KEY_TEXT = "text"
    }

    lateinit var binding: DialogInfoBinding

    lateinit var callback: () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_info, container, false)

        // A missing key leaves the layout's own text in place, but requireArguments throws if no
        // arguments were set at all.
        requireArguments().getString(BUNDLE_KEY_TITLE)?.let {
            binding.dialogInfoTitleTextView.setText(it)
        }

        requireArguments().getString(BUNDLE_KEY_TEXT)?.let {
            binding.dialogInfoContentTextView.setText(it)
        }

        binding.dialogInfoOkButton.setOnClickListener {
            // Reading an unset lateinit would throw, so the callback runs only when it has been
            // assigned.
            if (::callback.isInitialized) {
                callback()
            }
            dismiss()
            onDestroy()
        }

        return binding.root
    }

    fun newInstance(title: String, text: String): InfoDialog {
        val bundle = Bundle()
        bundle.putString(BUNDLE_KEY_TITLE, title)
        bundle.putString(BUNDLE_KEY_TEXT, text)
        val infoDialog = InfoDialog()
        infoDialog.arguments = bundle
        return infoDialog
    }
}
