package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import android.os.CountDownTimer

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardContainer
import com.ixberia.cmf.mp.model.serializer.JsonConfig

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Timer that will automatically send the currently selected answers back to the Server
 * and navigate to the next Question once the timer is up.
 * Takes in [timePerQuestionInMs] which will be used as the time limit for the timer.
 * Will send the currently selected answers to [LearningCardContainerFragment.viewModel]
 * once 100% of the [timePerQuestionInMs] timer in ms expires.
 * Will also force the next question to be shown after the times up is over.
 */
class TimePerQuestionTimer(
    private val timePerQuestionInMs: Long,
    private val fragment: LearningCardContainerFragment
): CountDownTimer(timePerQuestionInMs, 1) {

    /**
     * With a 1 ms interval the progress value equals elapsed ms, so the bar's maximum must be
     * timePerQuestionInMs; e.g. 30000 ms total, 12000 ms left gives progress 18000.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Progress shows the elapsed time in ms
        fragment.activity?.runOnUiThread {
            fragment.binding.learningCardContainerTimePerQuestionProgressBar.progress =
                (timePerQuestionInMs - millisUntilFinished).toInt()
        }
    }

    override fun onFinish() {
        // Send selected answers to the Server once the currently selected question times up.
        val container = fragment.viewModel.container.value as LearningCardContainer?
        container?.answerAction?.requestInfo?.let { requestInfo ->
            requestInfo.bodyParameters?.let { parameters ->
                for(parameter in parameters) {
                    // The selected ids parameter is first reset to an empty JSON list ("[]"); the
                    // ids actually chosen are passed separately to sendLearningCardAnswers.
                    if (parameter.key == "selectedAnswerIds") {
                        parameter.value = JsonConfig().json().encodeToJsonElement(
                            ListSerializer(Unit.serializer()), emptyList()
                        ).toString()
                    }
                }
            }
            val idList = fragment.adapter.getSelectedItems().map { option ->
                option.id
            }
            fragment.viewModel.sendLearningCardAnswers(container.answerAction!!, idList)
        }

        // Unregister all livedata observers
        fragment.viewModel.nextContainerAction.removeObservers(fragment.viewLifecycleOwner)
        // Observers are removed so answer and container updates arriving after time-out do not
        // drive the screen; navigation is re-attached only from the dialog button.
        fragment.viewModel.container.removeObservers(fragment.viewLifecycleOwner)
        fragment.viewModel.showExplanation.removeObservers(fragment.viewLifecycleOwner)

        // Show a dialog that will force the user to go to the next question once the timer times out.
        MaterialAlertDialogBuilder(
            fragment.requireContext(),
            R.style.CmfAndroidTheme_Dialog_AlertDialog
        )
            .setCancelable(false)
            .setTitle(fragment.getString(R.string.learning_exam_times_up_title))
            .setMessage(fragment.getString(R.string.learning_exam_times_up_title_message))
            .setPositiveButton(fragment.getString(R.string.learning_exam_times_up_title_button)) { dialog, _ ->
                dialog.dismiss()
                // Observing again delivers the current next action at once if one is already set,
                // then navigates to its link while keeping the learning type and per-question
                // limit.
                fragment.viewModel.nextContainerAction.observe(fragment.viewLifecycleOwner) { action ->
                    MainScope().launch {
                        val bundle = Bundle()
                        bundle.putString("learningType", fragment.args.learningType)
                        bundle.putLong("timeLimitPerQuestion", fragment.args.timeLimitPerQuestion)
                        action?.containerLink?.let {
                            fragment.navigate(fragment.containerRepository, it, bundle)
                        }
                    }
                }
            }
            .show()
    }
}
