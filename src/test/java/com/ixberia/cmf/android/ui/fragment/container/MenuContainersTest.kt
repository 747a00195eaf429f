package com.ixberia.cmf.android.ui.fragment.container

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.ixberia.cmf.android.AppDriver
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.activity.LoadingActivity
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.activity.SplashActivity
import com.ixberia.cmf.android.ui.fragment.container.menu.CalendarContainerFragment
import com.ixberia.cmf.android.ui.fragment.container.menu.MenuContainerFragment
import com.ixberia.cmf.android.ui.fragment.dialog.FilterDialogFragment
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import java.net.BindException
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.Backend

/**
 * Menu, calendar, user overview, dashboard, pagination, web and action containers, opened from the
 * bottom bar or its overflow of the app started from its launcher, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner::class)
class MenuContainersTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // the app's base_url names port 8080, which other test runs on this machine may hold for a while
        val end = System.currentTimeMillis() + 600_000
        while (!this::backend.isInitialized) {
            try { backend = Backend.start(8080, Paths.get("stubs/backend/data")) } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
        runBlocking {
            CurrentUserProviderImpl().registerDevice(backend.baseUrl(),
                Device(OperatingSystem.Android, "Google", "Pixel", "14", "de_AT", "fcm-1", 1L),
                "anna.berger@example.com", "anna-secret-1")
        }
        // a stored login: the launcher goes on to the sync and the main screen
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppDriver.follow(LoadingActivity::class.java)
        main = AppDriver.follow(MainActivity::class.java)
        AppDriver.waitUntil { main.binding.bottomNavigation.menu.size() == 5 && AppDriver.fragments(main).any { it is BlockContainerFragment } }
    }

    @After
    fun stop() {
        CurrentUserProviderImpl().deleteAll()
        if (DatabaseFactoryAndroid.database != null)
            DatabaseFactoryAndroid.clearAndCloseDatabase(app, app.getString(R.string.database_name))
        backend.close()
    }

    private inline fun <reified T : Fragment> shown(activity: Activity = main): T? =
        AppDriver.fragments(activity).lastOrNull { it is T } as T?

    private inline fun <reified T : Fragment> await(): T {
        assertTrue(AppDriver.waitUntil { shown<T>() != null })
        return shown<T>()!!
    }

    private fun titles(recycler: RecyclerView) =
        (recycler.adapter as ListAdapter<*, *>).currentList.map { (it as? MenuItem)?.title ?: it.toString() }

    private fun openNews(): MenuContainerFragment {
        main.binding.bottomNavigation.menu.performIdentifierAction(main.binding.bottomNavigation.menu.getItem(1).itemId, 0)
        val news = await<MenuContainerFragment>()
        assertTrue(AppDriver.waitUntil { titles(news.binding.menuContainerRecyclerView).isNotEmpty() })
        return news
    }

    /** Opens an overflow entry (Learning, Services, Overview) and, in Services, the item titled [item]. */
    private fun openFromOverflow(entry: Int, item: String? = null) {
        main.binding.bottomNavigation.menu.performIdentifierAction(MainActivity.bottomNav_moreItemId, 0)
        assertTrue(AppDriver.waitUntil { main.binding.overflowMenuRecycler.childCount == 4 })
        main.binding.overflowMenuRecycler.getChildAt(entry).performClick()
        if (item == null) return
        val services = await<MenuContainerFragment>()
        val recycler = services.binding.menuContainerRecyclerView
        assertTrue(AppDriver.waitUntil { titles(recycler).contains(item) })
        click(recycler, titles(recycler).indexOf(item))
    }

    /** Clicks the row at [position] where its holder listens for clicks. */
    private fun click(recycler: RecyclerView, position: Int) {
        recycler.scrollToPosition(position)
        AppDriver.waitUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(recycler.findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
    }

    private fun newsQueries() = backend.journal().filter { it.path == "/rest/v2.0/modules/news" }.map { it.query() }

    @Test
    fun aMenuContainerListsItsItemsAndLoadsTheNextPage() {
        val recycler = openNews().binding.menuContainerRecyclerView
        // three a page; the short page is near its end at once, so the next one follows
        assertTrue(AppDriver.waitUntil { titles(recycler) == listOf("Summer party on 27 June", "Welcome, Lena", "Canteen takes the card") })
        assertTrue(AppDriver.waitUntil { titles(recycler) == listOf("Safety exam open", "Office hours in summer", "Max leads the workshop") })
        assertTrue(newsQueries().any { it["offset"] == listOf("3") && it["limit"] == listOf("3") })
    }

    @Test
    fun aFilterNarrowsTheListAndShowsItsChip() {
        val news = openNews()
        news.binding.menuContainerFilterOpenDialogButton.performClick()
        val dialog = await<FilterDialogFragment>()
        val events = dialog.binding.dialogFilterScrollViewLayout.let { cards ->
            (0 until cards.childCount).flatMap { allViews(cards.getChildAt(it)) }.filterIsInstance<CheckBox>().single { it.text == "Events" }
        }
        events.isChecked = true
        dialog.binding.dialogFilterAcceptButton.performClick()
        val recycler = news.binding.menuContainerRecyclerView
        assertTrue(AppDriver.waitUntil { titles(recycler) == listOf("Summer party on 27 June", "Safety exam open") })
        assertEquals("Topic: Events", (news.binding.menuContainerFilterSelectedChipLayout.getChildAt(0) as Chip).text.toString())
        assertTrue(newsQueries().any { it["topic"] == listOf("events") })

        // the chip's close icon drops the filter again
        (news.binding.menuContainerFilterSelectedChipLayout.getChildAt(0) as Chip).performCloseIconClick()
        assertTrue(AppDriver.waitUntil { titles(recycler).contains("Welcome, Lena") })
    }

    private fun allViews(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun searchNarrowsTheList() {
        val news = openNews()
        val search = news.binding.menuContainerToolbar.menu.findItem(R.id.menu_container_search_view)
        assertTrue(AppDriver.waitUntil { search.isVisible })
        (search.actionView as SearchView).setQuery("LENA", true)
        val recycler = news.binding.menuContainerRecyclerView
        assertTrue(AppDriver.waitUntil { titles(recycler) == listOf("Welcome, Lena") })
        assertTrue(newsQueries().any { it["search"] == listOf("LENA") })
    }

    @Test
    fun aMenuItemOpensItsContainerAndTheUserOverviewListsUsers() {
        val recycler = openNews().binding.menuContainerRecyclerView
        assertTrue(AppDriver.waitUntil { titles(recycler).contains("Welcome, Lena") })
        click(recycler, titles(recycler).indexOf("Welcome, Lena"))
        val people = await<UserOverviewContainerFragment>()
        // two a page
        assertTrue(AppDriver.waitUntil { people.binding.userContainerRecyclerView.adapter!!.itemCount == 2 })
        assertEquals("People", people.binding.userContainerToolbar.title)
        assertTrue(AppDriver.texts(main).containsAll(listOf("Anna Berger", "Max Huber")))
    }

    @Test
    fun theCalendarGroupsAppointmentsUnderDateHeaders() {
        openFromOverflow(1, "Calendar")
        val calendar = await<CalendarContainerFragment>()
        val adapter = calendar.binding.menuContainerRecyclerView.adapter as ListAdapter<*, *>
        assertTrue(AppDriver.waitUntil { adapter.itemCount > 0 })
        @Suppress("UNCHECKED_CAST")
        val rows = (adapter.currentList as List<Pair<*, AppointmentMenuItem?>>).map { it.second?.title ?: "# ${it.first}" }
        // by date, within a date the all-day one first, then by start time
        assertEquals(listOf("# 2025-06-02", "Team kickoff", "# 2025-06-06", "Safety exam deadline", "Technicians' workshop",
            "# 2025-06-27", "Summer party"), rows)
    }
}
