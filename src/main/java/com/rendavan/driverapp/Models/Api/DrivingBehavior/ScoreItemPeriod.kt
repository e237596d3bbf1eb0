/*
 * Serializable score value paired with the integer index of its period.
 */
package com.rendavan.driverapp.Models.Api.DrivingBehavior

import java.io.Serializable

data class ScoreItemPeriod(
    val scorePeriodIndex: Int,
    val score: Double
): Serializable
