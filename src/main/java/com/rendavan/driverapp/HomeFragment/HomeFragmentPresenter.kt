/*
 * Declares the operations a home screen's presenter offers its view. These cover holding Rx
 * disposables, detaching from the view, and reading distance, separator, time and time zone
 * preferences. They also cover checking API permissions, requesting the last trip, recent alerts
 * and recent driving behavior, setting up and centering the map, and handling clicks on those
 * sections.
 */
package com.rendavan.driverapp.HomeFragment

import android.content.Context

import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

import io.reactivex.disposables.Disposable

interface HomeFragmentPresenter {

    fun addDisposable(disposableContent: Disposable)
    fun onViewDetached()

    fun getDistanceSpeed(): String
    fun getDecimalSeparator(): String
    fun getGroupSeparator(): String
    fun getTime(): String
    fun getTimeZone(): String?
    fun hasAPIPermissionRecentAlerts()
    fun hasAPIPermissionDrivingBehavior(context: Context, timezone: String?)
    /**
     * Formatting preferences are passed in explicitly, even though getters for the same values
     * exist above.
     */
    fun requestLastTrip(
            distanceSpeed: String,
            decimalSeparator: String,
            groupSeparator: String,
            time: String,
            timezone: String?
    )
    /**
     * Takes the map as nullable, so an implementer must handle a map that is not yet ready.
     */
    fun centerCameraInMap(googleMap: GoogleMap?, points : List<LatLng>)
    fun setupMap(lastTrip : APITrip?)
    /**
     * Null until the view's map is ready.
     */
    fun getGoogleMap(): GoogleMap?
    fun checkGadgetsVisibility()
    fun requestRecentAlerts()
    fun requestRecentDrivingBehavior(timezone: String?)
    fun recentAlertsClick()
    fun recentDrivingBehaviorClick()
    fun lastTripClick(lastTrip: APITrip?)

}
