/*
 * Configures an MPAndroidChart BarChart to show scores on a fixed 0–10 scale. It hides the legend,
 * description, grid and left-axis labels, and marks the given score with a labelled limit line on
 * the right axis. It colours each bar by score band, labels the x axis from the supplied array and
 * then redraws the chart.
 */
package com.rendavan.driverapp.Utilities

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.rendavan.driverapp.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

object DrivingGraphHelper {

    /**
     * These thresholds set the bands. Below 4 is red, 4 up to but not including 7 is orange, and 7
     * to 10 is green. For example, 3.9 is red, 4.0 is orange and 7.0 is green.
     */
    private const val FIRST_THRESHOLD = 4.0
    private const val SECOND_THRESHOLD = 7.0

    fun drawGraph(
        values: List<BarEntry>,
        score: Double,
        graph: BarChart,
        context: Context,
        labels: Array<String>?)
    : Boolean {
        val fontResource = ResourcesCompat.getFont(context, R.font.lato_bold)

        graph.fitScreen()

        // Earlier limit lines are cleared first, so repeated calls show only the current score
        // line.
        graph.axisRight.removeAllLimitLines()

        // The score is formatted to one decimal place in the default locale, so 6.84 becomes
        // "6.8", or "6,8" where the comma is the decimal separator.
        val str: String = String.format("%.1f", score)
        val ll = LimitLine(score.toFloat(), str)
        ll.typeface = fontResource
        ll.textColor = ContextCompat.getColor(context, R.color.blue_dark_10)
        ll.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
        ll.lineColor = ContextCompat.getColor(context, R.color.blue_light_60)
        ll.lineWidth = 2f

        graph.axisRight.addLimitLine(ll)

        graph.isScaleEnabled = false
        graph.setDrawGridBackground(false)
        graph.setDrawBarShadow(false)
        graph.setDrawValueAboveBar(false)
        val legend: Legend = graph.legend
        legend.isEnabled = false

        val description: Description = graph.description
        description.text = ""

        graph.xAxis.setDrawLabels(true)
        graph.xAxis.position = XAxis.XAxisPosition.BOTTOM
        graph.xAxis.setDrawAxisLine(false)
        graph.xAxis.setDrawGridLines(false)
        graph.xAxis.typeface = fontResource
        graph.xAxis.textColor = ContextCompat.getColor(context, R.color.blue_dark_10)
        graph.xAxis.textSize = 12f

        graph.axisLeft.setDrawAxisLine(false)
        graph.axisLeft.setDrawGridLines(false)
        graph.axisLeft.setDrawLabels(false)

        graph.axisLeft.axisMinimum = 0f
        graph.axisLeft.axisMaximum = 10f

        graph.axisRight.setDrawGridLines(false)
        graph.axisRight.axisMinimum = 0f

        // Forcing 6 labels across the fixed range 0..10 gives evenly spaced ticks at 0, 2, 4, 6, 8
        // and 10.
        graph.axisRight.setLabelCount(6, true)
        graph.axisRight.setDrawZeroLine(true)
        graph.axisRight.axisMaximum = 10f
        graph.axisRight.typeface = fontResource
        graph.axisRight.textColor = ContextCompat.getColor(context, R.color.blue_dark_10)

        val colourType = ArrayList<Int>()

        // Each colour is appended in the same order as the entries, so the colour at index i
        // belongs to bar i.
        for (i in values.indices) {
            if (values[i].y >= 0 && values[i].y < FIRST_THRESHOLD) {
                colourType.add(ContextCompat.getColor(context, R.color.red_graph))
            } else if (
                    values[i].y >= FIRST_THRESHOLD && values[i].y < SECOND_THRESHOLD) {
                colourType.add(ContextCompat.getColor(context, R.color.orange_graph))
            } else if (
                    values[i].y >= SECOND_THRESHOLD && values[i].y <= 10.0) {
                colourType.add(ContextCompat.getColor(context, R.color.green_graph))
            }
        }

        val barDs = BarDataSet(values, "")

        barDs.setDrawValues(false)
        barDs.colors = colourType

        // The labels are looked up by each bar's x value used as an index, so labels[2] names the
        // bar at x = 2.
        graph.xAxis.valueFormatter = IndexAxisValueFormatter(labels)

        graph.setExtraBottomOffset(10f)

        val data: BarData = BarData(barDs)
        data.isHighlightEnabled = false

        graph.data = data
        graph.invalidate()

        // The result is always true, so callers get no failure signal from it.
        return true
    }
}
