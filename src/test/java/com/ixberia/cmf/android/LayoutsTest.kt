package com.ixberia.cmf.android

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Plain layouts and toolbar menus inflated under a Material theme (the data-binding layouts:
 * DataBinderMapperTest).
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
        val video = inflater.inflate(R.layout.dialog_video, null)
        assertNull(video.tag)
        assertTrue(video.findViewById<View>(R.id.dialog_video_player) is StyledPlayerView)
        assertTrue(video.findViewById<View>(R.id.dialog_video_close) is ImageButton)

        val openIn = inflater.inflate(R.layout.component_open_in_view, null)
        assertTrue(openIn.findViewById<View>(R.id.component_open_in_file_name) is TextView)
        assertTrue(openIn.findViewById<View>(R.id.component_open_in_icon_view) is ImageView)

        val emptiness = inflater.inflate(R.layout.component_emptiness_overlay, null)
        assertTrue(emptiness.findViewById<View>(R.id.component_emptiness_title_view) is TextView)
        assertTrue(emptiness.findViewById<View>(R.id.component_emptiness_message_view) is TextView)

        val action = inflater.inflate(R.layout.recycler_inline_container_action_item, null)
        assertTrue(action.findViewById<View>(R.id.inline_action_card_view) is MaterialCardView)
        assertTrue(action.findViewById<View>(R.id.inline_action_item_icon_view) is ImageView)
        assertTrue(action.findViewById<View>(R.id.inline_action_item_text) is TextView)
    }

    @Test
    fun toolbarMenusHoldTheItemsTheirFragmentsLookUp() {
        val profile = inflater.inflate(R.layout.fragment_user_profile, null)
            .findViewById<Toolbar>(R.id.user_profile_container_toolbar).menu
        assertNotNull(profile.findItem(R.id.user_profile_delete_account))
        assertNotNull(profile.findItem(R.id.user_profile_delete_profile_image))

        val menuContainer = Toolbar(inflater.context).apply { inflateMenu(R.menu.menu_container_toolbar) }.menu
        val search = menuContainer.findItem(R.id.menu_container_search_view)
        // shown only once the container brings a search filter
        assertFalse(search.isVisible)
        assertTrue(search.actionView is SearchView)

        val startRoom = Toolbar(inflater.context).apply { inflateMenu(R.menu.chat_start_room_toolbar) }.menu
        assertTrue(startRoom.findItem(R.id.chat_start_room_search_view).actionView is SearchView)
    }
}
