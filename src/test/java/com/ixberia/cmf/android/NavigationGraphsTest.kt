package com.ixberia.cmf.android

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import com.ixberia.cmf.android.util.ContainerTypeToFragmentId
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The navigation graphs as the NavController reads them (the build turns res/navigation into xml
 * resources). Destinations are only recorded, so the fragments themselves are not under test.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationGraphsTest {

    private class RecordingNavigator(private val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)
    }

    private fun controller(graph: Int) = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator("fragment", RecordingNavigator("fragment"))
        navigatorProvider.addNavigator("dialog", RecordingNavigator("dialog"))
        setGraph(graph)
    }

    @Test
    fun splashLeadsToLoginWithAutofillAndOnToResetPassword() {
        val nav = controller(R.xml.splash_navigation)
        assertEquals(R.id.splashFragment, nav.currentDestination!!.id)

        nav.navigate(R.id.action_splashFragment_to_loginFragment)
        assertEquals(R.id.loginFragment, nav.currentDestination!!.id)
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("autofill"))
        // the splash screen is gone from the back stack
        assertNull(nav.previousBackStackEntry)

        nav.navigate(R.id.action_loginFragment_to_resetPasswordFragment)
        assertEquals(R.id.resetPasswordFragment, nav.currentDestination!!.id)
    }

    @Test
    fun accessOpensRegisterAndLoginByDestinationId() {
        val nav = controller(R.xml.splash_navigation)
        nav.navigate(R.id.action_splashFragment_to_accessFragment)
        nav.navigate(R.id.registerFragment)
        assertEquals(R.id.registerFragment, nav.currentDestination!!.id)
        nav.popBackStack()
        nav.navigate(R.id.loginFragment)
        assertEquals(R.id.loginFragment, nav.currentDestination!!.id)
    }

    @Test
    fun everyContainerTypeOpensItsDestinationWithTheContainerBundle() {
        for (type in ContainerType.values()) {
            val nav = controller(R.xml.main_navigation)
            val destination = ContainerTypeToFragmentId.resolveContainerTypeToFragmentId(type)
            val bundle = Bundle().apply {
                putString("containerId", "c1")
                putString("containerUrl", "http://localhost/rest/containers/c1")
                putBoolean("showHomeNavigation", false)
            }
            nav.navigate(destination, bundle)
            assertEquals(type.name, destination, nav.currentDestination!!.id)
            assertEquals("c1", nav.currentBackStackEntry!!.arguments!!.getString("containerId"))
        }
    }

    @Test
    fun blockContainerOpensAChatRoomWithTheToolbarShownByDefault() {
        val nav = controller(R.xml.main_navigation)
        nav.navigate(R.id.blockContainerFragment, Bundle().apply {
            putString("containerId", "c1")
            putString("containerUrl", "http://localhost/rest/containers/c1")
        })
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("refresh"))
        assertFalse(nav.currentBackStackEntry!!.arguments!!.getBoolean("hideToolbar"))

        nav.navigate(R.id.action_blockContainerFragment_to_chatRoomFragment, Bundle().apply {
            putLong("chatRoomId", 7L)
            putString("chatRoomName", "Team")
        })
        assertEquals(R.id.chatRoomFragment, nav.currentDestination!!.id)
        val arguments = nav.currentBackStackEntry!!.arguments!!
        assertEquals(7L, arguments.getLong("chatRoomId"))
        assertTrue(arguments.getBoolean("showToolbar"))
    }
}
