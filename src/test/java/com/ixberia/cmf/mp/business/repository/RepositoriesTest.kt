/*
 * Tests each repository implementation against a Backend started in-process from
 * stubs/backend/data, on a fresh database. Every test first logs in through RegisterDeviceApiImpl
 * for a token. It then syncs server data into the database and checks the database, the
 * repositories' flows and the backend's request journal. Many repositories finish their work
 * elsewhere, on the main looper, through callbacks or in the background. awaitFirst,
 * CompletableFuture.await and deadline polling loops wait for those results. Entry points supply
 * the container links that most container tests start from.
 */
package com.ixberia.cmf.mp.business.repository

import android.app.Application
import android.os.Looper
import androidx.startup.InitializationProvider
import com.ixberia.cmf.mp.business.persistence.DatabaseTest
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.persistence.impl.MenuItemPersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.impl.BadgeRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ChatRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.EntryPointRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.EventRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.LearningRepositoryImpl
import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardContainer
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardGroupContainer
import io.ktor.http.ContentType
import com.ixberia.cmf.mp.model.analytics.EventUtil
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.content.container.impl.BlockContainer
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainerImpl
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.enums.action.ActivationType
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.enums.content.ImageSize
import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.rest.api.RegisterDeviceApiImpl
import com.ixberia.cmf.mp.rest.api.Client
import java.io.File
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.Backend

