/*
 * Defines the contract the trip-details presenter drives. It has setters for each value label and
 * unit label, all taking non-null text. It also has getters that give the presenter the map, a
 * context, the argument trip and the route colour, plus progress, visibility, toast and camera
 * calls.
 */
package com.rendavan.driverapp.TripDetailsFragment

import android.content.Context

import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

interface TripDetailsFragmentView {

    /**
     * Null makes the presenter skip all map setup.
     */
    fun getGoogleMap(): GoogleMap?

    fun getArgTrip(): APITrip?

    fun setTextStartTime(text: String)

    fun setTextEndTime(text: String)

    fun setTextTopSpeed(text: String)

    fun setTextTopRPM(text: String)

    fun setTextTime(text: String)

    fun setTextDistance(text: String)

    fun setTextDrivingTime(text: String)

    fun setTextAverageSpeed(text: String)

    fun setTextStartLocation(text: String)

    fun setTextEndLocation(text: String)

    fun setTextStopTime(text: String)

    fun setTextIdleTime(text: String)

    fun setTextSpentFuel(text: String)

    fun setTextAverageConsumption(text: String)

    fun setUnitAverageConsumption(text: String)

    fun setUnitAverageSpeed(text: String)

    fun setUnitSpentFuel(text: String)

    fun setUnitTopRPM(text: String)

    fun setUnitTopSpeed(text: String)

    fun setUnitDistance(text: String)

    /**
     * When this is null, the presenter passes a null permission key, uses plain markers and gets
     * no "in progress" text.
     */
    fun getContextFD(): Context?

    fun getPolyLineColor(): Int

    fun setupMap(trip: APITrip?)

    fun getIDTrip(id: Int)

    fun setProgressBar(loading: Boolean)

    fun setLoadingTripDetails(loading: Boolean)

    /**
     * Receives the Int produced by toVisibilityGone from whether the trip has ended.
     */
    fun setEndTimeLabelVisible(visible: Int)

    fun showToast(text: String, duration: Int)

    fun centerCameraInMap(googleMap: GoogleMap?, points: List<LatLng>)
}
