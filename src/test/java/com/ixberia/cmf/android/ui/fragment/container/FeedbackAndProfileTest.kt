/*
 * Runs the app from its splash screen against a Backend started on a free port for each test, and
 * checks the ticket form and the user profile end to end. start points ShadowBaseUrlResources at
 * that back end before any activity is built, and stop hands the back end to AppDriver.endSession.
 * toMain logs in only when no login is stored, then follows LoadingActivity to MainActivity.
 * openFeedback syncs the ticket system's containers through the repositories directly before
 * navigating to the form, and fillTicket fills the form and opens the add-file picker. The camera
 * and pickers are answered through the shadow activity's pending result, and assertions read the
 * back end's request journal and its accounts.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.ixberia.cmf.android.AppDriver
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ShadowBaseUrlResources
import com.ixberia.cmf.android.ui.activity.LoadingActivity
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.activity.SplashActivity
import com.ixberia.cmf.android.ui.fragment.dialog.InputConfirmDialog
import com.ixberia.cmf.android.ui.fragment.dialog.ResourcePickerDialog
import com.ixberia.cmf.android.ui.fragment.splash.AccessFragment
import com.ixberia.cmf.android.ui.fragment.splash.LoginFragment
import com.ixberia.cmf.android.ui.recycler.adapter.ResourceListAdapter
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.persistence.impl.MenuItemPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.EntryPointRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.TabContainer
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.ModuleType
import com.lyrebirdstudio.croppylib.main.CroppyActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.file.Paths
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.Backend

/** The feedback ticket and the user profile from the app's start, against the stand-in on a free port. */
@RunWith(RobolectricTestRunner::class)
class FeedbackAndProfileTest {

    /**
     * The application context supplies string resources, the files directory, the content resolver
     * and the permission grants.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend

    @Before
    fun start() {
        // Port 0 lets the system choose a free port, so each test's back end gets its own. It
        // serves the data under the stubs directory.
        backend = Backend.start(0, Paths.get("stubs/backend/data"))
        // Set before any activity is built, so that every base_url lookup in the app reaches this
        // test's back end.
        ShadowBaseUrlResources.baseUrl = backend.baseUrl()
    }

    @After
    fun stop() {
        // Runs even when the test fails, so the back end is always handed to endSession.
        AppDriver.endSession(backend)
    }

    /**
     * The last matching fragment is the one added most recently. The result is null while none is
     * shown.
     */
    private inline fun <reified T : Fragment> shown(activity: Activity): T? =
        AppDriver.fragments(activity).lastOrNull { it is T } as T?

    private inline fun <reified T : Fragment> await(activity: Activity): T {
        // Fails the test if the fragment never appears. The second lookup returns the fragment the
        // wait found.
        assertTrue(AppDriver.waitUntil { shown<T>(activity) != null })
        return shown<T>(activity)!!
    }

    /**
     * editText!! throws if the layout holds no edit text.
     */
    private fun type(field: TextInputLayout, text: String) = field.editText!!.setText(text)

    /** Splash, then the login (or the stored one) through the loading sync to the main screen. */
    private fun toMain(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A login stored by an earlier toMain in the same test skips the login form;
        // aProfileEditIsSavedAndShownAfterANewSync uses this.
        if (!CurrentUserProviderImpl().hasLogin()) {
            await<AccessFragment>(splash).binding.accessLoginButton.performClick()
            await<LoginFragment>(splash).binding.apply {
                type(loginEmailLayout, "anna.berger@example.com")
                type(loginPasswordLayout, "anna-secret-1")
                loginLoginButton.performClick()
            }
        }
        // LoadingActivity runs the sync and then starts the main screen, which follow picks up
        // next.
        AppDriver.follow(LoadingActivity::class.java)
        // the first entry point (home) opens by itself: let it open before the test goes elsewhere
        return AppDriver.follow(MainActivity::class.java).also { main -> AppDriver.waitUntil { shown<BlockContainerFragment>(main) != null } }
    }

