/*
 * Describes one stored trip as a Realm object whose columns are all nullable and default to null,
 * so a Trip can be built empty and filled by assignment, or made in one call with named arguments.
 * Unlike Settings, it overrides neither equals nor hashCode, so two Trip instances compare by
 * identity.
 */
package com.rendavan.driverapp.Models.Database

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Class responsible for handling the trip table
 */
open class Trip(id: Int? = null,
                vehicleId: Int? = null,
                started: Date? = null,
                ended: Date? = null,
                startPlace: String? = null,
                endPlace: String? = null,
                startLatitude: Double? = null,
                startLongitude: Double? = null,
                endLatitude: Double? = null,
                endLongitude: Double? = null,
                driveTimeSec: Int? = null,
                ralentiTimeSec: Int? = null,
                tripDurationSec: Int? = null,
                stopDurationSec: Int? = null,
                mileage: Double? = null,
                maxSpeed: Double? = null,
                meanSpeed: Double? = null,
                canBusFuelConsumption: Double? = null,
                canBusAvgFuelConsumption: Double? = null,
                tripPolyline: String? = null,
                mapThumbnailURL: String? = null,
                maxRPM: Double? = null
) : RealmObject() {

    /**
     * As the primary key, id allows at most one stored Trip per value, and because it is nullable
     * one row may hold a null id.
     */
    @PrimaryKey
    var id: Int? = id
    var vehicleId: Int? = vehicleId
    /**
     * Nothing here checks that ended falls after started, or that either is set.
     */
    var started: Date? = started
    var ended: Date? = ended
    var startPlace: String? = startPlace
    var endPlace: String? = endPlace
    /**
     * Coordinates are four separate Doubles with no range check, and a missing point stays null
     * rather than zero.
     */
    var startLatitude: Double? = startLatitude
    var startLongitude: Double? = startLongitude
    var endLatitude: Double? = endLatitude
    var endLongitude: Double? = endLongitude
    /**
     * The durations are independent Ints, so tripDurationSec is not forced to match the other
     * three.
     */
    var driveTimeSec: Int? = driveTimeSec
    var ralentiTimeSec: Int? = ralentiTimeSec
    var tripDurationSec: Int? = tripDurationSec
    var stopDurationSec: Int? = stopDurationSec
    var mileage: Double? = mileage
    var maxSpeed: Double? = maxSpeed
    var meanSpeed: Double? = meanSpeed
    var canBusFuelConsumption: Double? = canBusFuelConsumption
    var canBusAvgFuelConsumption: Double? = canBusAvgFuelConsumption
    /**
     * Both strings are stored as given; this class neither parses nor validates them.
     */
    var tripPolyline: String? = tripPolyline
    var mapThumbnailURL: String? = mapThumbnailURL
    var maxRPM: Double? = maxRPM

}
