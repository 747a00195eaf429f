package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle

import com.ixberia.cmf.mp.model.content.action.http.ContainerAction

/**
 * Moves to the next card carrying the learning type and per-question time limit, so timed exams
 * keep their timer on every card.
 */
class NavigateToNextLearningCard(
    private val fragment: LearningCardContainerFragment,
    private val nextLearningCardAction: ContainerAction
) {
    suspend operator fun invoke() {
        val bundle = Bundle()
        bundle.putString("learningType", fragment.args.learningType)
        bundle.putLong("timeLimitPerQuestion", fragment.args.timeLimitPerQuestion)
        // Deletion follows navigation so the current container stays available until the next card
        // is requested.
        fragment.navigate(fragment.containerRepository, nextLearningCardAction.containerLink, bundle, isInitializing = false)
        fragment.viewModel.deleteCurrentContainer()
    }
}
