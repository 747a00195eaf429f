package com.ixberia.cmf.mp.rest.api

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.action.dialog.Dialog
import com.ixberia.cmf.mp.model.content.chat.ChatMessagePage
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.CreditCardContainer
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainerImpl
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import com.ixberia.cmf.mp.model.structure.EntryPoint
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stub.backend.Backend

/** The stand-in back end's data and behaviour, through the app's REST client and JsonConfig. */
class StandInBackendTest {

    private lateinit var backend: Backend
    private lateinit var token: String

    @Before
    fun start() {
        backend = Backend.start(0, Paths.get("stubs/backend/data"))
        val device = Device(OperatingSystem.Android, "Google", "Pixel", "14", "de_AT", null, 1L)
        token = runBlocking {
            RegisterDeviceApiImpl(backend.baseUrl(), "anna.berger@example.com", "anna-secret-1", device).requestRestResult().returnObject!!.token
        }
    }

    @After
    fun stop() = backend.close()

    private fun get(url: String) = runBlocking { RequestApiWrapper.makeRequestForContainer(token, HttpRequestInfo(url, HttpMethod.GET)) }

    private fun <T> get(url: String, serializer: kotlinx.serialization.KSerializer<T>) =
        runBlocking { GenericGetImpl(url, token, serializer = RestResult.serializer(serializer)).requestRestResult() }

    @Test
    fun everyContainerEntryPointAndChatRoomOfTheDataDecodes() {
        val module = JsonConfig().json().serializersModule
        for (id in backend.content.ids()) {
            val raw = backend.content.raw(id)
            @Suppress("UNCHECKED_CAST")
            val url = ((raw["selfContainerLink"] as Map<String, Any>)["requestInfo"] as Map<String, Any>)["url"] as String
            val container = get(url).returnObject!!
            assertEquals(id, container.id)
            assertEquals(raw["type"], module.getPolymorphic(Container::class, container)!!.descriptor.serialName)
        }
        val entryPoints = get("${backend.baseUrl()}/rest/v2.0/entrypoints", ListSerializer(EntryPoint.serializer())).returnObject!!
        assertTrue(entryPoints.size > 4)
        entryPoints.forEach { assertEquals(it.containerLink.referenceContainerId, get(it.containerLink.requestInfo.url).returnObject!!.id) }
        val rooms = get("${backend.baseUrl()}/rest/v1.0/chat/rooms", ListSerializer(ChatRoom.serializer())).returnObject!!
        rooms.forEach { assertTrue(get(it.fetchMessagesPageURL!!, ChatMessagePage.serializer()).returnObject!!.messages.isNotEmpty()) }
    }

    @Test
    fun menuPagesAreCutByLimitAndOffsetAndNarrowedByFilterAndSearch() {
        val news = "${backend.baseUrl()}/rest/v2.0/modules/news"
        val first = get(news).returnObject as MenuContainerImpl
        assertEquals(listOf("news-party", "news-lena", "news-canteen", "news-exam", "news-office", "news-max", "news-tickets",
            "news-bikes", "news-parking", "news-coffee"), first.items.map { it.id })
        assertNull(first.previousPage)
        val second = get(first.nextPage!!.requestInfo.url).returnObject as MenuContainerImpl
        assertEquals(listOf("news-english", "news-first-aid", "news-holidays", "news-paper", "news-handbook"), second.items.map { it.id })
        assertEquals("$news?limit=10&offset=0", second.previousPage!!.requestInfo.url)
        // two values of one filter: either; a search on top: both
        val people = get("$news?limit=10&offset=0&topic=people&topic=events").returnObject as MenuContainerImpl
        assertEquals(listOf("news-party", "news-lena", "news-exam", "news-max"), people.items.map { it.id })
        val searched = get("$news?topic=people&topic=events&search=WORKSHOP").returnObject as MenuContainerImpl
        assertEquals(listOf("news-max"), searched.items.map { it.id })
        assertNull(searched.nextPage)
    }

    @Test
    fun scanOffersATransferWhoseActionPaysAndLowersTheBalance() {
        val card = get("${backend.baseUrl()}/rest/v2.0/modules/card").returnObject as CreditCardContainer
        assertEquals(42.5, card.creditValue, 0.001)
        val scan = card.transferAction!!
        scan.requestInfo.bodyParameters!!.first { it.key == "qrcode" }.value = "NOT-A-CODE"
        assertEquals(1008, runBlocking { RequestApiWrapper.makeRequest(token, scan.requestInfo, RestResult.serializer(Dialog.serializer())) }.resultCode)

        scan.requestInfo.bodyParameters!!.first { it.key == "qrcode" }.value = "EW-PAY-MAX-HUBER-5"
        val dialog = runBlocking { RequestApiWrapper.makeRequest(token, scan.requestInfo, RestResult.serializer(Dialog.serializer())) }.returnObject!!
        assertEquals("Pay 5,00 € to Max Huber?", dialog.message)
        val paid = runBlocking { RequestApiWrapper.makeRequestForContainer(token, dialog.positiveAction.requestInfo) }.returnObject as CreditCardContainer
        assertEquals(37.5, paid.creditValue, 0.001)
        assertEquals(17.0, backend.credit.balance("u2")!!, 0.001)
        // the next sync shows the new balance; the same transfer is not paid twice
        assertEquals(37.5, (get(card.selfContainerLink!!.requestInfo.url).returnObject as CreditCardContainer).creditValue, 0.001)
        assertEquals(961, runBlocking { RequestApiWrapper.makeRequestForContainer(token, dialog.positiveAction.requestInfo) }.resultCode)
    }
}
