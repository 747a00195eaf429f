/*
 * Turns a Resource into on-screen content. A leaf becomes a video player or still frame, an image,
 * an audio bar, or an open-in view. A composite becomes its single child, its first child with a
 * "+N" label, or a grid of smaller ResourceView instances. setResource builds the views, and
 * initializePlayer later creates the ExoPlayer and attaches it to whichever player view
 * setResource made. stopPlayback releases the player and saves the position that the next
 * initializePlayer seeks back to. Child clicks reach onClick, which copies the child's tag into
 * this view before firing this view's own listener. Frame grabs and playback both send the current
 * user's bearer token.
 */
package com.ixberia.cmf.android.ui.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ImageSize
import com.ixberia.cmf.mp.model.resource.CompositeResource
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.resource.Resource
import com.ixberia.cmf.mp.rest.api.Client

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * imageSize selects which sized image URL a leaf image loads, and nested views are created with
 * ImageSize.w250. The same attributeSet is passed to every nested view and LinearLayout this class
 * creates.
 */
class ResourceView @JvmOverloads constructor(
    context: Context,
    private val attributeSet: AttributeSet?,
    internal var imageSize: ImageSize = ImageSize.w720
) : LinearLayout(context, attributeSet), View.OnClickListener {
    /**
     * Written only by setResource. It is read by hasResource and by initializePlayer, which does
     * nothing until a LeafResource is set here.
     */
    private var resource: Resource? = null
    /**
     * Assigned only when a VIDEO leaf is set with playVideoInline. initializePlayer checks
     * isInitialized before attaching a player to it.
     */
    private lateinit var playerView: StyledPlayerView
    /**
     * Assigned only in the AUDIO branch. When it is non-null and the resource is audio,
     * initializePlayer attaches the player here instead of to playerView.
     */
    private var audioPlayerView: PlayerView? = null
    /**
     * Null whenever no player exists. initializePlayer creates it only while it is null, and
     * releasePlayer sets it back to null after release.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Reads the live position in milliseconds, or 0 with no player. Writing seeks the live player,
     * and the write is dropped when there is none.
     */
    var timeStamp: Long
        get() = player?.currentPosition ?: 0
        set(timestamp) {
            // The safe call means a write made before initializePlayer or after releasePlayer has
            // no effect.
            player?.seekTo(timestamp)
        }
    /**
     * Position that initializePlayer seeks to before prepare. releasePlayer overwrites it, so a
     * release followed by initializePlayer resumes where playback stopped.
     */
    var playbackPosition: Long = 0L
    private var cachedTimestamp: Long = 0L
    /**
     * Window index saved by releasePlayer.
     */
    private var currentWindow = 0
    /**
     * Recreated each time initializePlayer builds a new player. The DataSource.Factory lambda
     * reads it lazily.
     */
    private lateinit var httpDataSourceFactory: HttpDataSource.Factory
    private var defaultDataSourceFactory: DefaultDataSourceFactory? = null
    /**
     * Created once, on the first setResource call, and reused afterwards. The !! on the token
     * throws if no token is available at that moment.
     */
    private var resourceRepositoryImpl: ResourceRepositoryImpl? = null
    /**
     * The job for the background first-frame grab. setResource cancels it before rebuilding, so a
     * pending Main-thread step from an earlier resource cannot replace the new views.
     */
    private var frameGrabJob: Job? = null

    companion object {
        private const val MIN_BUFFER_DURATION = 2000
        private const val MAX_BUFFER_DURATION = 5000
        private const val MIN_PLAYBACK_START_BUFFER = 1500
        private const val MIN_PLAYBACK_RESUME_BUFFER = 2000

        /**
         * Class simple name, exposed for tagging.
         */
        val TAG = ResourceView::class.simpleName!!
    }

    init {
        // Fixed left-to-right so picture rows and the "+N" label keep the same order under
        // right-to-left locales.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    fun hasResource(r: Resource): Boolean {
        // Uses equals on the stored resource, and gives false when no resource has been set yet.
        return resource?.equals(r) ?: false
    }

    /**
     * Clears this view and rebuilds it for r. customLayoutParams, when given, overrides the
     * computed size in most branches. playVideoInline chooses between a live StyledPlayerView and
     * a still first frame for video. No player is created here; call initializePlayer afterwards
     * for audio or video.
     */
    fun setResource(
        r: Resource,
        customLayoutParams: LayoutParams? = null,
        playVideoInline: Boolean = true,
    ) {
        this.resource = r
        if (this.resourceRepositoryImpl == null) {
            this.resourceRepositoryImpl =
                ResourceRepositoryImpl(
                    this.context,
                    this.context.getString(com.ixberia.cmf.android.R.string.base_url),
                    Client().getClient(CurrentUserProviderImpl().getToken()!!)
                )
        }
        // Cancelled before the old children go, so a late frame grab cannot add its thumbnail on
        // top of the new content.
        frameGrabJob?.cancel()
        // Clears the previous resource's children without an immediate layout request. The addView
        // calls that follow request layout.
        removeAllViewsInLayout()
        if (r is LeafResource) {
            // The tag carries the leaf, so a parent's onClick can copy it and its listener can
            // tell which leaf was tapped.
            tag = r

            // Leaves with showPreview false skip every preview and get the open-in view instead.
            if (r.showPreview) {


                when (r.fileGroup) {
                    FileGroup.VIDEO -> {
                        // Real screen metrics give the full display width in pixels. On API 30 and
                        // up, a null display leaves these metrics at zero. Below that, the context
                        // must be an Activity, or the cast throws.
                        val displayMetrics = DisplayMetrics()

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            context.display?.getRealMetrics(displayMetrics)
                        } else {
                            (context as Activity).windowManager.defaultDisplay.getRealMetrics(
                                displayMetrics
                            )
                        }

                        // customLayoutParams wins in both branches. Otherwise the height follows
                        // the video's aspect ratio from metadata. For example, a 1080 px wide
                        // screen and 1920x1080 metadata give ratio 0.5625 and a height of 607.
                        // Without metadata, integer 16:9 applies: 1080 / 16 = 67, times 9 = 603.
                        var finalLayoutParams = run {
                            if (r.metadata?.width != null && r.metadata?.height != null) {
                                val ratio =
                                    r.metadata!!.height!!.toDouble() / r.metadata!!.width!!.toDouble()

                                customLayoutParams ?: LayoutParams(
                                    displayMetrics.widthPixels,
                                    (displayMetrics.widthPixels * ratio).toInt()
                                )
                            } else {
                                if (customLayoutParams == null) {
                                    // This fallback keeps raw pixels, like the metadata branch.
                                    ViewGroup.LayoutParams(
                                        displayMetrics.widthPixels,
                                        (displayMetrics.widthPixels / 16 * 9)
                                    )
                                } else {
                                    customLayoutParams
                                }
                            }
                        }

                        // Container the same size as the video, used to centre the loading spinner
                        // while nothing else is ready.
                        val rl = RelativeLayout(this.context).apply {
                            layoutParams = RelativeLayout.LayoutParams(
                                finalLayoutParams.width,
                                finalLayoutParams.height
                            )
                        }

                        // Arguments are in dp and are converted by getLoadingBar. The
                        // RelativeLayout params set just below replace its LinearLayout params so
                        // the centring rules apply.
                        val progressBar = getLoadingBar(64, 64, 32)
                        val loadingPBLayoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                        )
                        loadingPBLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        loadingPBLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)

                        progressBar.apply {
                            layoutParams = loadingPBLayoutParams
                        }

                        rl.addView(progressBar)

                        // The spinner is shown first. The inline branch removes it at once, while
                        // the still-frame branch keeps it until the frame arrives on the main
                        // thread.
                        addView(rl) //Attach progress progressBar to this

                        if (playVideoInline) {
                            // The player itself is attached later by initializePlayer, which
                            // checks that this view has been initialized.
                            playerView = StyledPlayerView(context).apply {
                                this.setShowNextButton(false)
                                this.setShowPreviousButton(false)
                                // The full-screen toggle does not enlarge in place. It releases
                                // the player, saving its position, and then fires this view's own
                                // click handling.
                                this.setControllerOnFullScreenModeChangedListener {
                                    this@ResourceView.stopPlayback()
                                    this@ResourceView.performClick()

                                }
                                // Keeps the given width and derives the height from the video's
                                // aspect ratio.
                                this.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                                layoutParams = finalLayoutParams
                            }

                            // Drops the spinner container so only the player view remains.
                            removeAllViewsInLayout()
                            addView(playerView)
                        } else {
                            // Built now and filled on the main thread once the frame grab
                            // completes. It then replaces the spinner container.
                            val localRl = RelativeLayout(this.context).apply {
                                layoutParams = RelativeLayout.LayoutParams(
                                    finalLayoutParams.width,
                                    finalLayoutParams.height
                                )
                            }

                            // The scope is not tied to the view lifecycle. The only handle on the
                            // work is frameGrabJob.
                            val coroutineScope = CoroutineScope(Dispatchers.IO)

                            frameGrabJob = coroutineScope.launch {
                                // Blocking network and decode call, kept on the IO dispatcher. It
                                // returns null on failure.
                                val videoFrame = grabVideoFrame(r.url, 0L)
                                // View changes must run on the main thread. As a child of
                                // frameGrabJob, this step is skipped if the job is cancelled
                                // before it starts.
                                launch(Dispatchers.Main) {
                                    val imageView = ShapeableImageView(this@ResourceView.context)
                                    imageView.apply {
                                        adjustViewBounds = true
                                        cropToPadding = true
                                        layoutParams = RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT
                                        )
                                    }

                                    // Same card corner radius as the image branch, so video stills
                                    // and images look alike.
                                    val shapeRadius =
                                        resources.getDimension(R.dimen.card_corner_radius)
                                    imageView.shapeAppearanceModel =
                                        imageView.shapeAppearanceModel
                                            .toBuilder()
                                            .setAllCorners(CornerFamily.ROUNDED, shapeRadius)
                                            .build()

                                    imageView.foreground = ResourcesCompat.getDrawable(
                                        this@ResourceView.resources,
                                        R.drawable.ripple,
                                        null
                                    )

                                    // If no frame was grabbed, the image stays empty but the play
                                    // button and click handling are still added.
                                    if (videoFrame != null) {
                                        val localImageLoader = ImageLoader()
                                        localImageLoader.loadLocalImage(
                                            context,
                                            imageView,
                                            videoFrame
                                        )
                                    }

                                    // The image and the play button both forward to performClick,
                                    // so the whole area acts as one tap target for this view's
                                    // listener.
                                    imageView.setOnClickListener {
                                        this@ResourceView.performClick()
                                    }

                                    val localPlayButton = ImageButton(this@ResourceView.context)
                                    localPlayButton.setImageResource(R.drawable.exo_styled_controls_play)
                                    localPlayButton.background = ResourcesCompat.getDrawable(
                                        this@ResourceView.resources,
                                        R.drawable.transparent,
                                        null
                                    )

                                    val playButtonLayoutParams = RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    )
                                    playButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                                    playButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)

                                    localPlayButton.layoutParams = playButtonLayoutParams
                                    localPlayButton.setOnClickListener {
                                        this@ResourceView.performClick()
                                    }

                                    localRl.addView(imageView)
                                    localRl.addView(localPlayButton)

                                    // Removes the spinner container added earlier and shows the
                                    // frame with its play button.
                                    removeAllViews()
                                    addView(localRl)

                                } // launch(Dispatchers.Main) {


                            } //     coroutineScope.launch {
                        } //if(playVideoInline).. else
                    } //FileGroup.VIDEO

                    FileGroup.DOCUMENT -> {
                        // Documents get no inline preview, only the open-in view.
                        addOpenInButton(r)
                    }

                    FileGroup.IMAGE -> {
                        // Missing metadata falls back to 250x250, which gives ratio 1.0 and a
                        // square as wide as the screen. For example, 1000x500 metadata on a 1080
                        // px screen gives ratio 0.5 and a height of 540.
                        val width = r.metadata?.width ?: 250
                        val height = r.metadata?.height ?: 250
                        val ratio = height.toDouble() / width.toDouble()
                        val cornerRadiuss = resources.getDimension(R.dimen.card_corner_radius)
                        val sivImage = ShapeableImageView(context)
                        val displayMetrics = DisplayMetrics()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            context.display?.getRealMetrics(displayMetrics)
                        } else {
                            (context as Activity).windowManager.defaultDisplay.getRealMetrics(
                                displayMetrics
                            )
                        }
                        val innerWidth = displayMetrics.widthPixels
                        val innerHeight = (innerWidth * ratio).toFloat().toInt()

                        // Shown only until the image view replaces it a few steps below, in the
                        // same pass.
                        val progressBar = getLoadingBar(innerWidth, innerHeight, 40)

                        addView(progressBar)

                        sivImage.apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            // Custom params override the screen-width size computed above.
                            layoutParams = customLayoutParams
                                ?: LayoutParams(innerWidth, innerHeight)
                            shapeAppearanceModel =
                                shapeAppearanceModel
                                    .toBuilder()
                                    .setAllCorners(
                                        CornerFamily.ROUNDED,
                                        cornerRadiuss
                                    )
                                    .build()
                        }

                        // Removes the progress bar so the image is the only child.
                        removeAllViewsInLayout()
                        addView(sivImage)

                        // Any size other than Original loads the URL that getUrlForDimension gives
                        // for that size. Original loads the resource URL itself.
                        if (imageSize != ImageSize.Original) {

                            val localImageLoader = ImageLoader()
                            localImageLoader.loadImage(
                                context,
                                sivImage,
                                r.getUrlForDimension(imageSize),
                            )
                        } else {
                            val localImageLoader = ImageLoader()
                            localImageLoader.loadImage(
                                context,
                                sivImage,
                                r.url,
                            )
                        }
                        // Taps reach onClick, which stops any playback and then fires this view's
                        // own listener. The tag stays the leaf set above.
                        sivImage.setOnClickListener(this)
                    }

                    FileGroup.OTHER -> {
                        addOpenInButton(r)
                    }

                    FileGroup.AUDIO -> {
                        // Audio gets a compact controller bar. initializePlayer attaches the
                        // player and turns repeat off for audio.
                        audioPlayerView = PlayerView(context).apply {
                            // Fixed 52dp height unless custom layout params are given.
                            layoutParams = customLayoutParams ?: LinearLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    52.0f,
                                    resources.displayMetrics,
                                ).toInt(),
                            )
                            // Together with auto-show and a zero timeout below, this keeps the
                            // audio controls on screen at all times.
                            this.setControllerHideOnTouch(false)
                            this.setControllerAutoShow(true)
                            this.setControllerShowTimeoutMs(0) // 0 keeps the controller visible.
                            this@ResourceView.removeAllViewsInLayout()
                            this@ResourceView.addView(this)
                        }
                    }

                    else -> {}
                }


            } else {
                // Non-previewable leaves of any file group end up here.
                addOpenInButton(r)


            }
        } else if (r is CompositeResource) {

            // A composite with no children matches no branch and leaves this view empty.
            when (r.children.size) {
                2 -> {
                    // With custom params narrower than 300 dp, the composite shows only its first
                    // child plus a "+N" label. For two children the label is "+1". The child and
                    // the label share the same params.
                    if (customLayoutParams != null && customLayoutParams.width < TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            300f,
                            getResources().displayMetrics
                        ).toInt()
                    ) {
                        // Nested at w250 so the child requests the smaller image.
                        val localResourceView = ResourceView(context, attributeSet, ImageSize.w250)
                        localResourceView.setResource(
                            r.children.first(),
                            customLayoutParams
                        )

                        addView(localResourceView)

                        val textViewLayoutParams = customLayoutParams
                        val textView = TextView(context)
                        textView.text = "+" + (r.children.size - 1)
                        textView.textDirection = View.TEXT_DIRECTION_FIRST_STRONG_LTR
                        textView.layoutParams = textViewLayoutParams
                        textView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                        }

                        textView.setTextColor(context.getColor(R.color.text_gray))
                        addView(textView)
                    } else {
                        // Wide or default layout: both children sit side by side as 148 dp squares
                        // with 4 dp spacers. Both must be LeafResource, or the cast throws
                        // ClassCastException.
                        val column = LinearLayout(context, attributeSet)
                        column.orientation = VERTICAL
                        column.layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT,
                        )

                        val row = LinearLayout(context, attributeSet)
                        val pictureOne = r.children[0] as LeafResource
                        val pictureTwo = r.children[1] as LeafResource

                        val pictureOneResourceView = generateSubResourceView(pictureOne)
                        val pictureTwoResourceView = generateSubResourceView(pictureTwo)

                        row.addView(pictureOneResourceView)
                        row.addView(generateBetweenPictureSpacer())
                        row.addView(pictureTwoResourceView)
                        row.addView(generateBetweenPictureSpacer())

                        column.addView(row)
                        addView(column)
                    }
                }

                1 -> {
                    // A single child is shown through a nested w250 view set up without custom
                    // params.
                    val finalLayoutParams =
                        customLayoutParams ?: LayoutParams(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                250f,
                                getResources().displayMetrics
                            ).toInt(),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                250f,
                                getResources().displayMetrics
                            ).toInt(),
                        )

                    val childView = ResourceView(this.context, attributeSet, ImageSize.w250)
                    childView.setResource(r.children.first())
                    addView(childView)
                }

                in 3..Int.MAX_VALUE -> {
                    // Same compact rule as the two-child case: custom width below 300 dp gives the
                    // first child and "+N". For five children the label is "+4".
                    if (customLayoutParams != null && customLayoutParams.width < TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            300f,
                            getResources().displayMetrics
                        ).toInt()
                    ) {
                        val localResourceView = ResourceView(context, attributeSet, ImageSize.w250)
                        localResourceView.setResource(
                            r.children.first(),
                            customLayoutParams
                        )

                        addView(localResourceView)

                        val textViewLayoutParams = customLayoutParams
                        val textView = TextView(context)
                        textView.text = "+" + (r.children.size - 1)
                        textView.textDirection = View.TEXT_DIRECTION_FIRST_STRONG_LTR
                        textView.layoutParams = textViewLayoutParams
                        textView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                        }

                        textView.setTextColor(context.getColor(R.color.text_gray))
                        addView(textView)
                    } else {
                        // Grid of two 148 dp cells per row. Every child must be a LeafResource, or
                        // the cast throws.
                        val column = LinearLayout(context, attributeSet)
                        column.orientation = VERTICAL
                        column.layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT,
                        )
                        // Replaced at index 0 before any use. It only gives the variable a
                        // starting value.
                        var row = LinearLayout(context, attributeSet)

                        r.children.forEachIndexed { index, resource ->

                            resource as LeafResource
                            // Even indices open a new row. Odd indices close the row and add a
                            // vertical spacer. For example, with five children the rows are [0,1],
                            // [2,3], [4]. The last row holds one cell and is added by the index ==
                            // size - 1 check.
                            if (index % 2 == 0) {
                                row = LinearLayout(context, attributeSet)
                                row.orientation = HORIZONTAL
                                row.addView(generateSubResourceView(resource))
                                row.addView(generateBetweenPictureSpacer())

                                if (index == r.children.size - 1) {
                                    column.addView(row)
                                }
                            } else {
                                row.addView(generateSubResourceView(resource))
                                column.addView(row)
                                column.addView(generateBetweenPictureSpacer())
                            }

                        }
                        addView(column)
                    }
                }
            }
        }
    }

    /**
     * Fetches one frame from a remote video, sending the current token as an Authorization header.
     * time is in microseconds, and getFrameAtTime with a single argument returns the nearest sync
     * frame. A RuntimeException gives null, and the retriever is released in every case.
     */
    private fun grabVideoFrame(uri: String, time: Long): Bitmap? {
        var frame: Bitmap? = null
        val mmr = MediaMetadataRetriever()
        try {
            val metadata = LinkedHashMap<String, String>()
            metadata["Authorization"] = "Bearer ${CurrentUserProviderImpl().getToken()}"

            mmr.setDataSource(uri, metadata)

            frame = mmr.getFrameAtTime(time)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } finally {
            try {
                // Release has its own try, so a failure here does not hide an already grabbed
                // frame.
                mmr.release();
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }

        return frame
    }

    /**
     * Replaces everything in this view with an OpenInView for the leaf.
     */
    private fun addOpenInButton(r: LeafResource) {
        val openInView = OpenInView(this.context)
        removeAllViews()
        openInView.setLeafResource(r)
        addView(openInView)
    }

    /**
     * 4 dp square, used both as the horizontal gap inside a row and as the vertical gap between
     * rows.
     */
    private fun generateBetweenPictureSpacer(): Space {
        return Space(context).apply {
            layoutParams = LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    getResources().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    getResources().displayMetrics
                ).toInt(),
            )
        }
    }

    private fun generateSpacer(width: Int, height: Int): View {
        return Space(context).apply {
            layoutParams = LayoutParams(
                width.toPx,
                height.toPx
            )
        }
    }

    /**
     * Builds a 148 dp square child view at w250. Registering this as its click listener routes
     * child taps into onClick, which copies the child's tag up.
     */
    private fun generateSubResourceView(leafResource: LeafResource): ResourceView {
        val layoutParams = LayoutParams(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                148f,
                getResources().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                148f,
                getResources().displayMetrics
            ).toInt(),
        )
        val rv = ResourceView(context, attributeSet, ImageSize.w250)
        rv.setResource(
            leafResource,
            layoutParams
        )

        rv.tag = leafResource
        rv.setOnClickListener(this)
        return rv
    }

    /**
     * No-op without a player. Otherwise it saves the position and window, stops and releases the
     * player, and clears the field so the next initializePlayer builds a fresh one.
     */
    private fun releasePlayer() {
        player?.let {
            timeStamp = it.currentPosition
            playbackPosition = it.currentPosition
            currentWindow = it.currentWindowIndex
            it.stop()
            it.release()
            player = null
        }
    }

    fun stopPlayback() {
        releasePlayer()
    }

    /**
     * Does nothing unless a LeafResource is set and no player exists. The player attaches to the
     * audio bar for audio with an audio view, and otherwise to the inline video view if one was
     * built. For other file groups the player is built but never prepared.
     */
    fun initializePlayer() {
        resource?.let { r ->
            if (r !is LeafResource) return
            if (player == null) {
                httpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)

                // Runs for each data source the player creates, so the bearer token is read fresh
                // every time rather than fixed when the player is built.
                val dataSourceFactory = DataSource.Factory {
                    val dataSource = httpDataSourceFactory.createDataSource()

                    dataSource.setRequestProperty(
                        "Authorization",
                        "Bearer ${CurrentUserProviderImpl().getToken()}"
                    )

                    dataSource
                }

                // Used both as the player's media source factory and to build the one progressive
                // source for the leaf URL.
                val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)

                val mediaSource =
                    mediaSourceFactory.createMediaSource(MediaItem.fromUri(r.url))

                val loadControl = DefaultLoadControl.Builder()
                    .build()

                player = SimpleExoPlayer.Builder(context)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setLoadControl(loadControl)
                    .build()

                    .also { exoPlayer ->

                        exoPlayer.setMediaSource(mediaSource)
                        // Loops by default. The audio branch below turns repeat off.
                        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE

                        if (r.fileGroup == FileGroup.AUDIO && audioPlayerView != null) {
                            audioPlayerView!!.player = exoPlayer
                            exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
                        } else {
                            // With playVideoInline false this view is never assigned, so the
                            // player runs with no surface attached.
                            if (this::playerView.isInitialized) {
                                playerView.player = exoPlayer
                                playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS)
                                // Controls appear only on tap, while the buffering spinner is
                                // always shown.
                                playerView.controllerAutoShow = false
                            }
                        }

                        if (r.fileGroup == FileGroup.AUDIO || r.fileGroup == FileGroup.VIDEO) {

                            // Seeking before prepare resumes at the position saved by the last
                            // releasePlayer, or 0 the first time.
                            exoPlayer.seekTo(playbackPosition)
                            exoPlayer.prepare()
                        }
                    }
            }
        }
    }

    /**
     * width, height and padding are all given in dp and converted to pixels using the display
     * density. Gravity applies only when the parent is a LinearLayout.
     */
    private fun getLoadingBar(width: Int, height: Int, padding: Int): ProgressBar {
        return ProgressBar(context).apply {
            isIndeterminate = true
            val progressBarLayoutParams = LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    width.toFloat(),
                    getResources().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    height.toFloat(),
                    getResources().displayMetrics
                ).toInt()
            )
            progressBarLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = progressBarLayoutParams

            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                padding.toFloat(),
                getResources().displayMetrics
            ).toInt()
            this.setPadding(px, px, px, px)
        }
    }

    /**
     * Builds a view intent for a local file, using a content URI from the FileProvider authority
     * in resources. It grants read permission on that URI. NEW_TASK lets it start from a
     * non-Activity context. getUriForFile throws IllegalArgumentException for a file outside the
     * provider's configured paths.
     */
    fun getIntentForFile(file: File, context: Context): Intent {
        val intent = Intent()
        val uri = FileProvider.getUriForFile(
            context,
            context.getString(com.ixberia.cmf.android.R.string.file_share_authority),
            file
        )

        intent.action = Intent.ACTION_VIEW
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, getFileContentType(file))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return intent
    }

    private fun getFileContentType(file: File): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.name)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        return mimeType ?: "*/*" // default any file
    }

    /**
     * Copies a clicked child's tag, meaning its leaf, into this view so this view's listener can
     * tell which leaf was chosen. It then stops playback and fires that listener through
     * callOnClick, which skips the click sound and accessibility event that performClick would
     * add.
     */
    override fun onClick(v: View?) {
        if (v?.tag != null) {
            tag = v.tag
        }
        stopPlayback()
        callOnClick()
    }
}
