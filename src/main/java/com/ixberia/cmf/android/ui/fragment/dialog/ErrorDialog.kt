/*
 * Shows an error title and message taken from its arguments and, when OK is pressed, runs an
 * optional callback before closing.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.DialogErrorBinding

class ErrorDialog : DialogFragment() {

    lateinit var binding: DialogErrorBinding
    lateinit var callback: () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_error, container, false)
        // A missing title or text key leaves the layout's own text in place.
        val title = requireArguments().getString(BUNDLE_TITLE_KEY)
        if (title != null) {
            binding.dialogErrorTitleTextView.text = title
        }
        val text = requireArguments().getString(BUNDLE_TEXT_KEY)
        if (text != null) {
            binding.dialogErrorContentTextView.text = text
        }
        binding.dialogErrorOkButton.setOnClickListener {
            // callback is lateinit, so this check avoids an exception when no callback was
            // assigned.
            if (::callback.isInitialized) {
                callback.invoke()
            }
            dismiss()
            onDestroy()
        }
        return binding.root
    }

    /**
     * Creates a new dialog with both strings in its arguments; the receiving instance is not used.
     */
    fun newInstance(title: String, text: String): ErrorDialog {
        val bundle = Bundle()
        bundle.putString(BUNDLE_TEXT_KEY, text)
        bundle.putString(BUNDLE_TITLE_KEY, title)
        val frag = ErrorDialog()
        frag.arguments = bundle
        return frag
    }

    companion object {
        const val BUNDLE_TITLE_KEY = "title"
        const val BUNDLE_TEXT_KEY = "text"
    }
}
