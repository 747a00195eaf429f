/*
 * Supplies a fragment's arguments bundle on demand and fails with IllegalStateException, naming
 * the fragment, when none were set.
 */
package com.ixberia.cmf.android.ui.fragment.container.learning

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsGetter(
    private val fragment: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle = checkNotNull(
        fragment.arguments
    ) { "Fragment $fragment has null arguments" }
}
