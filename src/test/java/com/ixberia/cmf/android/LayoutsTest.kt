/*
 * Inflates two layouts that have no data binding and checks that the ids their code looks up exist
 * with the expected view types. A ContextThemeWrapper over the application supplies a Material
 * theme, so no activity is needed.
 */
package com.ixberia.cmf.android

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.imageview.ShapeableImageView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Plain layouts a job shows that no job test opens (a tapped video, the chat's thumbnails of picked
 * files), inflated under a Material theme.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
    )

    @Test
    fun plainLayoutsHoldTheViewsTheirCodeLooksUp() {
        // With a null root, the inflated tree stands alone and is returned as is.
        val video = inflater.inflate(R.layout.dialog_video, null)
        assertTrue(video.findViewById<View>(R.id.dialog_video_player) is StyledPlayerView)
        // The is check also fails when the id is missing, since findViewById then returns null.
        assertTrue(video.findViewById<View>(R.id.dialog_video_close) is ImageButton)

        val thumbnail = inflater.inflate(R.layout.recycler_bitmap_thumbnail_item, null)
        assertTrue(thumbnail.findViewById<View>(R.id.recycler_bitmap_view) is ShapeableImageView)
    }
}
