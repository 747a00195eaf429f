/*
 * Animates a view's height open to its wrap-content size or shut, setting the layout height on
 * each frame and requesting layout, at about 2dp per millisecond.
 */
package com.ixberia.cmf.core.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class AnimatorUtil {
    fun expandToWrap(v: View) {
        val parent = v.parent as View
        // Measuring at the parent's exact width with unspecified height gives the height the
        // content needs when laid out full width.
        val matchParentMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val wrapContentMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(
            matchParentMeasureSpec, wrapContentMeasureSpec
        )
        val targetHeight = v.measuredHeight

        // Start from a minimal height before expanding.
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame the height returns to WRAP_CONTENT instead of the fixed
                // measured value, so later content changes can still resize the view.
                v.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                    else (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Expansion speed of 2dp/ms
        animation.duration = (targetHeight / (v.context.resources.displayMetrics.density * 2)).toLong()
        v.startAnimation(animation)
    }

    fun collapse(v: View) {
        // Starts from the last measured height; after the final frame the view is GONE and its
        // layout height keeps the last value set.
        val initialHeight = v.measuredHeight
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    v.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Collapse speed of 2dp/ms
        animation.duration = (initialHeight / (v.context.resources.displayMetrics.density * 2)).toLong()
        v.startAnimation(animation)
    }

    companion object {
        val TAG = "AnimatorUtil"
    }
}
