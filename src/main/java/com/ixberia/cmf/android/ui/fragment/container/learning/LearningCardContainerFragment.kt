/*
 * Runs a single learning card screen from navigation arguments. onCreate builds the card's
 * ContainerLink and a ContainerRepositoryImpl, and onStart hands the link to the view model, which
 * publishes the card's content and actions as LiveData. onViewCreated wires these to the views:
 * the answer adapter, the explanation, the loading bar, and the action button, whose click
 * listener is replaced as the card moves from open to answered to group result. The exam timer is
 * kept in a field so that every step that changes the button can cancel it.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentLearningCardContainerBinding
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.recycler.adapter.LearningCardAnswerAdapter
import com.ixberia.cmf.android.ui.viewModel.LearningCardContainerViewModel
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.enums.learning.LearningGroupType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.rest.ResultCode
import io.ktor.http.ContentType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Shows one learning card: its question, its answer options and, once answered, which options were
 * correct and the explanation. The action button first sends the selected options and then leads to
 * the next card; after the last card of a run it leads back to the group. In an exam with a time
 * limit per question the answers are sent when the time runs out ([TimePerQuestionTimer]).
 */
class LearningCardContainerFragment : CmFragment() {

    companion object {
        private val TAG = LearningCardContainerFragment::class.simpleName!!
    }

    /**
     * NavArgsLazy gets the argument Bundle from FragmentArgumentsGetter(this) and parses it on
     * first access.
     */
    val args: LearningCardContainerFragmentArgs by NavArgsLazy(
        LearningCardContainerFragmentArgs::class,
        FragmentArgumentsGetter(this)
    )

    lateinit var binding: FragmentLearningCardContainerBinding
    lateinit var adapter: LearningCardAnswerAdapter
    /**
     * Built in onCreate with the token read at that moment, and kept for the fragment's whole life
     * rather than the view's.
     */
    internal lateinit var containerRepository: ContainerRepositoryImpl

    // One view model per card, so each card keeps its own receive time.
    val viewModel: LearningCardContainerViewModel by viewModels()

    private lateinit var containerLink: ContainerLink
    /**
     * Null until startTimePerQuestion runs. While it is non-null, a second start is refused, and
     * onDestroyView resets it.
     */
    private var timer: TimePerQuestionTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only containerId and containerUrl come from the arguments, and the request is a GET with
        // ContentType.Any.
        containerLink = ContainerLink(
            TAG,
            args.containerId,
            null,
            HttpRequestInfo(
                args.containerUrl,
                HttpMethod.GET,
                null,
                null,
                ContentType.Any
            )
        )

        // DatabaseFactoryAndroid.database must already be set when this fragment is created, or
        // the !! throws.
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
            R.layout.fragment_learning_card_container,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.learningCardContainerToolbar.title = args.containerTitle
        // Leaving a card drops it from the cache, so the next run loads it afresh.
        binding.learningCardContainerToolbar.setNavigationOnClickListener {
            // If the view model holds no link, the click does nothing.
            viewModel.containerLink?.let(NavigateHomeAfterDelete(this))
        }

        // The adapter is given the view's lifecycle owner, so each new view gets a new adapter.
        // That also starts currentList empty again, which the card observer checks.
        adapter = LearningCardAnswerAdapter(viewLifecycleOwner)
        binding.learningCardContainerAnswerRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.learningCardContainerAnswerRecycler.adapter = adapter

        viewModel.container.observe(viewLifecycleOwner) { card ->
            binding.learningCardContainerQuestionText.text = card.questionText
            // The image view is hidden for a card without an image, so a picture from an earlier
            // value never stays visible.
            if (card.questionResource != null) {
                binding.learningCardContainerQuestionImage.visibility = View.VISIBLE
                ImageLoader().loadImage(
                    requireContext(),
                    binding.learningCardContainerQuestionImage,
                    card.questionResource!!.url,
                    false
                )
            } else {
                binding.learningCardContainerQuestionImage.visibility = View.GONE
            }
            binding.learningCardContainerExplanationText.text = card.explanationText
            adapter.isMultiSelectMode.value = card.isMultiSelect
            // The options keep the order they were first shown in: each time the card is stored
            // its options come back in another order, while the selection is kept by position.
            if (adapter.currentList.isEmpty()) {
                adapter.submitList(card.answerOptions)
            }
        }

        viewModel.showLoading.observe(viewLifecycleOwner) { loading ->
            binding.learningCardContainerLoadingProgress.visibility =
                if (loading) View.VISIBLE else View.GONE
        }

