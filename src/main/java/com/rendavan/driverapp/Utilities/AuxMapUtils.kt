/*
 * Holds a GoogleMap, a list of marker options and a LiveData load state, so callers can add
 * markers, join them with a polyline and frame the camera around them. The state is set to LOADING
 * on construction. It becomes READY when onMapReady stores the map, and LOADED when onMapLoaded is
 * called. executeWhenLoaded holds work back until LOADED. Markers are always recorded, but a
 * marker is drawn only if a map is already attached when it is added.
 */
package com.rendavan.driverapp.Utilities

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.rendavan.driverapp.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import timber.log.Timber

class AuxMapUtils {
    private var mGoogleMap: GoogleMap? = null
    val mapState = MutableLiveData<MapState>()
    val googleMap: GoogleMap? get() = this.mGoogleMap
    /**
     * Every marker added is kept here, and this list feeds both the polyline points and the camera
     * bounds.
     */
    private val mMarkerList: ArrayList<MarkerOptions> = arrayListOf()

    fun addMarkerToMap(markerOptions: MarkerOptions) {
        mMarkerList.add(markerOptions)

        googleMap?.addMarker(markerOptions)
    }

    init {
        setState(MapState.LOADING)
    }

    fun executeWhenLoaded(function: () -> Unit, viewLifecycleOwner: LifecycleOwner) {
        // Because setState posts values asynchronously, this check may miss a state that was
        // posted a moment ago. The observer stays registered for the owner's lifetime, so the
        // function runs again on each LOADED value that the observer receives.
        if (mapState.value != MapState.LOADED)
            mapState.observe(viewLifecycleOwner) {
                if (it == MapState.LOADED)
                    function()
            }
        else
            function()
    }

    fun onMapLoaded() { setState(MapState.LOADED) }

    fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap

        setState(MapState.READY)
    }

    fun createPolyLineWithMarkers(context: Context) {
        val polylineOptions = PolylineOptions().color(
                ContextCompat.getColor(
                        context,
                        R.color.blue_light_60
                )
        )

        // Points are joined in the order the markers were added.
        val markerPositions = getMarkerPositions()

        googleMap?.addPolyline(polylineOptions.addAll(markerPositions))
    }

    fun centerCameraInMap(onePointPadding: Int = 15, padding: Int = 200) {
        val latLngbuilder = LatLngBounds.Builder().apply {
            mMarkerList.forEach { markerOptions ->
                include(markerOptions.position)
            }
        }

        // LatLngBounds.Builder.build() throws when no point was included, so with no markers the
        // camera does not move and only a log entry is written.
        try {
            // A single marker gives zero-size bounds, so it gets its own padding: one marker uses
            // 15 by default, and two or more use 200.
            val cameraPadding = if (mMarkerList.size == 1) onePointPadding else padding
            googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                            latLngbuilder.build(),
                            cameraPadding
                    ),
                    1500,
                    null
            )
        } catch (e: Exception) {
            Timber.e(e.message ?: "centerCameraInMap exception")
        }
    }

    private fun getMarkerPositions(): List<LatLng> { return mMarkerList.map { it.position } }

    /**
     * postValue delivers on the main thread later, so mapState.value can still be null just after
     * construction.
     */
    private fun setState(value: MapState) { mapState.postValue(value) }
}
