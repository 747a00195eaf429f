/*
 * Deletes the current container, then sends the activity home with a single-top launch that pops
 * the learning card screen off the back stack.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import androidx.navigation.NavOptions

import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.mp.model.structure.ContainerLink

class NavigateHomeAfterDelete(private val fragment: LearningCardContainerFragment): (ContainerLink) -> Unit {
    override fun invoke(containerLink: ContainerLink) {
        fragment.viewModel.deleteCurrentContainer()
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.learningCardContainerFragment, true)
            .build()
        (fragment.activity as MainActivity?)?.navigateHome(navOptions)
    }
}
