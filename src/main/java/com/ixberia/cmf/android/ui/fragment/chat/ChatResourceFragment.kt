/*
 * Shows one chat attachment, passed as a file URI string in the fragment arguments, either as an
 * image or in an ExoPlayer video view. onCreate reads the URI, and onCreateView sorts the file by
 * the MIME type of its extension and shows the matching view. The player methods later use the
 * player view's visibility to decide whether a player is needed. A player is built when the
 * fragment starts and released on pause or stop, depending on SDK level.
 */
package com.ixberia.cmf.android.ui.fragment.chat

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.Util
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentChatResourceBinding
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import java.io.File

class ChatResourceFragment: Fragment() {

    lateinit var binding: FragmentChatResourceBinding
    private var player: SimpleExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    private var resourceUriString: String? = null
    var resourceFile: File? = null
    var caption: String = ""


    companion object{
        const val BUNDLE_RESOURCE_URI_KEY = "image_uri"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments; a missing key only leaves this
        // null, and no view is configured.
        resourceUriString = requireArguments().getString(BUNDLE_RESOURCE_URI_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_resource,container,false)
        resourceUriString?.let {resourceUriStringValue->

            Uri.parse(resourceUriStringValue).also {
                // toFile accepts only file-scheme URIs and throws for others, such as content
                // URIs.
                resourceFile = it.toFile()
                val fileGroup = fileTypeToFileGroup(resourceFile!!)
                // For OTHER, neither view's visibility is changed, so both keep their layout
                // defaults.
                when(fileGroup){
                    FileGroup.IMAGE->{
                        binding.fragmentChatResourceImageView.setImageURI(Uri.parse(resourceUriString))
                        binding.fragmentChatResourceImageView.visibility = View.VISIBLE
                        binding.fragmentChatResourcePlayer.visibility = View.GONE
                    }
                    FileGroup.VIDEO->{
                        binding.fragmentChatResourcePlayer.apply {
                        setControllerHideOnTouch(true)
                            setShowNextButton(false)
                            setShowPreviousButton(false)
                        }
                        binding.fragmentChatResourceImageView.visibility = View.GONE
                        binding.fragmentChatResourcePlayer.visibility = View.VISIBLE
                    }
                    else->{}
                }
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onResume() {
        super.onResume()
        // onStart has usually built the player already; this rebuilds it only after onPause
        // released it on SDK below 24.
        if (player == null) {
            initializePlayer()
        }
    }

    private fun initializePlayer() {
        resourceUriString?.let{
            // Only video resources show the player view
            if(binding.fragmentChatResourcePlayer.visibility == View.VISIBLE){
                player = SimpleExoPlayer.Builder( requireContext()).build().also {
                    binding.fragmentChatResourcePlayer.player = it
                    val mediaItem = MediaItem.fromUri(resourceUriString!!)
                    it.setMediaItem(mediaItem)
                    // The media is loaded and buffered, but playback waits for the user to press
                    // play.
                    it.playWhenReady = false
                    it.prepare()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Below SDK 24 the player is released on pause; from 24 on, onStop does it instead, so
        // each SDK level releases at exactly one point.
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    private fun releasePlayer() {
        player?.let {
            // The position is saved into the arguments under "timeStamp" before the player is
            // released.
            requireArguments().putLong("timeStamp", it.currentPosition)
            it.release()
            // Clearing the field lets the next onStart or onResume build a fresh player.
            player = null

        }
    }



    fun newInstance(resourceUri: Uri): ChatResourceFragment {

        val bundle = Bundle().apply {
            // Uses the same key that onCreate reads back.
            putString(BUNDLE_RESOURCE_URI_KEY,resourceUri.toString())
        }

        return ChatResourceFragment().apply {
            arguments = bundle
        }
    }

    /**
     * For example, "clip.mp4" maps to "video/mp4" and gives VIDEO, and "photo.png" gives IMAGE; an
     * unknown or empty extension gives a null MIME type and falls to OTHER.
     */
    private fun fileTypeToFileGroup(resource: File): FileGroup{
        val extension = resource.extension
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        return when{
            mimeType?.startsWith("image/") == true->FileGroup.IMAGE
            mimeType?.startsWith("video/") == true->FileGroup.VIDEO
            else->FileGroup.OTHER
        }
    }
}
