/*
 * Contract the presenter and spinner listener use to drive the behavior screen: switching between
 * data and empty layouts, setting formatted values and units, filling the recommendation list,
 * drawing the bar chart and toggling progress.
 */
package com.rendavan.driverapp.BehaviorFragment

import android.content.Context

import com.rendavan.driverapp.Models.Api.DrivingBehavior.Recommendation
import com.github.mikephil.charting.data.BarEntry

interface BehaviorFragmentView {
    /**
     * Receives the spinner position; the presenter's drawGraph treats 1 as monthly and anything
     * else as 30 days.
     */
    fun onItemSelected(pos: Int)

    fun getContext(): Context?

    fun setBehaviorLayout()

    fun setEmptyBehaviorLayout()

    fun setTextEndDate(endDate: String)

    fun setTextStartDate(startDate: String)

    fun setTextConsumption(consumption: String?)

    fun setTextConsumptionUnits(consumptionUnit: String?)

    fun setTextAvgConsumption(avgConsumption: String?)

    fun setTextAvgConsumptionUnits(avgConsumptionUnit: String?)

    fun setTextMileage(mileage: String?)

    fun setTextMileageUnits(mileageUnits: String?)

    fun setTextDrivingTime(drivingTime: String?)

    fun decrementIdlingResource()

    fun setRecommendationAdapter(recommendationsList: List<Recommendation>?)

    /**
     * The presenter passes an empty legend for the 30-day graph and four month labels for the
     * monthly one.
     */
    fun drawGraph(entries: List<BarEntry>, score: Double, legend: Array<String>?)

    fun showLog(message: String)

    fun setProgressBarVisibility(visibility: Boolean)

    fun showToast(message: String, duration: Int)
}
