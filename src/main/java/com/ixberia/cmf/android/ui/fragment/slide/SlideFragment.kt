/*
 * Builds a tutorial page in code: the secondary constructor stores title and description in the
 * arguments, and onCreateView reads them into two centred text views stacked in a vertical layout.
 */
package com.ixberia.cmf.android.ui.fragment.slide

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixberia.cmf.android.R

/**
 * One page of the tutorial: a title over a description, centred on the slide's background.
 * Both texts live in the arguments, so a recreated page shows them again.
 */
class SlideFragment() : Fragment() {

    companion object {
        const val BUNDLE_TITLE_KEY = "title"
        const val BUNDLE_DESCRIPTION_KEY = "description"
    }

    /**
     * The no-argument constructor stays for the fragment manager, which recreates the page without
     * these parameters and relies on the arguments bundle.
     */
    constructor(title: String, description: String) : this() {
        arguments = Bundle().apply {
            putString(BUNDLE_TITLE_KEY, title)
            putString(BUNDLE_DESCRIPTION_KEY, description)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                setTextAppearance(R.style.CmfAndroidTheme_TextAppearance_Base)
                // Set after the text appearance, so this 24 sp size wins over the style's size;
                // the description keeps the style's size.
                textSize = 24f
                // Null when arguments are missing, which leaves the text empty.
                text = arguments?.getString(BUNDLE_TITLE_KEY)
            })
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                setTextAppearance(R.style.CmfAndroidTheme_TextAppearance_Base)
                text = arguments?.getString(BUNDLE_DESCRIPTION_KEY)
            })
        }
    }
}
