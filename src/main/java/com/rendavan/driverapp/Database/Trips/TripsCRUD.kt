/*
 * Copies trips received as APITrip objects into Realm Trip objects and stores them with
 * insertOrUpdate inside asynchronous transactions. updateDatabaseTrips sends each list element
 * through updateDatabaseTrip. updateDatabaseTripDetails builds the base fields from one APITrip
 * and overlays duration, fuel and speed fields from a second one. Each write opens the default
 * Realm instance inside a use block.
 */
package com.rendavan.driverapp.Database.Trips

import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.Models.Database.Trip

import io.realm.Realm

class TripsCRUD {

    fun updateDatabaseTrips(tripList: List<APITrip>) {
        tripList.indices.forEach { i ->
            updateDatabaseTrip(tripList[i])
        }
    }

    fun updateDatabaseTrip(apiTrip: APITrip) {
        Realm.getDefaultInstance().use {
            val trip = mapAPITripToTrip(apiTrip)

            // insertOrUpdate writes every field of the object, so any field that mapAPITripToTrip
            // leaves unset is stored with the value a new Trip holds.
            it.executeTransactionAsync(Realm.Transaction { realm ->
                realm.insertOrUpdate(trip)
            }, Realm.Transaction.OnSuccess{
            })
        }
    }

    private fun mapAPITripToTrip(apiTrip: APITrip): Trip {
        val trip = Trip()

        trip.id = apiTrip.id
        trip.startLatitude = apiTrip.startLatitude
        trip.startLongitude = apiTrip.startLongitude
        trip.startPlace = apiTrip.startPlace
        trip.started = apiTrip.started
        trip.endPlace = apiTrip.endPlace
        trip.ended = apiTrip.ended
        trip.mileage = apiTrip.mileage
        trip.tripPolyline = apiTrip.tripPolyline
        trip.mapThumbnailURL = apiTrip.mapThumbnailURL

        return trip
    }

    fun updateDatabaseTripDetails(apiTrip: APITrip, argTrip: APITrip) {
        Realm.getDefaultInstance().use {
            // argTrip supplies the identity, places and route, while apiTrip supplies only the
            // detail figures.
            val trip = appendDetailsToTrip(mapAPITripToTrip(argTrip), apiTrip)

            it.executeTransactionAsync(Realm.Transaction { realm ->
                realm.insertOrUpdate(trip)
            }, Realm.Transaction.OnSuccess{
            })
        }
    }

    private fun appendDetailsToTrip(trip: Trip, apiTrip: APITrip): Trip {
        trip.driveTimeSec = apiTrip.driveTimeSec
        trip.ralentiTimeSec = apiTrip.ralentiTimeSec
        trip.tripDurationSec = apiTrip.tripDurationSec
        trip.stopDurationSec = apiTrip.stopDurationSec
        trip.canBusFuelConsumption = apiTrip.canBusFuelConsumption
        trip.canBusAvgFuelConsumption = apiTrip.canBusAvgFuelConsumption
        trip.meanSpeed = apiTrip.meanSpeed
        trip.maxSpeed = apiTrip.maxSpeed
        trip.maxRPM = apiTrip.maxRPM

        return trip
    }
}
