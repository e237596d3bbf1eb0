/*
 * Declares what the home screen shows and where it navigates. It covers driving time, distance and
 * date, the start and end of the last trip, an alerts counter and list, a driving-behavior bar
 * chart and a map thumbnail, with empty or error layouts for each section. Places and trips are
 * nullable, so callers can pass missing data straight through. It also exposes the context, the
 * polyline color and a connectivity check.
 */
package com.rendavan.driverapp.HomeFragment

import android.content.Context

import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Models.Api.Settings.APISettings
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

interface HomeFragmentView {

    fun getContext(): Context?
    fun setTextDrivingTime(time:String)
    fun setTextDistance(distance: String)
    fun setDate(date: String)
    fun setTextStartLocation(place : String?)
    fun setTextStartDate (date : String)
    fun setTextStartTime(date : String)
    fun setTextEndLocation(place : String?)
    fun setTextEndDate (date : String)
    fun setTextEndTime(date : String)
    fun updateAlertsCounter(numberOfNewAlerts: Int)
    fun updateAlertsAdapter(body: List<AlertsItem>)
    fun navigateFromHomeToTripDetails()
    fun setEmptyLastTripLayout()
    fun checkPermissionRecentAlerts(): Boolean
    fun checkPermissionRecentDrivingBehaviour():Boolean
    /**
     * Navigation takes an Int destination id, unlike navigateFromHomeToTripDetails, which has its
     * own method.
     */
    fun navigateFromHome(idDestination : Int)
    /**
     * The labels name the bars, one array for all bars, alongside the overall score.
     */
    fun drawGraph(entries: List<BarEntry>, score: Double, labels: Array<String>)
    fun setGadgetsVisibility(body: APISettings?)
    fun setErrorRecentAlertsLayout()
    fun setEmptyRecentAlertsLayout()
    fun setLastTrip(lastTrip: APITrip?)
    fun setEmptyRecentBehaviorLayout()
    fun setRecentBehaviorLayout()
    fun  removeRecentAlertsView()
    fun removeDrivingBehaviorView()
    fun showToast(msg : String,length : Int)
    fun drawMapThumbnail(trip: APITrip?)
    fun getPolyLineColor(): Int
    /**
     * Null until the map is ready.
     */
    fun getGoogleMap(): GoogleMap?
    fun checkConnectivity(callback: Runnable)
    fun centerCameraInMap(googleMap: GoogleMap?, points : List<LatLng>)
}
