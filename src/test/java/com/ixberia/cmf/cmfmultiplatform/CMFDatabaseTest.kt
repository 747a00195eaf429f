/*
 * Checks the SQLDelight schema against a real SQLite file under Robolectric. Each test opens
 * cmf-test.db through DatabaseFactoryAndroid, writes rows with the generated queries and reads
 * them back through the joined select queries. Foreign keys are switched on as the connection
 * opens, which the constraint and cascade checks rely on. After each test the database is cleared
 * and closed.
 */
package com.ixberia.cmf.cmfmultiplatform

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.enums.content.ChatRoomType
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.ixberia.cmf.mp.model.enums.poi.Country
import com.squareup.sqldelight.android.AndroidSqliteDriver
import daldebex.BlockContainerTable
import daldebex.BlockMasterTable
import daldebex.ChatMessageTable
import daldebex.ChatRoomTable
import daldebex.ContainerMasterTable
import daldebex.LeafResourceTable
import daldebex.MenuBlockTable
import daldebex.MenuItemTable
import daldebex.PointOfInterestTable
import daldebex.ResourceTable
import daldebex.TextBlockTable
import daldebex.UserTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMFDatabaseTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: CMFDatabase

    /** Opens the database the way CMFApplication.onCreate does. */
    @Before
    fun open() {
        // setupDatabase makes the driver's database available as DatabaseFactoryAndroid.database,
        // which the tests read below.
        DatabaseFactoryAndroid.setupDatabase(AndroidSqliteDriver(
            schema = CMFDatabase.Schema,
            context = context,
            name = "cmf-test.db",
            callback = object : AndroidSqliteDriver.Callback(schema = CMFDatabase.Schema) {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    db.execSQL("PRAGMA foreign_keys=ON;")
                }
            }
        ))
        db = DatabaseFactoryAndroid.database!!
    }

    @After
    fun close() = DatabaseFactoryAndroid.clearAndCloseDatabase(context, "cmf-test.db")

    /**
     * A block container needs a master row (content version 3, title Start) and a
     * BlockContainerTable row (structure version 7) with the same id. Blocks refer to that id.
     */
    private fun insertBlockContainer(id: String) {
        db.containerTableQueries.insertMasterContainer(
            ContainerMasterTable(0, 3, id, "Start", null, ContainerType.DTOBlockContainer, 0))
        db.containerTableQueries.insertBlockContainerTable(BlockContainerTable(0, 7, id))
    }

    /**
     * Every message belongs to room 42 and user u1, with timestamp 1000 + messageId, so message 2
     * has 1002. resourceId links a stored resource or stays null.
     */
    private fun message(messageId: Long, text: String, resourceId: String?) =
        ChatMessageTable(0, text, messageId, 1000 + messageId, "u1", 42, false, resourceId, null,
            "http://localhost/u1.png", false, false)

    @Test
    fun schemaCreatesAndForeignKeysHold() {
        // A new database holds no containers.
        assertTrue(db.containerTableQueries.selectAllContainers().executeAsList().isEmpty())
        insertBlockContainer("c1")
        db.blockTablesQueries.insertMasterBlock(BlockMasterTable(0, 0, "b1", null, BlockType.DTOEmpty, "c1"))

        // A block of an unknown container and a message of an unknown room are refused.
        assertThrows(SQLiteConstraintException::class.java) {
            // No container with id nope exists, so the parent key fails.
            db.blockTablesQueries.insertMasterBlock(BlockMasterTable(0, 1, "b2", null, BlockType.DTOTextBlock, "nope"))
        }
        assertThrows(SQLiteConstraintException::class.java) {
            // Room 42 has not been inserted in this test, so the message's room key fails.
            db.chatMessageTableQueries.insertMessage(message(1, "lost", null))
        }

        // Deleting the container cascades to its blocks.
        db.containerTableQueries.delteById("c1")
        // Both the per-container query and the full list are empty, so b1 was removed with c1.
        assertTrue(db.blockTablesQueries.selectBlocksByParentContainer("c1").executeAsList().isEmpty())
        assertTrue(db.blockTablesQueries.selectAllBlocks().executeAsList().isEmpty())
    }

    @Test
    fun containerWithBlocksAndMenuItemsRoundTrips() {
        insertBlockContainer("c1")
        // The menu block is inserted first but has ordinal 1, so block order comes from ordinal,
        // not insertion.
        db.blockTablesQueries.insertMasterBlock(BlockMasterTable(0, 1, "menu", "Links", BlockType.DTOMenuBlock, "c1"))
        // filterInfoIds is stored as a list and must come back as the same list.
        db.blockTablesQueries.insertMenuBlock(MenuBlockTable(0, "menu", listOf("f1", "f2")))
        db.blockTablesQueries.insertMasterBlock(BlockMasterTable(0, 0, "text", "Welcome", BlockType.DTOTextBlock, "c1"))
        db.blockTablesQueries.insertTextBlock(TextBlockTable(0, "text", "<p>Hi</p>"))
        // m2 fills every optional column and m1 leaves them null, so both filled and null values
        // are read back.
        db.menuTableQueries.insertMenuItem(MenuItemTable(0, "m2", 2, "Map", null, "img", "menu",
            MenuStyle.CARD, listOf(Icon.CHECK, Icon.READ), "#ff0000", "c2", true, MenuItemType.DTOMenuItem, 0.5f, "u-m2"))
        db.menuTableQueries.insertMenuItem(MenuItemTable(0, "m1", 1, "Plain", null, null, "menu",
            null, null, null, null, false, MenuItemType.DTOMenuItem, null, "u-m1"))
        // The point of interest row belongs to m2, so only m2 gets country, city and coordinates
        // in the joined item query.
        db.menuTableQueries.insertPointOfInterestItem(PointOfInterestTable(0, "m2", Country.Austria,
            "Wien", "1010", "Ring 1", null, 48.2, 16.37, null))

        val container = db.containerTableQueries.selectById("c1").executeAsOne()
        assertEquals(ContainerType.DTOBlockContainer, container.type)
        assertEquals(3L, container.contentVersion)
        assertEquals(7L, container.structureVersion)
        // containerId_2 is filled from the block container row, while containerId_10 stays null
        // for c1.
        assertEquals("c1", container.containerId_2)
        assertNull(container.containerId_10)

        val blocks = db.blockTablesQueries.selectBlocksByParentContainer("c1").executeAsList()
        // Sorted by ordinal: text (0), then menu (1).
        assertEquals(listOf("text", "menu"), blocks.sortedBy { it.ordinal }.map { it.id })
        val text = blocks.first { it.id == "text" }
        assertEquals(BlockType.DTOTextBlock, text.type)
        assertEquals("<p>Hi</p>", text.text)
        // A text block has no menu row, so its filterInfoIds is null.
        assertNull(text.filterInfoIds)
        assertEquals(listOf("f1", "f2"), blocks.first { it.id == "menu" }.filterInfoIds)

        val items = db.menuTableQueries.selectMenuItemByParentId("menu").executeAsList()
        // m1 comes first although m2 was inserted first; their ordinals are 1 and 2.
        assertEquals(listOf("m1", "m2"), items.map { it.id })
        val map = items[1]
        assertEquals(MenuStyle.CARD, map.menuStyle)
        assertEquals(listOf(Icon.CHECK, Icon.READ), map.icons)
        assertEquals(true, map.enabled)
        assertEquals(0.5f, map.progress)
        assertEquals(Country.Austria, map.country)
        assertEquals("Wien", map.city)
        assertEquals(16.37, map.longitude!!, 0.0)
        // m1 has no point of interest row, so its city is null.
        assertEquals(null, items[0].city)
        assertEquals(false, items[0].enabled)
    }

    @Test
    fun chatRoomWithMessagesRoundTripsThroughMessagesView() {
        // Room 42 must exist before its messages, since the foreign key refuses messages of
        // unknown rooms.
        db.chatRoomTableQueries.insertChatRoom(ChatRoomTable(0, ChatRoomType.GROUP, "Team", null, 42,
            null, null, null, "", null, null, "new", null, "members", "send", "seen", false,
            listOf("u1"), null, false))
        // User u1 supplies the name and company that the message query joins in.
        db.userTableQueries.insertUser(UserTable(0, "u1", "Ann", null, null, "Lead", "ACME"))
        // Resource r1 needs both its base row and its leaf row; the leaf row holds the file group,
        // URL and preview flag.
        db.resourceTableQueries.insertResource(ResourceTable("r1", null, false, 0, ResourceType.DTOLeafResource))
        db.resourceTableQueries.insertLeafResource(LeafResourceTable(FileGroup.IMAGE, "a.png", "png",
            "http://localhost/a.png", null, "r1", true, "a"))
        db.chatMessageTableQueries.insertMessage(message(1, "hello", null))
        db.chatMessageTableQueries.insertMessage(message(2, "photo", "r1"))

        val messages = db.chatMessageTableQueries.selectAllMessagesByChatRoomId(42).executeAsList()
        // Messages come newest first: 2, then 1.
        assertEquals(listOf(2L, 1L), messages.map { it.messageId })
        val photo = messages[0]
        assertEquals("photo", photo.message)
        assertEquals(1002L, photo.timestamp)
        assertEquals("Ann", photo.name)
        assertEquals("ACME", photo.company)
        assertEquals(ResourceType.DTOLeafResource, photo.type)
        assertEquals(FileGroup.IMAGE, photo.fileGroup)
        assertEquals("http://localhost/a.png", photo.url)
        assertEquals(true, photo.showPreview)
        // Message 1 has no resource, so its joined resource columns, url among them, are null.
        assertNull(messages[1].url)
        // The count covers both messages, with and without a resource.
        assertEquals(2L, db.chatMessageTableQueries.coutMessagesForRoom(42).executeAsOne())

        // updateMessage writes the whole row, seen included; only unseen messages stay in that query.
        val stored = db.chatMessageTableQueries.selectChatMessagesWithIdSmallerThan(42, 1).executeAsOne()
        // The row read above is marked seen. Since only message 2 stays unseen afterwards, that
        // row was message 1.
        db.chatMessageTableQueries.updateMessage(stored.copy(seen = true))
        assertEquals(listOf(2L),
            db.chatMessageTableQueries.selectUnseenMessagesByChatRoomId(42).executeAsList().map { it.messageId })
        // The last message is the newest one, message 2, whatever its seen flag.
        assertEquals("photo", db.chatMessageTableQueries.selectLastMessageForRoom(42).executeAsOne().message)
    }
}
