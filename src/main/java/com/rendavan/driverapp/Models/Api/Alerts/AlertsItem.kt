/*
 * Holds one alert record as a plain data carrier. Every property is a mutable constructor
 * parameter with a default, so callers can build it from any subset of values and leave the rest
 * null. Paired start and end fields describe the span the alert covers, each side with times,
 * coordinates, place ids and odometer readings. Its only behaviour is what a Kotlin data class
 * generates.
 */
package com.rendavan.driverapp.Models.Api.Alerts

import java.io.Serializable
import java.util.Date

/**
 * Only isRead is non-nullable, defaulting to false. Equality, hashCode and copy cover every
 * property, so changing one after storing the item in a hash-based set or map changes its hash.
 * Java serialization also needs the details list and its Detail elements to be serializable at
 * runtime.
 */
data class AlertsItem(
    var accountForScore: Boolean? = null,
    var alertDescription: String? = null,
    var alertType: Int? = null,
    var coDriverId: Int? = null,
    var companyId: Int? = null,
    var definitionId: Long? = null,
    var description: String? = null,
    var details: List<Detail>? = null,
    var driverId: Int? = null,
    var driverName: String? = null,
    var dtEmailSent: Date? = null,
    var dtProcessed: Date? = null,
    var dtSentToTerminal: Date? = null,
    var dtsmsSent: Date? = null,
    var endAddress: String? = null,
    var endLatitude: Double? = null,
    var endLocationId: Long? = null,
    var endLongitude: Double? = null,
    var endOdometerCan: Double? = null,
    var endOdometerGps: Double? = null,
    var endPlaceId: Int? = null,
    var endRDId: Long? = null,
    var endTimestamp: Date? = null,
    var ended: Date? = null,
    var hasLocations: Boolean? = null,
    var id: Long? = null,
    var isRead: Boolean = false,
    var jsonDetails: String? = null,
    var jsonOrganizationRestrictions: String? = null,
    var licensePlate: String? = null,
    var notes: String? = null,
    var notesProcessed: String? = null,
    var placeNameEnd: String? = null,
    var placeNameStart: String? = null,
    var processed: Date? = null,
    var processedUser: String? = null,
    var readByCoDriverAt: Date? = null,
    var readByDriverAt: Date? = null,
    var severityLevelColor: Int? = null,
    var severityLevelId: Int? = null,
    var startAddress: String? = null,
    var startLatitude: Double? = null,
    var startLocationId: Long? = null,
    var startLongitude: Double? = null,
    var startOdometerCan: Double? = null,
    var startOdometerGps: Double? = null,
    var startPlaceId: Int? = null,
    var startRdId: Long? = null,
    var startTimestamp: Date? = null,
    var started: Date? = null,
    var systemCreated: Date? = null,
    var systemName: String? = null,
    var triggerType: String? = null,
    var type: String? = null,
    var typeId: Int? = null,
    var userProcessed: String? = null,
    var vehicleId: Int? = null,
    var typeDescription: String? = null,
) : Serializable
