/*
 * Moves from one learning card to the next card named by a container action, carrying the learning
 * type and the per-question time limit into the new card's arguments. The class navigates without
 * forcing a reload and then deletes the current container. The extension function forces a reload
 * and deletes nothing.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle

import com.ixberia.cmf.mp.model.content.action.http.ContainerAction

class NavigateToNextLearningCard(
    private val fragment: LearningCardContainerFragment,
    private val nextLearningCardAction: ContainerAction
) {
    suspend operator fun invoke() {
        val bundle = Bundle()
        bundle.putString("learningType", fragment.args.learningType)
        bundle.putLong("timeLimitPerQuestion", fragment.args.timeLimitPerQuestion)
        fragment.navigate(fragment.containerRepository, nextLearningCardAction.containerLink, bundle, forceReload = false)
        // Deletion runs only after navigate returns, because the steps of this suspend function
        // run in order.
        fragment.viewModel.deleteCurrentContainer()
    }
}

/**
 * Carries learningType and the per-question time limit into the next card's bundle; the next card
 * is loaded afresh.
 */
suspend fun LearningCardContainerFragment.navigateToNextLearningCard(nextLearningCardAction: ContainerAction) {

    val bundle = Bundle().apply {
        putString("learningType", args.learningType)
        putLong("timeLimitPerQuestion", args.timeLimitPerQuestion)
    }

    navigate(
        containerRepository = containerRepository,
        item = nextLearningCardAction.containerLink,
        additionBundle = bundle,
        forceReload = true
    )

}
