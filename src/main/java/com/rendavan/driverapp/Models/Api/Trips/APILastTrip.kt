/*
 * Wraps one optional APITrip, null by default; serializing a non-null value also needs APITrip to
 * be Serializable.
 */
package com.rendavan.driverapp.Models.Api.Trips

import java.io.Serializable

data class APILastTrip (
    var lastTrip: APITrip? = null
) : Serializable
