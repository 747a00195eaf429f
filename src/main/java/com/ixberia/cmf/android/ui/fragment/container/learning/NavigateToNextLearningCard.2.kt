package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle

import com.ixberia.cmf.mp.model.content.action.http.ContainerAction

/**
 * Carries learningType and the per-question time limit into the next card's bundle; navigation
 * restarts the main activity.
 */
suspend fun LearningCardContainerFragment.navigateToNextLearningCard(nextLearningCardAction: ContainerAction) {

    val bundle = Bundle().apply {
        putString("learningType", args.learningType)
        putLong("timeLimitPerQuestion", args.timeLimitPerQuestion)
    }

    navigate(
        resourceRepository = containerRepository,
        newContainerLink = nextLearningCardAction.containerLink,
        bundle = bundle,
        restartMainActivity = true
    )

}
