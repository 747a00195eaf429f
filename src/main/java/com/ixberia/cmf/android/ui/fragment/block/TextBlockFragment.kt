/*
 * Shows one text block whose JSON travels in the fragment arguments. onCreate builds the container
 * repository first, then onCreateView decodes the block, hides the title when it is blank and
 * renders the HTML body with clickable links. External links open through a system view intent.
 * Internal links are resolved by the repository and then navigated on an IO coroutine. Between
 * onResume and onStop the fragment receives RestResult events on the main thread, which close the
 * loading dialog and show an access-denied toast on HTTP 403.
 */
package com.ixberia.cmf.android.ui.fragment.block

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil

import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentTextBlockBinding
import com.ixberia.cmf.android.ui.component.BlockFragment
import com.ixberia.cmf.android.ui.component.setTextWithUrlHandler
import com.ixberia.cmf.android.ui.helper.HtmlTagHandler
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.TextBlock
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import com.ixberia.cmf.mp.model.structure.ContainerLink

import io.ktor.http.HttpStatusCode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TextBlockFragment : BlockFragment() {

    companion object {
        val TAG = TextBlockFragment::class.simpleName!!
        /**
         * Arguments key for the block JSON; newInstance writes it and onCreateView reads it back.
         */
        const val BLOCK_STRING = "blockString"
    }

    lateinit var binding: FragmentTextBlockBinding

    override var block: Block? = null

    internal lateinit var containerRepository: ContainerRepositoryImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built before any view exists so link taps can use it. Each !! throws
        // NullPointerException when there is no current user token or the Android database has not
        // been created yet.
        this.containerRepository = ContainerRepositoryImpl(
            baseUrl = getString(R.string.base_url),
            token = CurrentUserProviderImpl().token!!,
            database = DatabaseFactoryAndroid.database!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_text_block,
            container,
            false
        )

        // The !! throws when the argument is missing, and decoding throws on JSON that is not a
        // TextBlock. block stays null until the view is created.
        block = JsonConfig().json().decodeFromString(TextBlock.serializer(), requireArguments().getString(BLOCK_STRING)!!)

        // Null, empty or whitespace-only titles such as "  " remove the title view from layout
        // entirely.
        if((block as TextBlock).title.isNullOrBlank()) {
            binding.texBlockTitleView.visibility = ViewGroup.GONE
        } else {
            binding.texBlockTitleView.text = (block as TextBlock).title
        }

        if((block as TextBlock).text != null) {
            binding.textBlockTextView.visibility = ViewGroup.VISIBLE
            // The separator flags make each paragraph, div, list, list item, heading and
            // blockquote end with a single newline. The null image getter means img tags get no
            // loaded drawable.
            val content: Spanned = HtmlCompat.fromHtml(
                (block as TextBlock).text!!,
                HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING,
                null,
                HtmlTagHandler()
            )
            // Link taps are routed through these two lambdas, one to handleUrl and the other to
            // handleInternalUrl.
            binding.textBlockTextView.setTextWithUrlHandler(
                content,
                { handleUrl(it) },
                { handleInternalUrl(it) }
            )
        } else {
            binding.textBlockTextView.visibility = ViewGroup.GONE
        }

        return binding.root
    }

    override fun onDetachedFromRecycler() {
    }

    private fun handleInternalUrl(url: String) {
        // A null link means the URL maps to no known container, so the user gets a short toast
        // instead of navigation.
        val link: ContainerLink? = containerRepository.createContainerLinkByInternalLinkUrl(url)

        if(link != null) {
            // This scope is not tied to the fragment lifecycle, so navigation keeps running even
            // after the fragment is stopped.
            CoroutineScope(Dispatchers.IO).launch {
                navigate(containerRepository, link)
            }

        } else {
            Toast.makeText(requireContext(), R.string.internal_url_handler_container_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    fun handleUrl(url: String) {
        // ACTION_VIEW lets the system choose an app for the URI; startActivity throws
        // ActivityNotFoundException when no app can handle it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Because of type erasure, EventBus delivers every posted RestResult here whatever its type
     * argument. Every result hides the loading dialog, and only 403 adds the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(result: RestResult<Unit>) {
        when(result.resultCode) {
            HttpStatusCode.Forbidden.value -> {
                hideLoadingDialogIfShown()

                Toast.makeText(
                    requireContext(),
                    R.string.error_acces_denied, Toast.LENGTH_LONG
                ).show()
            }
            else -> {
                hideLoadingDialogIfShown()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The isRegistered checks keep repeated onResume calls from registering twice, which
        // EventBus rejects with an exception.
        if(! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Returns a new fragment carrying the JSON under BLOCK_STRING, which onCreateView decodes.
     */
    fun newInstance(blockString: String) = TextBlockFragment().also {
        val args = Bundle()
        args.putString(BLOCK_STRING, blockString)
        it.arguments = args
    }
}
