/*
 * Checks the driving behaviour screen for each period. The spinner picks the period, and the
 * screen's texts, bar chart and recommendation list must match the backend's behaviour data for
 * it. The last 30 days show 23 bars and the last 3 months one bar per month, each period with its
 * own score line on the right axis. A period the backend has no data for shows the no-data card,
 * and the chart helper's colour bands are tested on their own.
 */
package com.rendavan.driverapp

import android.view.View
import android.widget.ListView
import android.widget.Spinner
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.rendavan.driverapp.BehaviorFragment.BehaviorFragment
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Utilities.DrivingGraphHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class BehaviorTest : AppTest() {

    private fun openBehaviour(main: MainActivity): View =
        openFromDrawer(main, R.id.drivingBehaviorFragment, BehaviorFragment::class.java)

    /**
     * The bar count of the chart's only data set, or null before any data is set.
     */
    private fun bars(chart: BarChart) = chart.data?.dataSets?.single()?.values?.size

    /** Picks a period as the user does: the spinner reports the selection with its row after layout. */
    private fun choose(root: View, position: Int) {
        // With this property Robolectric's spinner reports the selection after layout, as a real
        // spinner does; it is cleared in finally so that other tests keep the default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            root.findViewById<Spinner>(R.id.spinnerView).setSelection(position)
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    @Test
    fun eachPeriodShowsItsScoreFiguresBarsAndRecommendations() {
        val root = openBehaviour(logIn())
        val chart = root.findViewById<BarChart>(R.id.graphBehavior)
        // The 30-day period loads first, with 23 bars.
        waitUntil("the last 30 days") { bars(chart) == 23 }
        assertEquals(listOf("Last 30 days", "01/May", "30/May", "Driving time", "05:24", "Mileage", "267,8", "KM",
            "Fuel consumption", "21,3", "L", "Average consumption", "8,0", "L/100KM", "Recommendations",
            "Situation", "Harsh braking", "Recommendation", "Keep a longer distance to the vehicle ahead so that you can brake gently."),
            visibleTexts(root).take(19))
        // Only the first recommendation is among the 19 texts taken above; the list holds 3.
        assertEquals(3, root.findViewById<ListView>(R.id.recommendationListView).adapter.count)
        // The right axis carries a single limit line at the period's score.
        assertEquals(7.4f, chart.axisRight.limitLines.single().limit)

        choose(root, 1)
        waitUntil("the last 3 months") { bars(chart) == 3 }
        assertEquals(listOf("Last 3 months", "Driving time", "16:14", "Mileage", "803,3", "KM", "Fuel consumption", "63,8", "L",
            "Average consumption", "8,0", "L/100KM", "Recommendations",
            "Situation", "Harsh acceleration", "Recommendation", "Accelerate progressively after roundabouts and traffic lights.",
            "Situation", "Continuous driving", "Recommendation", "Take your 45-minute break before four and a half hours of driving."),
            visibleTexts(root))
        // The x values 1 to 3 are labelled with the three months.
        assertEquals(listOf("March", "April", "May"), (1..3).map { chart.xAxis.valueFormatter.getFormattedValue(it.toFloat()) })
        assertEquals(6.8f, chart.axisRight.limitLines.single().limit)
        assertFalse(root.findViewById<View>(R.id.progressBarBehavior).isShown)
    }

    @Test
    fun aPeriodWithoutDataShowsTheNoDataCard() {
        // Drops the entries of period type 2, which leaves the last 3 months, at spinner position
        // 1, without data.
        backend.account("jmartins").behaviour.removeIf { it.periodType == 2 }
        val root = openBehaviour(logIn())
        waitUntil("the last 30 days") { bars(root.findViewById(R.id.graphBehavior)) == 23 }
        choose(root, 1)
        waitUntil("the no-data card") { root.findViewById<View>(R.id.emptyBehaviorLayout).isShown }
        assertEquals(listOf("Last 3 months", "No driving behaviour data"), visibleTexts(root))
    }

    @Test
    fun barsAreColouredByScoreBandUnderALineAtTheScore() {
        val context = RuntimeEnvironment.getApplication()
        val chart = BarChart(context)
        val scores = listOf(0f, 3.9f, 4f, 6.9f, 7f, 10f)
        // Drawing twice checks that the second graph replaces the first graph's data set and limit
        // line rather than adding to them.
        DrivingGraphHelper.drawGraph(listOf(BarEntry(1f, 5f)), 5.0, chart, context, arrayOf())
        DrivingGraphHelper.drawGraph(scores.mapIndexed { i, s -> BarEntry(i.toFloat(), s) }, 7.25, chart, context, arrayOf())
        val (red, orange, green) = listOf(R.color.red_graph, R.color.orange_graph, R.color.green_graph).map { context.getColor(it) }
        // The bands split at 4 and 7: below 4 is red, 4 up to 6.9 is orange, and 7 and above is
        // green.
        assertEquals(listOf(red, red, orange, orange, green, green), chart.data.dataSets.single().colors)
        val line = chart.axisRight.limitLines.single()
        // The label rounds the score to one decimal, so 7.25 becomes 7.3.
        assertEquals(7.25f to "7.3", line.limit to line.label)
    }
}
