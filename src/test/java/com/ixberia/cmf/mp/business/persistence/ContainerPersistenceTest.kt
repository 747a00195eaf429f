/*
 * Tests the container persistence services on Robolectric against a SQLDelight database.
 * DatabaseTest opens a fresh cmf-test.db with foreign keys switched on before each test and clears
 * it afterwards. Samples builds one JSON text per container type from shared pieces: head, links,
 * resources and actions. ContainerPersistenceTest runs once for each sample: it decodes the
 * sample, saves it, loads it back and compares the two containers' encoded JSON.
 * ContainerServiceTest checks three things: a list save that fails part-way stores nothing,
 * deleting a block container empties its block tables, and observeContainer emits again after a
 * save.
 */
package com.ixberia.cmf.mp.business.persistence

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.impl.ContainerPersistenceServiceImpl
import com.ixberia.cmf.mp.business.persistence.impl.TabItemPersistenceServiceImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.TabItem
import com.squareup.sqldelight.android.AndroidSqliteDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.Assert.assertNull
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Opens the database the way CMFApplication does (foreign keys on) and closes it again. */
abstract class DatabaseTest {
    /**
     * The Robolectric application, which the driver uses to create the database file and which
     * clearAndCloseDatabase uses to remove it.
     */
    protected val context: Application = RuntimeEnvironment.getApplication()
    protected lateinit var db: CMFDatabase
    /**
     * Kept so that count() can run raw SQL against the same connection the services use.
     */
    protected lateinit var driver: AndroidSqliteDriver
    protected val json = JsonConfig().json()

    @Before
    fun open() {
        // The callback switches on foreign keys every time the database opens. SQLite leaves
        // foreign key enforcement off by default, so without it the constraint and delete tests
        // would not exercise the key rules.
        driver = AndroidSqliteDriver(
            schema = CMFDatabase.Schema, context = context, name = "cmf-test.db",
            callback = object : AndroidSqliteDriver.Callback(schema = CMFDatabase.Schema) {
                override fun onOpen(db: SupportSQLiteDatabase) = db.execSQL("PRAGMA foreign_keys=ON;")
            })
        // setupDatabase must run before database is read. database!! throws if setup left it null.
        DatabaseFactoryAndroid.setupDatabase(driver)
        db = DatabaseFactoryAndroid.database!!
    }

    /**
     * Closes and clears the database under the same file name that was given to the driver.
     */
    @After
    fun close() = DatabaseFactoryAndroid.clearAndCloseDatabase(context, "cmf-test.db")

    /**
     * The table name is pasted into the SQL, so only fixed table names may be passed. next() moves
     * to the single row of count(*), whose value is never null. use() closes the cursor.
     */
    protected fun count(table: String): Long =
        driver.executeQuery(null, "SELECT count(*) FROM $table", 0).use { it.next(); it.getLong(0)!! }

    /**
     * decode and encode let the tests compare containers by their JSON text instead of relying on
     * equals.
     */
    protected fun decode(text: String) = json.decodeFromString(Container.serializer(), text)
    protected fun encode(container: Container) = json.encodeToString(Container.serializer(), container)
}

