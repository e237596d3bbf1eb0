/*
 * Serializable score summary with mileage, driving time, average and total consumption, and
 * recommendations; only recommendations has a default, which is an empty list.
 */
package com.rendavan.driverapp.Models.Api.DrivingBehavior

import java.io.Serializable

data class ScoreItem(
    var score: Double,
    var mileage: Double,
    var drivingTime: Int,
    var averageConsumption: Double,
    var recommendations: List<Recommendation> = listOf(),
    var totalConsumption: Double
): Serializable
