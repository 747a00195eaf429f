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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Layouts inflated under a Material theme. The data-binding ones reach the resources stripped of
 * their <layout> wrapper, with the root tag DataBinderMapperImpl checks.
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
    fun dataBindingLayoutsCarryTheRootTagOfTheMapper() {
        // those whose views are all library views (the others hold app views or a NavHostFragment)
        val layouts = mapOf(
            "activity_loading" to R.layout.activity_loading,
            "dialog_resource_picker" to R.layout.dialog_resource_picker,
            "dialog_transfer_confirm" to R.layout.dialog_transfer_confirm,
            "dialog_transfer_success" to R.layout.dialog_transfer_success,
            "fragment_access" to R.layout.fragment_access,
            "fragment_exam_group_container" to R.layout.fragment_exam_group_container,
            "fragment_feedback_container" to R.layout.fragment_feedback_container,
            "fragment_html" to R.layout.fragment_html,
            "fragment_inline_action_block" to R.layout.fragment_inline_action_block,
            "fragment_learning_card_container" to R.layout.fragment_learning_card_container,
            "fragment_learning_card_group_container" to R.layout.fragment_learning_card_group_container,
            "fragment_login" to R.layout.fragment_login,
            "fragment_map_block" to R.layout.fragment_map_block,
            "fragment_menu_block" to R.layout.fragment_menu_block,
            "fragment_more" to R.layout.fragment_more,
            "fragment_pagination_container" to R.layout.fragment_pagination_container,
            "fragment_point_of_interest_container" to R.layout.fragment_point_of_interest_container,
            "fragment_register" to R.layout.fragment_register,
            "fragment_reset_password" to R.layout.fragment_reset_password,
            "fragment_scanner" to R.layout.fragment_scanner,
            "fragment_signature_container" to R.layout.fragment_signature_container,
            "fragment_single_chatroom_container" to R.layout.fragment_single_chatroom_container,
            "fragment_splash" to R.layout.fragment_splash,
            "fragment_text_block" to R.layout.fragment_text_block,
            "fragment_ticket_aggregation_container" to R.layout.fragment_ticket_aggregation_container,
            "fragment_training_book_reference" to R.layout.fragment_training_book_reference,
            "fragment_training_overview" to R.layout.fragment_training_overview,
            "fragment_user_profile" to R.layout.fragment_user_profile,
            "fragment_wiki_menu_block" to R.layout.fragment_wiki_menu_block,
            "fragment_wiki_module" to R.layout.fragment_wiki_module,
            "recycler_menu_item_progress" to R.layout.recycler_menu_item_progress,
            "recycler_menu_item_progress_simple" to R.layout.recycler_menu_item_progress_simple,
        )
        for ((name, layout) in layouts) {
            assertEquals(name, "layout/${name}_0", inflater.inflate(layout, null).tag)
        }
    }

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