/** Containers as the back end sends them: the parts every container has, links and resources. */
object Samples {
    fun link(id: String) = """{"title": "To $id", "referenceContainerId": "$id", "referenceBlockId": null,
        "requestInfo": {"url": "http://localhost/rest/v2.0/modules/$id", "httpMethod": "GET",
        "headerParameters": [], "bodyParameters": [], "mediaType": "*/*"}}"""
    /**
     * Returns fields without surrounding braces, so callers splice them into their own objects.
     * The parent link always points to root, and the self link points to the given id.
     */
    fun head(type: String, id: String) = """"type": "$type", "contentVersion": 3, "id": "$id", "title": "Title",
        "subtitle": "Sub", "parentContainerLink": ${link("root")}, "selfContainerLink": ${link(id)}"""
    /**
     * Builds a leaf image resource whose file name and URL are derived from the id. For example,
     * resource("q") gives q.png.
     */
    fun resource(id: String) = """{"type": "DTOLeafResource", "resourceId": "$id", "parentCompositeResourceId": null,
        "offlineAvailable": false, "ordinal": 0, "fileGroup": "IMAGE", "fileName": "$id.png", "fileType": "png",
        "url": "http://localhost/rest/v2.0/resources/$id/$id.png", "thumbnailURL": null,
        "metadata": {"mimeType": "image/png", "height": 48, "width": 64}, "name": "$id"}"""
    /**
     * Builds a container action whose link opens the given id, with the uuid reference "a-"
     * followed by the id.
     */
    fun containerAction(id: String) = """{"type": "DTOContainerAction", "name": "Open $id", "icon": "INFO",
        "displayType": "Generic", "uuidReference": "a-$id", "containerLink": ${link(id)}}"""
    /**
     * Builds a POST action carrying one required String body parameter.
     */
    fun restAction(uuid: String) = """{"type": "DTORestAction", "name": "Send", "icon": "CHECK", "displayType": "Generic",
        "confirmationText": "Sure?", "validUntil": null, "validFrom": null, "activationType": "SINGLE", "uuidReference": "$uuid",
        "requestInfo": {"url": "http://localhost/rest/answer", "httpMethod": "POST", "headerParameters": [],
          "bodyParameters": [{"key": "k", "parameterType": "String", "required": true, "value": "v"}],
          "mediaType": "application/json"}}"""
    /**
     * Each item gets its own image resource and a link formed from "t-" and its id. For example,
     * menuItem("m1", 0) links to t-m1.
     */
    fun menuItem(id: String, ordinal: Int) = """{"type": "DTOMenuItem", "id": "$id", "ordinal": $ordinal, "title": "Item $id",
        "subtitle": null, "image": ${resource("img-$id")}, "icons": ["INFO"], "menuStyle": "DEFAULT", "color": "#00ff00",
        "action": null, "enabled": true, "containerLink": ${link("t-$id")}}"""
    fun user(id: String) = """{"id": "$id", "name": "User $id", "profileImage": null, "position": "Lead", "company": "Works"}"""
    /**
     * Holds the fields shared by learning card groups and exam groups. extra is spliced in raw, so
     * it must consist of valid "key": value pairs.
     */
    fun group(type: String, id: String, extra: String) = """{${head(type, id)}, "waitingTimeBefore": 5,
        "finishedAt": null, "startLearningCardGroupAction": ${containerAction("card-$id")}, "signatureRequired": true,
        "signatureGiven": false, "unlockedAt": null, "message": "Locked", $extra}"""

