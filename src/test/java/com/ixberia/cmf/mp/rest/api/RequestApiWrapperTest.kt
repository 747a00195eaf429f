/*
 * Runs the REST client against the back end in stub.backend. A new back end is started before each
 * test and closed after it, so every test begins with only the accounts from the data files and no
 * sessions. login() registers a device and returns the token that later calls send as Bearer. Each
 * test makes one request, checks the RestResult, and reads what the server received from the back
 * end's journal or accounts. The last two tests also listen on the default EventBus to check that
 * failure codes are posted as well as returned.
 */
package com.ixberia.cmf.mp.rest.api

import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.content.block.LeafResourceBlock
import com.ixberia.cmf.mp.model.content.container.impl.BlockContainer
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.http.ParameterInfo
import io.ktor.http.ContentType
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import stub.backend.Backend

/** The REST client against the stand-in back end (stubs/backend), started in-process on a free port. */
class RequestApiWrapperTest {

    private lateinit var backend: Backend
    private lateinit var base: String

    @Before
    fun start() {
        backend = Backend.start(0, Paths.get("stubs/backend/data"))
        // Every request URL is built from base, so it follows whichever port was actually bound.
        base = backend.baseUrl()
    }

    @After
    fun stop() = backend.close()

    /**
     * Accounts.login refuses the call unless the Basic credentials match users.json and the device
     * JSON has an operatingSystem. On failure returnObject is null, and the !! fails the calling
     * test.
     */
    private fun login(): String = runBlocking {
        val device = Device(OperatingSystem.Android, "Google", "Pixel", "14", "de_AT", null, 1L)
        RegisterDeviceApiImpl(base, "anna.berger@example.com", "anna-secret-1", device).requestRestResult().returnObject!!.token
    }

    @Test
    fun getSendsHeadersAndQueryAndDecodesTheContainer() {
        val token = login()
        // The GET's body parameters are expected on the query string. The value "a b&c" checks
        // that the space and the ampersand are encoded and arrive as one whole value.
        val info = HttpRequestInfo(
            "$base/rest/v2.0/modules/home", HttpMethod.GET,
            headerParameters = listOf(ParameterInfo("X-Trace", ParameterType.String, false, "t-1")),
            bodyParameters = listOf(
                ParameterInfo("limit", ParameterType.Long, true, "10"),
                ParameterInfo("search", ParameterType.String, false, "a b&c")
            )
        )

        val result = runBlocking { RequestApiWrapper.makeRequestForContainer(token, info) }

        assertEquals(0, result.resultCode)
        val container = result.returnObject as BlockContainer
        assertEquals("home", container.id)
        // the data's placeholder is written as the server's own base URL
        assertEquals("$base/rest/v2.0/resources/res-welcome/welcome.png", (container.blocks!![1] as LeafResourceBlock).resource!!.url)
        val call = backend.journal().last()
        assertEquals(mapOf("limit" to listOf("10"), "search" to listOf("a b&c")), call.query())
        assertEquals("t-1", call.header("X-Trace"))
        // A list holding just this token shows that exactly one Bearer header was sent.
        assertEquals(listOf(token), call.bearerTokens())
    }

    @Test
    fun multipartPostSendsFieldsAndTheFile() {
        val bytes = "scanned note".toByteArray()
        val file = UniversalByteArray(bytes).apply { name = "note.txt"; contentType = ContentType.Text.Plain }
        val fields = listOf("firstname" to "Eva", "lastname" to "Neu", "email" to "eva.neu@example.com", "gender" to "FEMALE")
        val info = HttpRequestInfo(
            "$base/rest/v2.0/users/register/", HttpMethod.POST,
            bodyParameters = fields.map { ParameterInfo(it.first, ParameterType.String, true, it.second) } +
                ParameterInfo("attachment", ParameterType.File, false, "note.txt", resource = file),
            mediaType = ContentType.MultiPart.FormData
        )

        val result = runBlocking { RequestApiWrapper.makeRequest(null, info, RestResult.serializer(Unit.serializer())) }

        assertEquals(0, result.resultCode)
        // Accounts.registerUser sends this mail only after the form passes its checks and the
        // account is stored, so one mail means the registration succeeded.
        assertEquals(1, backend.accounts.mailsTo("eva.neu@example.com").size)
        val parts = backend.journal().last().parts()
        // The File parameter is named "attachment", but its part is expected under the name
        // "file", after the text fields in their list order.
        assertEquals(fields.map { it.first } + "file", parts.map { it.name })
        assertEquals("note.txt", parts.last().filename)
        assertEquals("text/plain", parts.last().contentType)
        assertArrayEquals(bytes, parts.last().data)
    }

    @Test
    fun wrongTokenGives401WithoutObjectAndPostsIt() {
        // A valid session exists after this login, so the 401 below comes from the wrong token
        // itself and not from there being no session at all.
        login()
        val events = Events()
        // The default EventBus is shared by the whole process. The finally block unregisters so
        // that this subscriber collects no events from later tests.
        EventBus.getDefault().register(events)
        try {
            val result = runBlocking {
                GenericGetImpl("$base/rest/v2.0/users", "not-a-token", serializer = RestResult.serializer(User.serializer())).requestRestResult()
            }
            assertEquals(401, result.resultCode)
            assertNull(result.returnObject)
            // MainActivity logs out on this event
            assertEquals(listOf(401), events.codes)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    /**
     * With the default thread mode, EventBus calls onEvent on the posting thread during post, so
     * codes is already filled when runBlocking returns. Type arguments are erased, so every
     * RestResult that is posted arrives here.
     */
    class Events {
        val codes = mutableListOf<Int>()
        @Subscribe
        fun onEvent(result: RestResult<Unit>) {
            codes.add(result.resultCode)
        }
    }

    @Test
    fun errorCodeInA400BodyIsReturnedAndPosted() {
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            val result = runBlocking {
                // The address belongs to no account, so Accounts.resetPassword answers HTTP 400
                // with code 903. The route is open, so no login is needed.
                GenericFormUrlEncodedPostImpl(
                    "$base/rest/v2.0/users/resetpassword/", null,
                    listOf(ParameterInfo.createParameterInfoByKeyValue("email", "nobody@example.com")),
                    deserializationStrategy = RestResult.serializer(Unit.serializer())
                ).requestRestResult()
            }
            // The code expected is the one read from the error body, not the HTTP status 400.
            assertEquals(903, result.resultCode)
            assertEquals(listOf(903), events.codes)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }
}
