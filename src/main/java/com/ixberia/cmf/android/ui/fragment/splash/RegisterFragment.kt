/*
 * Shows a registration form, checks its fields when the register button is pressed and, if every
 * check passes, registers the user in the background. Field checks are done by
 * validateTextInputFields, which chooses its rule from each edit text's input type and sets or
 * clears the layout's error text. A loading dialog covers the screen while the request runs on the
 * IO dispatcher. UI work is then moved back to the main thread, where the result leads either to a
 * confirmation dialog or to a snackbar.
 */
package com.ixberia.cmf.android.ui.fragment.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.databinding.DataBindingUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentRegisterBinding
import com.ixberia.cmf.android.ui.component.addClickableLink
import com.ixberia.cmf.android.ui.fragment.dialog.LoadingDialog
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.model.enums.content.Gender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.fragment.app.Fragment

class RegisterFragment : Fragment() {
    companion object {
        /**
         * simpleName is only null for anonymous classes, so the non-null assertion holds for this
         * named class.
         */
        val TAG = RegisterFragment::class.simpleName!!
    }

    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRegisterBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_register,
            container,
            false
        )
        val androidTheme = R.array.learning_card_groups

        // The salutation strings fill the dropdown of the gender field, so the entered text is one
        // of these entries.
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.salutations)
        )

        adapter.addAll(emptyList())
        (binding.registerGenderInput.editText as AutoCompleteTextView).setAdapter(adapter)

        binding.registerButton.setOnClickListener {
            // The safe call followed by toString yields the text "null" when a layout has no edit
            // text, so these values are never null.
            val firstName = binding.registerFirstNameInput.editText?.text.toString()
            val lastName = binding.registerLastNameInput.editText?.text.toString()
            val emailAddress = binding.registerEmailInput.editText?.text.toString()
            val phoneNumber = binding.registerPhoneNumberInput.editText?.text.toString()
            // The entered salutation is mapped to a Gender constant, and only that constant's name
            // is sent to the registration call.
            val gender =
                Gender.NEUTRAL.getEnumByValueString(binding.registerGenderInput.editText?.text.toString()).name
            val additionalInfo = binding.registerAdditionalInput.editText?.text.toString()
            val titlePrefix = binding.registerTitlePrefixInput.editText?.text.toString()
            val titleSuffix = binding.registerTitleSuffixInput.editText?.text.toString()

            // Every check is run and its result collected, rather than stopping at the first
            // failure, so all invalid fields show their errors at once.
            val validationResults: MutableList<Boolean> = mutableListOf()

            validationResults.add(validateTextInputFields(binding.registerFirstNameInput, true))
            validationResults.add(validateTextInputFields(binding.registerLastNameInput, true))
            validationResults.add(validateTextInputFields(binding.registerEmailInput, true))
            validationResults.add(validateTextInputFields(binding.registerPhoneNumberInput, false))
            validationResults.add(validateTextInputFields(binding.registerGenderInput, true))
            validationResults.add(validateTextInputFields(binding.registerAdditionalInput, false))
            validationResults.add(validateTextInputFields(binding.registerTitlePrefixInput, false))
            validationResults.add(validateTextInputFields(binding.registerTitlePrefixInput, false))

            // The checkbox is validated by hand because it is not a TextInputLayout; its error is
            // cleared again once it is ticked.
            if (!binding.registerTermsAndConditionsCheckbox.isChecked) {
                validationResults.add(false)
                binding.registerTermsAndConditionsCheckbox.error =
                    getString(R.string.text_input_error_required)
            } else {
                validationResults.add(true)
                binding.registerTermsAndConditionsCheckbox.error = null
            }

            // Registration only proceeds when no check returned false.
            if (!validationResults.contains(false)) {
                val loadingDialog = LoadingDialog()
                // The loading dialog is added over android.R.id.content with a back-stack entry,
                // so it covers the whole activity until it is dismissed.
                val manager = requireActivity().supportFragmentManager
                manager.beginTransaction()
                    .add(
                        android.R.id.content,
                        loadingDialog
                    )
                    .addToBackStack(null)
                    .commit()
                // This scope has its own Job and is not bound to the fragment's lifecycle, so each
                // UI step below checks that the activity, view or fragment is still present before
                // using it.
                val scope = CoroutineScope(Dispatchers.IO + Job())
                scope.launch {
                    val cuHandler = CurrentUserProviderImpl()
                    val register = cuHandler.registerUser(
                        getString(R.string.base_url),
                        firstName,
                        lastName,
                        emailAddress,
                        gender,
                        phoneNumber,
                        titlePrefix,
                        titleSuffix,
                        additionalInfo
                    )

                    // Dismissal is posted to the main thread as a child of the IO coroutine, and
                    // it is skipped when the activity is gone or finishing.
                    launch(Dispatchers.Main) {
                        if (activity?.isFinishing == false) {
                            loadingDialog.dismissAllowingStateLoss()
                        }
                    }

                    // A result code of 0 leads to the success dialog; any other code shows the
                    // failure snackbar.
                    if (register.resultCode == 0) {
                        activity?.runOnUiThread {
                            // The fragment may have been detached while the request ran, and
                            // requireContext would then throw.
                            if (!isAdded) return@runOnUiThread
                            MaterialAlertDialogBuilder(
                                requireContext(),
                                R.style.CmfAndroidTheme_Dialog_AlertDialog
                            )
                                .setTitle(getString(R.string.register_dialog_title))
                                .setMessage(getString(R.string.register_dialog_message))
                                .setNeutralButton(
                                    getString(R.string.register_dialog_button_text)
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    // Closing the dialog triggers the activity's back handling,
                                    // which leaves the registration screen.
                                    requireActivity().onBackPressed()
                                }
                                .setCancelable(false)
                                .show()
                        }
                    } else {
                        launch(Dispatchers.Main) {
                            // The view is null once the fragment's view has been destroyed, and in
                            // that case no snackbar is shown.
                            val currentView = view ?: return@launch
                            Snackbar.make(
                                currentView,
                                getString(R.string.could_not_register_text),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        // Only this part of the checkbox label is meant to react to taps, which open the terms URL
        // in an external viewer.
        val linkedPartText = SpannableString(getString(R.string.register_terms_and_conditions_clickable_part))

        binding.registerTermsAndConditionsCheckbox.addClickableLink(
            fullText = getString(R.string.register_terms_and_conditions),
            linkText = linkedPartText,
            callback = {
                activity?.runOnUiThread {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_terms_and_conditions_url)))
                    requireActivity().startActivity(intent)
                }
            }
        )

        return binding.root
    }

    /**
     * Checks the entered value in the [TextInputLayout] and sets an error on the layout if the check fails.
     * @param inputLayout layout whose content shall be checked
     * @param fieldIsRequired a boolean value specifying if the field is required or not.
     * @return a boolean value: true if the field passed the check
     */
    private fun validateTextInputFields(
        inputLayout: TextInputLayout,
        fieldIsRequired: Boolean = false
    ): Boolean {
        // The input type must equal the combined value exactly; a field with any additional flag
        // falls through to the generic branch.
        when (inputLayout.editText?.inputType) {
            InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) -> {
                inputLayout.error = null

                // A required empty email sets the required error and falls through to the final
                // return false; otherwise the result is whether the text matches the platform
                // email pattern.
                val fieldText = inputLayout.editText?.text.toString()
                if (fieldText.isEmpty() && fieldIsRequired) {
                    inputLayout.error = getString(R.string.text_input_error_required)
                } else {
                    return if (!Patterns.EMAIL_ADDRESS.matcher(fieldText).matches()) {
                        inputLayout.error = getString(R.string.text_input_error_email_invalid)
                        false
                    } else true
                }
            }

            InputType.TYPE_CLASS_PHONE -> {
                inputLayout.error = null

                // After spaces are removed, the number must be a plus sign followed by 5 to 15
                // digits, the first not zero. For example, "+12 345" becomes "+12345", which has
                // five digits and passes, while "+0123" fails.
                val phoneNumber = inputLayout.editText?.text.toString()
                // An empty required number reports the required error; any entered number is
                // checked against the pattern after spaces are removed.
                if (phoneNumber.isEmpty() && fieldIsRequired) {
                    inputLayout.error = getString(R.string.text_input_error_required)
                    return false
                } else if (phoneNumber.isNotEmpty()) {
                    val regex = Regex("^\\+[1-9][0-9]{4,14}$")
                    val filteredPhoneNumber = phoneNumber.replace(" ", "")
                    if (!regex.matches(filteredPhoneNumber)) {
                        inputLayout.error = getString(R.string.text_input_error_phone_invalid)
                        return false
                    }
                }
                // An empty optional field, or a number matching the pattern, returns true.
                return true
            }

            else -> {
                inputLayout.error = null

                // Only emptiness is checked here, so any non-empty text, or an empty optional
                // field, returns true.
                if (inputLayout.editText?.text.toString().isEmpty() && fieldIsRequired == true) {
                    inputLayout.error = getString(R.string.text_input_error_required)
                } else {
                    return true
                }
            }
        }
        // Reached when a required field in the email or generic branch was left empty, after its
        // required error was set.
        return false
    }
}