    /**
     * Each entry pairs a case name with its JSON and becomes an Array<Any> row for the
     * parameterized runner, where {0} names the case. The block container must stay first, because
     * ContainerServiceTest.block() reads the first entry.
     */
    val all: List<Array<Any>> = listOf(
        "block" to """{${head("DTOBlockContainer", "c-block")}, "structureVersion": 4,
            "actions": [${containerAction("about")}],
            "blocks": [
              {"type": "DTOTextBlock", "id": "b-text", "ordinal": 0, "title": "Welcome", "text": "<p>Hi</p>"},
              {"type": "DTOLeafResourceBlock", "id": "b-image", "ordinal": 1, "title": "Office", "description": "Street",
               "showPreview": true, "resourceId": "res-1", "resource": ${resource("res-1")}},
              {"type": "DTOMenuBlock", "id": "b-menu", "ordinal": 2, "title": "More", "filterInfoIds": [],
               "items": [${menuItem("m1", 0)}]}]}""",
        "action" to """{${head("DTOActionContainer", "c-action")}, "action": ${restAction("r-1")}}""",
        "chat" to """{${head("DTOChatContainer", "c-chat")}, "chatRooms": [], "chatRoomsURL": "http://localhost/rooms",
            "availableChatPartnersUrl": "http://localhost/partners", "newOneToOneChatroom": null}""",
        "single chat room" to """{${head("DTOSingleChatRoomContainer", "c-room")}, "chatRoomURL": "http://localhost/room/1"}""",
        "feedback" to """{${head("DTOFeedbackContainer", "c-feedback")}, "uri": "http://localhost/tickets",
            "ticketCategoryUri": "http://localhost/categories"}""",
        "user profile" to """{${head("DTOUserProfileContainer", "c-profile")}, "retrieveUri": "http://localhost/me",
            "dataUpdateUri": "http://localhost/me/data", "pictureUpdateUri": "http://localhost/me/picture"}""",
        "credit card" to """{${head("DTOCreditCardContainer", "c-credit")}, "creditValue": 12.5,
            "creditCardToken": {"id": "t1", "token": "ABC", "validUntil": 99},
            "transactionAction": ${containerAction("transactions")}, "logo": ${resource("logo")},
            "transferAction": {"type": "DTOScanAction", "name": "Pay", "icon": "INFO", "parentId": null, "displayType": "Generic",
              "uuidReference": "s-1", "scanTypes": ["QR"], "regex": null,
              "requestInfo": {"url": "http://localhost/pay", "httpMethod": "POST", "headerParameters": [],
                "bodyParameters": [], "mediaType": "application/x-www-form-urlencoded"}}}""",
        "menu" to """{${head("DTOMenuContainer", "c-menu")}, "nextPage": ${link("c-menu-2")}, "previousPage": null,
            "actions": [${containerAction("help")}],
            "filterInfos": [{"name": "Size", "ordinal": 0, "multiSelect": true, "id": "f-size",
              "filterValues": [{"id": "v-l", "color": null, "ordinal": 0, "displayName": "Large", "queryParam": "size=l"}]}],
            "searchFilterInfo": null,
            "items": [${menuItem("m1", 0)},
              {"type": "DTOProgressMenuItem", "id": "m2", "ordinal": 1, "title": "Course", "subtitle": null, "image": null,
               "icons": [], "menuStyle": "DEFAULT", "color": null, "action": null, "enabled": true,
               "containerLink": ${link("course")}, "progress": 0.5}]}""",
        "calendar" to """{${head("DTOCalendarContainer", "c-calendar")}, "nextPage": null, "previousPage": null, "actions": [],
            "filterInfos": [], "searchFilterInfo": null,
            "items": [{"type": "DTOAppointmentMenuItem", "id": "m4", "ordinal": 0, "title": "Meeting", "subtitle": null,
              "image": null, "icons": [], "menuStyle": "DEFAULT", "color": null, "action": null, "enabled": true,
              "uuidReference": "u-m4", "containerLink": ${link("meeting")}, "start": "09:00+01:00", "end": "10:00+01:00",
              "date": "2024-05-02", "allDay": false, "multipleDay": false}]}""",
        "dashboard" to """{${head("DTODashboardContainerGroupsAndNews", "c-dash")}, "groups": [],
            "pinnedNews": [], "otherNews": [], "moreGroupsLink": ${link("groups")},
            "morePinnedNews": null, "moreOtherNews": ${link("news")}}""",
        "tab" to """{${head("DTOTabContainer", "c-tab")}, "selectedTabOrdinal": 1, "tabItems": [
            {"name": "One", "ordinal": 0, "tabLink": ${link("tab-1")}, "icon": "INFO", "containerType": "DTOMenuContainer"},
            {"name": "Two", "ordinal": 1, "tabLink": ${link("tab-2")}, "icon": null, "containerType": "DTOBlockContainer"}]}""",
        "user overview" to """{${head("DTOUserOverviewContainer", "c-users")}, "nextPage": null, "previousPage": ${link("c-users-0")},
            "items": [${user("u1")}, ${user("u2")}]}""",
        "empty" to """{${head("DTOEmptyContainer", "c-empty")}}""",
        "web" to """{${head("DTOWebContainer", "c-web")}, "webAction": {"type": "DTOWebAction", "name": "Site", "icon": "INFO", "parentId": null,
            "displayType": "Generic", "url": "http://localhost/site", "uuidReference": "w-1", "authType": "NONE"}}""",
        "learning card group" to group("DTOLearningCardGroupContainer", "c-group", "\"consecutiveCorrectCountToBeLearned\": 3"),
        "exam group" to group("DTOExamGroupContainer", "c-exam",
            "\"maxAttempts\": 3, \"attemptCount\": 1, \"percentageNeededToPass\": 0.75, \"timeLimitPerQuestion\": 60"),
        "learning card" to """{${head("DTOLearningCardContainer", "c-card")}, "questionText": "Why?",
            "questionResource": ${resource("q")}, "explanationText": "Because", "explanationResources": [${resource("e")}],
            "answerAction": ${restAction("r-2")}, "nextContainerAction": null,
            "consecutiveCorrectCount": 1, "answerOptions": [{"id": "o1", "resource": null, "text": "Yes", "correct": true}]}""",
        "signature" to """{${head("DTOSignatureContainer", "c-sign")}, "upperMessage": "Sign here", "lowerMessage": "Thanks",
            "sendSignatureAction": ${containerAction("signed")}}""",
        "point of interest" to """{${head("DTOPointOfInterestContainer", "c-poi")}, "pointOfInterestItems": [
            {"type": "DTOPointOfInterestItem", "id": "p1", "ordinal": 0, "title": "Office", "subtitle": null, "image": null,
             "icons": [], "menuStyle": "DEFAULT", "color": null, "action": null, "enabled": true,
             "containerLink": ${link("office")}, "address": {"country": "Austria", "city": "Wien", "postalCode": "1010",
             "street": "Ring 1", "addressAddition": "Top 3"}, "latLng": {"latitude": 48.2, "longitude": 16.37, "altitude": 170.0}}]}""",
        "pagination" to """{${head("DTOPaginationContainer", "c-pages")}, "items": ["a", "b"], "nextPage": ${link("c-pages-2")},
            "previousPage": null}""",
    ).map { arrayOf<Any>(it.first, it.second) }
}

