/*
 * Declares the presenter operations for a drive-time screen: taking Rx Disposable handles, setting
 * up the spinner and labels, choosing a spinner position from a response, loading data after a
 * network check, refreshing and detaching.
 */
package com.rendavan.driverapp.DrivingTime

import com.rendavan.driverapp.Models.Api.DrivingTime.DrivingTimeResponse

import io.reactivex.disposables.Disposable

import org.joda.time.DateTime

interface DriveTimeFragmentPresenter {
    fun addDisposable(disposableContent: Disposable?)
    fun setDefaultCompleteDriveTimeVisibility()
    fun setDriveVisualizationSpinner()
    fun onSpinnerItemSelected(position: Int)
    fun setFourStaticLabel()
    fun setSpinnerPosition(position: Int, response: DrivingTimeResponse?)

    fun getDriveTimeDetails()
    fun setUpdateDateTime(updateDateTime: DateTime)
    fun checkNetworkAndLoadApi()
    fun onViewDetached()
    fun onRefreshApiData()
}
