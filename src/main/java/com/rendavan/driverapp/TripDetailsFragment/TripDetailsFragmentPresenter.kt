/*
 * Presenter contract for the trip details screen: getting a trip from arguments or by id, one
 * setter per displayed figure and unit, map setup and camera framing, and Rx subscription
 * bookkeeping.
 */
package com.rendavan.driverapp.TripDetailsFragment

import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.Disposable
import retrofit2.Response

interface TripDetailsFragmentPresenter {

    /**
     * Nullable, so callers must handle a missing trip argument.
     */
    fun getArgTrip(): APITrip?
    fun fetchResults(response: Response<APITrip>?): APITrip?
    fun getIDTrip(id: Int)
    /**
     * Every text and unit setter takes a nullable String, so implementations decide what a null
     * value shows.
     */
    fun setTextStartLocation(text: String?)
    fun setTextStartTime(text: String?)
    fun setTextEndLocation(text: String?)
    fun setTextEndTime(text: String?)
    fun setTextDistance(text: String?)
    fun setUnitDistance(text: String?)
    fun setTextIdleTime(text: String?)
    fun setTextTime(text: String?)
    fun setTextDrivingTime(text: String?)
    fun setTextStopTime(text: String?)
    fun setTextSpentFuel(text: String?)
    fun setUnitSpentFuel(text: String?)
    fun setTextAverageSpeed(text: String?)
    fun setUnitAverageSpeed(text: String?)
    fun setTextAverageConsumption(text: String?)
    fun setUnitAverageConsumption(text: String?)
    fun setTextTopSpeed(text: String?)
    fun setUnitTopSpeed(text: String?)
    fun setTextTopRPM(text: String?)
    fun setUnitTopRPM(text: String?)
    /**
     * Collects Rx subscriptions in one place so they can be released together with the view.
     */
    fun addDisposable(disposableContent: Disposable)

    /**
     * Nullable, since the map may not be available yet.
     */
    fun getGoogleMap(): GoogleMap?
    fun setupMap(trip: APITrip?)
    /**
     * Takes the map and the list of points to frame explicitly rather than reading stored state.
     */
    fun centerCameraInMap(googleMap: GoogleMap?, points: List<LatLng>)
    fun onViewDetached()

}
