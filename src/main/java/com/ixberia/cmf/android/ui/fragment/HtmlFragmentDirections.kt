/*
 * Supplies a single navigation action with no arguments, bound to the htmlFragment-to-moreFragment
 * action id; the class itself cannot be instantiated.
 */
package com.ixberia.cmf.android.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixberia.cmf.android.R

class HtmlFragmentDirections private constructor() {
    companion object {
        fun actionHtmlFragmentToMoreFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_htmlFragment_to_moreFragment)
    }
}
