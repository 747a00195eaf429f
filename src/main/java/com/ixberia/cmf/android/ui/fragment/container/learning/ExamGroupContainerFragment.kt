/*
 * Shows an exam group screen for one container, whose id and URL come from the navigation
 * arguments. onCreate builds the link and the repository. onCreateView watches the container and
 * redraws the screen on each ExamGroupContainer it emits. A container with a future unlock time
 * gets a countdown: a chronometer, a progress bar and a CountDownTimer, which resyncs the
 * container when it finishes. Otherwise the start button or a completion note is shown. Pressing
 * start navigates to the card group and deletes the cached container. Between onResume and onStop,
 * an EventBus subscription shows a toast when the maximum number of tries is exceeded.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentExamGroupContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.container.impl.ExamGroupContainer
import com.ixberia.cmf.mp.model.enums.learning.LearningGroupType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.rest.ResultCode
import io.islandtime.DateTime
import io.islandtime.Instant
import io.islandtime.TimeZone
import io.islandtime.at
import io.islandtime.clock.now
import io.islandtime.jvm.toJavaLocalDateTime
import io.islandtime.measures.milliseconds
import io.islandtime.toDateTimeAt
import io.islandtime.toInstant
import io.ktor.http.ContentType
import java.io.Closeable
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the repository, the last emitted container, the watch handle and the timer across the
 * fragment's lifetime. The binding is replaced each time onCreateView runs.
 */
class ExamGroupContainerFragment : CmFragment() {

    companion object {
        /**
         * Puts the three values into the arguments bundle, which navArgs reads from.
         * containerTitle may be null and is stored as null.
         */
        @JvmStatic
        fun newInstance(containerId: String, containerUrl: String, containerTitle: String?) =
            ExamGroupContainerFragment().apply {
                arguments = Bundle().apply {
                    putString("containerId", containerId)
                    putString("containerUrl", containerUrl)
                    putString("containerTitle", containerTitle)
                }
            }

        /**
         * Serves both as the log tag and as the title of containerLink.
         */
        private val TAG = ExamGroupContainerFragment::class.simpleName!!
    }

    /**
     * Resolved lazily from the fragment arguments, so it must not be read before the arguments are
     * set.
     */
    val args: ExamGroupContainerFragmentArgs by navArgs()

    private lateinit var containerRepository: ContainerRepositoryImpl
    /**
     * Set only inside the watch callback. The click listener and the timer read this field, not a
     * captured value, so they act on the newest emission.
     */
    private lateinit var examGroupContainer: ExamGroupContainer
    lateinit var containerLink: ContainerLink
    /**
     * Handle of the repository watch. It is closed before a new watch starts and in onDestroy, so
     * at most one watch is open per fragment.
     */
    private lateinit var stream: Closeable
    private var countDownTimer: CountDownTimer? = null
    lateinit var binding: FragmentExamGroupContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // referenceContainerId is the id that onCreateView observes; the request is a GET to
        // containerUrl that accepts any content type.
        containerLink = ContainerLink(
            title = TAG,
            referenceContainerId = args.containerId,
            requestInfo = HttpRequestInfo(
                url = args.containerUrl,
                httpMethod = HttpMethod.GET,
                mediaType = ContentType.Any
            )
        )

        // The database must already exist, because the !! throws if
        // DatabaseFactoryAndroid.database is null.
        containerRepository = ContainerRepositoryImpl(
            getString(R.string.base_url),
            CurrentUserProviderImpl().token,
            DatabaseFactoryAndroid.database!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_exam_group_container,
            container,
            false
        )

        // The toolbar icon goes to the home screen through MainActivity, not back in the stack.
        binding.examGroupStartToolbar.setNavigationOnClickListener {
            (requireActivity() as MainActivity).navigateHome()
        }

