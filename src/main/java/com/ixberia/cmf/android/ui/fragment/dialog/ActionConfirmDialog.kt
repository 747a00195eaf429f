/*
 * Shows a confirmation dialog that takes its title and message from its arguments and reports the
 * user's answer through callback. Accept reports true and a tap on the root layout reports false,
 * and both then dismiss. A back press dismisses without reporting anything. callback is nullable,
 * so the dialog also works with no listener set.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.ixberia.cmf.android.R

class ActionConfirmDialog : DialogFragment() {

    var callback: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered with the fragment as lifecycle owner; back dismisses and skips callback
        // entirely.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            dismiss()
        }

        val root = inflater.inflate(R.layout.dialog_action_confirm, container, false)

        val titleTextView: TextView = root.findViewById(R.id.dialog_confirm_title)
        val messageTextView: TextView = root.findViewById(R.id.dialog_confirm_text)
        val acceptButton: Button = root.findViewById(R.id.dialog_confirm_button)
        val rootLayout: ConstraintLayout = root.findViewById(R.id.dialog_confirm_root_layout)

        // getString without a default yields null for a missing key, which leaves the text empty.
        titleTextView.text = requireArguments().getString(KEY_CONFIRM_DIALOG_TITLE)
        messageTextView.text = requireArguments().getString(KEY_CONFIRM_DIALOG_TEXT)

        acceptButton.setOnClickListener {
            callback?.invoke(true)
            dismiss()
        }

        rootLayout.setOnClickListener {
            callback?.invoke(false)
            dismiss()
        }

        return root
    }

    /**
     * Returns a fresh instance whose arguments use the companion keys that onCreateView reads.
     */
    fun newInstance(title: String, text: String): ActionConfirmDialog {
        val dialog = ActionConfirmDialog()
        val args = Bundle()
        args.putString(KEY_CONFIRM_DIALOG_TITLE, title)
        args.putString(KEY_CONFIRM_DIALOG_TEXT, text)
        dialog.arguments = args

        return dialog
    }

    companion object {
        const val KEY_CONFIRM_DIALOG_TITLE = "confirmDialogTitle"
        const val KEY_CONFIRM_DIALOG_TEXT = "confirmDialogText"
    }
}
