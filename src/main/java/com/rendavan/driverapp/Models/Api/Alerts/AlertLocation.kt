/*
 * Serializable record of one location reading: timestamp, heading, speed, driver name, linked
 * alarm occurrence ids, GPS validity flag, coordinates and odometer.
 */
package com.rendavan.driverapp.Models.Api.Alerts

import java.io.Serializable
import java.util.Date

/**
 * Only direction, speed and validGps are non-null, defaulting to 0, 0 and false.
 */
data class AlertLocation(
    var receivedDataId:Number? = null,
    var timestamp:Date? = null,
    var direction:Number = 0,
    var speed:Number = 0,
    var driverName:String? = null,
    var alarmOccurrenceIds:List<Number>? = null,
    var validGps:Boolean = false,
    var latitude:Number? = null,
    var longitude:Number? = null,
    var odometer:Number? = null
): Serializable
