/*
 * Hosts a fragment by replacing whatever the activity's fragment manager holds in this view's id,
 * so the view needs an id before setFragment commits.
 */
package com.ixberia.cmf.android.ui.component

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentLayout(context: Context, val activity: FragmentActivity): FrameLayout(context) {
    fun setFragment(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(
            this.id,
            fragment).commit()
    }

    fun generateId() = View.generateViewId()
}
