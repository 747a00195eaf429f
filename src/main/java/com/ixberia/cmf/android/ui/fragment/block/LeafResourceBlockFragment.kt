/*
 * Shows one leaf resource, taken from a JSON-encoded block passed in the fragment arguments.
 * newInstance packs the JSON and display options into a Bundle under the companion keys, and
 * onCreateView reads them back. It decodes the block, sizes and labels the layout, and binds the
 * resource to a ResourceView whose click opens a media dialog through a repository built with the
 * current user's token. Inline playback is started in onResume and stopped in onStop or on detach
 * from the recycler. getIntentForFile and getFileContentType build a view intent for a local file,
 * with a MIME type guessed from its extension.
 */
package com.ixberia.cmf.android.ui.fragment.block

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentLeafResourceBlockBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.BlockFragment
import com.ixberia.cmf.android.ui.component.ResourceView
import com.ixberia.cmf.android.ui.component.VideoDialogCallback
import com.ixberia.cmf.android.ui.fragment.dialog.MediaDialogHandler
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.model.content.block.LeafResourceBlock
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import com.ixberia.cmf.mp.rest.api.Client
import java.io.File

class LeafResourceBlockFragment : BlockFragment(), VideoDialogCallback {

    /**
     * Set only in onCreateView when the argument JSON decodes; it stays null when the string is
     * missing or does not start with a brace.
     */
    override var block: LeafResourceBlock? = null

    lateinit var binding: FragmentLeafResourceBlockBinding

