/*
 * Runs chat flows end to end under Robolectric. Each test signs in through a SignedIn session,
 * walks the launcher from the splash screen through loading to the main activity, and drives the
 * chat screens through their view bindings. Helpers find the newest fragment of a type, wait for
 * it, open the room list or a room, and read the shown rows and messages. Assertions check both
 * the screen and the POST requests recorded in the backend's journal. The backend is created in
 * start and ended in stop, so every test begins from the same data.
 */
package com.ixberia.cmf.android.ui.fragment.chat

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixberia.cmf.android.AppDriver
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.activity.LoadingActivity
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.activity.SplashActivity
import com.ixberia.cmf.android.ui.fragment.container.UserOverviewContainerFragment
import com.ixberia.cmf.android.ui.fragment.container.menu.MenuContainerFragment
import com.ixberia.cmf.android.ui.fragment.dialog.ChatResourceDialog
import com.ixberia.cmf.android.ui.fragment.container.BlockContainerFragment
import com.ixberia.cmf.android.ui.fragment.container.SignedIn
import com.ixberia.cmf.android.ui.fragment.container.chat.ChatContainerFragment
import com.ixberia.cmf.android.ui.recycler.adapter.ChatMessageAdapter
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import com.ixberia.cmf.mp.rest.api.ChatMessageFormPostImpl
import com.ixberia.cmf.mp.rest.api.RegisterDeviceApiImpl
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers
import stub.backend.Backend
import stub.backend.Call

