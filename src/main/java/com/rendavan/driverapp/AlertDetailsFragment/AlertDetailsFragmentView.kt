/*
 * Operations the alert details presenter uses to toggle progress, content, error and map-button
 * visibility, fill messages, render an alert and resolve string resources.
 */
package com.rendavan.driverapp.AlertDetailsFragment

import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem

interface AlertDetailsFragmentView {
    fun setContentVisibility(show : Boolean)
    fun setErrorVisibility(show : Boolean)
    fun setProgressBarVisibility(show: Boolean)
    fun setErrorInformation()
    fun setNoDataInformation()
    fun updateButtonVisibility(show : Boolean)
    fun logReactiveNetworkError(message : String)
    fun updateUI(alert : AlertsItem)
    fun getStringWithId(stringId : Int): String?
}
