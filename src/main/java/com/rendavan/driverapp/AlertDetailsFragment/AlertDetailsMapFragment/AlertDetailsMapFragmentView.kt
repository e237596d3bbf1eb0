/*
 * Contract that the map screen implements: it supplies drawable ids for the speed icons and
 * receives the progress, error and no-data states and the locations to draw.
 */
package com.rendavan.driverapp.AlertDetailsFragment.AlertDetailsMapFragment

import com.rendavan.driverapp.Models.Api.Alerts.AlertLocation
import com.google.android.gms.maps.model.LatLng

interface AlertDetailsMapFragmentView {
    fun getDrawableArrowBlue(): Int
    fun getDrawableArrowRed(): Int
    fun getDrawableStop(): Int
    fun getDrawableArrowGreen(): Int
    fun setErrorInformation()
    fun setErrorVisibility(show: Boolean)
    fun setNoDataInformation()
    fun setProgressBarVisibility(show: Boolean)
    fun waitForMapAndUpdateIt(locations: List<AlertLocation>, startLocation: LatLng?)
}
