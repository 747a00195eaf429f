/*
 * Shows one learning card group container and lets the user start it. onCreate builds a GET link
 * and a repository from the navigation arguments. onCreateView opens a repository watch on that
 * link, and each LearningCardGroupContainer it emits drives the screen on the UI thread. A
 * container whose unlockedAt is still ahead gets a countdown: a chronometer, a progress bar and a
 * CountDownTimer that re-enables the start button at zero. Any other container gets the locked or
 * finished view, and the start button navigates to the group's start action and then has the
 * repository delete this container.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.navArgs
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentLearningCardGroupContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardGroupContainer
import com.ixberia.cmf.mp.model.enums.learning.LearningGroupType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.islandtime.DateTime
import io.islandtime.Instant
import io.islandtime.TimeZone
import io.islandtime.ZonedDateTime
import io.islandtime.at
import io.islandtime.clock.now
import io.islandtime.jvm.toJavaLocalDateTime
import io.islandtime.measures.milliseconds
import io.islandtime.toDateTimeAt
import io.islandtime.toInstant
import io.ktor.http.ContentType
import io.ktor.util.reflect.instanceOf
import java.io.Closeable
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LearningCardGroupContainerFragment: CmFragment() {

    /**
     * Read lazily from the fragment's arguments, so it is first touched in onCreate, after the
     * arguments are attached.
     */
    val args by navArgs<LearningCardGroupContainerFragmentArgs>()

    /**
     * Assigned in onCreateView; every method below writes to it, so they may only run once the
     * view exists.
     */
    lateinit var binding: FragmentLearningCardGroupContainerBinding

    lateinit var containerLink: ContainerLink

    private lateinit var containerRepository: ContainerRepositoryImpl

    /**
     * Handle of the repository watch opened in onCreateView; closing it ends the updates.
     */
    private lateinit var stream : Closeable

    /**
     * At most one countdown runs at a time: showUnlockedState cancels the previous timer before it
     * creates a new one.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        val containerId = args.containerId
        val containerUrl = args.containerUrl
        // The link carries the container id and a GET request to the container URL with
        // ContentType.Any, and has no body or headers.
        containerLink = ContainerLink(
            TAG,
            containerId,
            null,
            HttpRequestInfo(
                containerUrl,
                HttpMethod.GET,
                null,
                null,
                ContentType.Any
            )
        )
        // DatabaseFactoryAndroid.database must be set before this fragment is created, or the
        // non-null assertion throws.
        containerRepository = ContainerRepositoryImpl(
            baseUrl = getString(R.string.base_url),
            token = CurrentUserProviderImpl().token,
            database = DatabaseFactoryAndroid.database!!
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_learning_card_group_container,
            container,
            false
        ) as FragmentLearningCardGroupContainerBinding

        binding.learningCardGroupStartToolbar.setNavigationOnClickListener {
            (requireActivity() as MainActivity).navigateHome()
        }

        // The watch lives until onDestroy, not onDestroyView, so a view rebuilt from the back
        // stack must close the earlier watch before opening a new one.
        if (::stream.isInitialized) stream.close()
        stream = containerRepository.syncAndObserveContainer(containerReference = containerLink).watch() {
            // Emissions with a null returnObject or another container type are ignored, and the
            // loading overlay then stays up. If unlockedAt is now or later in the system zone, the
            // countdown view is shown, otherwise the locked view. For example, unlockedAt 10:05
            // with now 10:00 takes the countdown path.
            it.returnObject?.let { container ->
                if (container.instanceOf(LearningCardGroupContainer::class)) {
                    (activity as MainActivity?)?.hideLoadingOverlay()
                    (container as LearningCardGroupContainer).let { container ->
                        if (container.unlockedAt != null && container.unlockedAt!! >= DateTime.now().at(TimeZone.systemDefault())) {
                            // UI changes are posted with runOnUiThread; with no activity attached,
                            // activity is null and the update is dropped.
                            activity?.runOnUiThread {
                                showUnlockedState(container)
                            }
                        } else {
                            activity?.runOnUiThread {
                                showLockedState(container)
                            }
                        }
                        // Runs after either state on every emission, so the title, count and click
                        // target always reflect the latest container.
                        activity?.runOnUiThread {
                            updateStartButton(container)
                        }
                    }
                }
            }
        }

        return binding.root
    }

    private fun showUnlockedState(container: Container) {
        binding.learningCardGroupStartUnlockedLayout.visibility = View.VISIBLE
        (container as LearningCardGroupContainer).let {
            // Milliseconds left until unlock; for example, unlock 90,000 ms ahead gives 90000,
            // which also sets the CountDownTimer's length.
            val remainingTime = it.unlockedAt!!.millisecondOfUnixEpoch - DateTime.now().at(TimeZone.systemDefault()).toInstant().millisecondOfUnixEpoch
            // The tick listener replaces the chronometer's own text on every tick, so the
            // displayed value comes from unlockedAt, not from base.
            binding.learningCardGroupStartChronometer.onChronometerTickListener = Chronometer.OnChronometerTickListener { chronometer ->
                updateChronometerText(container, chronometer)
            }
            binding.learningCardGroupStartChronometer.base = remainingTime
            binding.learningCardGroupStartChronometer.start()

            binding.learningCardGroupStartButton.isEnabled = false
            // waitingTimeBefore is taken as seconds and scaled to milliseconds to match
            // millisUntilFinished; 120 gives a max of 120000.
            binding.learningCardStartGroupUnlockProgressbar.max = (container.waitingTimeBefore.toInt()*1000)
            countDownTimer?.cancel()
            // The 1 ms interval asks for as many ticks as the timer can deliver, so the bar moves
            // smoothly.
            countDownTimer = object : CountDownTimer(remainingTime, 1) {
                override fun onTick(millisUntilFinished: Long) {
                    activity?.runOnUiThread {
                        updateProgress(millisUntilFinished)
                    }
                }
                override fun onFinish() {
                    activity?.runOnUiThread {
                        onUnlockFinished()
                    }
                }
            }
            countDownTimer?.start()

            binding.learningCardStartGroupUnlockProgressbar.visibility = View.VISIBLE
            binding.learningCardGroupStartButton.visibility = View.GONE
        }
    }

    private fun updateChronometerText(container: Container, chronometer: Chronometer) {
        (container as LearningCardGroupContainer)?.let {
            // The remaining milliseconds are treated as an instant after the epoch in UTC and
            // shown as a time of day. For example, 3,725,000 ms shows "01:02:05". HH is the hour
            // of day, so whole days of waiting are not shown.
            chronometer.text = Instant((it.unlockedAt!!.millisecondOfUnixEpoch - ZonedDateTime(DateTime.now(), TimeZone.systemDefault()).toInstant().millisecondOfUnixEpoch).milliseconds).toDateTimeAt(TimeZone.UTC).toJavaLocalDateTime().format(
                DateTimeFormatter.ofPattern("HH:mm:ss"))
        }
    }

    private fun updateProgress(millisUntilFinished: Long) {
        // Progress counts up as time runs out: with max 120000 and 30000 ms left, progress is
        // 90000.
        val progressDone = binding.learningCardStartGroupUnlockProgressbar.max - millisUntilFinished.toInt()
        binding.learningCardStartGroupUnlockProgressbar.progress = progressDone
    }

    /**
     * Called only from the timer's onFinish. The progress bar is left visible.
     */
    private fun onUnlockFinished() {
        binding.learningCardGroupStartButton.isEnabled = true
        binding.learningCardGroupStartChronometer.stop()
        binding.learningCardGroupStartUnlockedLayout.visibility = View.VISIBLE
        binding.learningCardGroupStartButton.visibility = View.VISIBLE
    }

    private fun showLockedState(container: Container) {
        (container as LearningCardGroupContainer).let {
            // Whether the button is enabled depends only on the start action existing, even when
            // the button is hidden below.
            if (it.startLearningCardGroupAction != null) {
                binding.learningCardGroupStartButton.isEnabled = true
            } else {
                binding.learningCardGroupStartButton.isEnabled = false
            }
            binding.learningCardGroupStartChronometer.stop()
            binding.learningCardGroupStartUnlockedLayout.visibility = View.GONE
            // A finished group hides the button and shows the completion text; otherwise the
            // server message is shown.
            if (it.finishedAt != null) {
                binding.learningCardGroupStartButton.visibility = View.GONE
                binding.learningCardGroupInfoText.text = getString(R.string.learning_card_group_complete_info)
            } else {
                binding.learningCardGroupStartButton.visibility = View.VISIBLE
                binding.learningCardGroupInfoText.text = it.message
            }
        }
    }

    private fun updateStartButton(container: Container) {
        (container as LearningCardGroupContainer).let {
            val action = it.startLearningCardGroupAction
            // Without an action name, the button keeps whatever label it already had.
            if (action?.name != null) {
                binding.learningCardGroupStartButton.text = it.startLearningCardGroupAction?.name
            }
            binding.learningCardGroupStartCccCount.text = it.consecutiveCorrectCountToBeLearned.toString()
            binding.learningCardGroupStartTitle.text = it.title
            // Each emission replaces the listener, so a click acts on the most recently received
            // container.
            binding.learningCardGroupStartButton.setOnClickListener {
                onStartClicked(container)
            }
        }

    }

    private fun onStartClicked(container: Container) {
        // Does nothing when there is no start action.
        if ((container as LearningCardGroupContainer).startLearningCardGroupAction != null) {
            // MainScope runs on the main dispatcher, so navigate and the bundle work happen on the
            // UI thread.
            MainScope().launch {
                val bundle = Bundle().also {
                    it.putString("learningType", LearningGroupType.LEARNING.name)
                    container.startLearningCardGroupAction?.let { action ->
                        action.containerLink?.let { containerLink ->
                            containerLink.requestInfo?.let { requestInfo ->
                                requestInfo.headerParameters?.let { params ->
                                    params.firstOrNull {
                                        // The key match is exact and case-sensitive. The it in
                                        // putLong is the Bundle from also, because each later
                                        // nested lambda names its parameter. A value that is not
                                        // numeric makes toLong throw.
                                        it.key == "learningcardassignmentid"
                                    }?.let { param ->
                                        param.value?.let { value ->
                                            it.putLong("learningCardAssignmentId", value.toLong())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The started card is loaded afresh, and the repository is then asked to
                // delete this container.
                navigate(
                    containerRepository,
                    container.startLearningCardGroupAction!!.containerLink,
                    bundle,
                    forceReload = true
                )
                containerRepository.deleteContainerById(container.id) {
                    if (it)
                        Log.d(TAG, "Could not delete learning card group container")
                }
            }
        }
    }

    /**
     * Cancelling the timer stops onTick and onFinish from writing to views after the fragment is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Closing the watch here stops container updates once the fragment is destroyed. The watch
        // is opened in onCreateView, so there is none if onCreateView never ran.
        countDownTimer?.cancel()
        if (::stream.isInitialized) stream.close()
    }

    companion object {
        private val TAG: String = LearningCardGroupContainerFragment::class.simpleName!!

        @JvmStatic
        fun newInstance(containerId: String, containerUrl: String, containerTitle: String?) =
            LearningCardGroupContainerFragment().apply {
                // These arguments are what navArgs reads in onCreate; containerTitle is not read
                // in this class.
                arguments = Bundle().apply {
                    putString("containerId", containerId)
                    putString("containerUrl", containerUrl)
                    putString("containerTitle", containerTitle)
                }
            }
    }
}
