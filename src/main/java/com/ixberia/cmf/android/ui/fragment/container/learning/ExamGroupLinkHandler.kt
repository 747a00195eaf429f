/*
 * Acts as a (ContainerLink?) -> Unit callback that sends the fragment to the exam group container
 * screen, reusing the same fragment and extra bundle on every call.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle

import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.structure.ContainerLink

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ExamGroupLinkHandler(
    private val fragment: LearningCardContainerFragment,
    private val bundle: Bundle
) : (ContainerLink?) -> Unit {

    override fun invoke(link: ContainerLink?) {
        // A null link does nothing; otherwise invoke, which cannot suspend, launches the navigate
        // call in a new coroutine on the main dispatcher.
        link?.let {
            MainScope().launch {
                fragment.navigate(
                    containerRepository = fragment.containerRepository,
                    item = it,
                    additionBundle = bundle,
                    forceReload = true,
                    true,
                    R.id.examGroupContainerFragment,
                    true
                )
            }
        }
    }

}