        // An open card sends the selected options; an exam's time limit starts with it. The last
        // card of a run stays open when the group's result comes instead, which then leads on.
        viewModel.sentAnswersAction.observe(viewLifecycleOwner) { answerAction ->
            answerAction?.takeIf { groupResultText(viewModel.resultCode.value) == null }?.let { action ->
                binding.learningCardContainerActionButton.text = action.name
                // Each new send action replaces the listener, and the selected ids are read at
                // click time. Cancelling the timer first keeps the time limit from sending the
                // same answers again.
                binding.learningCardContainerActionButton.setOnClickListener {
                    timer?.cancel()
                    viewModel.sendLearningCardAnswers(
                        action,
                        adapter.getSelectedItems().map { option -> option.id }
                    )
                }
                // This runs for every send action, but startTimePerQuestion returns early once a
                // timer exists for this view.
                startTimePerQuestion()
            }
        }

        // An answered card leads on to the next one.
        viewModel.nextContainerAction.observe(viewLifecycleOwner) { nextAction ->
            nextAction?.let { action ->
                timer?.cancel()
                // An answered card has its timer cancelled before the button switches to
                // navigation, so the time limit cannot send for it again.
                binding.learningCardContainerActionButton.text = action.name
                binding.learningCardContainerActionButton.setOnClickListener {
                    MainScope().launch {
                        // It is called inside a MainScope coroutine, so it runs on the main
                        // thread.
                        NavigateToNextLearningCard(this@LearningCardContainerFragment, action)()
                    }
                }
            }
        }

        // The solution marks the correct options and the wrongly selected ones.
        viewModel.showExplanation.observe(viewLifecycleOwner) { show ->
            adapter.showSolution.value = show
            // An empty explanation stays hidden even after answering: show true with empty text
            // still gives GONE.
            binding.learningCardContainerExplanationText.visibility =
                if (show && !binding.learningCardContainerExplanationText.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        // Whichever of this and the send action fires later, the button ends in the group-result
        // state. It is set here, and the send-action observer skips while a result code maps to a
        // text.
        viewModel.resultCode.observe(viewLifecycleOwner) { resultCode ->
            showGroupResult(resultCode)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
        // The card is observed while the screen is shown; the view model stops observing in onStop.
        viewModel.containerLink = containerLink
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer was given this fragment, so it is stopped along with the view. Setting it to
        // null lets startTimePerQuestion start a new timer on a new view.
        timer?.cancel()
        timer = null
    }

    /**
     * Starts the time limit once per card, only in an exam that has one. The limit is given in
     * seconds.
     */
    private fun startTimePerQuestion() {
        // learningType is a String argument, so it is compared by enum name. A 30-second limit in
        // a group that is not an exam starts no timer, and neither does a limit of 0.
        if (timer != null || args.learningType != LearningGroupType.EXAM.name || args.timeLimitPerQuestion <= 0) {
            return
        }
        // The limit is converted to milliseconds, and 45 seconds gives 45000 as the progress bar's
        // maximum.
        val timePerQuestionInMs = args.timeLimitPerQuestion * 1000
        binding.learningCardContainerTimePerQuestionProgressBar.max = timePerQuestionInMs.toInt()
        binding.learningCardContainerTimePerQuestionProgressBar.progress = 0
        binding.learningCardContainerTimePerQuestionProgressBar.visibility = View.VISIBLE
        timer = TimePerQuestionTimer(timePerQuestionInMs, this).apply { start() }
    }

    /**
     * After the last card of a run the server answers with the group's result: the card group is
     * learned, or the exam is passed or failed. The button then leads back to the group, which is
     * loaded again to show its new state.
     */
    private fun showGroupResult(resultCode: ResultCode?) {
        // Any other result code, including null, leaves the screen unchanged.
        val info = groupResultText(resultCode) ?: return
        timer?.cancel()
        binding.learningCardContainerInfoText.setText(info)
        binding.learningCardContainerInfoText.visibility = View.VISIBLE
        binding.learningCardContainerActionButton.setText(R.string.learning_card_back_to_group)
        binding.learningCardContainerActionButton.setOnClickListener {
            // The handler is chosen at click time from learningType. The parent link comes from
            // the view model's current card, so a card not yet loaded passes null to the handler.
            val groupLinkHandler: (ContainerLink?) -> Unit =
                if (args.learningType == LearningGroupType.EXAM.name) ExamGroupContainerLinkHandler(this)
                else LearningCardGroupContainerLinkHandler(this)
            groupLinkHandler(viewModel.container.value?.parentContainerLink)
        }
    }

    /**
     * This single mapping decides both whether a group result is showing and which text it shows,
     * so adding a result code here changes both the send observer and showGroupResult.
     */
    private fun groupResultText(resultCode: ResultCode?): Int? = when (resultCode) {
        ResultCode.RESULT_CARD_GROUP_COMPLETED -> R.string.learning_card_group_complete_info
        ResultCode.RESULT_EXAM_GROUP_PASSED -> R.string.learning_card_exam_passed_info
        ResultCode.RESULT_EXAM_GROUP_FAILED -> R.string.learning_card_exam_failed_info
        else -> null
    }
}
