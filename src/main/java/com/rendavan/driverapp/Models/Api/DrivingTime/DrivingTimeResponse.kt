/*
 * Holds one snapshot of driving-time figures: maxima, elapsed and remaining amounts for
 * continuous, daily, weekly and biweekly periods, stop and rest requirements, and period start
 * markers stored as strings.
 */
package com.rendavan.driverapp.Models.Api.DrivingTime

/**
 * Every property is a nullable var with a default, so an instance can be built without arguments.
 * Most Long counters start at 0, but driverId, hasCanBUS, the last*Duration fields, isMultiManning
 * and every String start at null, so null there differs from zero. equals and copy cover all 33
 * properties.
 */
data class DrivingTimeResponse(

    var driverId: Long? = null,

    var maxContinuous: Long? = 0,

    var maxDaily: Long? = 0,

    var maxWeekly: Long? = 0,

    var maxBiweekly: Long? = 0,

    var elapsedContinuous: Long? = 0,

    var elapsedDaily: Long? = 0,

    var elapsedWeekly: Long? = 0,

    var elapsedBiweekly: Long? = 0,

    var remainingStopTime: Long? = 0,

    var extraHours: Long? = 0,

    var hasCanBUS: Long? = null,

    var dataSource: String? = null,

    var remainingContinuous: Long? = 0,

    var remainingDaily: Long? = 0,

    var remainingWeekly: Long? = 0,

    var remainingBiweekly: Long? = 0,

    var elapsedStopTimeRequired: Long? = 0,

    var remainingStopTimeRequired: Long? = 0,

    var reducedDailyRestPeriodsDays: Long? = 0,

    var remainingRegularDailyRestRequired: Long? = 0,

    var remainingReducedDailyRestRequired: Long? = 0,

    var beginningContinuousDrivingPeriod: String? = null,

    var beginningWeeklyDrivingPeriod: String? = null,

    var beginningBiWeeklyDrivingPeriod: String? = null,

    var dtStartDay: String? = null,

    var lastBreakDuration: Long? = null,

    var lastDailyRestDuration: Long? = null,

    var lastWeeklyRestDuration: Long? = null,

    var lastBiWeeklyRestDuration: Long? = null,

    var daiLyAmplitude: String? = null,

    var weeklyAmplitude: String? = null,

    var isMultiManning: Boolean? = null,

    )
