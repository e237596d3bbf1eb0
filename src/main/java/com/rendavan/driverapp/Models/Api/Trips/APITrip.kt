/*
 * Holds one trip's record as a mutable data class that Java serialization can write; every
 * property has a default, so it can be built with no arguments.
 */
package com.rendavan.driverapp.Models.Api.Trips

import java.io.Serializable
import java.util.Date

/**
 * Unset metrics default to -1 or -1.0, which sets them apart from a real zero, while ids and
 * coordinates default to 0 and text and dates to null.
 */
data class APITrip constructor(
    var id: Int = 0,
    var vehicleId: Int = 0,
    var started: Date? = null,
    var ended: Date? = null,
    var startPlace: String? = null,
    var endPlace: String? = null,
    var startLatitude: Double = 0.0,
    var startLongitude: Double = 0.0,
    var endLatitude: Double = 0.0,
    var endLongitude: Double = 0.0,
    var driveTimeSec: Int = -1,
    var ralentiTimeSec: Int = -1,
    var tripDurationSec: Int = -1,
    var stopDurationSec: Int = -1,
    var mileage: Double = -1.0,
    var maxSpeed: Double = -1.0,
    var meanSpeed: Double = -1.0,
    var canBusFuelConsumption: Double = -1.0,
    var canBusAvgFuelConsumption: Double = -1.0,
    var tripPolyline: String? = null,
    var mapThumbnailURL: String? = null,
    var maxRPM: Double = -1.0
) : Serializable {
}
