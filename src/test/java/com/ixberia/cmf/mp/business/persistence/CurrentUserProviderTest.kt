/*
 * Tests CurrentUserProviderImpl's persisted login settings and its account calls against a back
 * end started in-process for each test. Tests create fresh provider instances, so any value they
 * read back came through the stored settings and not through object state. start prepares the
 * settings before any provider exists and records the back end's base URL, and stop wipes the
 * settings and closes the back end. Suspending calls run under runBlocking, while syncUser reports
 * through a callback that is awaited with a latch.
 */
package com.ixberia.cmf.mp.business.persistence

import android.app.Application
import androidx.startup.InitializationProvider
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.content.user.User
import com.ixberia.cmf.mp.model.device.Device
import com.ixberia.cmf.mp.model.enums.content.Gender
import com.ixberia.cmf.mp.model.enums.system.OperatingSystem
import java.nio.file.Paths
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.Backend

/** The login store (Settings) and the account calls against the stand-in back end, started in-process. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CurrentUserProviderTest : DatabaseTest() {

    private lateinit var backend: Backend
    /**
     * Read from the running back end in start, so no test hard-codes an address.
     */
    private lateinit var base: String
    /**
     * Sent by every registerDevice and updateDevice call in these tests.
     */
    private val device = Device(OperatingSystem.Android, "Google", "Pixel", "14", "de_AT", "fcm-1", 1L)

    @Before
    fun start() {
        // Robolectric installs no content providers: run the manifest's androidx.startup provider,
        // which initializes multiplatform-settings as on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Must run after the settings provider is set up, because the helpers below immediately
        // create providers that read those settings.
        backend = Backend.start(0, Paths.get("stubs/backend/data"))
        base = backend.baseUrl()
    }

    /** The settings outlive the test's application (androidx.startup initializes once per process). */
    @After
    fun stop() {
        // The settings live for the whole process, so this wipe is what stops one test's token or
        // user id from leaking into the next.
        CurrentUserProviderImpl().deleteAll()
        backend.close()
    }

    /**
     * Each call builds a new provider and blocks until registerDevice returns its result, which
     * carries a resultCode and, on success, a returnObject with the token.
     */
    private fun login(email: String, password: String) =
        runBlocking { CurrentUserProviderImpl().registerDevice(base, device, email, password) }

    @Test
    fun storedLoginSurvivesANewProviderAndDeleteLoginClearsIt() {
        CurrentUserProviderImpl().apply {
            save("anna", "secret", "tok-1")
            saveUserId(7)
            saveFcmToken("fcm-1")
            saveSyncInterval(60)
        }
        // A second instance sees the values only if save and the saveX calls persisted them.
        val again = CurrentUserProviderImpl()
        assertTrue(again.hasLogin())
        assertEquals("tok-1", again.token)
        // The id is saved as the number 7 but read back as the string "7".
        assertEquals("7", again.getUserId())
        assertEquals(60L, again.getSyncInterval())

        // deleteLogin clears the login, user id, FCM token and token, but the checks below show
        // the sync interval of 60 survives it.
        again.deleteLogin()
        val cleared = CurrentUserProviderImpl()
        assertFalse(cleared.hasLogin())
        assertFalse(cleared.hasUserId())
        assertFalse(cleared.hasFcmToken())
        assertEquals("", cleared.token)
        assertEquals(60L, cleared.getSyncInterval())
    }

    @Test
    fun loginWithGoodCredentialsStoresTheToken() {
        val result = login("anna.berger@example.com", "anna-secret-1")
        assertEquals(0, result.resultCode)
        assertEquals(result.returnObject!!.token, CurrentUserProviderImpl().getToken())
    }

    @Test
    fun loginWithAWrongPasswordOrNoEmailStoresNothing() {
        // Both a wrong password and an empty email give 401, and neither stores a token.
        assertEquals(401, login("anna.berger@example.com", "wrong").resultCode)
        assertEquals(401, login("", "anna-secret-1").resultCode)
        assertFalse(CurrentUserProviderImpl().hasToken())
    }

    @Test
    fun aRegisteredUserLogsInWithTheMailedPassword() {
        val registered = runBlocking {
            CurrentUserProviderImpl().registerUser(base, "Eva", "Maier", "eva.maier@example.com", Gender.FEMALE.name)
        }
        assertEquals(0, registered.resultCode)
        // single() fails unless exactly one mail reached this address; the password is the text
        // after the fixed phrase.
        val password = backend.accounts.mailsTo("eva.maier@example.com").single().text.substringAfter("your password is ")

        assertEquals(0, login("eva.maier@example.com", password).resultCode)
        assertTrue(CurrentUserProviderImpl().hasToken())
    }

    @Test
    fun syncUserStoresTheUserTheServerReturns() {
        login("anna.berger@example.com", "anna-secret-1")
        val done = CountDownLatch(1)
        var failed: Boolean? = null
        // syncUser returns before it finishes, and the callback receives true on failure, so the
        // latch waits up to 10 seconds for it.
        CurrentUserProviderImpl().syncUser(db, base) { failed = it; done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(false, failed)

        val user: User = CurrentUserProviderImpl().getUser(db)!!
        assertEquals("u1", user.id)
        assertEquals(listOf("Anna", "Berger", "Dr.", "14.03.1986", "anna.berger@example.com"),
            listOf(user.firstName, user.lastName, user.titlePrefix, user.birthDate, user.email))
        assertEquals(Gender.FEMALE, user.gender)
        // After the sync, the stored user id is the server's "u1" and not a locally saved number.
        assertEquals("u1", CurrentUserProviderImpl().getUserId())
    }

    @Test
    fun syncUserWithTheServerGoneFails() {
        login("anna.berger@example.com", "anna-secret-1")
        // With the server closed, the sync has to fail through the callback and not by throwing.
        backend.close()
        val done = CountDownLatch(1)
        var failed: Boolean? = null
        CurrentUserProviderImpl().syncUser(db, base) { failed = it; done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(true, failed)
    }

    @Test
    fun profileEditsPictureResetAndLogoutReachTheServer() = runBlocking {
        login("anna.berger@example.com", "anna-secret-1")
        val provider = CurrentUserProviderImpl()
        assertEquals("Neu", provider.updateUser(db, base, "Anna", "Neu", Gender.FEMALE.name).returnObject!!.lastName)
        assertEquals("Neu", provider.getUser(db)!!.lastName)
        val picture = provider.updateProfileImage(db, base, UniversalByteArray(byteArrayOf(1, 2, 3))).returnObject!!.profileImage!!
        assertEquals(picture.resourceId, provider.getUser(db)!!.profileImage!!.resourceId)
        // The delete call answers with the updated user, whose profileImage is now null.
        assertNull(provider.deleteProfileImage(db, base).returnObject!!.profileImage)
        assertEquals(0, provider.updateDevice(base, device).resultCode)

        assertEquals(0, provider.requestPasswordResetEmail(base, "max.huber@example.com").resultCode)
        // The reset request is for a different account than the one logged in, and exactly one
        // mail goes to that address.
        assertEquals(1, backend.accounts.mailsTo("max.huber@example.com").size)

        // The token is kept before logout, which clears it locally; the server then rejects that
        // token with 401.
        val token = provider.getToken()
        assertEquals(0, provider.logoutUser(base).resultCode)
        assertFalse(provider.hasToken())
        assertEquals(401, provider.deleteUserPermanently(base, token, "anna-secret-1").resultCode)
    }

    @Test
    fun deletingTheAccountChecksThePassword() = runBlocking {
        val token = login("max.huber@example.com", "max-secret-2").returnObject!!.token
        val provider = CurrentUserProviderImpl()
        // A wrong password gives 902 and leaves the account in place, so the second call can still
        // delete it.
        assertEquals(902, provider.deleteUserPermanently(base, token, "wrong").resultCode)
        assertEquals(0, provider.deleteUserPermanently(base, token, "max-secret-2").resultCode)
        assertEquals(401, login("max.huber@example.com", "max-secret-2").resultCode)
    }

    @Test
    fun syncUserWithoutATokenFails() {
        var failed: Boolean? = null
        // No latch is used here, so the assertion relies on the callback having run before
        // syncUser returns when no token is stored.
        CurrentUserProviderImpl().syncUser(db, base) { failed = it }
        assertEquals(true, failed)
        assertNull(CurrentUserProviderImpl().getUser(db))
    }
}
