/*
 * Presenter contract for an alert's map: loading its locations, choosing an icon for a speed, and
 * releasing pending work when the view detaches.
 */
package com.rendavan.driverapp.AlertDetailsFragment.AlertDetailsMapFragment

import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem

interface AlertDetailsMapFragmentPresenter {
    fun getLocations(alert: AlertsItem?)
    fun getDrawableAccordingWithSpeed(speed: Double): Int
    fun onViewDetached()
}
