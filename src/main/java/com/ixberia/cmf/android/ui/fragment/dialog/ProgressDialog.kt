/*
 * Shows a dialog with a title, a progress bar and a percentage label. newInstance stores the title
 * in the arguments bundle, and onCreateView reads it back, inflates the layout and starts the bar
 * at 0 of 100. Callers then push new values through updateProgress.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.DialogProgressBinding

class ProgressDialog: DialogFragment() {

    lateinit var binding: DialogProgressBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_progress, container, false)

        // requireArguments throws when no arguments were set, so instances must be built through
        // newInstance.
        binding.dialogProgressTitleView.text = requireArguments().getString(BUNDLE_TITLE_KEY)

        binding.dialogProgressProgressText.text = getString(R.string.dialog_progress_progress_text, 0) + "%"
        binding.dialogProgressProgressBar.progress = 0
        // With a maximum of 100, the progress value reads directly as the percentage shown in the
        // label.
        binding.dialogProgressProgressBar.max = 100

        // Swallow clicks on the root so the dialog cannot be cancelled by tapping
        binding.dialogProgressRootLayout.setOnClickListener {}

        return binding.root
    }

    /**
     * This is only valid after onCreateView has assigned binding. For example, 42 sets the bar to
     * 42 of 100 and appends "%" to the formatted text.
     */
    fun updateProgress(progress: Int) {
        binding.dialogProgressProgressText.text = getString(R.string.dialog_progress_progress_text, progress) + "%"
        binding.dialogProgressProgressBar.progress = progress
    }

    fun newInstance(title: String): ProgressDialog {
        val args = Bundle()
        args.putString(BUNDLE_TITLE_KEY, title)
        val fragment = ProgressDialog()
        fragment.arguments = args
        return fragment
    }

    companion object {
        val TAG = ProgressDialog::class.simpleName

        const val BUNDLE_TITLE_KEY = "title"
    }
}
