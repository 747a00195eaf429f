/*
 * Checks the email address typed on the reset-password screen and, if it passes, asks the
 * current-user provider to send a password reset email. The click handler shows a loading dialog
 * over the activity content and runs the request on the IO dispatcher. It then returns to the UI
 * thread to dismiss that dialog and add either an info or an error dialog. Each dialog is added to
 * the activity's fragment manager with a back stack entry, so pressing back removes it.
 */
package com.ixberia.cmf.android.ui.fragment.splash

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentResetPasswordBinding
import com.ixberia.cmf.android.ui.fragment.dialog.ErrorDialog
import com.ixberia.cmf.android.ui.fragment.dialog.InfoDialog
import com.ixberia.cmf.android.ui.fragment.dialog.LoadingDialog
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetPasswordFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentResetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reset_password, container, false)

        binding.resetPasswordToolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.resetPasswordSentButton.setOnClickListener {
            // Clears any earlier message so that a corrected entry does not keep showing an old
            // error.
            binding.resetPasswordEmailLayout.error = null
            // If the layout has no edit text, the null text becomes the string "null", which then
            // fails the email check below.
            val keyValue = binding.resetPasswordEmailLayout.editText?.text.toString()
            // The blank check comes first, so empty or whitespace-only input gets the empty-field
            // message instead of the invalid-email one.
            if (keyValue.isBlank()) {
                binding.resetPasswordEmailLayout.error = getString(R.string.feedback_container_empty_error)
            } else if (!Patterns.EMAIL_ADDRESS.matcher(keyValue).matches()) {
                binding.resetPasswordEmailLayout.error = getString(R.string.text_input_error_email_invalid)
            } else {
                // This instance is captured by the coroutine, so the same dialog is dismissed when
                // the request finishes.
                val loadingDialog = LoadingDialog()
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, loadingDialog)
                    .addToBackStack(null)
                    .commit()
                // Keeps the network request off the main thread; UI work inside must go back
                // through runOnUiThread.
                CoroutineScope(Dispatchers.IO).launch {
                    // Create provider implementation to request password reset
                    val provider = CurrentUserProviderImpl()
                    val result =
                        provider.requestPasswordResetEmail(getString(R.string.base_url), keyValue)
                    // Only a result code of 0 counts as success; any other value shows the error
                    // dialog.
                    if (result.resultCode == 0) {
                        // If the fragment is detached by now, activity is null, or if it detaches
                        // before the block runs, isAdded is false; either way no dialog is shown.
                        activity?.runOnUiThread {
                            if (!isAdded) return@runOnUiThread
                            loadingDialog.dismiss()
                            val infoDialog = InfoDialog().newInstance(
                                getString(R.string.success),
                                getString(R.string.reset_password_success_text)
                            )
                            requireActivity().supportFragmentManager.beginTransaction()
                                .add(android.R.id.content, infoDialog)
                                .addToBackStack(null)
                                .commit()
                        }
                    } else {
                        activity?.runOnUiThread {
                            // Same guard as the success branch, applied before touching the
                            // dialogs.
                            if (!isAdded) return@runOnUiThread
                            loadingDialog.dismiss()
                            val errorDialog = ErrorDialog().newInstance(
                                getString(R.string.reset_error_title),
                                getString(R.string.reset_error_text)
                            )
                            // requireActivity cannot throw here because the isAdded check above
                            // has already passed.
                            requireActivity().supportFragmentManager.beginTransaction()
                                .add(android.R.id.content, errorDialog)
                                .addToBackStack(null)
                                .commit()
                        }
                    }
                }
            }
        }

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }
}