/** The repositories against the stand-in back end (stubs/backend), started in-process, on a fresh database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoriesTest : DatabaseTest() {

    private lateinit var backend: Backend
    private lateinit var base: String
    private lateinit var token: String

    @Before
    fun start() {
        backend = Backend.start(0, Paths.get("stubs/backend/data"))
        base = backend.baseUrl()
        // Every repository in a test is built with this token.
        token = login("anna.berger@example.com", "anna-secret-1")
    }

    @After
    fun stop() = backend.close()

    private fun login(email: String, password: String): String = runBlocking {
        val device = Device(OperatingSystem.Android, "Google", "Pixel", "14", "de_AT", null, 1L)
        // Calls the API directly rather than through CurrentUserProviderImpl, so nothing is
        // written to settings. The !! fails setup if the login is refused.
        RegisterDeviceApiImpl(base, email, password, device).requestRestResult().returnObject!!.token
    }

    /** Collects the flow off the main thread while the main looper runs (the repositories sync on Dispatchers.Main). */
    private fun <T, R : Any> awaitFirst(flow: Flow<T>, pick: (T) -> R?): R {
        // An AtomicReference because the IO coroutine writes the value while the test thread reads
        // it.
        val found = AtomicReference<R>()
        // Collection runs on IO because the test thread is busy pumping the main looper. first
        // stops at the first value for which pick returns non-null, after storing that result.
        val job = GlobalScope.launch(Dispatchers.IO) { flow.first { value -> pick(value)?.also { found.set(it) } != null } }
        val end = System.currentTimeMillis() + 10_000
        while (found.get() == null && System.currentTimeMillis() < end) {
            // Robolectric runs main-looper tasks only when they are idled, so work the
            // repositories post to Dispatchers.Main runs here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Cancels the collection when the 10-second deadline passes without a match.
        job.cancel()
        return found.get() ?: throw AssertionError("nothing arrived")
    }

    private fun <T> CompletableFuture<T>.await(): T = get(10, TimeUnit.SECONDS)

    /**
     * Syncs the entry points on every call and returns the link of the one with the given id.
     * first throws if no entry point has that id.
     */
    private fun entryPointLink(id: String) = EntryPointRepositoryImpl(base, token, db).run {
        runBlocking { sync() }
        loadAll().first { it.id == id }.containerLink
    }

    /**
     * Sorted so the comparison does not depend on the order in which rows are stored.
     */
    private fun storedItemIds(containerId: String) =
        MenuItemPersistenceServiceImpl(db).loadMenuItemsByReferenceId(containerId).map { it.id }.sorted()

    @Test
    fun entryPointsSyncAndAreObserved() {
        val repository = EntryPointRepositoryImpl(base, token, db)

        // sync returns false on success.
        assertFalse(runBlocking { repository.sync() })

        val observed = runBlocking { repository.observe().first() }
        // Sorted by ordinal so the order of the flow's list does not matter. For example, ordinal
        // 1 is "News", which loadByOrdinal(1) returns below.
        assertEquals(listOf("Start", "News", "Chat", "Tickets", "Learning", "Services", "Overview"),
            observed.sortedBy { it.ordinal }.map { it.label })
        assertEquals("News", repository.loadByOrdinal(1)!!.label)
    }

    @Test
    fun containerLinkSyncsIsObservedAndItsNextPageLoads() {
        val repository = ContainerRepositoryImpl(base, token, db)

        // the screen's call on first opening: synced and observed from the database
        val link = entryPointLink("ep-news")
        // Waits for the emission that carries a MenuContainerImpl, skipping any earlier ones that
        // do not.
        val news = awaitFirst(repository.syncAndObserveContainer(link)) { it.returnObject as? MenuContainerImpl }
        assertEquals(listOf("news-bikes", "news-canteen", "news-coffee", "news-exam", "news-lena", "news-max", "news-office",
            "news-parking", "news-party", "news-tickets"), storedItemIds("news"))

        assertEquals("News", news.title)
        runBlocking { repository.loadPage(news.nextPage!!, emptyList(), emptyList(), null) }

        // After loading the next page, the stored items for "news" are only those of page two. The
        // page-one ids are gone, and the stored container now has a previous page.
        assertEquals(listOf("news-english", "news-first-aid", "news-handbook", "news-holidays", "news-paper"), storedItemIds("news"))
        assertNotNull((repository.loadContainerFromLocalCache("news") as MenuContainerImpl).previousPage)
    }

    @Test
    fun filterNarrowsTheItems() {
        val repository = ContainerRepositoryImpl(base, token, db)
        val link = entryPointLink("ep-news")
        runBlocking { repository.syncContainerByLink(link) }
        // Reads the filters from the stored container and picks the value whose query parameter
        // selects events.
        val events = (repository.loadContainerFromLocalCache("news") as MenuContainerImpl).filterInfos!!
            .flatMap { it.filterValues }.first { it.queryParam == "topic=events" }

        // The events value is the only filter selection passed.
        runBlocking { repository.doFiltering(link, emptyList(), listOf(listOf(events)), null) }

        assertEquals(listOf("news-exam", "news-party"), storedItemIds("news"))
        // The last journal entry shows that the selection reached the server as the query
        // parameter topic=events.
        assertEquals(listOf("events"), backend.journal().last().query()["topic"])
    }

    @Test
    fun restActionReplacesTheContainerOnce() {
        val repository = ContainerRepositoryImpl(base, token, db)
        runBlocking { repository.syncContainerByLink(entryPointLink("ep-home")) }
        // Re-reads the stored container on every call, so each check sees the activation type that
        // is currently stored.
        fun newsletter() = (repository.loadContainerFromLocalCache("home") as BlockContainer).getActions()
            .filterIsInstance<RestAction>().first { it.name.contains("newsletter") }

        // Result code 0 means success, and the stored action's activation type is then DONE.
        assertEquals(0, runBlocking { repository.executeRestAction(newsletter()) })
        assertEquals(ActivationType.DONE, newsletter().activationType)

        // a single action runs once: the second time the server refuses and the stored container stays
        assertEquals(961, runBlocking { repository.executeRestAction(newsletter().copy(activationType = ActivationType.SINGLE)) })
        assertEquals(ActivationType.DONE, newsletter().activationType)
    }

    @Test
    fun internalLinkLoadsThePartitionAndItsType() {
        val repository = ContainerRepositoryImpl(base, token, db)
        // containerId becomes the partition path under base, and blockId becomes the link's
        // referenceBlockId.
        val link = repository.createContainerLinkByInternalLinkUrl("cmf://trigger/openinternal?containerId=about&blockId=b1#top")!!

        assertEquals("$base/rest/v2.0/partitions/about", link.requestInfo.url)
        assertEquals("b1", link.referenceBlockId)
        runBlocking { repository.syncContainerByLink(link) }
        // The container's type is read after the sync has stored the container.
        assertEquals(ContainerType.DTOBlockContainer, runBlocking { repository.getContainerTypeForContainerLink(link).first() })
    }

    @Test
    fun badgesSyncFromUnseenMessages() {
        val repository = BadgeRepositoryImpl(base, token, db)

        assertFalse(runBlocking { repository.sync() })

        // Badge ids take the form "chatRoom:" plus the room id.
        val badges = runBlocking { repository.observe().first() }.associate { it.id to it.count }
        assertEquals(2L, badges["chatRoom:1"])
        assertEquals(1L, badges["chatRoom:2"])
    }

    @Test
    fun sentMessageArrivesWithTheNextMessagesAndIsMarkedSeen() {
        val anna = ChatRepositoryImpl(base, token, db)
        val loaded = CompletableFuture<ChatRoom?>()
        // The callback completes the future, and await waits up to 10 seconds for the room.
        anna.syncChatRoom("$base/rest/v1.0/chat/rooms/1", "team-room") { loaded.complete(it) }
        val room = loaded.await()!!

        val failed = CompletableFuture<Boolean>()
        // A second user's login sends the message into the same room. false means the send
        // succeeded.
        ChatRepositoryImpl(base, login("max.huber@example.com", "max-secret-2"), db)
            .sendMessage("Hello\nteam", room, null, null) { failed.complete(it) }
        assertFalse(failed.await())

        assertFalse(runBlocking { anna.syncNewMessagesForChatRoom(room) })
        // Room 1 had 2 unseen messages according to the badges test. The new message raises the
        // count to 3.
        assertEquals(3, room.unseenMessageCount)
        val messages = CompletableFuture<List<String?>>()
        anna.loadMessagesForRoom(1) { list -> messages.complete(list.map { it.message }) }
        // The newline in the sent text comes back as <br> in the stored message.
        assertEquals("Hello<br>team", messages.await().last())

        val seenFailed = CompletableFuture<Boolean>()
        anna.setMessageSeen(room) { seenFailed.complete(it) }
        assertFalse(seenFailed.await())
        // The seen request carries the room's latest message id as the form field messageId.
        assertEquals(room.latestMessageId, backend.journal().last().form()["messageId"])
        // the server counts nothing unseen in the room any more (it sends no zero counts)
        val badges = BadgeRepositoryImpl(base, token, db)
        runBlocking { badges.sync() }
        // Room 1 is missing from the result rather than showing zero, and only room 2 keeps its
        // count of 1.
        assertEquals(mapOf("chatRoom:2" to 1L), runBlocking { badges.observe().first() }
            .filter { it.id.startsWith("chatRoom:") }.associate { it.id to it.count })
    }

    @Test
    fun resourceDownloadsOnceInItsSizeAndIsReadFromTheFilesTheSecondTime() {
        // Robolectric installs no content providers: the manifest's androidx.startup provider sets up the settings
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        CurrentUserProviderImpl().saveToken(token)
        val repository = ResourceRepositoryImpl(context, base, Client().getClient(token))
        val leaf = json.decodeFromString(LeafResource.serializer(), """{"resourceId": "res-welcome", "fileGroup": "IMAGE",
            "fileName": "welcome.png", "fileType": "png", "url": "$base/rest/v2.0/resources/res-welcome/welcome.png",
            "metadata": null, "name": "welcome"}""")
        // Wraps syncResource's callback in a future so the test can wait for the file.
        fun download() = CompletableFuture<File?>().also { f -> repository.syncResource(leaf, ImageSize.w250) { f.complete(it) } }.await()
        // Counts the journal requests for this file, whatever size segment they use.
        fun requests() = backend.journal().count { it.path.endsWith("welcome.png") }

        val first = download()!!
        // The file is stored under filesDir in an "image" folder, with the resource's file name.
        assertEquals(File(context.filesDir, "image/welcome.png"), first)
        assertArrayEquals(File("stubs/backend/data/files/res-welcome/welcome.png").readBytes(), first.readBytes())
        // w250 from ImageSize.w250 is inserted as a path segment between the resource id and the
        // file name.
        assertEquals("/rest/v2.0/resources/res-welcome/w250/welcome.png", backend.journal().last().path)
        assertEquals(1, requests())

        // The second call returns the same file while the request count stays at 1.
        assertEquals(first, download())
        assertEquals(1, requests())
        // Clears the token this test wrote to settings, so no token is left for later tests.
        CurrentUserProviderImpl().deleteAll()
    }

    @Test
    fun sessionStartEventIsTracked() {
        // The event is sent in the background, so the loop below polls the backend for up to 10
        // seconds.
        EventRepositoryImpl(token, db).executeEvent(EventUtil.generateUserSessionStartEvent(base))

        val end = System.currentTimeMillis() + 10_000
        while (backend.content.tracked("u1").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(1, backend.content.tracked("u1").size)
        // After the send, no events remain in the database.
        assertEquals(0, EventRepositoryImpl(token, db).loadAllEvents().size)
    }

    @Test
    fun learningCardAnswerIsCheckedAndTheAnsweredCardStored() {
        val containers = ContainerRepositoryImpl(base, token, db)
        runBlocking { containers.syncContainerByLink(entryPointLink("ep-learning")) }
        // Picks, among the stored items of the learning entry point, the one linking to
        // learn-basics.
        val groupLink = MenuItemPersistenceServiceImpl(db).loadMenuItemsByReferenceId("learning")
            .first { it.containerLink.referenceContainerId == "learn-basics" }.containerLink
        runBlocking { containers.syncContainerByLink(groupLink) }
        val start = (containers.loadContainerFromLocalCache("learn-basics") as LearningCardGroupContainer).startLearningCardGroupAction!!
        // Syncing the start action's link stores the card card-b1.
        runBlocking { containers.syncContainerByLink(start.containerLink) }
        val card = containers.loadContainerFromLocalCache("card-b1") as LearningCardContainer

        LearningRepositoryImpl(token, db, base).sendLearningCardAnswer(card.answerAction!!, listOf("b1-a"))

        val end = System.currentTimeMillis() + 10_000
        // The answer is handled in the background, so the loop polls the stored card until it
        // gains a next action.
        while ((containers.loadContainerFromLocalCache("card-b1") as LearningCardContainer).nextContainerAction == null &&
            System.currentTimeMillis() < end) Thread.sleep(10)
        val answered = containers.loadContainerFromLocalCache("card-b1") as LearningCardContainer
        assertNotNull(answered.nextContainerAction)
        // The stored answered card has a next action and no answer action.
        assertEquals(null, answered.answerAction)
    }

    @Test
    fun ticketWithCategoryAndFileIsCreated() {
        val repository = ContainerRepositoryImpl(base, token, db)
        val categories = runBlocking { repository.requestCategoriesForFeedbackContainer("$base/rest/v2.0/tickets/ticket-new/categories") }
        // Setting a name and content type makes the bytes go out as a file part named photo.png.
        val photo = UniversalByteArray("photo".toByteArray()).apply { name = "photo.png"; contentType = ContentType.Image.PNG }

        val result = runBlocking {
            repository.createTicket("$base/rest/v2.0/tickets/ticket-new", "Broken door", "The back door does not close",
                categories.first().id, listOf(photo))
        }

        assertEquals(0, result.resultCode)
        // The created ticket is also stored locally under the id the server returned.
        assertEquals(result.returnObject!!.id, repository.loadContainerFromLocalCache(result.returnObject!!.id)!!.id)
        // The multipart request to the ticket URL carried exactly one part with a file name,
        // photo.png.
        assertEquals(listOf("photo.png"), backend.journal().last { it.path == "/rest/v2.0/tickets/ticket-new" }
            .parts().mapNotNull { it.filename })
    }
}
