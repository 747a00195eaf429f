/*
 * Turns a tapped container link into navigation from the learning card container fragment, passing
 * the fixed extra bundle and the group container destination id to the fragment's navigate method.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ContainerLinkClickHandler(
    private val fragment: LearningCardContainerFragment,
    private val additionBundle: Bundle
) : (ContainerLink?) -> Unit {

    override fun invoke(link: ContainerLink?) {
        // Null links are ignored; otherwise navigation runs inside a coroutine on the main
        // dispatcher.
        if (link != null) {
            MainScope().launch {
                fragment.navigate(
                    fragment.containerRepository,
                    link,
                    additionBundle,
                    false,
                    true,
                    R.id.learningCardGroupContainerFragment,
                    true
                )
            }
        }
    }

}
