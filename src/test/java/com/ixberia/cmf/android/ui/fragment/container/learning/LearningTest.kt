/*
 * Drives the learning screens end to end under Robolectric against a Backend that serves files
 * from stubs/backend/data. Each test logs in through SplashActivity's access and login fragments,
 * follows the app through LoadingActivity into MainActivity, and then builds a second MainActivity
 * whose intent names a card group or an exam. The helpers find the resumed fragment of a type by
 * polling AppDriver.waitUntil, answer cards by clicking option rows, and sign an exam by
 * dispatching touch events to the signature pad. Assertions read on-screen texts and colours, the
 * requests kept in the backend's journal, and rows stored in the app database. Delayed work, such
 * as the half-second link delay and the per-question time limit, only runs when the main looper's
 * clock is advanced with idleFor.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.ixberia.cmf.android.AppDriver
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ShadowBaseUrlResources
import com.ixberia.cmf.android.ui.activity.LoadingActivity
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.activity.SplashActivity
import com.ixberia.cmf.android.ui.fragment.splash.AccessFragment
import com.ixberia.cmf.android.ui.fragment.splash.LoginFragment
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardContainer
import com.ixberia.cmf.rest.ResultCode
import java.nio.file.Paths
import java.time.Duration
import java.time.OffsetDateTime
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stub.backend.Backend
import stub.backend.Content

/**
 * Learning card groups, exams and the exam's signature from MainActivity, against the stand-in: Anna
 * logs in, and MainActivity opens the group or the exam as it opens a container link given to it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearningTest {

    /**
     * The Robolectric application, used to build the intent and to resolve colour and string
     * resources for the assertions.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new Backend is created in start() before every test and is passed to AppDriver.endSession
     * in stop().
     */
    private lateinit var backend: Backend
    /**
     * Set in open(), so only tests that call open() may use it to pause, resume, recreate or
     * destroy the MainActivity that shows the container.
     */
    private lateinit var mainController: ActivityController<MainActivity>

    @Before
    fun start() {
        // The base URL must be in ShadowBaseUrlResources before any activity is built, so that the
        // app's requests reach this backend.
        backend = Backend.start(0, Paths.get("stubs/backend/data"))
        ShadowBaseUrlResources.baseUrl = backend.baseUrl()
    }

    @After
    fun stop() {
        // Runs after every test, including failed ones, so each test starts its own session.
        AppDriver.endSession(backend)
    }

    /**
     * Takes the last fragment from AppDriver.fragments that is a T and is resumed. A T that is
     * paused under another screen is skipped, and null is returned when there is none.
     */
    private inline fun <reified T : Fragment> shown(main: MainActivity): T? =
        AppDriver.fragments(main).lastOrNull { it is T && it.isResumed } as T?

    private inline fun <reified T : Fragment> await(main: MainActivity): T {
        // Fails with AppDriver.describe output when the wait gives up. The fragment is looked up
        // again afterwards because the lambda only yields a boolean.
        check(AppDriver.waitUntil { shown<T>(main) != null }) { "${T::class.simpleName} not shown: " + AppDriver.describe(main) }
        return shown<T>(main)!!
    }

    /** Logs Anna in from the launcher, then opens [containerId] in MainActivity as a link to it. */
    private fun open(containerId: String): MainActivity {
        // setup() takes the launcher through create, start and resume. The access and login
        // fragments show up asynchronously, so each one is waited for before its buttons are used.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppDriver.waitUntil { AppDriver.fragments(splash).any { it is AccessFragment } }
        (AppDriver.fragments(splash).last { it is AccessFragment } as AccessFragment).binding.accessLoginButton.performClick()
        AppDriver.waitUntil { AppDriver.fragments(splash).any { it is LoginFragment } }
        (AppDriver.fragments(splash).last { it is LoginFragment } as LoginFragment).binding.apply {
            type(loginEmailLayout, "anna.berger@example.com")
            type(loginPasswordLayout, "anna-secret-1")
            loginLoginButton.performClick()
        }
        // AppDriver.follow is called for LoadingActivity and then for MainActivity, in that order,
        // after the login click.
        AppDriver.follow(LoadingActivity::class.java)
        AppDriver.follow(MainActivity::class.java)
        // The container URL is built from the backend's base URL. For example, the id learn-basics
        // gives <base>/rest/v2.0/modules/learn-basics.
        val intent = Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.CONTAINER_ID, containerId)
            .putExtra(MainActivity.CONTAINER_URL, "${backend.baseUrl()}/rest/v2.0/modules/$containerId")
        // mainController is captured with also before setup(), so it refers to this MainActivity
        // and not to the one reached after login.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).also { mainController = it }.setup().get()
        // Without this 600 ms advance the link would not yet be followed when await starts polling
        // for the container's fragment.
        pass(600)   // MainActivity follows a link half a second after it starts
        return main
    }

    /**
     * Sets the text directly on the EditText inside the layout. editText!! throws if the layout
     * has no EditText.
     */
    private fun type(field: TextInputLayout, text: String) = field.editText!!.setText(text)

    /** Lets the main looper's clock run on by [millis] (frames, lists, timers). */
    private fun pass(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Waits for the card with [question], then picks the options [picks] and sends them; [beforeSending] sees the card first. */
    private fun answer(main: MainActivity, question: String, vararg picks: String,
                       beforeSending: (LearningCardContainerFragment) -> Unit = {}): LearningCardContainerFragment {
        // Both conditions must hold in the same check: the shown card has the expected question,
        // and its view model's sentAnswersAction is set.
        check(AppDriver.waitUntil { shown<LearningCardContainerFragment>(main)?.binding?.learningCardContainerQuestionText?.text == question &&
            shown<LearningCardContainerFragment>(main)!!.viewModel.sentAnswersAction.value != null }) { AppDriver.describe(main) }
        val card = shown<LearningCardContainerFragment>(main)!!
        // Lets the answer recycler lay out its rows before row() searches its children.
        pass()
        picks.forEach { row(card, it).performClick() }
        beforeSending(card)
        // The action button sends the picked options.
        card.binding.learningCardContainerActionButton.performClick()
        // && binds tighter than ||, so the wait ends either when loading has finished and
        // sentAnswersAction is cleared, or as soon as any resultCode is set.
        AppDriver.waitUntil { card.viewModel.showLoading.value == false && card.viewModel.sentAnswersAction.value == null || card.viewModel.resultCode.value != null }
        pass()
        return card
    }

    /** The row that shows the option [text] (the options come in any order). */
    private fun row(card: LearningCardContainerFragment, text: String): View =
        card.binding.learningCardContainerAnswerRecycler.children.single {
            // single throws when no row or more than one row shows the text, so option texts must
            // be unique within a card and the rows must already be laid out.
            it.findViewById<TextView>(R.id.recycler_answer_option_text_view).text == text
        }

    /**
     * Reads the default colour of the option card's background, which the tests compare with
     * white, learn_item_background_correct or learn_item_background_wrong.
     */
    private fun colour(card: LearningCardContainerFragment, option: String) =
        row(card, option).findViewById<MaterialCardView>(R.id.recycler_answer_option_card_view).cardBackgroundColor.defaultColor

    /**
     * This is the same button that sends an answer. Once an answer is sent it moves on, and the
     * first test waits for its text to read "Continue" before using it.
     */
    private fun next(card: LearningCardContainerFragment) = card.binding.learningCardContainerActionButton.performClick()

    /** From the exam's start screen through the signature screen back to the exam, signed. */
    private fun sign(main: MainActivity): ExamGroupContainerFragment {
        val exam = await<ExamGroupContainerFragment>(main)
        // The start button is only clicked after it becomes enabled.
        AppDriver.waitUntil { exam.binding.examGroupStartButton.isEnabled }
        exam.binding.examGroupStartButton.performClick()
        val signature = await<SignatureContainerFragment>(main)
        // Drawing waits until the send button reads "Sign", and pass() then lets the pad lay out.
        AppDriver.waitUntil { signature.binding.signatureSendButton.text == "Sign" }
        pass()
        val pad = signature.binding.signatureSignPad
        // All four events share one timestamp t.
        val t = SystemClock.uptimeMillis()
        // Draws one stroke with y = x / 2 + 10: down at (10, 15), moves to (60, 40) and (120, 70),
        // up at (160, 90).
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 160f)
            .forEach { (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2 + 10, 0)) }
        signature.binding.signatureSendButton.performClick()
        // After sending, the exam fragment is awaited again and that reference is returned, not
        // the one found before signing.
        return await<ExamGroupContainerFragment>(main)
    }

    @Test
    fun aRightAnswerIsMarkedCorrectAndLeadsToTheNextCardAWrongOneIsMarkedWrong() {
        val main = open("learn-basics")
        val group = await<LearningCardGroupContainerFragment>(main)
        assertTrue(AppDriver.waitUntil { group.binding.learningCardGroupStartButton.text == "Start learning" })
        // The group start screen shows a count of 2.
        assertEquals("2", group.binding.learningCardGroupStartCccCount.text)
        group.binding.learningCardGroupStartButton.performClick()

        val correct = app.getColor(R.color.learn_item_background_correct)
        val wrong = app.getColor(R.color.learn_item_background_wrong)
        // Only the right option is picked on the first card.
        val first = answer(main, "What do you do first when a customer calls?", "Open a ticket")
        assertTrue(AppDriver.waitUntil { first.binding.learningCardContainerActionButton.text == "Continue" })
        // The picked right option turns to the correct colour, and the unpicked option stays
        // white.
        assertEquals(listOf(correct, app.getColor(R.color.white)), listOf("Open a ticket", "Drive there at once").map { colour(first, it) })
        assertTrue(AppDriver.texts(main).contains("Open a ticket, so the team sees the call."))

        next(first)
        // On the second card only the wrong option is picked.
        val second = answer(main, "Which belong in every service report?", "The weather")
        // Both right options are marked correct even though they were not picked, and the wrong
        // pick is marked wrong.
        assertEquals(listOf(correct, correct, wrong), listOf("Working time", "Parts used", "The weather").map { colour(second, it) })
        // The last request to card-b2's answer endpoint has a body containing the JSON array
        // ["b2-c"].
        assertTrue(String(backend.journal().last { it.path.endsWith("/cards/card-b2/answer") }.body).contains("[\"b2-c\"]"))
    }

    @Test
    fun aGroupIsLearnedOnceEveryCardWasRightTwiceInARow() {
        val main = open("learn-basics")
        // Each question is paired with the options that the test treats as right for it.
        val right = listOf("What do you do first when a customer calls?" to arrayOf("Open a ticket"),
            "Which belong in every service report?" to arrayOf("Working time", "Parts used"), "Where is the office?" to arrayOf("Wien"))
        // The group is started twice. The first run answers every card and presses next after each
        // one. The second run skips the last question, so the answer below is the final one.
        repeat(2) { run ->
            val group = await<LearningCardGroupContainerFragment>(main)
            AppDriver.waitUntil { group.binding.learningCardGroupStartButton.text == "Start learning" }
            group.binding.learningCardGroupStartButton.performClick()
            right.forEach { (question, picks) -> if (run == 0 || question != right.last().first) next(answer(main, question, *picks)) }
        }
        // beforeSending stores the card's container before the last answer is sent, so the test
        // can later tell when it has been replaced.
        var sent: LearningCardContainer? = null
        val last = answer(main, right.last().first, *right.last().second) { sent = it.viewModel.container.value }
        assertTrue(AppDriver.waitUntil { last.binding.learningCardContainerInfoText.text == app.getString(R.string.learning_card_group_complete_info) })
        // once the result code is stored and the card comes again, it keeps its question, its right answer marked and its explanation
        val stored = DatabaseFactoryAndroid.getDatabase()!!.containerTableQueries
        // The wait needs the stored row for that container id to carry
        // RESULT_CARD_GROUP_COMPLETED, and the view model to hold a different container instance,
        // compared by identity.
        assertTrue(AppDriver.waitUntil {
            stored.selectById(sent!!.id).executeAsOneOrNull()?.resultCode == ResultCode.RESULT_CARD_GROUP_COMPLETED.resultCode &&
                last.viewModel.container.value !== sent
        })
        pass()
        // The reloaded card still shows the same question text.
        assertEquals(right.last().first, last.binding.learningCardContainerQuestionText.text)
        assertEquals(app.getColor(R.color.learn_item_background_correct), colour(last, "Wien"))
        assertEquals(View.VISIBLE, last.binding.learningCardContainerExplanationText.visibility)
        next(last)
        // Pressing next on the completed card returns to the group, which then shows the
        // completion info.
        val group = await<LearningCardGroupContainerFragment>(main)
        assertTrue(AppDriver.waitUntil { group.binding.learningCardGroupInfoText.text == app.getString(R.string.learning_card_group_complete_info) })
    }

    @Test
    fun anExamIsFailedBelowThePercentageAndPassedAtIt() {
        val main = open("exam-safety")
        var exam = sign(main)
        // The exam starts with 3 tries and needs 50%.
        assertEquals("3", exam.binding.examGroupStartNumTriesAmount.text)
        assertEquals("50%", exam.binding.examGroupStartMinPercentageNeededAmount.text)
        // one of two right is 50%: the first attempt has none right
        for ((pick, result) in listOf("Whatever is comfortable" to R.string.learning_card_exam_failed_info,
                "Helmet and safety shoes" to R.string.learning_card_exam_passed_info)) {
            AppDriver.waitUntil { exam.binding.examGroupStartButton.text == "Start exam" }
            exam.binding.examGroupStartButton.performClick()
            next(answer(main, "What do you wear on a building site?", pick))
            val last = answer(main, "A cable is damaged. What do you do?", "Tape it and go on")
            assertTrue(AppDriver.waitUntil { last.binding.learningCardContainerInfoText.text == app.getString(result) })
            // The action button on the last card leads back to the exam screen, whose fragment is
            // looked up again for the next attempt.
            last.binding.learningCardContainerActionButton.performClick()
            exam = await<ExamGroupContainerFragment>(main)
        }
        // one attempt failed, one passed: the exam is finished
        assertTrue(AppDriver.waitUntil { exam.binding.examGroupInfoText.text == app.getString(R.string.exam_group_complete_info) })
        // After two attempts the try count shows 1.
        assertEquals("1", exam.binding.examGroupStartNumTriesAmount.text)
    }

    @Test
    fun theTimeLimitSendsTheAnswerAndMovesOnWhenItRunsOut() {
        val main = open("exam-safety")
        val exam = sign(main)
        AppDriver.waitUntil { exam.binding.examGroupStartButton.text == "Start exam" }
        exam.binding.examGroupStartButton.performClick()
        val question = "What do you wear on a building site?"
        assertTrue(AppDriver.waitUntil { shown<LearningCardContainerFragment>(main)?.binding?.learningCardContainerQuestionText?.text == question })
        // After 59 s on the first question no dialog is showing.
        pass(59_000)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        // Another 1.1 s brings the total to 60.1 s. The test expects an answer for card-e1 to
        // reach the backend and an alert dialog to show.
        pass(1_100)
        assertTrue(AppDriver.waitUntil { backend.journal().any { it.path.endsWith("/cards/card-e1/answer") } })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog's positive button is clicked only after the card's nextContainerAction is
        // set, and the second question is then expected.
        AppDriver.waitUntil { shown<LearningCardContainerFragment>(main)!!.viewModel.nextContainerAction.value != null }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitUntil {
            shown<LearningCardContainerFragment>(main)?.binding?.learningCardContainerQuestionText?.text == "A cable is damaged. What do you do?"
        })
    }

    @Test
    fun aSignatureReachesTheStandInAndTheExamItReturnsShows() {
        val main = open("exam-safety")
        val exam = sign(main)

        // Takes the last request to the exam's signature path. single() requires exactly one
        // multipart part.
        val sent = backend.journal().last { it.path == "/rest/v2.0/learning/exam-safety/signature" }.parts().single()
        assertEquals("file", sent.name)
        // Bytes 1 to 3 of every PNG file spell "PNG", so this checks that the uploaded part is a
        // PNG image.
        assertEquals("PNG", String(sent.data, 1, 3))
        // The exam screen returned after signing shows the title "Safety exam" and an enabled
        // start button.
        assertTrue(AppDriver.waitUntil { exam.binding.examGroupStartTitle.text == "Safety exam" && exam.binding.examGroupStartButton.isEnabled })
        exam.binding.examGroupStartButton.performClick()
        assertTrue(AppDriver.waitUntil {
            shown<LearningCardContainerFragment>(main)?.binding?.learningCardContainerQuestionText?.text == "What do you wear on a building site?"
        })
    }

    @Test
    fun aLockedExamUnlocksWhenItsTimeComesAlsoAfterTheAppWasLeftMeanwhile() {
        // the stand-in locks the exam for a few seconds from the first time it sends it
        var unlockedAt: String? = null
        // The shaper sets unlockedAt to six seconds from the first time exam-safety is sent. Later
        // sends reuse the same stored value, so the unlock time does not move forward on each
        // fetch.
        backend.content.shapers.add(Content.Shaper { _, c ->
            if (c["id"] == "exam-safety") c["unlockedAt"] = unlockedAt ?: OffsetDateTime.now().plusSeconds(6).toString().also { unlockedAt = it }
        })
        val main = open("exam-safety")
        val exam = await<ExamGroupContainerFragment>(main)
        // While the exam is locked, the unlock progress bar is visible and the start button is
        // disabled.
        assertTrue(AppDriver.waitUntil { exam.binding.examStartGroupUnlockProgressbar.visibility == View.VISIBLE })
        assertFalse(exam.binding.examGroupStartButton.isEnabled)
        // the person leaves the app for a moment and comes back
        mainController.pause().stop()
        mainController.start().resume()
        assertTrue(AppDriver.waitUntil { exam.binding.examGroupStartButton.isEnabled })
    }

    @Test
    fun anExamLeftForItsSignatureClosesWithTheAppAfterARotation() {
        val main = open("exam-safety")
        val exam = await<ExamGroupContainerFragment>(main)
        AppDriver.waitUntil { exam.binding.examGroupStartButton.isEnabled }
        exam.binding.examGroupStartButton.performClick()
        // The signature screen is open on top of the exam when the rotation happens.
        await<SignatureContainerFragment>(main)
        rotateAndClose<SignatureContainerFragment>()
    }

    @Test
    fun aGroupLeftForItsCardsClosesWithTheAppAfterARotation() {
        val main = open("learn-basics")
        val group = await<LearningCardGroupContainerFragment>(main)
        AppDriver.waitUntil { group.binding.learningCardGroupStartButton.text == "Start learning" }
        group.binding.learningCardGroupStartButton.performClick()
        await<LearningCardContainerFragment>(main)
        rotateAndClose<LearningCardContainerFragment>()
    }

    /** Rebuilt by a rotation, the screen behind the shown [T] has no view; then the app is closed. */
    private inline fun <reified T : Fragment> rotateAndClose() {
        // recreate() replaces the activity, so get() afterwards returns the new instance, and that
        // is the one searched for T.
        mainController.recreate()
        await<T>(mainController.get())
        // Closes the recreated activity completely.
        mainController.pause().stop().destroy()
    }
}