/**
 * The runner builds one instance of this class per row of containers(), passing kind and text.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(application = Application::class)
class ContainerPersistenceTest(private val kind: String, private val text: String) : DatabaseTest() {

    companion object {
        /**
         * JvmStatic exposes containers() as a static method, which is where the runner reads its
         * parameters from.
         */
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun containers() = Samples.all
    }

    @Test
    fun savedContainerLoadsBackEqual() {
        val decoded = decode(text)
        val service = ContainerPersistenceServiceImpl(db)
        // For a good container this test expects false from save, whereas the failing tab list
        // below expects true.
        assertEquals(false, service.save(decoded))
        // Comparing the encoded forms makes any field that is lost or changed in storage show up
        // as a difference in the JSON.
        assertEquals(encode(decoded), encode(service.loadContainer(decoded.id)!!))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContainerServiceTest : DatabaseTest() {

    private val service by lazy { ContainerPersistenceServiceImpl(db) }
    /**
     * Decodes a fresh copy of the first sample, the block container c-block with three blocks.
     */
    private fun block() = decode(Samples.all.first()[1] as String)

    @Test
    fun aListWithAnItemThatFailsToSaveSavesNoneOfIt() {
        // Builds a tab item linking to its own id, with the given parent id.
        fun tab(id: String, parentId: String?) = TabItem(id, 0, json.decodeFromString(ContainerLink.serializer(), Samples.link(id)),
            containerType = ContainerType.DTOMenuContainer, parentId = parentId)
        // a tab without a parent is not saved
        assertEquals(true, TabItemPersistenceServiceImpl(db).save(listOf(tab("t1", "c-tab"), tab("t2", null), tab("t3", "c-tab"))))
        assertEquals(0L, count("tabItemTable"))
        assertEquals(0L, count("containerLinkTable"))
    }

    @Test
    fun deletingAContainerRemovesItsBlocksAndTheirRows() {
        val container = block()
        service.save(container)
        // The three rows are the text block, the leaf resource block and the menu block.
        assertEquals(3L, count("blockMasterTable"))

        assertEquals(false, service.delete(container.id))

        assertNull(service.loadContainer(container.id))
        // The first argument names the table in the failure message, so a failure shows which
        // table still holds rows.
        for (table in listOf("blockMasterTable", "textBlockTable", "leafResourceBlockTable", "menuBlockTable", "blockContainerTable")) {
            assertEquals(table, 0L, count(table))
        }
    }

    @Test
    fun observingAContainerEmitsAgainAfterAnUpdate() = runBlocking {
        val container = block()
        service.save(container)
        val titles = mutableListOf<String?>()
        withTimeout(5000) {
            // Dispatchers.Unconfined starts collecting in the caller's thread right away, so the
            // first emission, "Title", is recorded before the rename. take(2) stops collecting
            // after the second value.
            val collecting = launch(Dispatchers.Unconfined) {
                service.observeContainer(container.id).take(2).collect { titles.add(it.returnObject?.title) }
            }
            // The same instance is renamed and saved again, and that update is expected to make
            // the flow emit "Renamed".
            container.title = "Renamed"
            service.save(container)
            // withTimeout(5000) makes the test fail instead of hanging if the second emission
            // never comes.
            collecting.join()
        }
        assertEquals(listOf("Title", "Renamed"), titles)
    }
}
