/*
 * Plays a remote video with ExoPlayer inside a dialog, loading it over HTTP with a bearer token
 * added to each request. The video URL and start position come from the fragment arguments read in
 * onCreateView, which must run first because it also sets up the lateinit player view. The player
 * is built in onStart or onResume and released in onPause below API 24 or onStop from API 24. Each
 * release writes the current position back into timeStamp and the arguments, so the next build
 * resumes there. Closing resets the activity to portrait and reports the last position to the
 * parent fragment and to the close callback.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.component.VideoDialogCallback
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl

class VideoDialog : DialogFragment() {

    companion object {
        val TAG = VideoDialog::class.simpleName
        const val BUNDLE_URI_KEY = "uri"
        const val BUNDLE_TIMESTAMP_KEY = "timeStamp"
        private const val MAX_BUFFER_DURATION = 5000
        private const val MIN_BUFFER_DURATION = 2000
        private const val MIN_PLAYBACK_START_BUFFER = 1500
        private const val MIN_PLAYBACK_RESUME_BUFFER = 2000
    }

    /**
     * Set from the arguments in onCreateView; while null, initializePlayer builds no player.
     */
    private var resourceUrl: String? = null
    /**
     * Position in milliseconds to seek to when the player is built; releasePlayer updates it so a
     * rebuilt player continues where the old one stopped.
     */
    private var timeStamp: Long = 0L
    /**
     * Non-null only between initializePlayer and releasePlayer; onResume reads null as the sign
     * that a rebuild is needed.
     */
    private var player: SimpleExoPlayer? = null
    private lateinit var playerView: StyledPlayerView

    /**
     * Receives the playback position when the dialog is dismissed; set through setCloseCallback.
     */
    private var closeCallback: ((Long) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Lets the dialog rotate with the sensor in any direction while the video is shown.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        // Requires arguments holding a uri; a missing bundle or key throws here, so the dialog has
        // to be created through newInstance.
        resourceUrl = arguments?.getString(BUNDLE_URI_KEY)!!
        // getLong gives 0 for a missing key and the elvis covers a missing bundle, so in both
        // cases playback starts at the beginning.
        timeStamp = arguments?.getLong(BUNDLE_TIMESTAMP_KEY) ?: 0L

        val layout = inflater.inflate(R.layout.dialog_video, container, false)
        playerView = layout.findViewById(R.id.dialog_video_player)
        playerView.apply {
            visibility = View.VISIBLE
            controllerHideOnTouch = true
            setShowNextButton(false)
            setShowPreviousButton(false)
            // The full-screen button does not switch modes here: it restores portrait and closes
            // the dialog.
            setControllerOnFullScreenModeChangedListener {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                dismiss()
            }
        }

        layout.findViewById<ImageButton>(R.id.dialog_video_close).setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            dismiss()
        }
        return layout
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onResume() {
        super.onResume()
        // onStart has already built a player unless onPause released it below API 24, so this only
        // rebuilds after such a pause.
        if (player == null)
            initializePlayer()
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        // On API 24 and above the player is released in onStop; below that onPause releases
        // it.
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * When the fragment becomes visible the activity is forced to landscape; if it is not
     * attached, activity is null and nothing changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val activity = activity
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Returns a fresh VideoDialog carrying the uri and start position; the instance it is called
     * on is left unchanged.
     */
    fun newInstance(filePath: String, timeStamp : Long): VideoDialog = VideoDialog().apply {
        arguments = Bundle().apply {
            putString(BUNDLE_URI_KEY, filePath)
            putLong(BUNDLE_TIMESTAMP_KEY, timeStamp)
        }
    }

    /**
     * After requesting dismissal, reports the current position to a parent fragment that
     * implements VideoDialogCallback, or 0 once the player has been released; onDismiss separately
     * notifies closeCallback.
     */
    override fun dismiss() {
        super.dismiss()
        (parentFragment as? VideoDialogCallback)?.onDialogDismissed(
            player?.currentPosition ?: 0
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.closeCallback?.invoke(player?.currentPosition ?: 0)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Does nothing when no player exists. For example, a release at 42000 ms stores 42000 in both
     * timeStamp and the arguments, and the next initializePlayer seeks to 42000.
     */
    private fun releasePlayer() {
        if (player != null) {
            // Keep the playback position in the fragment arguments
            val arguments = requireArguments()
            timeStamp = player?.currentPosition ?: 0
            arguments.putLong(BUNDLE_TIMESTAMP_KEY, timeStamp)
            player!!.release()
            player = null
        }
    }

    private fun initializePlayer() {
        resourceUrl?.let {

            // Redirects between http and https are followed. The wrapping factory creates a new
            // HTTP source for each load and reads the token at that moment, so each connection
            // carries the token current when it opens.
            val dataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                .let { defaultHttpDataSourceFactory ->
                    DataSource.Factory {
                        val dataSource = defaultHttpDataSourceFactory.createDataSource()
                        val user = CurrentUserProviderImpl()
                        dataSource.setRequestProperty("Authorization", "Bearer ${user.getToken()}")
                        return@Factory dataSource
                    }

            }
            // The progressive source loads the URL as a single media file rather than as an
            // adaptive stream.
            player = SimpleExoPlayer.Builder(requireContext())
                .setMediaSourceFactory(ProgressiveMediaSource.Factory(dataSourceFactory))
                .setLoadControl(
                DefaultLoadControl()).build()

            val mediaItem: MediaItem = MediaItem.fromUri(it)

            player!!.setMediaItem(mediaItem)
            // Loops the single item indefinitely.
            player!!.repeatMode = Player.REPEAT_MODE_ONE
            playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS)
            playerView.controllerAutoShow = false
            playerView.player = player
            // Playback starts by itself once ready, and the seek before prepare makes timeStamp
            // the starting position.
            player!!.playWhenReady = true
            player!!.seekTo(timeStamp)
            player!!.prepare()

            hideSystemUi()

        }
    }

    /**
     * Hides the status and navigation bars over the player view; the sticky immersive flag lets a
     * swipe reveal them briefly without leaving the mode.
     */
    private fun hideSystemUi() {
        playerView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // Hide the nav bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * Replaces any earlier callback; it runs from onDismiss with the position in milliseconds.
     */
    fun setCloseCallback(closeCallback: (Long) -> Unit) {
        this.closeCallback = closeCallback
    }
}
