/*
 * Function object that, given a nullable container link, navigates to that link and then deletes
 * the current container; a null link does nothing.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle

import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.structure.ContainerLink

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ExamGroupContainerLinkHandler(private val fragment: LearningCardContainerFragment): (ContainerLink?) -> Unit {
    override fun invoke(containerLink: ContainerLink?) {
        containerLink?.let {
            MainScope().launch {
                val bundle = Bundle()
                bundle.putBoolean("refreshChildren", true)
                // Pops the back stack up to and including the exam group screen, so going back
                // does not return to it.
                fragment.navigate(
                    fragment.containerRepository, it, bundle,
                    forceReload = true,
                    popUpToId = R.id.examGroupContainerFragment, popUpToInclusive = true
                )
                fragment.viewModel.deleteCurrentContainer()
            }
        }
    }
}
