/*
 * Shows a map block as a Google MapView with one marker for each point of interest. The block
 * comes in as a JSON string stored in the fragment arguments under BLOCK_STRING. onCreateView
 * decodes it, drives the MapView lifecycle by hand and requests the map asynchronously. onMapReady
 * then stores the map, moves the camera and draws the markers, and onResume redraws them later.
 * onPause and onDestroyView forward lifecycle calls only if mapViewCreated is set.
 */
package com.ixberia.cmf.android.ui.fragment.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentMapBlockBinding
import com.ixberia.cmf.android.ui.component.BlockFragment
import com.ixberia.cmf.android.ui.fragment.container.PointOfInterestContainerFragment
import com.ixberia.cmf.mp.model.content.block.MapBlock
import com.ixberia.cmf.mp.model.serializer.JsonConfig

class MapBlockFragment : BlockFragment() {

    lateinit var binding: FragmentMapBlockBinding

    override var block: MapBlock? = null

    private var gMap: GoogleMap? = null

    /**
     * Set only after MapView.onCreate has run, so a fragment whose argument was rejected never
     * forwards onResume, onPause or onDestroy to a map view that was never created.
     */
    private var mapViewCreated = false

    companion object {

        val TAG = MapBlockFragment::class.simpleName!!
        const val BLOCK_STRING = "blockString"

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_block, container, false)

        requireArguments().getString(BLOCK_STRING)?.let {
            // An empty string or one not starting with "{" ends only this lambda: block stays
            // null, no map is requested and the bare layout is returned.
            if (it.isEmpty() || !it.startsWith("{")) return@let
            block = JsonConfig().json().decodeFromString(MapBlock.serializer(), it)
            binding.mapBlockMapView.onCreate(savedInstanceState)
            mapViewCreated = true
            binding.mapBlockMapView.onResume()
            binding.mapBlockMapView.getMapAsync { gMap ->
                onMapReady(gMap)
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (mapViewCreated) binding.mapBlockMapView.onResume()

        // gMap is still null until getMapAsync delivers it, so in that case nothing is drawn here
        // and onMapReady adds the markers instead; clearing first keeps repeated resumes from
        // stacking duplicate markers.
        gMap?.let { googleMap ->
            googleMap.clear()
            block?.pois?.forEach {
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(it.latLng.latitude, it.latLng.longitude))
                markerOptions.title(it.title)
                markerOptions.snippet(it.address.street)
                // The point-of-interest object is kept as the marker's tag, so code holding a
                // marker can get back to its data.
                googleMap.addMarker(markerOptions)?.tag = it
            }
        }
    }

    override fun onPause() {
        if (mapViewCreated) binding.mapBlockMapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        if (mapViewCreated) {
            binding.mapBlockMapView.onDestroy()
            mapViewCreated = false
        }
        // Dropped so that later calls do not reach the map of a destroyed view.
        gMap = null
        super.onDestroyView()
    }

    private fun onMapReady(gMap: GoogleMap) {
        this.gMap = gMap
        val point = block?.pois?.firstOrNull()
        // With no points the camera targets PointOfInterestContainerFragment.MAP_CAMERA_POSITION
        // at zoom 14; otherwise it centres on the first point at zoom 16.
        val cameraPosition = if (block == null || block?.pois == null || point == null)
            CameraPosition.Builder().target(
                LatLng(
                    PointOfInterestContainerFragment.MAP_CAMERA_POSITION.latitude,
                    PointOfInterestContainerFragment.MAP_CAMERA_POSITION.longitude
                )
            ).zoom(14f)
                .build()
        else
            CameraPosition.Builder().target(LatLng(point.latLng.latitude, point.latLng.longitude))
                .zoom(16f)
                .build()

        this.gMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        this.gMap?.clear()
        block?.pois?.forEach {
            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(it.latLng.latitude, it.latLng.longitude))
            markerOptions.title(it.title)
            markerOptions.snippet(it.address.street)
            this.gMap?.addMarker(markerOptions)?.tag = it
        }
    }

    /**
     * Builds and returns a separate fragment carrying the JSON string, leaving the receiver's own
     * arguments untouched.
     */
    fun newInstance(blockString: String): MapBlockFragment {
        val args = Bundle()
        args.putString(BLOCK_STRING, blockString)

        val fragment = MapBlockFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onDetachedFromRecycler() {

    }
}
