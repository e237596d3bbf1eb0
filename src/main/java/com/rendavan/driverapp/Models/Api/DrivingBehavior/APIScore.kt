/*
 * Serializable score for a date range: per-period scores that default to empty, an optional
 * summary item, and nullable start and end dates.
 */
package com.rendavan.driverapp.Models.Api.DrivingBehavior

import java.io.Serializable
import java.util.Date

data class APIScore(
    var scoreItemPeriods: List<ScoreItemPeriod> = listOf(),
    var scoreItem: ScoreItem? = null,
    var start: Date? = null,
    var end: Date? = null
): Serializable
