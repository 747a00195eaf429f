/*
 * Shows an empty-container screen with one button that leaves it. onCreateView inflates the
 * data-binding layout into binding, which the click listener then uses.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentEmptyContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity

@Deprecated(message = "New definition of empty - should not be used")
class EmptyContainerFragment : Fragment() {

    /**
     * Assigned only in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEmptyContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_empty_container, container, false
        )

        binding.emptyContainerGoBackButton.setOnClickListener {
            val parentActivity = requireActivity()
            // Inside MainActivity the button goes to the home destination through navigateHome.
            // Any other host activity treats the click as a back press instead.
            if (parentActivity is MainActivity) {
                parentActivity.navigateHome()
            } else {
                parentActivity.onBackPressed()
            }
        }

        return binding.root
    }

}
