package com.ixberia.cmf.android.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.ixberia.cmf.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Every view-binding layout inflates under the app theme (from the manifest) through its binding's
 * own inflate (the data-binding layouts: DataBinderMapperTest).
 */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {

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
    fun everyViewBindingLayoutInflatesIntoItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertEquals(R.style.CmfAndroidTheme, activity.applicationInfo.theme)
        val inflater = activity.layoutInflater

        viewBindings.forEach { inflate ->
            val binding = inflate(inflater)
            assertNotNull(binding.root)
        }
    }
}
