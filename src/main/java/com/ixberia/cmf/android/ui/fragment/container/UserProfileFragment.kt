/*
 * Shows the signed-in user's profile for editing and sends changes to the server: saving the form,
 * replacing or removing the profile picture, and permanently deleting the account. onCreateView
 * inflates the binding, fills the form from the locally stored user through preFillForm, and wires
 * the toolbar items and buttons. Each server action follows the same path: show the loading
 * overlay, call CurrentUserProviderImpl on an IO coroutine, then switch to the UI thread to hide
 * the overlay, show a snackbar and, on success, call MainActivity.updateProfile. A picture
 * replacement goes through a picker dialog and a crop activity before onActivityResult compresses
 * and uploads it. The host activity must be MainActivity and DatabaseFactoryAndroid.database must
 * already be open.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.lyrebirdstudio.croppylib.main.CropRequest
import com.lyrebirdstudio.croppylib.main.CroppyActivity
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentUserProfileBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.activity.SplashActivity
import com.ixberia.cmf.android.ui.fragment.dialog.InputConfirmDialog
import com.ixberia.cmf.android.ui.fragment.dialog.ResourcePickerDialog
import com.ixberia.cmf.android.util.DateTimeUtil
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.enums.content.Gender
import com.ixberia.cmf.mp.rest.api.Client
import id.zelory.compressor.Compressor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The bottom navigation is hidden while this fragment exists and shown again when its view is
 * destroyed.
 */
class UserProfileFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by every listener and coroutine callback, so it must not
     * be touched before the view is created.
     */
    lateinit var binding: FragmentUserProfileBinding

    val args: UserProfileFragmentArgs by navArgs()
    /**
     * Used by preFillForm and for the token when building ResourceRepositoryImpl; the network
     * handlers create their own instances instead.
     */
    private val currentUserProvider = CurrentUserProviderImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Paired with showBottomNav in onDestroyView; the cast throws if the fragment is hosted by
        // any other activity.
        super.onCreate(savedInstanceState)

        (requireActivity() as MainActivity).hideBottomNav()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_user_profile,
            container,
            false
        )

        // Must run after binding is assigned, since it writes straight into the bound views; it
        // reads the user from the database synchronously.
        preFillForm()

        // hideLoadingOverlay clears both the fragment's overlay and MainActivity's, so the screen
        // starts interactive.
        hideLoadingOverlay()

        binding.userProfileContainerToolbar.title = getString(R.string.user_profile_container_toolbar_title)
        binding.userProfileContainerToolbar.setNavigationOnClickListener {
            (requireActivity() as MainActivity).navigateHome()
        }

        // Account deletion asks for the password in a confirm dialog; the server call is made only
        // when the dialog returns a non-null password.
        binding.userProfileContainerToolbar.menu.findItem(R.id.user_profile_delete_account)
            .setOnMenuItemClickListener {
                val confirmDialog = InputConfirmDialog().newInstance(
                    title = getString(R.string.account_delete_dialog_title),
                    text = getString(R.string.account_delete_dialog_body),
                    isPasswordInput = true
                )

                // The dialog is added over android.R.id.content and put on the back stack, so the
                // back button removes it.
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, confirmDialog)
                    .addToBackStack(null)
                    .commit()

                // Cancelling only closes the dialog; nothing else is reset.
                confirmDialog.cancelCallback = { }

                confirmDialog.confirmationCallback = { password ->
                    password?.let {
                        (requireActivity() as MainActivity).showLoadingOverlay()
                        // The delete request is made off the main thread; only the success and
                        // failure UI updates are posted back with runOnUiThread.
                        CoroutineScope(Dispatchers.IO).launch {
                            val currentUserProvider = CurrentUserProviderImpl()
                            val networkResponse = currentUserProvider.deleteUserPermanently(
                                getString(R.string.base_url),
                                CurrentUserProviderImpl().getToken(),
                                password
                            )

                            // A resultCode of 0 is treated as success here and in every other
                            // server call in this fragment; any other code, for example a wrong
                            // password, takes the failure branch.
                            if (networkResponse.resultCode == 0) {



                                activity?.runOnUiThread {
                                    Snackbar.make(
                                        binding.root,
                                        R.string.account_delete_success,
                                        Snackbar.LENGTH_SHORT
                                    ).show()
                                }

                                // The local database and the stored user data are cleared before
                                // the restart, so SplashActivity starts without a signed-in user.
                                DatabaseFactoryAndroid.clearAndCloseDatabase(requireContext(), getString(R.string.database_name))
                                CurrentUserProviderImpl().deleteAll()

                                (requireActivity() as MainActivity).hideLoadingOverlay()
                                val i = Intent(requireContext(), SplashActivity::class.java)
                                // An extra that SplashActivity reads; its effect lies in that
                                // activity.
                                i.putExtra("skip_tests", true)
                                // NEW_TASK with CLEAR_TASK makes SplashActivity the root of a
                                // fresh task, so back navigation cannot return to screens of the
                                // deleted account.
                                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(i)
                                CoroutineScope(Dispatchers.IO).cancel(CancellationException("Logout"))
                                // finishAffinity closes this activity together with those below it
                                // in the task.
                                requireActivity().finishAffinity()
                                requireActivity().finish()

                            } else activity?.runOnUiThread {

                                (requireActivity() as MainActivity).hideLoadingOverlay()
                                // On failure the user stays on the profile, and the dialog is
                                // dismissed so a new attempt starts from the menu again.
                                Snackbar.make(
                                    binding.root,
                                    R.string.account_delete_failed,
                                    Snackbar.LENGTH_SHORT
                                ).show()
                                confirmDialog.dismiss()
                            }
                        }
                    }
                }

                true
            }

        // Removing the profile picture asks the server to drop it and then shows whatever picture
        // the returned user still has.
        binding.userProfileContainerToolbar.menu.findItem(R.id.user_profile_delete_profile_image)
            .setOnMenuItemClickListener {
                showLoadingOverlay()
                CoroutineScope(Dispatchers.IO).launch {
                    val currentUserProvider = CurrentUserProviderImpl()
                    val networkResponse = currentUserProvider.deleteProfileImage(
                        DatabaseFactoryAndroid.database!!,
                        getString(R.string.base_url)
                    )

                    // Success needs both resultCode 0 and a returned object, which is read as the
                    // updated User; without a profileImage the picture view is cleared by Glide.
                    if (networkResponse.resultCode == 0 && networkResponse.returnObject != null) {
                        activity?.runOnUiThread() {

                            // The repository is built with the token from the fragment's field;
                            // the !! throws if no token is stored.
                            val resourceRepository = ResourceRepositoryImpl(
                                requireContext(), getString(R.string.base_url), Client().getClient(this@UserProfileFragment.currentUserProvider.getToken()!!)
                            )
                            (networkResponse.returnObject as User?)?.profileImage?.let { resource ->
                                resourceRepository.syncResource(resource) {
                                    activity?.runOnUiThread{
                                        // The sync callback can arrive after the view is gone;
                                        // this check stops requireContext and binding from being
                                        // used on a detached fragment.
                                        if (isAdded && view != null) {
                                            Glide.with(requireContext())
                                                .load(it)
                                                .into(binding.userProfileContainerProfilePictureView)
                                        }
                                    }
                                }
                            } ?: Glide.with(requireContext()).clear(binding.userProfileContainerProfilePictureView)
                            // Hides the overlay right away while the picture may still be syncing.
                            hideLoadingOverlay()
                            (requireActivity() as MainActivity).updateProfile()
                            Snackbar.make(
                                binding.root,
                                R.string.user_profile_container_snackbar_saved_changes,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        activity?.runOnUiThread() {
                            hideLoadingOverlay()
                            Snackbar.make(
                                binding.root,
                                R.string.user_profile_container_snackbar_could_not_save_changes,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                true
            }

        // Saving validates the form first; on a validation failure checkAndGetInput has already
        // set the field error and only a toast is shown.
        binding.userProfileContainerSaveButton.setOnClickListener {
            val result = checkAndGetInput()
            // A non-null result always holds gender, firstname and lastname, so isNotEmpty is true
            // whenever the result is non-null.
            if(result != null && result.isNotEmpty()) {
                showLoadingOverlay()
                CoroutineScope(Dispatchers.IO).launch {
                    val currentUserProvider = CurrentUserProviderImpl()
                    // The three required keys are always present in a non-null map, so the !!
                    // calls hold; optional keys that were left out are passed as null.
                    val networkResponse = currentUserProvider.updateUser(
                        DatabaseFactoryAndroid.database!!,
                        getString(R.string.base_url),
                        result["firstname"]!!,
                        result["lastname"]!!,
                        result["gender"]!!,
                        result["phonenumber"],
                        result["titleprefix"],
                        result["titlesuffix"],
                        result["dateofbirth"],
                        )

                    // Logs the result code before branching, for both success and failure.
                    Log.d(TAG, "The result code from the server is: ${networkResponse.resultCode}")
                    if(networkResponse.resultCode == 0 && networkResponse.returnObject != null) {

                        activity?.runOnUiThread() {
                            hideLoadingOverlay()
                            (requireActivity() as MainActivity).updateProfile()
                            Snackbar.make(
                                binding.root,
                                R.string.user_profile_container_snackbar_saved_changes,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        activity?.runOnUiThread() {
                            hideLoadingOverlay()
                            Snackbar.make(
                                binding.root,
                                R.string.user_profile_container_snackbar_could_not_save_changes,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            } else {
                // Reached when a required name is empty or the phone number fails its pattern.
                Toast.makeText(requireContext(), R.string.user_profile_container_toast_check_entries, Toast.LENGTH_SHORT).show()
            }
        }

        // Replacing the picture opens a picker limited to pictures; the overlay it shows stays up
        // until onActivityResult hides it on every branch.
        binding.userProfileContainerReplacePictureButton.setOnClickListener {
            val resourceSelectionDialog = ResourcePickerDialog().newInstance(
                    onlyPictures = true
            )
            // Each chosen file gets its own crop activity, and each cropped result is uploaded
            // separately in onActivityResult.
            resourceSelectionDialog.callback = { resources ->
                activity?.runOnUiThread { showLoadingOverlay() }
                resources.forEach { file ->
                    requireActivity().runOnUiThread { GlobalScope.launch(Dispatchers.Main) {
                        val sourceUri = file.toUri()
                        // Request code 101 must match the check in onActivityResult, or the
                        // cropped result is ignored and only the overlay is hidden.
                        val options = CropRequest.Auto(sourceUri = sourceUri, requestCode = 101)
                        val intent = CroppyActivity.newIntent(requireContext(), options)
                        startActivityForResult(intent, options.requestCode)
                    }
                    }
                }
            }
            // The picker is added over android.R.id.content on the back stack, the same way as the
            // confirm dialog.
            requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(android.R.id.content, resourceSelectionDialog)
                .addToBackStack(null)
                .commit()
        }

        return binding.root
    }

    /**
     * Only delegates; the toolbar items are handled by their own click listeners set in
     * onCreateView.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles the crop result: compresses the cropped file, uploads it as the new profile picture
     * and shows it on success.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled crop returns no data, so it falls through to the else branch, which only
        // hides the overlay.
        if(requestCode == 101 && data != null && data.data != null) {
            GlobalScope.launch {
                // toFile accepts only a file: URI and throws for any other scheme.
                val selectedFile = data.data!!.toFile()
                // The compressed copy is what gets uploaded; the cropped file itself stays
                // unchanged.
                val compressedFile = Compressor.compress(requireContext(), selectedFile, Dispatchers.IO)
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(selectedFile.extension)

                val currentUserProvider = CurrentUserProviderImpl()
                val networkResponse = currentUserProvider.updateProfileImage(DatabaseFactoryAndroid.database!!, getString(R.string.base_url), UniversalByteArray(compressedFile))

                if(networkResponse.resultCode == 0 && networkResponse.returnObject != null) {
                    activity?.runOnUiThread() {
                        // The local cropped file is shown at once instead of downloading the
                        // uploaded copy from the server.
                        Glide.with(requireContext())
                            .load(selectedFile)
                            .into(binding.userProfileContainerProfilePictureView)

                        hideLoadingOverlay()
                        (requireActivity() as MainActivity).updateProfile()
                        Snackbar.make(
                            binding.root,
                            R.string.user_profile_container_snackbar_set_image,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    activity?.runOnUiThread() {
                        hideLoadingOverlay()
                        Snackbar.make(
                            binding.root,
                            R.string.user_profile_container_snackbar_could_not_set_image,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            // Also covers any other request code, so an overlay left by the picture flow does not
            // stay visible.
            hideLoadingOverlay()
        }
    }

    /**
     * Validates the form and builds the key map passed to updateUser, or returns null at the first
     * invalid field. Checks run in order first name, last name, phone, so a later field's error
     * text is not updated when an earlier one fails. For example, first name "Ana", last name
     * "Ruiz" and an empty phone give gender, firstname and lastname, plus dateofbirth if the date
     * label parses.
     */
    private fun checkAndGetInput() : Map<String, String>? {
        val resultMap : MutableMap<String, String> = mutableMapOf()
        // The dropdown's displayed salutation text is mapped back to a Gender, and its name is
        // always sent.
        val currentGender = Gender.NEUTRAL.getEnumByValueString(binding.userProfileContainerGenderDropdown.editText!!.text.toString())
        resultMap["gender"] = currentGender.name

        val currentFirstName = binding.userProfileContainerFirstNameInput.editText!!.text.toString()
        // Only an empty string is rejected; a name made of spaces passes.
        if(currentFirstName.isEmpty()) {
            binding.userProfileContainerFirstNameInput.error = getString(R.string.user_profile_container_toast_check_entries)
            return null
        } else {
            binding.userProfileContainerFirstNameInput.error = null
            resultMap["firstname"] = currentFirstName
        }

        val currentLastName = binding.userProfileContainerLastNameInput.editText!!.text.toString()
        if(currentLastName.isEmpty()) {
            binding.userProfileContainerLastNameInput.error = getString(R.string.user_profile_container_toast_check_entries)
            return null
        } else {
            binding.userProfileContainerLastNameInput.error = null
            resultMap["lastname"] = currentLastName
        }

        val currentTitlePrefix = binding.userProfileContainerTitlePrefixInput.editText!!.text.toString()
        // Optional: an empty field leaves the key out, which reaches updateUser as null.
        if(currentTitlePrefix.isNotEmpty()) {
            resultMap["titleprefix"] = currentTitlePrefix
        }

        val currentTitleSuffix = binding.userProfileContainerTitleSuffixInput.editText!!.text.toString()
        if(currentTitleSuffix.isNotEmpty()) {
            resultMap["titlesuffix"] = currentTitleSuffix
        }

        // The birth date is read from the button label, which preFillForm or the date picker sets.
        val currentBirthdateString = binding.userProfileContainerBirthdateChangeButton.text.toString()
        val currentBirthdate = DateTimeUtil.getTimestampFromDateString(currentBirthdateString)
        // Only a parsed date before now is sent. Anything else, including an unparsable label
        // (parsed as 0), is left out without an error.
        if(currentBirthdate != 0L && currentBirthdate < System.currentTimeMillis()) {
            resultMap["dateofbirth"] = DateTimeUtil.getDateStringFromTimestamp(currentBirthdate)
        }

        // After spaces, hyphens and parentheses are removed, the number must be '+', a digit from 1 to 9, then 3 to 14 more
        // digits, so 4 to 15 digits in all. For example, "+43 660 1234" becomes "+436601234" and
        // is accepted.
        val phoneInputShape = Regex("^\\+[1-9]{1}[0-9]{3,14}\$")
        // These are stripped because PhoneNumberFormattingTextWatcher inserts them while the user
        // types.
        if(binding.userProfileContainerPhoneNumberInput.editText?.text?.toString()?.replace(Regex("[ ()-]"), "")?.matches(phoneInputShape) == true) {
            // The same characters are stripped again, so the normalized number is what gets sent.
            val currentMobilePhoneNumber = binding.userProfileContainerPhoneNumberInput.editText!!.text.toString().replace(Regex("[ ()-]"), "")
            resultMap["phonenumber"] = currentMobilePhoneNumber
            binding.userProfileContainerPhoneNumberInput.error = null
        } else if(binding.userProfileContainerPhoneNumberInput.editText!!.text.isNullOrEmpty()) {
            // The phone number is optional, an empty field is accepted
        } else {
            // A non-empty number that fails the pattern blocks saving and marks the field.
            binding.userProfileContainerPhoneNumberInput.error = getString(R.string.user_profile_container_toast_check_entries)
            return null
        }
        return resultMap
    }

    /**
     * Fills the form from the user stored in the database; the !! throws when no user is stored.
     * The profile image is synced in the background and loaded only if the view still exists.
     */
    private fun preFillForm() {
        val oldUser = currentUserProvider.getUser(DatabaseFactoryAndroid.database!!)!!
        val resourceRepository = ResourceRepositoryImpl(requireContext(), getString(R.string.base_url), Client().getClient(currentUserProvider.getToken()!!))
        oldUser.profileImage?.let { profileImage ->
            resourceRepository.syncResource(leafResource = profileImage) {
                activity?.runOnUiThread{
                    if (isAdded && view != null) {
                        Glide.with(requireContext())
                            .load(it)
                            .into(binding.userProfileContainerProfilePictureView)
                    }
                }
            }
        }
        binding.userProfileContainerFirstNameInput.editText!!.setText(oldUser.firstName)
        binding.userProfileContainerLastNameInput.editText!!.setText(oldUser.lastName)
        binding.userProfileContainerTitlePrefixInput.editText!!.setText(oldUser.titlePrefix)
        binding.userProfileContainerTitleSuffixInput.editText!!.setText(oldUser.titleSuffix)

        // The array order must stay neutral, male, female, matching the indices below and what
        // getEnumByValueString maps back when saving.
        val salutations = resources.getStringArray(R.array.salutations)
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, salutations)
        (binding.userProfileContainerGenderDropdown.editText as AutoCompleteTextView).setAdapter(adapter)
        (binding.userProfileContainerGenderDropdown.editText as AutoCompleteTextView).setText(
            when (oldUser.gender) {
                Gender.MALE -> salutations[1]
                Gender.FEMALE -> salutations[2]
                // A user with no gender is shown as neutral, so saving unchanged sends NEUTRAL.
                Gender.NEUTRAL, null -> {
                    salutations[0]
                }
            }
        )
        binding.userProfileContainerPhoneNumberInput.editText!!.setText(oldUser.mobilePhoneNumber)
        // Added after setText, so the stored number is shown as saved and is formatted only once
        // the user edits it.
        binding.userProfileContainerPhoneNumberInput.editText!!.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        when {
            // With no stored date the button keeps its layout text, which checkAndGetInput fails
            // to parse and so leaves out.
            oldUser.birthDate != null && oldUser.birthDate!!.isNotEmpty() -> {
                binding.userProfileContainerBirthdateChangeButton.text = oldUser.birthDate
            }
        }

        binding.userProfileContainerBirthdateChangeButton.setOnClickListener {

            // Latest selectable birth date lies roughly one year before today
            val constraintBuilder =
                CalendarConstraints.Builder().setEnd(MaterialDatePicker.todayInUtcMilliseconds() - 31540000000)

            // The picker opens on the stored birth date when there is one; its selection is in UTC
            // milliseconds.
            val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(getString(R.string.user_profile_container_birthday_hint))
                .setTheme(R.style.CmfAndroidTheme_Components_MaterialDatePicker)
                .setCalendarConstraints(constraintBuilder.build())
                .setSelection(if(oldUser.birthDate != null) DateTimeUtil.getTimestampFromDateString(oldUser.birthDate!!) else null)
                .build()

            // The listener added after show still fires, because the confirm button can only be
            // pressed later.
            picker.show(childFragmentManager, picker.toString())
            picker.addOnPositiveButtonClickListener {
                // The chosen date is written to the button label, which checkAndGetInput parses on
                // save.
                binding.userProfileContainerBirthdateChangeButton.text = DateTimeUtil.getDateStringFromTimestamp(it)
            }
        }
    }

    /**
     * Only the fragment's own overlay is shown; the account deletion flow uses MainActivity's
     * overlay instead.
     */
    internal fun showLoadingOverlay() {
        binding.userProfileContainerLoadingOverlay.visibility = View.VISIBLE
    }

    /**
     * Hides both overlays, so either kind is cleared; the activity call is skipped when the
     * fragment is not attached.
     */
    internal fun hideLoadingOverlay() {
        (activity as MainActivity?)?.hideLoadingOverlay()
        binding.userProfileContainerLoadingOverlay.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as MainActivity).showBottomNav()
    }

    companion object {
        /**
         * Used as the log tag for the save result.
         */
        val TAG = UserProfileFragment::class.simpleName
    }
}
