/*
 * Drives the signed-in app under Robolectric onto the "home" block container, then checks what its
 * blocks show and where taps on them lead. Each test gets a new SignedIn session in start, and
 * stop closes it. openHome opens the main activity on "home" and waits until the back end's
 * journal holds two requests for the home module and both inline action blocks are on screen.
 * Fragments are found by type through shown, visible strings are read through texts, and server
 * traffic is checked against the journal. Tests tap buttons, spans and dialogs, then use
 * session.waitUntil to wait for the fragment, text or request that should follow.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.ixberia.cmf.android.AppDriver
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.activity.LoadingActivity
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.fragment.HtmlFragment
import com.ixberia.cmf.android.ui.fragment.block.CompositeResourceBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.InlineActionBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.LeafResourceBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.MapBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.MenuBlockFragment
import com.ixberia.cmf.android.ui.fragment.block.TextBlockFragment
import com.ixberia.cmf.android.ui.fragment.container.menu.MenuContainerFragment
import com.ixberia.cmf.android.ui.fragment.dialog.ActionChangeDialog
import com.ixberia.cmf.android.ui.fragment.dialog.ActionConfirmDialog
import com.ixberia.cmf.android.ui.fragment.dialog.ImageDialog
import com.ixberia.cmf.android.ui.fragment.dialog.LoadingDialog
import com.ixberia.cmf.android.ui.fragment.main.MoreFragment
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The start entry's block container "home" (every block kind) and where its links lead. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp") // tall enough for every block at once
class BlockContainerTest {

    /**
     * The session supplies the back end whose journal the assertions read, and the waits every
     * test relies on.
     */
    private lateinit var session: SignedIn
    /**
     * openHome sets this, or a test sets it itself. Reading it before either has happened throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // Each test signs in anew. JUnit runs stop after the test even when the test fails, so the
        // session is closed either way.
        session = SignedIn("anna.berger@example.com", "anna-secret-1")
    }

    @After
    fun stop() = session.close()

    /**
     * Filters AppDriver's fragment list by the reified type and keeps its order. The result is an
     * empty list, not an error, when no fragment of that type is shown.
     */
    private inline fun <reified T : Fragment> shown(): List<T> = AppDriver.fragments(main).filterIsInstance<T>()

    /**
     * Trimming lets a padded label such as " Choose " still equal the expected string.
     */
    private fun texts() = AppDriver.texts(main).map(String::trim)

    /** MainActivity on "home", once the synced container's blocks and inline actions are all shown. */
    private fun openHome() {
        main = session.open("home")
        // its type is looked up, then the screen syncs it again: the blocks are shown anew
        assertTrue(session.waitUntil { session.backend.journal().count { it.path == "/rest/v2.0/modules/home" } == 2 })
        session.idle(1)
        // "Choose" is the dynamic inline action's label. Waiting for it here means
        // aDynamicActionTakesTheChosenValue can tap that action at once.
        assertTrue(session.waitUntil { shown<InlineActionBlockFragment>().size == 2 && texts().contains("Choose") })
    }

    /**
     * Throws NoSuchElementException when no shown inline block has an action of that name. A block
     * whose action is null never matches.
     */
    private fun inlineAction(name: String) = shown<InlineActionBlockFragment>().first { it.action?.name == name }

    @Test
    fun everyBlockKindShowsItsTitleAndText() {
        openHome()
        // One string from each block kind. The two-line entries are the map block's places.
        val expected = listOf("Start", "Welcome",
            "Good to see you. Here you find the news and services of your team. Read who we are.",
            "The office from the street", "More", "About", "Who we are", "Services", "A short film", "guide", "office",
            "Office\nStephansplatz 1", "Canteen\nGraben 10", "I have read the house rules",
            "Your lunch on Friday", "No action assigned", "Choose")
        // Filtering keeps the order of expected. If a text is missing, the failure shows exactly
        // which one drops out, e.g. without "Choose" the right side ends at "No action assigned".
        assertEquals(expected, expected.filter { it in texts() })
        assertEquals(1, shown<TextBlockFragment>().size)
        assertEquals(1, shown<MenuBlockFragment>().size)
        assertEquals(1, shown<MapBlockFragment>().size)
        // single() fails unless exactly one composite block is shown. Its pager must hold two
        // pages.
        assertEquals(2, shown<CompositeResourceBlockFragment>().single().binding.compositeBlockViewPager.adapter!!.itemCount)
        // images load their sized file with the session's token
        val image = session.backend.journal().first { it.path == "/rest/v2.0/resources/res-welcome/w720/welcome.png" }
        // The image request must carry the token the app has stored, with the "Bearer " prefix.
        assertEquals("Bearer " + CurrentUserProviderImpl().token, image.header("Authorization"))
    }

    @Test
    fun returningToHomeKeepsItsMenuObserved() {
        // a menu block's observer that throws does so on a background thread
        val thrown = AppDriver.crashesDuring {
            Robolectric.buildActivity(LoadingActivity::class.java).setup()
            main = AppDriver.follow(MainActivity::class.java)
            val menu = main.binding.bottomNavigation.menu
            // Both tabs and the menu block must exist before switching, or the first
            // performIdentifierAction could hit a missing item.
            assertTrue(session.waitUntil { menu.size() == 5 && shown<MenuBlockFragment>().isNotEmpty() })
            // News and back to Start, a few times: each return deletes home and syncs it again
            repeat(5) {
                // Tab 1 must show a menu container and tab 0 the block container again. Five
                // rounds make ten switches.
                for ((tab, shows) in listOf(1 to MenuContainerFragment::class, 0 to BlockContainerFragment::class)) {
                    menu.performIdentifierAction(menu.getItem(tab).itemId, 0)
                    assertTrue(session.waitUntil { shows.isInstance(session.shown(main)) })
                    session.idle(1)
                }
            }
        }
        // Compares the top stack frame of each caught throwable with an empty list, so a failure
        // names where every throw happened.
        assertEquals(listOf<String>(), thrown.map { it.stackTrace[0].toString() })
    }

    @Test
    fun aConfirmedInlineRestActionShowsItDone() {
        openHome()
        inlineAction("I have read the house rules").requireView().findViewById<View>(R.id.inline_action_button).performClick()
        // Tapping the button does not run the action. It first asks for confirmation in this
        // dialog.
        assertTrue(session.waitUntil { shown<ActionConfirmDialog>().isNotEmpty() })
        assertTrue(texts().contains("Confirm that you have read the house rules?"))
        shown<ActionConfirmDialog>().single().requireView().findViewById<View>(R.id.dialog_confirm_button).performClick()

        // the server's answer replaces the container: the action is done
        assertTrue(session.waitUntil {
            // isShown is true only when the done layout and all its ancestors are visible. It
            // turns true once the replaced container is drawn.
            shown<InlineActionBlockFragment>().any { it.view?.findViewById<View>(R.id.inline_action_done_layout)?.isShown == true }
        })
        val done = inlineAction("I have read the house rules").requireView()
        assertEquals("I have read the house rules", done.findViewById<TextView>(R.id.inline_action_done_text_view).text.toString())
        // Once done, the button is gone, so the action cannot be started a second time from this
        // block.
        assertEquals(View.GONE, done.findViewById<View>(R.id.inline_action_button).visibility)
        // Exactly one POST shows the confirmation sent the action once.
        assertEquals(1, session.backend.journal().count { it.method == "POST" && it.path == "/rest/v2.0/actions/act-read-rules" })
    }

    @Test
    fun aDynamicActionTakesTheChosenValue() {
        openHome()
        inlineAction("Choose").requireView().findViewById<View>(R.id.inline_action_button_text).performClick()
        val choices = { shown<ActionChangeDialog>().single().requireView().findViewById<RadioGroup>(R.id.dialog_change_radio_group) }
        // Waits for the dialog and its three choices, which come in after the dialog itself
        // appears.
        assertTrue(session.waitUntil { shown<ActionChangeDialog>().isNotEmpty() && choices().childCount == 3 })
        assertEquals(listOf("Pasta", "Salad", "Soup"), (0 until 3).map { (choices().getChildAt(it) as RadioButton).text.toString() })
        val accept = shown<ActionChangeDialog>().single().requireView().findViewById<View>(R.id.dialog_change_accept_button)
        // OK takes no taps before a choice
        assertFalse(accept.isEnabled)
        (choices().getChildAt(1) as RadioButton).performClick()
        // Child 1 was checked just before, so accepting sends "Salad". The list order was asserted
        // above.
        accept.performClick()

        assertTrue(session.waitUntil { texts().contains("Salad") })
        assertTrue(shown<ActionChangeDialog>().isEmpty())
        // last picks the newest request to the lunch action, which is the one this tap sent.
        assertEquals("Salad", session.backend.journal().last { it.path == "/rest/v2.0/actions/act-lunch" }.params()["value"])
    }

    @Test
    fun tappingAnImageOpensItsDownloadedFile() {
        openHome()
        val block = shown<LeafResourceBlockFragment>().first { it.block?.id == "home-image" }
        // The block's first child is the view that takes the tap.
        block.binding.leafResourceBlockResourceView.getChildAt(0).performClick()

        assertTrue(session.waitUntil { shown<ImageDialog>().isNotEmpty() })
        // The dialog gets the downloaded file's path as an argument. !! fails the test if it is
        // missing.
        val path = shown<ImageDialog>().single().requireArguments().getString(ImageDialog.BUNDLE_PATH_KEY)!!
        // Byte-for-byte equal to the back end's stored file, so the image is shown as downloaded,
        // not re-encoded.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/files/res-welcome/welcome.png")), File(path).readBytes())
        // the loading overlay goes once the image is there, so the screen takes taps again
        assertTrue(session.waitUntil { main.binding.mainActivityLoadingOverlay.visibility == View.GONE })
    }

    @Test
    fun aFileThatCannotBeFetchedLeavesNoLoadingOnTheScreen() {
        openHome()
        // the back end is gone: neither the image nor the document can be fetched
        session.backend.close()
        shown<LeafResourceBlockFragment>().first { it.block?.id == "home-image" }.binding.leafResourceBlockResourceView.getChildAt(0).performClick()
        // The overlay is up right after the tap, before the failed fetch has come back.
        assertEquals(View.VISIBLE, main.binding.mainActivityLoadingOverlay.visibility)
        assertTrue(session.waitUntil { main.binding.mainActivityLoadingOverlay.visibility == View.GONE })

        // The guide block is not an image. Its failed fetch must leave no loading dialog, and no
        // image dialog may open.
        shown<LeafResourceBlockFragment>().first { it.block?.id == "home-guide" }.binding.leafResourceBlockResourceView.getChildAt(0).performClick()
        assertTrue(session.waitUntil { shown<LoadingDialog>().isEmpty() })
        assertTrue(shown<ImageDialog>().isEmpty())
    }

    @Test
    fun anInternalLinkOpensTheLinkedContainer() {
        openHome()
        val text = shown<TextBlockFragment>().single().binding.textBlockTextView
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(text)

        // The new container is known by its "containerId" argument. Its texts must also be drawn
        // before the wait ends.
        assertTrue(session.waitUntil {
            (session.shown(main) as? BlockContainerFragment)?.arguments?.getString("containerId") == "about" &&
                texts().containsAll(listOf("About", "Who we are"))
        })
        // The linked container is fetched through the partitions path, not the modules one.
        assertTrue(session.backend.journal().any { it.path == "/rest/v2.0/partitions/about" })
    }

    @Test
    fun aFabRestActionRunsOnceConfirmed() {
        openHome()
        // The cast fails the test if anything other than the block container is shown.
        val fragment = session.shown(main) as BlockContainerFragment
        // two FAB actions: the main button opens their row, one button each however often the container came
        fragment.requireView().findViewById<View>(R.id.block_container_fab).performClick()
        val row = fragment.requireView().findViewById<ViewGroup>(R.id.block_container_fab_layout)
        // Exactly two buttons, so repeated syncs of the container did not add buttons a second
        // time.
        assertEquals(2, row.childCount)
        // The second button is the newsletter action, as the dialog texts checked next confirm.
        row.getChildAt(1).performClick()
        assertTrue(session.waitUntil { shown<ActionConfirmDialog>().isNotEmpty() })
        assertTrue(texts().containsAll(listOf("Subscribe to the newsletter", "Send me the monthly newsletter?")))
        shown<ActionConfirmDialog>().single().requireView().findViewById<View>(R.id.dialog_confirm_button).performClick()

        assertTrue(session.waitUntil { ShadowToast.getTextOfLatestToast() == "Done" })
        // single fails unless exactly one request went to the action, and that request must carry
        // subscribe=true.
        assertEquals("true", session.backend.journal().single { it.path == "/rest/v2.0/actions/act-newsletter" }.params()["subscribe"])
    }

    @Test
    fun anEmptyContainerShowsItsNoticeAndGoesHome() {
        // Opened straight on "services", without going through home first.
        main = session.open("services")
        assertTrue(session.waitUntil { texts().contains("Coming soon") })
        // the menu item's row: the title's nearest parent that listens for clicks
        val title = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "Coming soon", View.FIND_VIEWS_WITH_TEXT) }.single()
        generateSequence(title) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The menu item leads to a container with nothing in it, which shows the empty-container
        // screen.
        assertTrue(session.waitUntil { session.shown(main) is EmptyContainerFragment })
        assertTrue(texts().contains("There is nothing to show here."))
        // back to the home of the selected bottom item: a container opened by link selects the more screen
        main.findViewById<View>(R.id.empty_container_go_back_button).performClick()
        assertTrue(session.waitUntil { session.shown(main) is MoreFragment })
    }

    @Test
    fun theHtmlPageShowsItsTitleAndContentAndLeadsToMore() {
        openHome()
        (main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
            .navigate(R.id.htmlFragment, bundleOf("title" to "Imprint", "html_content" to "<p>Made in <b>Vienna</b></p>"))
        // The navigation arguments supply the title and the HTML. The HTML tags are rendered away,
        // so the text reads "Made in Vienna".
        assertTrue(session.waitUntil { session.shown(main) is HtmlFragment })
        assertTrue(texts().containsAll(listOf("Imprint", "Made in Vienna")))
        // the toolbar's back arrow
        (session.shown(main) as HtmlFragment).binding.fragmentHtmlToolbar.let { bar ->
            (0 until bar.childCount).map { bar.getChildAt(it) }.single { it is ImageButton }.performClick()
        }
        // Back from the HTML page leads to the more screen, not to home.
        assertTrue(session.waitUntil { session.shown(main) is MoreFragment })
    }
}
