/*
 * Sets up the map's UI controls once the map is ready, then passes the map and its load event on
 * to AuxMapUtils. The map-loaded callback is registered before AuxMapUtils receives the map. If
 * the map is null, nothing is set up or passed on.
 */
package com.rendavan.driverapp.AlertDetailsFragment.AlertDetailsMapFragment

import com.rendavan.driverapp.Utilities.AuxMapUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class AlertDetailsMapListeners(private val mAuxMapUtils: AuxMapUtils)
    : OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.apply {
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = true
            uiSettings.isZoomGesturesEnabled = true
            uiSettings.isMapToolbarEnabled = false

            setOnMapLoadedCallback(this@AlertDetailsMapListeners)

            mAuxMapUtils.onMapReady(googleMap)
        }
    }

    override fun onMapLoaded() {
        mAuxMapUtils.onMapLoaded()
    }
}