/** Chat rooms, starting a room, the chat room and its notifications, from the app's launcher against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * The application, used to find the messaging service, grant permissions and reach the
     * notification manager.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in start and ended in stop. posts reads its journal of every request the app made during
     * the test.
     */
    private lateinit var backend: Backend
    private lateinit var main: MainActivity

    @Before
    fun start() {
        backend = SignedIn("anna.berger@example.com", "anna-secret-1").backend
        // a stored login: the launcher goes on to the sync and the main screen
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Each follow names the next activity class in the launch chain, and the MainActivity it
        // returns becomes main for every helper below.
        AppDriver.follow(LoadingActivity::class.java)
        main = AppDriver.follow(MainActivity::class.java)
        // Five bottom entries must be there because openChats uses index 2 and another test uses
        // the more entry. Acting earlier would hit an unfilled menu.
        AppDriver.waitUntil { main.binding.bottomNavigation.menu.size() == 5 }
        // the first entry point (home) opens by itself once its container is stored: let that pass first
        AppDriver.waitUntil { AppDriver.fragments(main).any { it is BlockContainerFragment } }
    }

    @After
    fun stop() {
        AppDriver.endSession(backend)
    }

    /**
     * The is-check on T works at runtime only because T is reified. lastOrNull picks the last
     * matching entry in the list AppDriver.fragments returns, and returns null when no fragment of
     * that type is there.
     */
    private inline fun <reified T : Fragment> shown(activity: Activity = main): T? =
        AppDriver.fragments(activity).lastOrNull { it is T } as T?

    private inline fun <reified T : Fragment> await(): T {
        // The class's simple name is the failure message, so a timeout reports which fragment
        // never appeared. The lookup after the wait is fresh and may return a newer instance than
        // the one the wait saw.
        assertTrue(T::class.simpleName, AppDriver.waitUntil { shown<T>() != null })
        return shown<T>()!!
    }

    private fun openChats(): ChatContainerFragment {
        // Item 2 is the third bottom entry, which opens the chat container.
        // performIdentifierAction selects it by its id.
        main.binding.bottomNavigation.menu.performIdentifierAction(main.binding.bottomNavigation.menu.getItem(2).itemId, 0)
        val chats = await<ChatContainerFragment>()
        // Waiting on allRooms reaching two rooms covers the load before any row is bound. Later
        // helpers index into this list.
        assertTrue(AppDriver.waitUntil { chats.allRooms.size == 2 })
        return chats
    }

    /** The room rows shown: name and unread badge ("" when hidden). */
    private fun rows(recycler: RecyclerView): List<Pair<String, String>> = (0 until recycler.childCount).map {
        val row = recycler.getChildAt(it)
        // Only rows attached to the recycler are read, so rows scrolled off screen are not
        // counted. A hidden badge gives an empty string in place of the chip text.
        val badge = row.findViewById<View>(R.id.chat_room_badge_layout)
        row.findViewById<TextView>(R.id.chat_room_name_view).text.toString() to
            (if (badge.visibility == View.VISIBLE) row.findViewById<Chip>(R.id.chat_room_chip).text.toString() else "")
    }

    @Test
    fun theChatContainerListsTheRoomsWithTheirUnreadCountsAndSearchNarrowsThem() {
        val chats = openChats()
        val recycler = chats.binding.chatRecyclerView
        // Compared as a set because the row order is not asserted here. After the search, a list
        // comparison also proves that no other row remains.
        assertTrue(AppDriver.waitUntil { rows(recycler).toSet() == setOf("Service team" to "2", "Max Huber" to "1") })
        (chats.binding.chatContainerToolbar.menu.getItem(0).actionView as SearchView).setQuery("TEAM", false)
        assertTrue(AppDriver.waitUntil { rows(recycler) == listOf("Service team" to "2") })
    }

    /** Clicks the first view of the row at [position] that listens for clicks. */
    private fun click(recycler: RecyclerView, position: Int) {
        // Depth-first search: the view itself if it has a click listener, otherwise the first such
        // descendant in child order. It returns null when nothing in the subtree listens, and the
        // !! below turns that into a failure.
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        // A view holder exists only once its row is bound, so waiting for it keeps the click from
        // landing before layout.
        assertTrue(AppDriver.waitUntil { recycler.findViewHolderForAdapterPosition(position) != null })
        clickable(recycler.findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
    }

    private fun openRoom(name: String): ChatRoomFragment {
        val chats = openChats()
        // indexOfFirst gives -1 for an unknown name. No holder exists at -1, so the wait in click
        // fails the test.
        click(chats.binding.chatRecyclerView, chats.allRooms.indexOfFirst { it.name == name })
        val room = await<ChatRoomFragment>()
        // A non-empty message list shows that the room's history has loaded before tests act on it
        // or compare it.
        assertTrue(AppDriver.waitUntil { messages(room).isNotEmpty() })
        return room
    }

    /**
     * currentList holds pairs. Only entries with a non-null second value are kept, and those
     * values are the message objects the tests inspect.
     */
    private fun messages(room: ChatRoomFragment) = room.chatMessageAdapter.currentList.mapNotNull { it.second }

    /**
     * Requests are matched on method and on exact path equality, so posts to another room's path
     * never count.
     */
    private fun posts(path: String): List<Call> = backend.journal().filter { it.method == "POST" && it.path == path }

    @Test
    fun startingARoomWithAPartnerOpensIt() {
        val toolbar = openChats().binding.chatContainerToolbar
        val menu = toolbar.menu as MenuBuilder
        // The New chat item is found by title, not position. single fails if the title is missing
        // or appears twice, and performItemAction runs the item's action.
        menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.single { it.title == "New chat" }, 0)
        val start = await<ChatStartRoomFragment>()
        // The partner list must be exactly these two names in this order, so position 1 below is
        // the second partner.
        assertTrue(AppDriver.waitUntil { start.adapter.currentList.map { it.name } == listOf("Max Huber", "Lena Gruber") })
        click(start.binding.chatStartRoomRecyclerView, 1)
        val room = await<ChatRoomFragment>()
        assertEquals("Lena Gruber", room.binding.chatRoomToolbarTitleView.text.toString())
        // Exactly one POST to the one-to-one path for u3 shows that choosing the partner created
        // the room once.
        assertEquals(1, posts("/rest/v1.0/chat/onetoone/u3").size)
    }

    @Test
    fun aSentMessageAppearsAndTheStandInStoresIt() {
        val room = openRoom("Service team")
        // the empty field shows the record button, not the send button
        assertEquals(View.GONE to View.VISIBLE, room.binding.chatRoomSendButton.visibility to room.binding.chatRoomVoiceMessageRecordButton.visibility)
        room.binding.chatWriteMessageView.editText!!.setText("On my way")
        room.binding.chatRoomSendButton.performClick()
        // Sender u1 checks that the new message is attributed to the signed-in user, not only that
        // its text appears.
        assertTrue(AppDriver.waitUntil { messages(room).any { it.message == "On my way" && it.senderId == "u1" } })
        // The input is cleared once the message has been sent.
        assertTrue(AppDriver.waitUntil { room.binding.chatWriteMessageView.editText!!.text.isEmpty() })
        // The message part of each recorded POST is read. A list of exactly one entry shows a
        // single send with this text.
        assertEquals(listOf("On my way"), posts("/rest/v1.0/chat/rooms/1/messages").map { it.parts().single { p -> p.name == "message" }.text() })
        // back in the room list, the room's row shows it as its last message
        main.onBackPressedDispatcher.onBackPressed()
        // await finds the room list again after going back. Its rows are scanned directly because
        // rows does not read the latest message preview.
        val recycler = await<ChatContainerFragment>().binding.chatRecyclerView
        assertTrue(AppDriver.waitUntil { (0 until recycler.childCount).map { recycler.getChildAt(it) }.any {
            it.findViewById<TextView>(R.id.chat_room_name_view).text.toString() == "Service team" &&
                it.findViewById<TextView>(R.id.chat_room_latest_message_preview).text.toString() == "On my way" } })
    }

    @Test
    fun aQuotedReplyCarriesTheQuotedId() {
        val room = openRoom("Service team")
        val recycler = room.binding.chatRoomRecyclerView
        // Position of message 104 in the adapter list, which is also the adapter position used for
        // scrolling and for the view holder.
        val quoted = room.chatMessageAdapter.currentList.indexOfFirst { it.second?.id == "104" }
        recycler.scrollToPosition(quoted)
        assertTrue(AppDriver.waitUntil { recycler.findViewHolderForAdapterPosition(quoted) != null })
        // A long press on the bubble of a message from another sender makes it the quoted message.
        // The cite author view then shows that sender's name.
        recycler.findViewHolderForAdapterPosition(quoted)!!.itemView.findViewById<View>(R.id.chat_message_other_layout).performLongClick()
        assertEquals("Max Huber", room.binding.chatRoomCiteAuthorView.text.toString())
        room.binding.chatWriteMessageView.editText!!.setText("See you there")
        room.binding.chatRoomSendButton.performClick()
        // The local copy keeps quotedMessageId 104, and the request below carries it as its own
        // multipart part.
        assertTrue(AppDriver.waitUntil { messages(room).any { it.message == "See you there" && it.quotedMessageId == "104" } })
        assertEquals("104", posts("/rest/v1.0/chat/rooms/1/messages").single().parts().single { it.name == "quotedMessageId" }.text())
    }

    @Test
    fun openingARoomMarksItSeenAndItsBadgeDrops() {
        openRoom("Service team")
        // Per the single-room test, message 104 is the last one in room 1. Opening the room must
        // send it as the messageId request parameter to the seen path.
        assertTrue(AppDriver.waitUntil { posts("/rest/v1.0/chat/rooms/1/seen").any { it.params()["messageId"] == "104" } })
        main.onBackPressedDispatcher.onBackPressed()
        val recycler = await<ChatContainerFragment>().binding.chatRecyclerView
        // Back in the list, the opened room's badge is hidden while the other room keeps its one
        // unread message.
        assertTrue(AppDriver.waitUntil { rows(recycler).toSet() == setOf("Service team" to "", "Max Huber" to "1") })
    }

    /** Max posts to a room through the stand-in; as FCM would, Anna's newest push goes to the app's messaging service. */
    private fun maxPosts(roomId: Long, text: String) {
        // runBlocking waits for both REST calls, so the message exists on the backend before its
        // push is delivered.
        runBlocking {
            // Registers a second device with its own login to get a token to post with. Its device
            // token fcm-2 differs from fcm-1, whose pushes are read below.
            val max = RegisterDeviceApiImpl(backend.baseUrl(), "max.huber@example.com", "max-secret-2",
                Device(OperatingSystem.Android, "Google", "Pixel", "14", "de_AT", "fcm-2", 1L)).requestRestResult().returnObject!!.token
            assertEquals(0, ChatMessageFormPostImpl(backend.baseUrl() + "/rest/v1.0/chat/rooms/$roomId/messages", max, text).requestRestResult().resultCode)
        }
        // Finds the app's service for the Firebase MESSAGING_EVENT action through the package
        // manager, so the class isn't named here. single fails if none or several are declared.
        val service = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupService(Class.forName(service) as Class<FirebaseMessagingService>).onMessageReceived(RemoteMessage(backend.chat.pushesTo("fcm-1").last()))
        // The condition is never true, so this call only lets time pass for queued work. Its
        // result is not checked.
        AppDriver.waitUntil(2) { false }
    }

    @Test
    fun aPushForAnotherRoomPostsANotificationAndForTheOpenRoomNoneAndItOpensTheRoom() {
        val open = openRoom("Service team")
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        maxPosts(1, "Leaving now")
        assertTrue(AppDriver.waitUntil { messages(open).any { it.message == "Leaving now" } })
        // A push for the room that is open adds the message to the screen but posts no
        // notification.
        assertEquals(0, notifications.allNotifications.size)

        maxPosts(2, "Got the report?")
        // Room 2 is not open, so its push must produce exactly one notification.
        assertTrue(AppDriver.waitUntil { notifications.allNotifications.size == 1 })
        // The notification must be built with MessagingStyle. The !! fails the test if it isn't.
        val shown = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notifications.allNotifications.single())!!
        assertEquals(listOf("Got the report?"), shown.messages.map { it.text.toString() })
        // The notification's channel id must be one of the channels registered with the
        // notification manager, checked on the next line.
        assertEquals("1458", notifications.allNotifications.single().channelId)
        assertTrue(notifications.notificationChannels.any { it.id == "1458" })

        // tapping it opens MainActivity on that room
        val tapped = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        // A new MainActivity is built from the notification's saved content intent and replaces
        // main for the remaining checks.
        main = Robolectric.buildActivity(MainActivity::class.java, tapped).setup().get()
        // MainActivity follows the room link after half a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val room = await<ChatRoomFragment>()
        // The one-to-one room opens, titled with the partner's name rather than a room name.
        assertTrue(AppDriver.waitUntil { room.binding.chatRoomToolbarTitleView.text.toString() == "Max Huber" })
        // the bar marks the chat entry (the third) as the one open
        assertTrue(main.binding.bottomNavigation.menu.findItem(MainActivity.bottomNav_2ItemId).isChecked)
    }

    @Test
    fun aSingleChatRoomContainerOpensItsRoom() {
        // The more entry opens the overflow list. Four rows are awaited before the second row is
        // tapped to open a menu container.
        main.binding.bottomNavigation.menu.performIdentifierAction(MainActivity.bottomNav_moreItemId, 0)
        assertTrue(AppDriver.waitUntil { main.binding.overflowMenuRecycler.childCount == 4 })
        main.binding.overflowMenuRecycler.getChildAt(1).performClick()
        val services = await<MenuContainerFragment>()
        // The lambda reads the adapter afresh on every call, so the wait sees the list after it
        // loads. Each item is cast to MenuItem to read its title.
        val items = { services.binding.menuContainerRecyclerView.adapter!!.let { (it as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map { i -> (i as MenuItem).title } } }
        assertTrue(AppDriver.waitUntil { items().contains("Team chat") })
        // The Team chat menu item opens the chat room directly, not the room list.
        click(services.binding.menuContainerRecyclerView, items().indexOf("Team chat"))
        val room = await<ChatRoomFragment>()
        // The four message ids in this order show the room has loaded its messages sorted by id.
        assertTrue(AppDriver.waitUntil { messages(room).map { it.id } == listOf("101", "102", "103", "104") })
        assertEquals("Service team", room.binding.chatRoomToolbarTitleView.text.toString())
    }

    @Test
    fun theRoomToolbarOpensItsMembers() {
        val room = openRoom("Service team")
        // A click on the room toolbar opens the member overview.
        room.binding.chatRoomToolbar.performClick()
        val members = await<UserOverviewContainerFragment>()
        val users = { (members.binding.userContainerRecyclerView.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map { (it as User).name } }
        // The members must be listed in exactly this order, including the signed-in user.
        assertTrue(AppDriver.waitUntil { users() == listOf("Anna Berger", "Max Huber", "Lena Gruber") })
    }

    @Test
    fun aRecordedVideoIsCompressedAndSentWithTheMessage() {
        val room = openRoom("Service team")
        // Granting CAMERA up front lets the video button go on without a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // a video row measures itself by its activity's display: Robolectric builds the activity on a
        // context without one (on a device it is an activity context)
        ReflectionHelpers.setField(main.baseContext, "mContextType", 2)
        room.binding.chatRoomFabCameraVideo.performClick()
        val dialog = await<ChatResourceDialog>()
        // the camera app writes the video to the file it was handed
        val video = ByteArray(3000) { (it % 251).toByte() }
        dialog.cameraPick.writeBytes(video)
        val path = dialog.cameraPick.absolutePath
        // Robolectric's retriever returns metadata only for registered paths. A 32 by 32 size, a
        // 1000 ms duration and a frame at 500000 microseconds (half a second) let the app read
        // this file as a video.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "32")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        ShadowMediaMetadataRetriever.addFrame(path, 500_000, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888))
        // The result is delivered directly for the video request code with no Intent, since the
        // file is already written to cameraPick.
        dialog.onActivityResult(ChatResourceDialog.CAMERA_VIDEO_REQUEST, Activity.RESULT_OK, null)
        dialog.binding.dialogChatResourceText.setText("The leak")
        dialog.binding.dialogChatResourceSend.performClick()
        assertTrue(AppDriver.waitUntil { posts("/rest/v1.0/chat/rooms/1/messages").isNotEmpty() })
        val parts = posts("/rest/v1.0/chat/rooms/1/messages").single().parts()
        assertEquals("The leak", parts.single { it.name == "message" }.text())
        // The file part is the single part with a filename. Its name must match cameraPick and its
        // content type must be video/mp4.
        val file = parts.single { it.filename != null }
        assertEquals(dialog.cameraPick.name to "video/mp4", file.filename to file.contentType)
        // The uploaded data must equal the bytes written to cameraPick.
        assertTrue(video.contentEquals(file.data))
        // The local copy of the sent message must carry a resource as well as its text.
        assertTrue(AppDriver.waitUntil { messages(room).any { it.message == "The leak" && it.resource != null } })
    }
}