    /** The profile as the overflow sheet's profile row opens it. */
    private fun openProfile(main: MainActivity): UserProfileFragment {
        // The overflow sheet opens only from the more item, so the profile row is tapped after it.
        main.binding.bottomNavigation.menu.performIdentifierAction(MainActivity.bottomNav_moreItemId, 0)
        main.binding.overflowMenuProfileRootLayout.performClick()
        return await(main)
    }

    /** The ticket form as the ticket list's FAB opens it: the ticket system's tabs synced, then the form's container. */
    private fun openFeedback(main: MainActivity): FeedbackContainerFragment {
        // The database exists only once the app has started, so toMain must come first; !! fails
        // otherwise.
        val db = DatabaseFactoryAndroid.database!!
        val base = app.getString(R.string.base_url)
        val token = CurrentUserProviderImpl().getToken()
        val repository = ContainerRepositoryImpl(base, token, db)
        // Takes the first entry point whose module type is the ticket system. first throws if
        // there is none.
        val tickets = EntryPointRepositoryImpl(base, token, db).loadAll().first { it.moduleType == ModuleType.Ticketsystem }
        // Syncs the tab container by its link. The cache lookup that follows reads it back by
        // reference id, and the cast fails if it is not a TabContainer.
        runBlocking { repository.syncContainerByLink(tickets.containerLink) }
        val tabs = repository.loadContainerFromLocalCache(tickets.containerLink.referenceContainerId) as TabContainer
        // Every tab is synced, not only the form, so the ticket list's menu items are in the
        // database too.
        tabs.tabItems.forEach { runBlocking { repository.syncContainerByLink(it.tabLink) } }
        val form = tabs.tabItems.first { it.containerType == ContainerType.DTOFeedbackContainer }.tabLink
        main.findNavController(R.id.main_nav_host)
            .navigate(R.id.feedbackContainerFragment, main.getBundleForFragment(R.id.feedbackContainerFragment, form))
        // Waits for the category list to fill with its three entries before anything is typed.
        return await<FeedbackContainerFragment>(main).also { feedback ->
            assertTrue(AppDriver.waitUntil { feedback.categoryAdapter.count == 3 })
        }
    }

    /** The ticket form filled in (category IT), then its add-file row tapped. */
    private fun fillTicket(main: MainActivity): FeedbackContainerFragment = openFeedback(main).also {
        // IT is set without filtering the dropdown. The content is filled here, but the attachment
        // is added by the caller after this row opens the picker.
        it.binding.apply {
            (feedbackContainerCategorySelection.editText as AutoCompleteTextView).setText("IT", false)
            type(feedbackContainerTitleTextInput, "Broken door")
            type(feedbackContainerContentTextInput, "The back door does not close")
            // The footer row of the resource list is the add-file entry, and it opens the resource
            // picker.
            feedbackContainerResourceRecyclerView.findViewById<android.view.View>(ResourceListAdapter.FOOTER_ID).performClick()
        }
    }

    /** A file another app offers (here through the app's FileProvider), as a picker answers with it. */
    private fun offered(source: String, name: String): Intent {
        // The file is copied under files/offered. mkdirs creates the folder, and overwrite lets a
        // second test copy again.
        val file = File(app.filesDir, "offered/$name").apply { parentFile!!.mkdirs() }
        File(source).copyTo(file, overwrite = true)
        // The content URI comes from the app's own FileProvider authority, as another app's picker
        // would send it.
        return Intent().setData(FileProvider.getUriForFile(app, app.getString(R.string.file_share_authority), file))
    }

    /** Answers the activity the app started for a result, through the activity's result path. */
    private fun answer(main: MainActivity, action: String, result: Intent?) {
        // Taking the started activity removes it from the queue, so each answer matches one
        // request. The action must match before the result is delivered as RESULT_OK.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(action, started.intent.action)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result)
    }

