/*
 * Navigates the fragment to the container named by an action's link, passing the current learning
 * type and per-question time limit to the target screen.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle

import com.ixberia.cmf.mp.model.content.action.http.ContainerAction

suspend fun LearningCardContainerFragment.navigateToContainerAction(containerAction: ContainerAction?) {

    val bundle = Bundle().apply {
        putString("learningType", args.learningType)
        putLong("timeLimitPerQuestion", args.timeLimitPerQuestion)
    }

    // Nothing happens if the action or its link is null.
    containerAction?.containerLink?.let { newContainerLink ->
        navigate(
            containerRepository = containerRepository,
            item = newContainerLink,
            additionBundle = bundle
        )
    }

}
