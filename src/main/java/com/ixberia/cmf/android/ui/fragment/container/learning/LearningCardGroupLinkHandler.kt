/*
 * Acts as a (ContainerLink?) -> Unit callback that takes the fragment to the learning card group
 * container screen, with the bundle fixed at construction added to each navigation.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle

import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.structure.ContainerLink

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LearningCardGroupLinkHandler(
    private val fragment: LearningCardContainerFragment,
    private val bundle: Bundle
) : (ContainerLink?) -> Unit {

    override fun invoke(link: ContainerLink?) {
        // A null link is ignored; the navigation is wrapped in a new main-dispatcher coroutine
        // because invoke is an ordinary, non-suspending function.
        link?.let {
            MainScope().launch {
                fragment.navigate(
                    containerRepository = fragment.containerRepository,
                    item = it,
                    additionBundle = bundle,
                    forceReload = true,
                    true,
                    R.id.learningCardGroupContainerFragment,
                    true
                )
            }
        }
    }

}
