package com.ixberia.cmf.android.ui.component

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import kotlin.math.abs

/**
 * Listener that observes changes in [AppBarLayout] expansion state.
 * It can either be in a state of EXPANDED, COLLAPSED or in an
 * intermediate IDLE state that can be either expanding or collapsing.
 *
 */
abstract class AppBarStateChangeListener : OnOffsetChangedListener {

    enum class AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so the first offset that is fully expanded or collapsed always fires
     * onStateChanged, while a first mid-scroll offset fires nothing.
     */
    private var mCurrentState = AppBarState.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        // The callback fires only on a change of state, not on every offset event, so repeated
        // offsets within one state stay silent.
        mCurrentState = when {
            verticalOffset == 0 -> {
                if (mCurrentState != AppBarState.EXPANDED) {
                    onStateChanged(appBarLayout, AppBarState.EXPANDED)
                }
                AppBarState.EXPANDED
            }
            // verticalOffset is zero or negative while collapsing, so its absolute value is
            // compared against the scroll range. The zero check comes first, so a range of 0 still
            // reports EXPANDED.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                if (mCurrentState != AppBarState.COLLAPSED) {
                    onStateChanged(appBarLayout, AppBarState.COLLAPSED)
                }
                AppBarState.COLLAPSED
            }
            else -> {
                if (mCurrentState != AppBarState.IDLE) {
                    onStateChanged(appBarLayout, AppBarState.IDLE)
                }
                AppBarState.IDLE
            }
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState)

}
