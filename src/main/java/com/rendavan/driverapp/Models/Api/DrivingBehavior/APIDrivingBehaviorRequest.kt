/*
 * Request carrying a driving-behavior period type and duration, both kept private.
 */
package com.rendavan.driverapp.Models.Api.DrivingBehavior

data class APIDrivingBehaviorRequest(
    private val drivingBehaviorPeriodType: Int,
    private val drivingBehaviorPeriodDuration: Int
)
