/*
 * Renders the htmlContent argument into a TextView with HtmlCompat, passing HtmlTagHandler for
 * tags the framework parser leaves to a handler, and puts the title argument on the toolbar. The
 * binding is made in onCreateView and kept in a field. The back arrow goes through an explicit
 * navigation action rather than popping the back stack.
 */
package com.ixberia.cmf.android.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixberia.cmf.android.databinding.FragmentHtmlBinding
import com.ixberia.cmf.android.ui.helper.HtmlTagHandler

/**
 * Shows an HTML page given as an argument under a toolbar with its title; the toolbar's back
 * arrow returns to the more screen. Links open in the app the system picks for them.
 */
class HtmlFragment : Fragment() {

    private val args: HtmlFragmentArgs by navArgs()

    lateinit var binding: FragmentHtmlBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHtmlBinding.inflate(inflater, container, false)
        binding.fragmentHtmlToolbar.title = args.title
        binding.fragmentHtmlToolbar.setNavigationOnClickListener {
            findNavController().navigate(HtmlFragmentDirections.actionHtmlFragmentToMoreFragment())
        }
        // Compact mode separates block elements with single line breaks. The null image getter
        // means no images are loaded for img tags.
        binding.fragmentHtmlTextView.text = HtmlCompat.fromHtml(
            args.htmlContent,
            HtmlCompat.FROM_HTML_MODE_COMPACT,
            null,
            HtmlTagHandler()
        )
        // Without a movement method, link spans are drawn but tapping them does nothing.
        binding.fragmentHtmlTextView.movementMethod = LinkMovementMethod.getInstance()
        return binding.root
    }
}