    /**
     * The first touchable Button with that exact text. Throws NoSuchElementException when there is
     * none.
     */
    private fun button(activity: Activity, text: String): Button =
        activity.window.decorView.touchables.filterIsInstance<Button>().first { it.text == text }

    private fun ticketPosts() = backend.journal().filter { it.method == "POST" && it.path == "/rest/v2.0/tickets/ticket-new" }

    @Test
    fun aTicketWithATakenPictureReachesTheServerWithItsCategoryAndTheListShowsIt() {
        val main = toMain()
        val feedback = fillTicket(main)
        await<ResourcePickerDialog>(main).binding.dialogResourcePickerTakePictureButton.performClick()
        // the person allows the camera, which writes its photo where the app asked
        val request = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // peek leaves the camera intent queued, so answer can still take it next.
        val camera = shadowOf(main).peekNextStartedActivityForResult().intent
        // The photo is written to the URI the app put into EXTRA_OUTPUT, as a camera app would.
        app.contentResolver.openOutputStream(IntentCompat.getParcelableExtra(camera, MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!
            .use { it.write(File("stubs/backend/data/files/res-canteen/canteen.png").readBytes()) }
        // No result data: the photo is already at the output URI.
        answer(main, MediaStore.ACTION_IMAGE_CAPTURE, null)
        // The photo shows as one attachment before the ticket is sent.
        assertTrue(AppDriver.waitUntil { feedback.adapter.currentList.size == 1 })

        feedback.binding.feedbackContainerCreateButton.performClick()
        // The ticket-created dialog title means the POST has been answered.
        assertTrue(AppDriver.waitUntil { AppDriver.dialogTexts().contains(app.getString(R.string.dialog_ticket_create_titel)) })
        val post = ticketPosts().single()
        // Choosing IT sends category id 2, not the label.
        assertEquals("2", post.parts().first { it.name == "ticketCategory" }.text())
        // the photo, compressed
        assertTrue(ImageIO.read(ByteArrayInputStream(post.parts().single { it.filename != null }.data)) != null)
        // the ticket system's tabs were synced again: the list holds the new ticket
        assertTrue(MenuItemPersistenceServiceImpl(DatabaseFactoryAndroid.database!!)
            .loadMenuItemsByReferenceId("ep:my_tickets").any { it.title == "Broken door" })
    }

    @Test
    fun aTicketWithAVideoPostsTheVideoTheCompressorWrote() {
        val main = toMain()
        val feedback = fillTicket(main)
        await<ResourcePickerDialog>(main).binding.dialogResourcePickerChoosePictureButton.performClick()
        // A picker answer carrying an mp4 file.
        answer(main, Intent.ACTION_PICK, offered("stubs/backend/data/files/res-intro/intro.mp4", "intro.mp4"))
        assertTrue(AppDriver.waitUntil { feedback.adapter.currentList.size == 1 })

        feedback.binding.feedbackContainerCreateButton.performClick()
        assertTrue(AppDriver.waitUntil { ticketPosts().isNotEmpty() })
        val video = ticketPosts().single().parts().single { it.filename != null }
        // The posted bytes equal the source video exactly.
        assertTrue(video.data.contentEquals(File("stubs/backend/data/files/res-intro/intro.mp4").readBytes()))
    }

    @Test
    fun aTicketWithAFileWithoutExtensionPostsTheFileAsItIs() {
        val main = toMain()
        val feedback = fillTicket(main)
        await<ResourcePickerDialog>(main).binding.dialogResourcePickerChoosePictureButton.performClick()
        // The same PNG offered under a name with no extension.
        answer(main, Intent.ACTION_PICK, offered("stubs/backend/data/files/res-canteen/canteen.png", "canteen"))
        assertTrue(AppDriver.waitUntil { feedback.adapter.currentList.size == 1 })

        feedback.binding.feedbackContainerCreateButton.performClick()
        assertTrue(AppDriver.waitUntil { ticketPosts().isNotEmpty() })
        val file = ticketPosts().single().parts().single { it.filename != null }
        // The name is sent exactly as offered, with no extension added.
        assertEquals("canteen", file.filename)
        assertTrue(file.data.contentEquals(File("stubs/backend/data/files/res-canteen/canteen.png").readBytes()))
    }

    @Test
    fun aTicketWithoutTitleIsRefused() {
        // The form is filled without a title and sent.
        val feedback = openFeedback(toMain())
        feedback.binding.apply {
            (feedbackContainerCategorySelection.editText as AutoCompleteTextView).setText("IT", false)
            type(feedbackContainerContentTextInput, "The back door does not close")
            feedbackContainerCreateButton.performClick()
        }
        // The error is set on the title layout itself.
        assertEquals(app.getString(R.string.feedback_container_empty_error), feedback.binding.feedbackContainerTitleTextInput.error)
        // The button stays enabled, so the ticket can be sent again once a title is typed.
        assertTrue(feedback.binding.feedbackContainerCreateButton.isEnabled)
        // No request is sent at all.
        assertTrue(ticketPosts().isEmpty())
    }

    @Test
    fun aProfileEditIsSavedAndShownAfterANewSync() {
        // var because a second toMain replaces the activity later in this test.
        var main = toMain()
        openProfile(main).binding.apply {
            assertEquals("Anna", userProfileContainerFirstNameInput.editText!!.text.toString())
            // the birth date picker opens on the stored date and confirms it
            userProfileContainerBirthdateChangeButton.performClick()
            // The picker is a dialog fragment. Its confirm button sits in the dialog's own view.
            await<MaterialDatePicker<*>>(main).requireDialog()
                .findViewById<Button>(com.google.android.material.R.id.confirm_button).performClick()
            // The date is shown as day.month.year.
            assertEquals("14.03.1986", userProfileContainerBirthdateChangeButton.text.toString())
            type(userProfileContainerLastNameInput, "Berger-Lang")
            type(userProfileContainerPhoneNumberInput, "+43 660 1234567")
            userProfileContainerSaveButton.performClick()
        }
        // The save is asynchronous, so the test waits until the back end's stored user has
        // changed.
        assertTrue(AppDriver.waitUntil { backend.accounts.userJson("u1")["lastName"] == "Berger-Lang" })
        // Spaces are dropped: "+43 660 1234567" is stored as "+436601234567".
        assertEquals("+436601234567", backend.accounts.userJson("u1")["mobilePhoneNumber"])

        // The stored login makes the second toMain skip the login form. The profile is then filled
        // from a new sync.
        main.finish()
        main = toMain()
        openProfile(main).binding.apply {
            assertEquals("Berger-Lang", userProfileContainerLastNameInput.editText!!.text.toString())
            assertEquals("+436601234567", userProfileContainerPhoneNumberInput.editText!!.text.toString())
        }
    }

    @Test
    fun aBirthDateBefore1970IsSaved() {
        openProfile(toMain()).binding.apply {
            // the label as the date picker writes it for 5 July 1962
            userProfileContainerBirthdateChangeButton.text = "05.07.1962"
            userProfileContainerSaveButton.performClick()
        }
        // The date comes back on the back end exactly as the label shows it.
        assertTrue(AppDriver.waitUntil { backend.accounts.userJson("u1")["birthDate"] == "05.07.1962" })
    }

    @Test
    fun aNewPictureIsCroppedToTheChosenRatioAndStoredAndDeletedAgain() {
        val main = toMain()
        val profile = openProfile(main)
        // The profile picture also uses the resource picker.
        profile.binding.userProfileContainerReplacePictureButton.performClick()
        await<ResourcePickerDialog>(main).binding.dialogResourcePickerChoosePictureButton.performClick()
        answer(main, Intent.ACTION_PICK, offered("stubs/backend/data/files/res-canteen/canteen.png", "canteen.png"))

        // The crop screen starts only after the picked file has been handled.
        assertTrue(AppDriver.waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        // Robolectric only records started activities, so the crop activity is built here with the
        // app's intent.
        val croppy = Robolectric.buildActivity(CroppyActivity::class.java, crop).setup().get()
        button(croppy, "1:1").performClick()
        button(croppy, croppy.getString(android.R.string.ok)).performClick()
        // The crop activity's result goes back to the main screen through its result path.
        shadowOf(main).receiveResult(crop, shadowOf(croppy).resultCode, shadowOf(croppy).resultIntent)

        // The profile image is sent with PUT, to a path that ends in profileimage/.
        assertTrue(AppDriver.waitUntil { backend.journal().any { it.method == "PUT" && it.path.endsWith("/profileimage/") } })
        val picture = backend.journal().last { it.method == "PUT" && it.path.endsWith("/profileimage/") }.parts().single { it.filename != null }
        val image = ImageIO.read(ByteArrayInputStream(picture.data))
        // The 1:1 choice makes the uploaded image square.
        assertEquals(image.width, image.height)
        assertTrue(backend.accounts.userJson("u1")["profileImage"] != null)

        // the profile and the overflow sheet's head show it, and none once it is deleted
        val pictures = listOf(profile.binding.userProfileContainerProfilePictureView, main.binding.overflowMenuProfileImageView)
        // Both the profile screen and the overflow sheet's head show the new picture.
        assertTrue(AppDriver.waitUntil { pictures.all { it.drawable != null } })
        // Deleting must clear the stored image on the back end and both views.
        profile.binding.userProfileContainerToolbar.menu.performIdentifierAction(R.id.user_profile_delete_profile_image, 0)
        assertTrue(AppDriver.waitUntil { backend.accounts.userJson("u1")["profileImage"] == null && pictures.all { it.drawable == null } })
    }

    @Test
    fun deleteAccountWithAWrongPasswordKeepsItAndWithTheRightOneReturnsToSplash() {
        val main = toMain()
        val profile = openProfile(main)
        // Opens the delete-account action, types the password into the confirm dialog and taps its
        // button.
        fun confirm(password: String) {
            profile.binding.userProfileContainerToolbar.menu.performIdentifierAction(R.id.user_profile_delete_account, 0)
            await<InputConfirmDialog>(main).binding.apply {
                type(dialogInputConfirmTextInput, password)
                userProfileContainerSaveButton.performClick()
            }
        }
        // A wrong password first. The back end refuses it.
        confirm("wrong")
        // the server refused it and the app has taken the answer (its loading overlay is gone again)
        assertTrue(AppDriver.waitUntil {
            // Waits for the DELETE to reach the back end and for the overlay to hide, so the
            // answer has been handled.
            backend.journal().any { it.method == "DELETE" && it.path == "/rest/v2.0/users/authenticateduser/" } &&
                main.binding.mainActivityLoadingOverlay.visibility == android.view.View.GONE
        })
        assertTrue(AppDriver.waitUntil { AppDriver.texts(main).contains(app.getString(R.string.account_delete_failed)) })
        // No activity was started, so the app stays on the main screen.
        assertEquals(null, AppDriver.nextStarted())
        assertTrue("u1" in backend.accounts.userIds())
        // The account and the stored login both remain.
        assertTrue(CurrentUserProviderImpl().hasLogin())

        // With the right password the account is deleted.
        confirm("anna-secret-1")
        // The app goes back to its splash screen, which shows the access screen.
        val splash = AppDriver.follow(SplashActivity::class.java)
        assertTrue(AppDriver.waitUntil { shown<AccessFragment>(splash) != null })
        assertFalse("u1" in backend.accounts.userIds())
        // The stored login is cleared along with the account.
        assertFalse(CurrentUserProviderImpl().hasLogin())
    }
}
