/*
 * Builds its whole view in code: a centered TextView that fills the container and shows a fixed
 * error text. It needs no layout file and keeps no state.
 */
package com.ixberia.cmf.android.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixberia.cmf.android.R

/**
 * Stands in for a tab page that cannot be shown (an unknown container type or a missing tab):
 * it only tells the user that something went wrong.
 */
class ErrorFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TextView(requireContext()).apply {
            // Match-parent on both axes, together with center gravity, puts the text in the middle
            // of the page's full area.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            setText(R.string.error_undefined_text)
        }
    }
}
