package com.rendavan.driverapp.HomeFragment

import android.content.Context

import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

import io.reactivex.disposables.Disposable

/**
 * Presenter contract for the home screen.
 */
interface HomeFragmentPresenter {

    fun addDisposable(disposableContent: Disposable)
    fun onViewDetached()

    val distanceSpeed: String
    val decimalSeparator: String
    val groupSeparator: String
    val time: String
    val timeZone: String
    fun hasAPIPermissionRecentAlerts()
    fun hasAPIPermissionDrivingBehavior(context: Context, channelId: String)
    /**
     * Formatting preferences are passed in explicitly, even though properties with the same names
     * exist above.
     */
    fun requestLastTrip(
            distanceSpeed: String,
            decimalSeparator: String,
            groupSeparator: String,
            time: String,
            timezone: String
    )
    fun centerCameraInMap(googleMap: GoogleMap, points : List<LatLng>)
    fun setupMap(lastTrip : APITrip)
    /**
     * Nullable here, unlike the non-null map exposed by the view.
     */
    val googleMap: GoogleMap?
    fun checkGadgetsVisibility()
    fun requestRecentAlerts()
    fun requestRecentDrivingBehavior(timezone: String)
    fun recentAlertsClick()
    fun recentDrivingBehaviorClick()
    fun lastTripClick(lastTrip: APITrip)

}
