package com.ixberia.cmf.android.ui.fragment.container

import android.app.Activity
import android.content.Intent
import android.provider.Browser
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.SearchView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.ixberia.cmf.android.AppDriver
import com.ixberia.cmf.android.ApplicationConstants
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.activity.LoadingActivity
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.activity.SplashActivity
import com.ixberia.cmf.android.ui.fragment.chat.ChatRoomFragment
import com.ixberia.cmf.android.ui.fragment.container.menu.CalendarContainerFragment
import com.ixberia.cmf.android.ui.fragment.container.menu.MenuContainerFragment
import com.ixberia.cmf.android.ui.fragment.dialog.FilterDialogFragment
import com.ixberia.cmf.mp.business.persistence.impl.ContainerPersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stub.backend.Backend

/**
 * Menu, calendar, user overview, dashboard, pagination, web and action containers, opened from the
 * bottom bar or its overflow of the app started from its launcher, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner::class)
class MenuContainersTest {

    private lateinit var backend: Backend
    private lateinit var main: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun start() {
        backend = SignedIn("anna.berger@example.com", "anna-secret-1").backend
        // read from base_url when the application started
        ApplicationConstants.baseUrl = backend.baseUrl()
        // a stored login: the launcher goes on to the sync and the main screen
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppDriver.follow(LoadingActivity::class.java)
        var intent: Intent? = null
        AppDriver.waitUntil { AppDriver.nextStarted()?.also { intent = it }?.component?.className == MainActivity::class.java.name }
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        main = controller.get()
        AppDriver.waitUntil { main.binding.bottomNavigation.menu.size() == 5 }
        // the first entry point (home) opens by itself once its container is stored: let that pass first
        AppDriver.waitUntil { AppDriver.fragments(main).any { it is BlockContainerFragment } }
        AppDriver.waitUntil(1) { false }
        AppDriver.logContainerSaves()
    }

    /** The main screen ends first: a list may still be loading. */
    @After
    fun stop() {
        controller.pause().stop().destroy()
        AppDriver.waitUntil(2) { false }
        AppDriver.endSession(backend)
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
        return await<MenuContainerFragment>()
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
        click(recycler, item)
    }

    /** Clicks the row titled [title] where its holder listens for clicks (a paged list may change meanwhile). */
    private fun click(recycler: RecyclerView, title: String) {
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        assertTrue(AppDriver.waitUntil {
            val position = titles(recycler).indexOf(title).takeIf { it >= 0 } ?: return@waitUntil false
            recycler.scrollToPosition(position)
            recycler.findViewHolderForAdapterPosition(position)?.let { clickable(it.itemView)?.performClick() } == true
        })
    }

    /** The list [recycler] shows and every one it shows from now on (filters, search and paging change it). */
    private fun shownLists(recycler: RecyclerView): List<List<String>> = mutableListOf(titles(recycler)).also { lists ->
        recycler.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { lists.add(titles(recycler)) }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
        })
    }

    /**
     * Waits for [recycler]'s rows on the screen and until the syncs that open it have saved its container [id]
     * [saves] times: a later one would replace the list a filter, search or page asks for.
     */
    private fun awaitShown(recycler: RecyclerView, id: String, saves: Int) =
        assertTrue(AppDriver.awaitRows(recycler) && AppDriver.awaitSaves(id, saves))

    /** The news opens with three syncs of its container: the bottom bar's, then its screen's own and that screen's refresh. */
    private fun awaitShown(news: MenuContainerFragment) = awaitShown(news.binding.menuContainerRecyclerView, news.args.containerId, 3)

    private fun newsQueries() = backend.journal().filter { it.path == "/rest/v2.0/modules/news" }.map { it.query() }

    @Test
    fun aMenuContainerListsItsItemsAndLoadsTheNextPage() {
        val news = openNews()
        val recycler = news.binding.menuContainerRecyclerView
        // ten a page, longer than the screen
        assertTrue(AppDriver.waitUntil { titles(recycler).size == 10 })
        assertEquals(listOf("Summer party on 27 June", "Welcome, Lena", "Canteen takes the card"), titles(recycler).take(3))
        awaitShown(news)
        // scrolled down from the top, it asks for the next page near the page's end
        assertTrue(AppDriver.waitUntil { recycler.scrollBy(0, 50); newsQueries().any { it["offset"] == listOf("10") } })
    }

    @Test
    fun aFilterNarrowsTheListAndShowsItsChip() {
        val news = openNews()
        awaitShown(news)
        news.binding.menuContainerFilterOpenDialogButton.performClick()
        val dialog = await<FilterDialogFragment>()
        val events = dialog.binding.dialogFilterScrollViewLayout.let { cards ->
            (0 until cards.childCount).flatMap { allViews(cards.getChildAt(it)) }.filterIsInstance<CheckBox>().single { it.text == "Events" }
        }
        events.isChecked = true
        val shown = shownLists(news.binding.menuContainerRecyclerView)
        dialog.binding.dialogFilterAcceptButton.performClick()
        assertTrue(AppDriver.waitUntil { shown.contains(listOf("Summer party on 27 June", "Safety exam open")) })
        assertEquals("Topic: Events", (news.binding.menuContainerFilterSelectedChipLayout.getChildAt(0) as Chip).text.toString())
        assertTrue(newsQueries().any { it["topic"] == listOf("events") })

        // the chip's close icon drops the filter again
        val filtered = shown.size
        (news.binding.menuContainerFilterSelectedChipLayout.getChildAt(0) as Chip).performCloseIconClick()
        assertTrue(AppDriver.waitUntil { shown.drop(filtered).any { it.contains("Welcome, Lena") } })
        assertEquals(View.VISIBLE, news.binding.menuContainerNoFilterSelectedTextView.visibility)
    }

    @Test
    fun aFilterChosenAfterTheScreenIsRebuiltStillNarrowsTheList() {
        openNews().also { awaitShown(it) }.binding.menuContainerFilterOpenDialogButton.performClick()
        await<FilterDialogFragment>()
        // a rotation rebuilds the activity, the news screen and the open dialog
        controller.recreate()
        main = controller.get()
        val news = await<MenuContainerFragment>()
        assertTrue(AppDriver.awaitRows(news.binding.menuContainerRecyclerView))
        AppDriver.waitUntil(2) { false }
        val dialog = await<FilterDialogFragment>()
        dialog.binding.dialogFilterScrollViewLayout.let { cards ->
            (0 until cards.childCount).flatMap { allViews(cards.getChildAt(it)) }.filterIsInstance<CheckBox>().single { it.text == "Events" }
        }.isChecked = true
        val shown = shownLists(news.binding.menuContainerRecyclerView)
        dialog.binding.dialogFilterAcceptButton.performClick()
        assertTrue(AppDriver.waitUntil { shown.contains(listOf("Summer party on 27 June", "Safety exam open")) })
    }

    private fun allViews(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun searchNarrowsTheList() {
        val news = openNews()
        val search = news.binding.menuContainerToolbar.menu.findItem(R.id.menu_container_search_view)
        awaitShown(news)
        val shown = shownLists(news.binding.menuContainerRecyclerView)
        (search.actionView as SearchView).setQuery("LENA", true)
        assertTrue(AppDriver.waitUntil { shown.contains(listOf("Welcome, Lena")) })
        assertTrue(newsQueries().any { it["search"] == listOf("LENA") })
    }

    @Test
    fun aMenuItemOpensItsContainerAndTheUserOverviewListsUsers() {
        openFromOverflow(1, "People")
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

    @Test
    fun theDashboardShowsGroupsAndNews() {
        openFromOverflow(2)
        val dashboard = await<DashboardContainerGroupsAndNewsFragment>()
        assertTrue(AppDriver.waitUntil { dashboard.otherNewsAdapter.itemCount > 0 })
        assertEquals(listOf("Learning", "Services"), titles(dashboard.binding.dashboard1GroupsRecycler))
        assertEquals(listOf("Summer party on 27 June"), titles(dashboard.binding.dashboard1PinnedNewsRecycler))
        assertEquals(listOf("Welcome, Lena", "Canteen takes the card"), titles(dashboard.binding.dashboard1OtherNewsRecycler))
        // more links only where the container has them
        assertEquals(View.VISIBLE, dashboard.binding.dashboard1OtherNewsMoreButton.visibility)
        assertEquals(View.GONE, dashboard.binding.dashboard1MorePinnedNews.visibility)
    }

    @Test
    fun aPaginationContainerPagesThroughItsTexts() {
        openFromOverflow(1, "Release notes")
        val pages = await<PaginationContainerFragment>()
        val shown = shownLists(pages.binding.paginationContainerRecyclerView)
        assertTrue(AppDriver.waitUntil { shown.any { it.isNotEmpty() } })
        assertEquals(listOf("1.0: first release", "1.1: chat with files"), shown.first { it.isNotEmpty() }.take(2))
        assertEquals(10, shown.first { it.isNotEmpty() }.size)
        assertEquals("Release notes", pages.binding.paginationContainerToolbar.title)
        // saved by the menu item's sync, then by the screen's own
        awaitShown(pages.binding.paginationContainerRecyclerView, pages.args.containerId, 2)
        // ten a page, longer than the screen: the next one is asked for once the page's end is shown
        pages.binding.paginationContainerRecyclerView.scrollToPosition(9)
        assertTrue(AppDriver.waitUntil { backend.journal().any { it.path == "/rest/v2.0/modules/pages" && it.query("offset") == "10" } })
        // the next page follows the stored one: all fifteen texts in order
        val versions = listOf("1.0", "1.1", "1.2", "1.3", "1.4", "1.5", "1.6", "1.7", "1.8", "1.9", "2.0", "2.1", "2.2", "2.3", "2.4")
        assertTrue(AppDriver.waitUntil { titles(pages.binding.paginationContainerRecyclerView).map { it.substringBefore(':') } == versions })
    }

    @Test
    fun aWebContainerOpensItsUrlWithTheBearerHeader() {
        openFromOverflow(1, "Handbook")
        var intent: Intent? = null
        assertTrue(AppDriver.waitUntil { AppDriver.nextStarted()?.also { intent = it } != null })
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals(backend.baseUrl() + "/rest/v2.0/pages/handbook", intent!!.dataString)
        assertEquals("Bearer " + CurrentUserProviderImpl().getToken(),
            intent!!.getBundleExtra(Browser.EXTRA_HEADERS)!!.getString("Authorization"))
    }

    @Test
    fun anActionContainerOpensItsWebActionInACustomTabWithTheBearerHeader() {
        openFromOverflow(1, "Help")
        var intent: Intent? = null
        assertTrue(AppDriver.waitUntil { AppDriver.nextStarted()?.also { intent = it } != null })
        assertEquals(backend.baseUrl() + "/rest/v2.0/pages/help", intent!!.dataString)
        assertTrue(intent!!.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertEquals("Bearer " + CurrentUserProviderImpl().getToken(),
            intent!!.getBundleExtra(Browser.EXTRA_HEADERS)!!.getString("Authorization"))
    }

    @Test
    fun aTabContainerShowsOnePagePerTab() {
        openFromOverflow(1, "At a glance")
        val tabs = await<TabContainerFragment>()
        assertTrue(AppDriver.waitUntil { tabs.binding.tabContainerViewPager.adapter?.itemCount == 3 })
        val strip = tabs.binding.tabContainerTabLayout
        // icons with the tab's name as description
        assertEquals(listOf("News", "About", "Places"), (0 until strip.tabCount).map { strip.getTabAt(it)!!.contentDescription })
        assertTrue(AppDriver.waitUntil { shown<MenuContainerFragment>() != null })
        strip.selectTab(strip.getTabAt(1))
        assertTrue(AppDriver.waitUntil { shown<BlockContainerFragment>() != null })
        strip.selectTab(strip.getTabAt(2))
        assertTrue(AppDriver.waitUntil { shown<PointOfInterestContainerFragment>() != null })
        // opened again, the screen starts on the tab chosen last
        openFromOverflow(1)
        var services: MenuContainerFragment? = null
        assertTrue(AppDriver.waitUntil {
            services = AppDriver.fragments(main).filterIsInstance<MenuContainerFragment>()
                .firstOrNull { it.view != null && titles(it.binding.menuContainerRecyclerView).contains("At a glance") }
            services != null
        })
        click(services!!.binding.menuContainerRecyclerView, "At a glance")
        assertTrue(AppDriver.waitUntil { shown<TabContainerFragment>().let { it !== tabs && it?.binding?.tabContainerTabLayout?.selectedTabPosition == 2 } })
    }

    @Test
    fun theFabOfAContainerActionOpensItsContainer() {
        val news = openNews()
        assertTrue(AppDriver.waitUntil { news.binding.menuContainerFab.isShown })
        news.binding.menuContainerFab.performClick()
        // the team room: a single chat room container, which opens its room
        assertTrue(AppDriver.waitUntil { shown<ChatRoomFragment>() != null })
    }
}
