/*
 * Declares what a driving-time screen must display. Continuous, daily, weekly and bi-weekly limits
 * each get the same group of calls: a value, a seek bar, a remaining value and a maximum, with
 * each text call paired with a visibility flag. Further calls fill in beginnings, durations,
 * amplitudes, extra hours and labels, toggle their rows, and show loading, empty and error states.
 */
package com.rendavan.driverapp.DrivingTime

import android.content.Context

import java.util.ArrayList

import org.joda.time.DateTime

interface DriveTimeFragmentView {

    fun getUpdateDateTime(updatedTime: DateTime)

    fun setNoData(noData: Boolean)

    fun setContinueValue(isVisible: Boolean, value: String)
    /**
     * Position and maximum arrive together as Longs, so a bar is always updated with both at once;
     * the daily, weekly and bi-weekly bars take the same pair.
     */
    fun setContinueSeekBar(maxValue: Long, value: Long)
    fun setContinueRemainValue(isVisible: Boolean, value: String)
    fun setContinueMaxValue(isVisible: Boolean, value: String)

    fun setDailyValue(isVisible: Boolean, value: String)
    fun setDailySeekBar(maxValue: Long, value: Long)
    fun setDailyRemainValue(isVisible: Boolean, value: String)
    fun setDailyMaxValue(isVisible: Boolean, value: String)

    fun setWeekValue(isVisible: Boolean, value: String)
    fun setWeekSeekBar(maxValue: Long, value: Long)
    fun setWeekRemainValue(isVisible: Boolean, value: String)
    fun setWeekMaxValue(isVisible: Boolean, value: String)

    fun setBiWeekValue(isVisible: Boolean, value: String)
    fun setBiWeeklySeekBar(maxValue: Long, value: Long)
    fun setBiWeekRemainValue(isVisible: Boolean, value: String)
    fun setBiWeekMaxValue(isVisible: Boolean, value: String)
    /**
     * Takes a position index, and getDefaultVisualizationOption returns an Int in the same form,
     * so the choice can be read back.
     */
    fun setDefaultVisualizationOption(position: Int)
    fun getDefaultVisualizationOption(): Int
    fun setBeginningBiDailyDriveRoad(beginningBiDailyDriveRoad: String)
    fun setBeginningWeeklyDriveRoad(beginningWeeklyDriveRoad: String)
    fun setBeginningDailyDriveRoad(beginningDailyDriveRoad: String)
    fun setBeginningContinuesDriveRoad(beginningContinuesDriveRoad: String)

    fun setDurationContinuesDriveRoad(durationContinuesDriveRoad: String)
    /**
     * Only the weekly and bi-weekly durations carry an Int color alongside their text.
     */
    fun setDurationWeeklyDriveRoad(durationWeeklyDriveRoad: String, drivingTimeWeeklyColor: Int)
    fun setAmplitudeWeek(amplitudeWeek : String)
    fun setAmplitudeDaily(amplitudeDaily : String)
    fun setDurationBiWeekDailyDriveRoad(
        amplitudeBiweek: String,
        color: Int
    )

    fun setDurationDailyDriveRoad(durationDailyDriveRoad: String)

    fun setViewsVisibilityOff(visibility: Boolean)

    fun setExtraHours(extraHours: String)
    /**
     * ExtraHoursEnum.getEnum maps any unknown count to NONE, so implementers must handle NONE
     * besides ZERO, ONE and TWO.
     */
    fun setExtraHoursImage(extraHours: ExtraHoursEnum)
    fun setPeriodOfTime(periodOfTime: String,periodOfTimeValue: String)
    fun setDailyExtraPeriod(dailyExtraPeriod: String)
    /**
     * ReducedDailyExtraHours likewise falls back to NONE for counts outside zero to three.
     */
    fun setDailyExtraPeriodImage(reducedDailyRestPeriodsDays: ReducedDailyExtraHours)

    fun setCurrentDateTime(s: String)
    fun showToast(msg: String, length: Int)
    fun setAmplitudeDailyVisible(visible: Boolean)
    fun setAmplitudeWeekVisible(visible: Boolean)
    fun setAmplitudeVisible(visible : Boolean)
    fun setDurationOfBreak(visible: Boolean)
    fun setBeginningWeeklyVisible(visible: Boolean)
    fun setBeginningPeriodVisible(visible: Boolean)
    fun setBeginningDailyVisible(visible: Boolean)
    fun setBeginningContinuesVisible(visible: Boolean)
    fun setDurationWeeklyVisible(visible: Boolean)
    fun setDurationDailyVisible(visible: Boolean)
    fun setDurationContinuesVisible(visible: Boolean)
    fun setBeginningBiWeeklyVisible(visible: Boolean)
    fun setDurationBiWeeklyVisible(visible: Boolean)
    fun startTimer()
    fun setSpinnerList(selectionArray: ArrayList<String>)
    fun checkNetwork()
    fun setDataSourceImage(dataSource: Source)

    /**
     * The seven labels are passed by position, so swapping two at a call site compiles but
     * mislabels rows.
     */
    fun setLabel(
        labelContinues: String,
        labelDaily: String,
        labelWeekly: String,
        labelBiWeekly: String,
        labelBeginningPeriod: String,
        labelDurationOfBreak: String,
        labelAmplitude: String,

    )

    fun decrementIdlingResource()
    fun hideSwipeProgressBar()
    /**
     * The result is nullable, so callers must cope with a view that has no context.
     */
    fun getContext(): Context?
    fun setCompleteLayoutVisibility(isVisible: Boolean)
    fun setProgressBarVisibility(state : Boolean)
    fun setTextForErrorOrEmpty(textMessage : String)
}
