/*
 * Follows the same flow as the exam group handler but unwinds to the learning card group screen: a
 * null link is ignored; otherwise a main-thread coroutine navigates with a forced reload and then
 * deletes the current container.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle

import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.structure.ContainerLink

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LearningCardGroupContainerLinkHandler(private val fragment: LearningCardContainerFragment): (ContainerLink?) -> Unit {
    override fun invoke(containerLink: ContainerLink?) {
        containerLink?.let {
            // Navigate to the learning card group of the given link
            MainScope().launch {
                val bundle = Bundle()
                bundle.putBoolean("refreshChildren", true)
                // Because popUpToInclusive is true, the learning card group screen itself is also
                // removed from the back stack.
                fragment.navigate(
                    fragment.containerRepository, it, bundle,
                    forceReload = true,
                    popUpToId = R.id.learningCardGroupContainerFragment, popUpToInclusive = true
                )
                fragment.viewModel.deleteCurrentContainer()
            }
        }
    }
}
