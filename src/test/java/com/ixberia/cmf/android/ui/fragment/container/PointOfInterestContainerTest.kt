/*
 * Opens the places container through MainActivity against a local Backend and checks the map's
 * markers, the camera target and what a marker click opens. The final step reads the container
 * back from the database after a linked container has synced, to check that its stored points are
 * unchanged.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.MapView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.business.persistence.impl.ContainerPersistenceServiceImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.PointOfInterestContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PointOfInterestContainerTest {

    private lateinit var session: SignedIn

    @Before
    fun start() {
        session = SignedIn("anna.berger@example.com", "anna-secret-1")
    }

    @After
    fun stop() = session.close()

    /** The places container's points as markers; a marker's info window opens its container. */
    @Test
    fun placesShowOneMarkerPerPointAndOpenTheirContainers() {
        val main = session.open("places")
        assertTrue(session.waitUntil { session.shown(main) is PointOfInterestContainerFragment })
        val fragment = session.shown(main) as PointOfInterestContainerFragment
        // The map view's first child is used as the marker layer. Each marker is a TextView whose
        // text is the point's name, a line break and its street.
        val markers = fragment.requireView().findViewById<MapView>(R.id.poi_map_view).getChildAt(0) as ViewGroup
        // the stored container and then the synced one arrive: still one marker per point
        assertTrue(session.waitUntil { session.backend.journal().count { it.path == "/rest/v2.0/modules/places" } == 2 })
        // One more second lets the second response render, so a second set of markers added by the
        // sync would break the three-item list.
        session.idle(1)
        assertEquals(listOf("Office\nStephansplatz 1", "Canteen\nGraben 10", "Training room\nHauptplatz 5"),
            (0 until markers.childCount).map { (markers.getChildAt(it) as TextView).text.toString() })
        // The expected target is halfway between the two latitudes and the two longitudes below:
        // (48.2085 + 48.3059) / 2 = 48.2572 and (14.2862 + 16.3731) / 2 = 15.32965, within 1e-9.
        val center = fragment.gMap.cameraPosition.target
        assertEquals((48.2085 + 48.3059) / 2, center.latitude, 1e-9)
        assertEquals((14.2862 + 16.3731) / 2, center.longitude, 1e-9)

        // Index 1 is the second marker, whose info window opens its linked container, here a
        // credit card container.
        markers.getChildAt(1).performClick()
        assertTrue(session.waitUntil { session.shown(main) is CreditCardContainerFragment })
        // syncing the linked container leaves the stored points as they were
        session.idle(1)
        // Reads from the database the app opened, so the check sees what was written rather than
        // what the fragment holds in memory.
        val stored = ContainerPersistenceServiceImpl(DatabaseFactoryAndroid.database!!).loadContainer("places")
        assertEquals(listOf("Stephansplatz 1", "Graben 10", "Hauptplatz 5"),
            (stored as PointOfInterestContainer).pointOfInterestItems.map { it.address.street })
    }
}
