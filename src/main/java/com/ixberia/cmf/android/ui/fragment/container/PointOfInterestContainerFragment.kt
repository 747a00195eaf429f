/*
 * Shows a container's points of interest as markers on a Google map and opens a point's linked
 * container when its info window is tapped. onCreate builds the repository and a ContainerLink
 * from the navigation arguments, then fetches a view model shared through the activity and hands
 * it that link. onCreateView starts the MapView and mirrors the view model's loading flag onto
 * both the activity's overlay and the fragment's own. Once the map is ready, each list of items
 * the view model emits redraws the markers, hides loading and moves the camera. The info-window
 * listener then navigates using the item stored on the tapped marker.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentPointOfInterestContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.viewModel.PointOfInterestContainerViewModel
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.block.menu.PointOfInterestItem
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.ktor.http.ContentType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PointOfInterestContainerFragment : CmFragment() {

    companion object {
        val TAG = PointOfInterestContainerFragment::class.simpleName!!
        // Camera target used when there are no points of interest to show
        val MAP_CAMERA_POSITION = LatLng(47.267036, 11.392727)
    }

    private val args: PointOfInterestContainerFragmentArgs by navArgs()

    private lateinit var viewModel: PointOfInterestContainerViewModel
    private lateinit var binding: FragmentPointOfInterestContainerBinding
    private lateinit var containerRepository: ContainerRepositoryImpl
    private lateinit var containerLink: ContainerLink
    lateinit var gMap: GoogleMap

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

        // The repository uses the base URL resource, the current user's token and the Android
        // database; the `!!` throws a NullPointerException if the database factory returns null.
        containerRepository = ContainerRepositoryImpl(getString(R.string.base_url), CurrentUserProviderImpl().getToken(), DatabaseFactoryAndroid.getDatabase()!!)
        // The link wraps the container id and a GET request to the container URL taken from the
        // navigation arguments, and is handed to the view model below.
        containerLink = ContainerLink(TAG, args.containerId, null, HttpRequestInfo(args.containerUrl, HttpMethod.GET, null, null, ContentType.Any))
        // The view model is keyed by containerId in the activity's store, so fragments for
        // different containers get separate view models, while a recreated fragment for the same
        // container gets the existing one back.
        viewModel = ViewModelProvider(requireActivity()).get(args.containerId, PointOfInterestContainerViewModel::class.java)
        viewModel.containerLink = containerLink
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_point_of_interest_container, container, false)

        // MapView needs the lifecycle forwarded by hand; onCreate must run before getMapAsync, and
        // the later onStart, onResume, onPause, onStop and onDestroy calls keep it in step.
        binding.poiMapView.onCreate(savedInstanceState)
        binding.poiMapView.getMapAsync { onMapReady(it) }
        // The activity cast is nullable, so only the fragment's own overlay changes when no
        // MainActivity is attached.
        viewModel.showLoading.observe(viewLifecycleOwner){ show ->
            if(show){
                (activity as MainActivity?)?.showLoadingOverlay()
                binding.poiContainerLoadingOverlay.visibility = View.VISIBLE
            }
            else{
                (activity as MainActivity?)?.hideLoadingOverlay()
                binding.poiContainerLoadingOverlay.visibility = View.GONE
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.poiMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.poiMapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.poiMapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.poiMapView.onStop()
    }

    override fun onDestroyView() {
        // The map view is destroyed before super.onDestroyView while the binding still refers to
        // it.
        binding.poiMapView.onDestroy()
        super.onDestroyView()
    }

    private fun onMapReady(map: GoogleMap){
        gMap = map

        val builder = LatLngBounds.Builder()
        // The observer is registered only once the map exists, so gMap is always set when items
        // arrive; it is bound to the view's lifecycle and stops with the view.
        viewModel.pointOfInterestItems.observe(viewLifecycleOwner){ pointOfInterestItems ->
            // The stored container and then the synced one are emitted: each list replaces the
            // markers of the one before.
            gMap.clear()

            for(item in pointOfInterestItems){

                val markerOption = MarkerOptions()
                    .position(LatLng(item.latLng.latitude, item.latLng.longitude))
                    .title(item.title)
                    .snippet(item.address.street)

                val marker = gMap.addMarker(markerOption)!!
                // Storing the item as the marker's tag lets the info-window click recover it, and
                // each position feeds the bounds used to centre the camera.
                marker.tag = item
                builder.include(marker.position)
            }

            // Loading is hidden here, after the markers are drawn, rather than when the request
            // finishes.
            viewModel.hideLoading()

            if(pointOfInterestItems.isNotEmpty()){
                val bounds = builder.build()

                // The camera centres on the bounds at a fixed zoom of 14 instead of fitting them;
                // for example, points at latitude 47.0 and 47.2 centre it on latitude 47.1.
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(bounds.center, 14.0f)
                gMap.animateCamera(cameraUpdate)
            }
            else{
                // With no points the bounds builder cannot be built, since build throws
                // IllegalStateException, so the camera goes to the fallback position instead.
                val builder = CameraPosition.Builder()
                    .target(LatLng(MAP_CAMERA_POSITION.latitude, MAP_CAMERA_POSITION.longitude))
                    .zoom(14.0f)

                val cameraUpdate = CameraUpdateFactory.newCameraPosition(builder.build())
                gMap.animateCamera(cameraUpdate)
            }
        }

        gMap.setOnInfoWindowClickListener { marker ->
            val item = marker.tag as PointOfInterestItem
            // The navigate call runs in a coroutine on the main dispatcher.
            MainScope().launch { navigate(containerRepository, item.containerLink) }
        }
    }

    /**
     * This writes the bundle keys that PointOfInterestContainerFragmentArgs.fromBundle reads: the
     * tab's referenceContainerId becomes containerId and its request URL becomes containerUrl.
     */
    fun newInstance(tabLink: ContainerLink): PointOfInterestContainerFragment{
        val bundle = Bundle()
        bundle.putString("containerId", tabLink.referenceContainerId)
        bundle.putString("containerUrl", tabLink.requestInfo.url)

        val fragment = PointOfInterestContainerFragment()
        fragment.arguments = bundle

        return fragment
    }
}
