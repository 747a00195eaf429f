package com.ixberia.cmf.android.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.ixberia.cmf.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

/**
 * Every layout whose binding class is in the build inflates under the app theme (from the manifest)
 * and gives its binding with every view it maps. Data-binding layouts are built the way the app's
 * mapper builds them (root tag "layout/<name>_0", then the Impl's constructor); view bindings through
 * their own inflate.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {

    private val dataBindings: Map<Int, (View) -> ViewDataBinding> = mapOf(
        R.layout.dialog_chat_resource to { v -> DialogChatResourceBindingImpl(null, v) },
        R.layout.dialog_error to { v -> DialogErrorBindingImpl(null, v) },
        R.layout.dialog_filter_fragment to { v -> DialogFilterFragmentBindingImpl(null, v) },
        R.layout.dialog_image to { v -> DialogImageBindingImpl(null, v) },
        R.layout.dialog_info to { v -> DialogInfoBindingImpl(null, v) },
        R.layout.dialog_input_confirm to { v -> DialogInputConfirmBindingImpl(null, v) },
        R.layout.dialog_progress to { v -> DialogProgressBindingImpl(null, v) },
        R.layout.fragment_chat_resource to { v -> FragmentChatResourceBindingImpl(null, v) },
        R.layout.fragment_chat_start_room to { v -> FragmentChatStartRoomBindingImpl(null, v) },
        R.layout.fragment_composite_resource_block to { v -> FragmentCompositeResourceBlockBindingImpl(null, v) },
        R.layout.fragment_credit_card_container to { v -> FragmentCreditCardContainerBindingImpl(null, v) },
        R.layout.fragment_empty_container to { v -> FragmentEmptyContainerBindingImpl(null, v) },
        R.layout.fragment_html to { v -> FragmentHtmlBindingImpl(null, v) },
        R.layout.recycler_answer_option_item to { v -> RecyclerAnswerOptionItemBindingImpl(null, v) },
        R.layout.recycler_appointment_item to { v -> RecyclerAppointmentItemBindingImpl(null, v) },
        R.layout.recycler_calendar_header to { v -> RecyclerCalendarHeaderBindingImpl(null, v) },
        R.layout.recycler_group_menu_item to { v -> RecyclerGroupMenuItemBindingImpl(null, v) },
        R.layout.recycler_menu_item_simple to { v -> RecyclerMenuItemSimpleBindingImpl(null, v) },
        R.layout.recycler_module_menu_item to { v -> RecyclerModuleMenuItemBindingImpl(null, v) },
        R.layout.recycler_news_menu_item to { v -> RecyclerNewsMenuItemBindingImpl(null, v) },
        R.layout.recycler_string_item to { v -> RecyclerStringItemBindingImpl(null, v) },
        R.layout.recycler_transaction_menu_item to { v -> RecyclerTransactionMenuItemBindingImpl(null, v) },
    )

    private val viewBindings: List<(LayoutInflater) -> ViewBinding> = listOf(
        DialogActionChangeBinding::inflate, DialogActionConfirmBinding::inflate, DialogLoadingBinding::inflate,
        DialogPdfBinding::inflate, FragmentChatBinding::inflate, RecyclerActionItemBinding::inflate,
        RecyclerAddItemFooterBinding::inflate, RecyclerBitmapThumbnailItemBinding::inflate,
        RecyclerCardBannerMenuItemBinding::inflate, RecyclerCardMenuItemBinding::inflate,
        RecyclerChatHeaderBinding::inflate, RecyclerChatRoomItemBinding::inflate,
        RecyclerChatUnreadHeaderBinding::inflate, RecyclerDashboardGroupBinding::inflate,
        RecyclerDefaultMenuItemBinding::inflate, RecyclerFragmentItemBinding::inflate, RecyclerGroupItemBinding::inflate,
        RecyclerModuleItemBinding::inflate, RecyclerMoreAdditionalItemBinding::inflate, RecyclerMoreItemBinding::inflate,
        RecyclerOverflowMenuItemBinding::inflate, RecyclerPartnerItemBinding::inflate,
        RecyclerResourceListItemBinding::inflate, RecyclerTestLayoutBinding::inflate, RecyclerTrainingItemBinding::inflate,
        RecyclerUserItemBinding::inflate, RecyclerWikiSubtitleItemBinding::inflate,
        RecyclerWikiTopMenuItemBinding::inflate,
    )

    @Test
    fun everyLayoutInflatesIntoItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertEquals(R.style.CmfAndroidTheme, activity.applicationInfo.theme)
        val inflater = activity.layoutInflater

        dataBindings.forEach { (layout, create) ->
            val name = activity.resources.getResourceEntryName(layout)
            val root = inflater.inflate(layout, null, false)
            assertEquals(name, "layout/${name}_0", root.tag)
            val binding = create(root)
            binding.executePendingBindings()
            assertTrue(name, binding.root === root)
            // the abstract class's public fields are the views the layout must hold, with their types
            binding.javaClass.superclass.declaredFields
                .filter { Modifier.isPublic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }
                .forEach { assertNotNull("$name ${it.name}", it.get(binding)) }
        }

        viewBindings.forEach { inflate ->
            val binding = inflate(inflater)
            assertNotNull(binding.root)
        }
    }
}
