package com.rendavan.driverapp.Database.Trips

import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.Models.Database.Trip

import io.realm.Realm

class TripsCRUD {

    /**
     * Each trip gets its own Realm instance and transaction, so the list is not written
     * atomically. An empty list writes nothing.
     */
    fun updateDatabaseTrips(tripList: List<APITrip>) {
        tripList.indices.forEach { i ->
            updateDatabaseTrip(tripList[i])
        }
    }

    fun updateDatabaseTrip(apiTrip: APITrip) {
        Realm.getDefaultInstance().use {
            val trip = mapAPITripToTrip(apiTrip)

            // The write is queued asynchronously, so this returns before the trip is stored.
            // insertOrUpdate overwrites any existing row with the same primary key.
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
            // Base fields come from argTrip. Only the duration, fuel and speed fields are taken
            // from apiTrip.
            val trip = appendDetailsToTrip(mapAPITripToTrip(argTrip), apiTrip)

            it.executeTransactionAsync(Realm.Transaction { realm ->
                realm.insertOrUpdate(trip)
            }, Realm.Transaction.OnSuccess{
            })
        }
    }

    /**
     * Mutates and returns the same Trip instance.
     */
    private fun appendDetailsToTrip(arg: Trip, trip: APITrip): Trip {
        arg.driveTimeSec = trip.driveTimeSec
        arg.ralentiTimeSec = trip.ralentiTimeSec
        arg.tripDurationSec = trip.tripDurationSec
        arg.stopDurationSec = trip.stopDurationSec
        arg.canBusFuelConsumption = trip.canBusFuelConsumption
        arg.canBusAvgFuelConsumption = trip.canBusAvgFuelConsumption
        arg.meanSpeed = trip.meanSpeed
        arg.maxSpeed = trip.maxSpeed
        arg.maxRPM = trip.maxRPM

        return arg
    }
}
