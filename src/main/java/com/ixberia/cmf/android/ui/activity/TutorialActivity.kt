/*
 * Shows an intro of three fragment slides, each a SlideFragment with a title and description, in
 * the order they are added.
 */
package com.ixberia.cmf.android.ui.activity

import android.os.Bundle
import com.heinrichreimersoftware.materialintro.app.IntroActivity
import com.heinrichreimersoftware.materialintro.slide.FragmentSlide
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.fragment.slide.SlideFragment

class TutorialActivity : IntroActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each slide's text is fixed here. Title and description are passed to SlideFragment by
        // name.
        val slide1 = SlideFragment(title = "Title 1", description = "This is the content")
        val slide2 = SlideFragment(title = "Title 2", description = "This is the content")
        val slide3 = SlideFragment(title = "Title 3", description = "This is the content")

        setButtonBackFunction(2);

// Add slides
        addSlide(FragmentSlide.Builder()
            .background(R.color.colorPrimary)
            .backgroundDark(R.color.colorSecondary)
            .fragment(slide1)
            .build())

        // Every slide uses the same light and dark background colors; only the fragment differs.
        addSlide(FragmentSlide.Builder()
            .background(R.color.colorPrimary)
            .backgroundDark(R.color.colorSecondary)
            .fragment(slide2)
            .build())

        addSlide(FragmentSlide.Builder()
            .background(R.color.colorPrimary)
            .backgroundDark(R.color.colorSecondary)
            .fragment(slide3)
            .build())
    }
}