        // onCreateView can run again for the same fragment instance, so the old watch is closed
        // first. Otherwise two callbacks would keep writing to different bindings.
        if (::stream.isInitialized) stream.close()
        stream = containerRepository.observerContainer(containerLink.referenceContainerId).watch {
            // Emissions of any other type are ignored, and the loading overlay stays up.
            if (it is ExamGroupContainer) {
                examGroupContainer = it
                (activity as MainActivity?)?.hideLoadingOverlay()
                // Locked case: unlockedAt is set and still at or after the current time in the
                // system zone. A null unlockedAt takes the else branch.
                if (examGroupContainer.unlockedAt != null && examGroupContainer.unlockedAt!! >= DateTime.now()
                        .at(TimeZone.systemDefault())
                ) {
                    this@ExamGroupContainerFragment.activity?.runOnUiThread {
                        binding.examGroupStartUnlockedLayout.visibility = View.VISIBLE

                        // Milliseconds left until unlock. For example, an unlock 90 s away gives
                        // 90000, which is used both as the chronometer base and as the length of
                        // the CountDownTimer.
                        val chronometerBaseTime =
                            examGroupContainer.unlockedAt!!.millisecondOfUnixEpoch - DateTime.now()
                                .at(TimeZone.systemDefault())
                                .toInstant()
                                .millisecondOfUnixEpoch

                        // On every tick, the remaining time is recomputed and shown as a UTC time
                        // of day after the epoch. 3725000 ms left prints as 01:02:05.
                        binding.examGroupStartChronometer.setOnChronometerTickListener { chronometer ->
                            chronometer.text =
                                Instant(
                                    (examGroupContainer.unlockedAt!!.millisecondOfUnixEpoch - DateTime.now()
                                        .at(TimeZone.systemDefault())
                                        .toInstant()
                                        .millisecondOfUnixEpoch)
                                        .milliseconds
                                )
                                    .toDateTimeAt(TimeZone.UTC)
                                    .toJavaLocalDateTime()
                                    .format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                        }

                        binding.examGroupStartChronometer.base = chronometerBaseTime
                        binding.examGroupStartChronometer.start()

                        binding.examGroupStartButton.isEnabled = false
                        // waitingTimeBefore is in seconds, so 120 gives a maximum of 120000.
                        // Progress therefore fills over that waiting period.
                        binding.examStartGroupUnlockProgressbar.max =
                            examGroupContainer.waitingTimeBefore.toInt() * 1000
                        // Each locked emission starts a fresh timer, so the previous one is
                        // cancelled to keep only one timer driving the bar.
                        countDownTimer?.cancel()
                        countDownTimer = object :
                            CountDownTimer(chronometerBaseTime, 1) { // countDownInterval of 1ms
                            override fun onTick(millisUntilFinished: Long) {
                                this@ExamGroupContainerFragment.activity?.runOnUiThread {
                                    // With a max of 120000 and 90000 ms left, progress is set to
                                    // 30000.
                                    val timeElapsed =
                                        binding.examStartGroupUnlockProgressbar.max - millisUntilFinished.toInt()
                                    binding.examStartGroupUnlockProgressbar.progress = timeElapsed
                                }
                            }

                            override fun onFinish() {
                                // The container is resynced through its self link on the IO
                                // dispatcher. The completion handler runs whether or not a link
                                // existed, and also if the sync throws.
                                CoroutineScope(Dispatchers.IO).launch {
                                    if(examGroupContainer.selfContainerLink != null) {
                                        containerRepository.syncContainerByLink(examGroupContainer.selfContainerLink!!)
                                    }
                                }.invokeOnCompletion {
                                    // The completion handler runs off the main thread, so the view
                                    // changes are posted to the UI thread.
                                    activity?.runOnUiThread {
                                        binding.examGroupStartButton.isEnabled = true
                                        binding.examGroupStartButton.visibility = View.VISIBLE
                                        binding.examGroupStartChronometer.stop()
                                        binding.examGroupStartUnlockedLayout.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }.start()

                        // These run right after the timer starts: the button stays hidden until
                        // onFinish shows it again.
                        binding.examStartGroupUnlockProgressbar.visibility = View.VISIBLE
                        binding.examGroupStartButton.visibility = View.GONE
                    }

                } else {
                    // Unlocked, or no unlock time: the button is only enabled when a start action
                    // exists.
                    activity?.runOnUiThread {
                        binding.examGroupStartButton.isEnabled =
                            examGroupContainer.startLearningCardGroupAction != null
                        binding.examGroupStartChronometer.stop()
                        binding.examGroupStartUnlockedLayout.visibility = View.GONE

                        // A finished group replaces the button with the completion text. An open
                        // group shows the button and the container's message.
                        if (examGroupContainer.finishedAt != null) {
                            binding.examGroupStartButton.visibility = View.GONE
                            binding.examGroupInfoText.visibility = View.VISIBLE
                            binding.examGroupInfoText.text =
                                getString(R.string.exam_group_complete_info)
                        } else {
                            binding.examGroupStartButton.visibility = View.VISIBLE
                            binding.examGroupInfoText.visibility = View.VISIBLE
                            binding.examGroupInfoText.text = examGroupContainer.message
                        }
                    }
                }

                // Runs for both the locked and the unlocked case, after the branch above has
                // queued its own UI work.
                activity?.runOnUiThread {
                    // The button text is only replaced when the action has a name, so a null name
                    // keeps the layout's default label.
                    if (examGroupContainer.startLearningCardGroupAction?.name != null) {
                        binding.examGroupStartButton.text =
                            examGroupContainer.startLearningCardGroupAction?.name
                    }

                    binding.examGroupStartTitle.text = examGroupContainer.title
                    // Remaining tries, for example 3 maximum minus 1 used shows 2.
                    binding.examGroupStartNumTriesAmount.text =
                        (examGroupContainer.maxAttempts - examGroupContainer.attemptCount).toString()
                    // percentageNeededToPass is a fraction, and toInt truncates, so 0.75 shows 75%
                    // and 0.555 shows 55%.
                    binding.examGroupStartMinPercentageNeededAmount.text =
                        "${(examGroupContainer.percentageNeededToPass * 100).toInt()}%"
                    binding.examGroupStartTimePerQuestionAmount.text = getString(
                        R.string.exam_group_start_time_per_question_amount,
                        examGroupContainer.timeLimitPerQuestion
                    )


                    // The listener is reassigned on every emission, and it checks the current
                    // start action again when clicked.
                    binding.examGroupStartButton.setOnClickListener {
                        if (examGroupContainer.startLearningCardGroupAction != null) {
                            // Runs on the main dispatcher, so navigate and the delete request
                            // start from the UI thread.
                            MainScope().launch {
                                val bundle = Bundle()
                                bundle.putString("learningType", LearningGroupType.EXAM.name)
                                bundle.putLong(
                                    "timeLimitPerQuestion",
                                    examGroupContainer.timeLimitPerQuestion
                                )

                                // The assignment id is taken from the start action's request
                                // header "learningcardassignmentid". The key match is
                                // case-sensitive, nothing is put when the header is absent, and
                                // toLong throws on a non-numeric value.
                                examGroupContainer.startLearningCardGroupAction?.containerLink?.requestInfo?.headerParameters?.find { param ->
                                    param.key == "learningcardassignmentid"
                                }?.value?.let { value ->
                                    bundle.putLong("learningCardAssignmentId", value.toLong())
                                }

                                // The started card is loaded afresh. The cached exam group container is
                                // deleted only after navigate returns.
                                navigate(
                                    containerRepository,
                                    examGroupContainer.startLearningCardGroupAction!!.containerLink,
                                    bundle,
                                    forceReload = true
                                )
                                containerRepository.deleteContainerById(examGroupContainer.id) { couldDelete ->
                                    if (couldDelete) {
                                        Log.d(TAG, "Could not delete exam group container")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * onResume can follow onPause without an onStop, and EventBus throws when the same subscriber
     * registers twice, hence the check.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering in onStop means results are only handled while the fragment is between
     * onResume and onStop.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The watch itself stays open here and is only closed in onDestroy or by the next
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The countdown runs while the view is there. It is recreated when the new view's watch
        // emits a locked container again.
        countDownTimer?.cancel()
    }

    /**
     * Cancels the timer in case no view teardown came first, then closes the watch so no callbacks
     * arrive after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        if (::stream.isInitialized) stream.close()
    }

    /**
     * EventBus matches on the event class, so every posted RestResult reaches this method,
     * whatever its type argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(result: RestResult<Unit>) {
        // Only the maximum-tries code gets a toast. Every other code, success included, just logs
        // a warning.
        when (ResultCode.fromResultCode(result.resultCode)) {
            ResultCode.ERROR_MAXIMUM_TRIES_EXCEEDED -> {
                Toast.makeText(
                    requireContext(),
                    R.string.exam_group_max_attempts_exceeded,
                    Toast.LENGTH_LONG
                )
                    .show()
            }

            else -> Log.w(TAG, "There was an unhandled resultCode")
        }
    }
}
