/*
 * Screen-side callbacks the presenter uses to set text, button and progress state, show toasts,
 * hide the keyboard, run location and permission checks, and decrement an idling resource.
 * getContext may return null.
 */
package com.rendavan.driverapp.AddPlace

import android.content.Context

interface AddPlaceFragmentView {

     fun setDeviceConnected(connected: Boolean)

     fun setPadding(height: Int)

     fun checkLocationPermission()

     fun setProgressBarVisibility(visibility: Boolean)

     fun hideKeyboard()

     fun clearEditText()

     fun getContext() : Context?

     fun setSendButtonString(buttonString: String)

     fun setDefaultLabelString(labelString: String)

     fun setDefaultEditText(labelString: String)

     fun showToast(text: String, duration: Int)

     fun setEnableDisableButton(isEnable: Boolean)

     fun setCharCount(countString: String)

     fun handleGpsLocationPermission()

     fun validateGpsLocations()

     fun decrementIdlingResource()

     fun openAppSettings()
}
