/*
 * Compile-time constants for the add-place screen: request codes for location permission and
 * settings resolution, location update intervals in milliseconds, three flags named for permission
 * outcomes, and a maximum count.
 */
package com.rendavan.driverapp.AddPlace

class AddPlaceConstants {

    companion object {

        const val ADD_PLACE_LOCATION_PERMISSION = 1000
        const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 5000
        const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 10000
        const val MY_PERMISSIONS_REQUEST_LOCATION = 101
        const val FROM_PERMISSION_DENY: Int = 0
        const val FROM_PERMISSION_DENY_PERMANENTLY: Int = 1
        const val FROM_PERMISSION_LOCATION_GPS:  Int = 2
        const val MAX_COUNT = 50
    }
}