    /**
     * These defaults match the defaults used by newInstance and by the argument reads in
     * onCreateView, which overwrite them each time the view is created.
     */
    var hideBackgroundCard: Boolean = false
    var hideTitle: Boolean = true
    var fixedHeightValue: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_leaf_resource_block, container, false)

        // requireArguments throws if the fragment was built without an arguments Bundle, so
        // instances should come from newInstance.
        this.hideBackgroundCard = requireArguments().getBoolean(HIDE_BACKGROUND_CARD, false)
        this.hideTitle = requireArguments().getBoolean(HIDE_TITLE, true)
        this.fixedHeightValue = requireArguments().getInt(FIXED_HEIGHT, 0)

        val blockString: String? = requireArguments().getString(BLOCK_STRING)
        // Null, empty or non-object strings skip all binding and only log; the inflated root is
        // still returned in its layout-default state.
        if (!blockString.isNullOrEmpty() && blockString.startsWith("{")) {
            this.block = JsonConfig().json().decodeFromString(LeafResourceBlock.serializer(), blockString)
            if (block?.resource != null) {
                // The token is read further down with a non-null assertion, so a missing token
                // throws before the click listener is attached.
                val currentUserProvider = CurrentUserProviderImpl()
                // Force Fixed Height
                if (this.fixedHeightValue > 0) {
                    // Applied before the audio branch, which replaces the height with WRAP_CONTENT
                    // for audio resources, so a fixed height only holds for other file groups.
                    this.binding.leafResourceBackgroundLayout.layoutParams.height = this.fixedHeightValue
                }
                // An 8dp margin is converted to pixels by screen density, for example 8 × 2.0 = 16
                // px on a density-2 screen.
                if (!this.hideBackgroundCard) {
                    (binding.leafResourceBlockResourceView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
                }
                val res = this.block?.resource!!
                // Copies the block's preview flag onto the resource object before it is handed to
                // setResource below.
                res.showPreview = this.block?.showPreview!!
                if (this.block?.showPreview!!) {
                    this.binding.leafResourceTitleView.visibility = View.VISIBLE
                    this.binding.leafResourceTitleView.text = this.block?.title
                    if (this.block?.description != null) {
                        this.binding.leafResourceDescriptionView.text =
                            HtmlCompat.fromHtml(this.block?.description!!, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        this.binding.leafResourceDescriptionView.visibility = View.VISIBLE
                    } else {
                        this.binding.leafResourceDescriptionView.visibility = View.GONE
                    }
                } else {
                    this.binding.leafResourceTitleView.visibility = View.GONE
                    this.binding.leafResourceDescriptionView.visibility = View.GONE
                }
                // This runs after the preview branch, so a null title or hideTitle hides the title
                // even when the preview is shown. Because hideTitle defaults to true, callers must
                // pass false to see it.
                if (this.block?.title == null || this.hideTitle) {
                    this.binding.leafResourceTitleView.visibility = View.GONE
                }

                val context: Context = requireContext()
                val baseUrl: String = getString(R.string.base_url)
                val resourceRepository =
                    ResourceRepositoryImpl(context, baseUrl, Client().getClient(currentUserProvider.getToken()!!))
                // Audio gets a wrap-content background and a view exactly 55dp tall. Every other
                // file group passes null layout params.
                val layoutParams = if (this.block?.resource?.fileGroup == FileGroup.AUDIO) {
                    val backgroundParams = this.binding.leafResourceBackgroundLayout.layoutParams
                    backgroundParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    this.binding.leafResourceBackgroundLayout.layoutParams = backgroundParams
                    // Requests a redraw after the height changed on the reassigned params.
                    this.binding.leafResourceBackgroundLayout.invalidate()
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            55f,
                            resources.displayMetrics
                        ).toInt(),
                    )
                } else {
                    null
                }
                this.binding.leafResourceBlockResourceView.setResource(this.block!!.resource!!, layoutParams)
                // The listener relies on the view's tag. Only a LeafResource tag opens a dialog,
                // and any other tag or no tag does nothing.
                this.binding.leafResourceBlockResourceView.setOnClickListener { v ->
                    if (v != null) {
                        val tag = v.tag
                        if (tag != null) {
                            if (tag is LeafResource) {
                                if (v is ResourceView) {
                                    // Passes the inline player's current timeStamp so the dialog
                                    // can start there. The callback writes the returned timestamp
                                    // back as playbackPosition and reinitializes the player, so
                                    // inline playback continues from where the dialog left off.
                                    MediaDialogHandler.createDialog(
                                        requireContext(),
                                        childFragmentManager,
                                        resourceRepository,
                                        tag,
                                        v.timeStamp,
                                        requireActivity() as MainActivity,
                                        {
                                                timeStamp -> binding.leafResourceBlockResourceView.playbackPosition = timeStamp
                                            binding.leafResourceBlockResourceView.initializePlayer()
                                        }
                                    )
                                } else {
                                    // A non-ResourceView source opens the dialog from position 0
                                    // with no callback, so no position is carried back.
                                    MediaDialogHandler.createDialog(
                                        requireContext(),
                                        childFragmentManager,
                                        resourceRepository,
                                        tag,
                                        0L,
                                        requireActivity() as MainActivity)
                                }
                            }
                        }
                    }
                }
            } else {
                Log.d(TAG, "Could not load resource for block: ${this.block?.title}")
            }
        } else {
            Log.d(TAG, "Could not load resource")
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including after the media dialog is closed. binding must already
        // be set, which holds once onCreateView has run.
        this.binding.leafResourceBlockResourceView.initializePlayer()
    }

    override fun onStop() {
        super.onStop()
        // Stops playback whenever the fragment is no longer visible; onResume starts it again.
        this.binding.leafResourceBlockResourceView.stopPlayback()
    }

    override fun onDetachedFromRecycler() {
        // Also stops playback when a recycler list removes this block, since onStop may not run
        // then.
        this.binding.leafResourceBlockResourceView.stopPlayback()
    }

    /**
     * getUriForFile throws IllegalArgumentException when the file lies outside the paths
     * configured for the authority read from resources.
     */
    fun getIntentForFile(file: File, context: Context): Intent {
        val shareIntent = Intent()
        val fileUri =
            FileProvider.getUriForFile(context, getString(R.string.file_share_authority), file)
        shareIntent.action = Intent.ACTION_VIEW
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The same content URI is set as both data and EXTRA_STREAM, and the read grant lets the
        // receiving app open it.
        shareIntent.setDataAndType(fileUri, getFileContentType(file))
        // NEW_TASK allows the intent to be started from a non-activity context.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return shareIntent
    }

    fun getFileContentType(file: File): String {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(file.name)
        )
        // For example "notes.pdf" gives the extension "pdf" and then "application/pdf". An unknown
        // or absent extension yields null, which falls back to the wildcard type.
        return type ?: "*/*"

    }

    /**
     * This method outputs a Leaf Resource Block fragment used to display an individual leaf resource
     * @param blockString - String, this is a JSON-encoded LeafResourceBlock object
     * @param hideBackgroundCard - Boolean, determines whether the background card spacing is applied
     *      - true: hides card
     *      - false: shows card
     * @param hideTitle - Boolean, set whether the resource title should be shown
     *      - true: hides title
     *      - false: shows title
     * @param fixedHeight - Integer, set the fixed height of the resource, default is 0, values of zero or less
     *      will use standard behaviour to display resource.
     */
    fun newInstance(blockString: String, hideBackgroundCard: Boolean = false, hideTitle: Boolean = true, fixedHeight: Int = 0): LeafResourceBlockFragment {
        // The keys must match the companion constants that onCreateView reads.
        val args = Bundle()
        args.putString(BLOCK_STRING, blockString)
        args.putBoolean(HIDE_BACKGROUND_CARD, hideBackgroundCard)
        args.putBoolean(HIDE_TITLE, hideTitle)
        args.putInt(FIXED_HEIGHT, fixedHeight)
        val fragment = LeafResourceBlockFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Left empty; the playback position returned from the dialog is handled by the lambda passed
     * in the click listener instead.
     */
    override fun onDialogDismissed(timestamp: Long) {
    }

    /**
     * Keys shared by newInstance and onCreateView for the arguments Bundle, plus the log tag.
     */
    companion object {
        const val BLOCK_STRING = "blockString"
        const val HIDE_BACKGROUND_CARD = "hideBackgroundCard"
        const val HIDE_TITLE = "hideTitle"
        const val FIXED_HEIGHT = "fixedHeight"
        val TAG: String = "LeafResourceBlockFragment"
    }


}
