/*
 * Drives the tutorial activity under Robolectric. It takes the end-aligned image button as the
 * next control, checks that each numbered slide title appears in turn, and expects the third tap
 * on next to finish the activity.
 */
package com.ixberia.cmf.android.ui.activity

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import com.ixberia.cmf.android.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The tutorial that the offline build type opens from the login screen: three slides, next on the
 * last one closes it.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    @Test
    fun showsItsThreeSlidesInTurn() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        // Next is the only ImageButton directly under the root layout whose gravity includes END.
        // single fails if none or several match, so moving or adding such a button breaks this
        // lookup.
        val next = (tutorial.window.decorView.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as FrameLayout)
            .let { root -> (0 until root.childCount).map { root.getChildAt(it) } }
            .filterIsInstance<ImageButton>()
            .single { (it.layoutParams as FrameLayout.LayoutParams).gravity and Gravity.END == Gravity.END }

        for (slide in 1..3) {
            assertTrue(AppDriver.waitUntil { "Title $slide" in AppDriver.texts(tutorial) })
            next.performClick()
        }
        assertTrue(tutorial.isFinishing)
    }
}
