// Stand-in for com.heinrichreimersoftware.materialintro.slide.FragmentSlide (material-intro is not served by any
// registry here): one intro page, a fragment on a background colour, built the way the app builds it.

package com.heinrichreimersoftware.materialintro.slide

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment

class FragmentSlide private constructor(
    val fragment: Fragment,
    @ColorRes val background: Int,
    @ColorRes val backgroundDark: Int
) {

    class Builder {
        private var fragment: Fragment? = null
        @ColorRes private var background = 0
        @ColorRes private var backgroundDark = 0

        /** Colour of the page behind the fragment. */
        fun background(@ColorRes background: Int) = apply { this.background = background }

        /** Colour of the status bar while the page is shown. */
        fun backgroundDark(@ColorRes backgroundDark: Int) = apply { this.backgroundDark = backgroundDark }

        fun fragment(fragment: Fragment) = apply { this.fragment = fragment }

        /** A slide needs its fragment and its background. */
        fun build(): FragmentSlide {
            val fragment = checkNotNull(fragment) { "A FragmentSlide needs a fragment" }
            require(background != 0) { "A FragmentSlide needs a background colour" }
            return FragmentSlide(fragment, background, if (backgroundDark != 0) backgroundDark else background)
        }
    }
}
