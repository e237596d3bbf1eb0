/*
 * Streams high-accuracy fused location updates into a GpsLocationListener. locationUpdate rebuilds
 * the client, callback and request, asks the settings client whether device settings satisfy that
 * request, and starts updates only after that check succeeds. When settings need a change, it
 * launches the system resolution dialog on the activity with ADD_PLACE_LOCATION_PERMISSION as the
 * request code; the result returns to that activity, and this class does not retry on its own. The
 * listener must be set before locationUpdate, because onGetFusedLocationClient fires during
 * initialisation. clear stops updates and drops the listener and the clients.
 */
package com.rendavan.driverapp.AddPlace

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.os.Looper
import android.widget.Toast
import com.rendavan.driverapp.AddPlace.AddPlaceConstants.Companion.ADD_PLACE_LOCATION_PERMISSION
import com.rendavan.driverapp.AddPlace.AddPlaceConstants.Companion.FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
import com.rendavan.driverapp.AddPlace.AddPlaceConstants.Companion.UPDATE_INTERVAL_IN_MILLISECONDS
import com.rendavan.driverapp.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import timber.log.Timber

class LocationUtils(private val mContext: Context, private val activity: Activity) {

    /**
     * These are nullable because clear resets them to null; mLocationRequest is lateinit and is
     * left as it is by clear.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mSettingsClient: SettingsClient? = null
    private lateinit var mLocationRequest: LocationRequest
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    private var mLocationCallback: LocationCallback? = null
    var locationCheckListener: GpsLocationListener? = null
    private var mCurrentLocation:Location? = null


    /**
     * Every call creates a new client, settings client and callback object, replacing the old
     * ones; locationUpdate therefore removes the previous callback before calling this.
     */
    private fun initLocationClient() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext)
        mSettingsClient = LocationServices.getSettingsClient(mContext)
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                mCurrentLocation = locationResult.lastLocation
                locationCheckListener?.onGetLastLocation(mCurrentLocation)
            }
        }
        mLocationRequest = LocationRequest()
        // An update is delivered only after a move of at least 1 metre, normally every 10000 ms
        // and never faster than every 5000 ms.
        mLocationRequest.smallestDisplacement = 1f
        mLocationRequest.interval = UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest)
        mLocationSettingsRequest = builder.build()
        // The listener is told about the new client synchronously here, before the asynchronous
        // settings check has finished.
        locationCheckListener?.onGetFusedLocationClient(mFusedLocationClient)
    }

    fun clear() {
        // The listener is dropped first, so any location result delivered during teardown reaches
        // no one.
        setOnGpsLocationListener(null)
        mLocationCallback?.let { mFusedLocationClient?.removeLocationUpdates(it) }
        mFusedLocationClient = null
        mLocationSettingsRequest = null
        mLocationCallback = null
        mCurrentLocation = null
        mSettingsClient = null
    }

    fun locationUpdate() {
        // A callback from an earlier call is removed first, so only one stays registered.
        mLocationCallback?.let { mFusedLocationClient?.removeLocationUpdates(it) }
        initLocationClient()
        mSettingsClient?.checkLocationSettings(mLocationSettingsRequest)?.addOnSuccessListener {
            try {
                // Updates are delivered on the looper of the thread that called locationUpdate. A
                // SecurityException, thrown when location permission is missing, is only logged,
                // so no updates start and the listener hears nothing.
                mFusedLocationClient?.requestLocationUpdates(mLocationRequest,
                        mLocationCallback, Looper.myLooper())
            } catch (sec: SecurityException) {
                Timber.e("locationUpdate")
            }
        }?.addOnFailureListener { e ->
            if (e is ApiException) {
                // Failures that are not an ApiException are ignored.
                when (e.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        Timber.i(mContext.resources?.getString(R.string.str_location_settings_are_not_satisfied_attempting_to_upgrade_location_settings))
                        try {
                            val resolvableApiException = e as ResolvableApiException
                            resolvableApiException.startResolutionForResult(activity, ADD_PLACE_LOCATION_PERMISSION)
                        } catch (sie: IntentSender.SendIntentException) {
                            Timber.i(mContext.resources?.getString(R.string.str_pending_intent_unable_to_execute_request))
                        }
                    }
                    // This is a settings problem that no dialog can resolve, so the user is shown
                    // a long toast and no updates start.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        val errorMessage = mContext.resources?.getString(R.string.str_location_settings_are_indequate_cannot_fixed_here)
                        Timber.e(errorMessage)
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show()
                    }
                    else -> Timber.i(mContext.resources?.getString(R.string.str_default_case))
                }
            }
        }
    }
    /**
     * Passing null detaches the listener; the callback's safe call then discards results.
     */
    fun setOnGpsLocationListener(locationCheckListener: GpsLocationListener?) {
        this.locationCheckListener = locationCheckListener
    }

    /**
     * onGetFusedLocationClient fires on every initialisation; onGetLastLocation fires on each
     * location result and may receive null.
     */
    interface GpsLocationListener {
        fun onGetFusedLocationClient(fusedLocationProviderClient: FusedLocationProviderClient?)
        fun onGetLastLocation(location: Location?)
    }
}
