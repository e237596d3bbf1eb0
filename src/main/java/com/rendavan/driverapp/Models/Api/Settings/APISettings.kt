/*
 * Holds three nullable flags that each default to false, not null, and is Java-serializable.
 */
package com.rendavan.driverapp.Models.Api.Settings

import java.io.Serializable

data class APISettings(
    var lastTrip: Boolean? = false,
    var recentDrivingBehavior: Boolean? = false,
    var recentAlerts: Boolean? = false,
) : Serializable
