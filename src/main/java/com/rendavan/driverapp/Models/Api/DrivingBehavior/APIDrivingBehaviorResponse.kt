/*
 * Serializable response wrapping an optional last-30-days score, which is null when absent.
 */
package com.rendavan.driverapp.Models.Api.DrivingBehavior

import java.io.Serializable

data class APIDrivingBehaviorResponse (
    var last30DaysScore: APIScore? = null
): Serializable
