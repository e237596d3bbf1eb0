/*
 * Drives a driving-time screen. It loads driver time data from driveTimeModel on the io scheduler,
 * receives the results on the Android main thread, and caches the first record of a 200 reply in
 * response. onSpinnerItemSelected then renders that cached record in one of five modes (elapsed,
 * remaining, regular, reduced, complete) by pushing formatted strings to the view. The chosen
 * position is remembered, so later refreshes redraw the same mode. All times are formatted through
 * a CommonDateTime bound to the zone resolved from preferences in init, and every subscription
 * goes into one CompositeDisposable that onViewDetached clears.
 */
package com.rendavan.driverapp.DrivingTime

import com.rendavan.driverapp.Api.DriveTime.DriveTimeModel
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Models.Api.DrivingTime.DrivingTimeResponse
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.GregorianCalendar

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime

import timber.log.Timber

/**
 * Presenter holding the last loaded record and the selected display mode. defaultSpinnerSelected
 * starts as the mode to show first and is overwritten by each selection made while a record is
 * cached. preferencesCRUD is only read in init, so it is not kept as a field.
 */
class DriveTimeFragmentPresenterImpl(private val mView: DriveTimeFragmentView,
                                     private val mTranslations: Translations,
                                     private val driveTimeModel: DriveTimeModel,
                                     private var defaultSpinnerSelected : Int,
                                     preferencesCRUD: PreferencesCRUD,
                                     private val mUtilities: Utilities)
    : DriveTimeFragmentPresenter {

    /**
     * Holds the fetch subscriptions and any passed to addDisposable, so clearing it in
     * onViewDetached cancels all of them together.
     */
    private val disposable = CompositeDisposable()
    /**
     * Translated spinner entries. setDriveVisualizationSpinner appends to this list rather than
     * replacing it.
     */
    private val mVisualizationList = arrayListOf<String>()
    /**
     * Zone used for the update timestamp and handed to additionalSecondsToDate. It is assigned
     * once, in init.
     */
    private var mTimeZone: DateTimeZone
    /**
     * Last record received, or the one passed to setSpinnerPosition. While it is null,
     * onSpinnerItemSelected draws nothing.
     */
    private var response: DrivingTimeResponse? = null
    private val mCommonDateTime : CommonDateTime

    init {
        // forID throws for an id Joda does not know, which sends control to the fixed-offset
        // fallback below.
        try {
            mTimeZone = DateTimeZone.forID(preferencesCRUD.timeZone)
        } catch (e: Exception) {
            Timber.d(e)
            // Zone id not known to Joda: fall back to the current fixed offset
            val calendar: Calendar
            val timeZone: java.util.TimeZone
            // java.util.TimeZone maps an unrecognised id to GMT instead of throwing, so this
            // lookup always yields a zone.
            timeZone = java.util.TimeZone.getTimeZone(preferencesCRUD.timeZone)
            calendar = GregorianCalendar.getInstance(timeZone)
            // The offset is taken at the current instant, so the fallback zone is a fixed offset
            // and does not follow a later daylight-saving change.
            val offsetInMillis = timeZone.getOffset(calendar.getTimeInMillis())

            // Splits the millisecond offset into hours and minutes with integer division, carrying
            // the sign onto both parts. For +5:30, offsetInMillis is 19800000, giving 19800000 /
            // 3600000 = 5 hours and 19800000 / 60000 % 60 = 330 % 60 = 30 minutes.
            mTimeZone = DateTimeZone.forOffsetHoursMinutes(
                    if (offsetInMillis >= 0) Math.abs(offsetInMillis / 3600000) else -Math.abs(offsetInMillis / 3600000),
                    if (offsetInMillis >= 0) Math.abs(offsetInMillis / 60000 % 60) else -Math.abs(offsetInMillis / 60000 % 60))
        }
        // CommonDateTime receives the resolved zone, so it can only be created after either branch
        // has assigned mTimeZone.
        mCommonDateTime = CommonDateTime(mTimeZone)
    }

    /**
     * Initial load. It clears the no-data state, then fetches. Every outcome ends by hiding the
     * swipe indicator and starting the view's timer, so the next cycle is armed whether the call
     * succeeded or not.
     */
    override fun getDriveTimeDetails() {
        mView.setNoData(false)
        disposable.add(driveTimeModel.getDriveDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.raw().code()) {
                        // Only the first element of the body is kept. If the body is null,
                        // response becomes null and the render step below draws nothing.
                        200 -> {
                            this.response = response.body()?.get(0)
                            mView.setProgressBarVisibility(false)
                            mView.setViewsVisibilityOff(true)
                            // Combines today's date with the current local time in mTimeZone. The
                            // result is shown as formatted text and also handed to the view as a
                            // DateTime.
                            val currentDateTime = LocalDate.now(mTimeZone).toDateTime(LocalTime(mTimeZone))
                            mView.setCurrentDateTime(mCommonDateTime.getOutputDateFormatForUpdateTime(currentDateTime))
                            mView.getUpdateDateTime(currentDateTime)
                            // Runs after response is assigned, so the fresh record is drawn in the
                            // mode chosen last.
                            onSpinnerItemSelected(defaultSpinnerSelected)
                            mView.setNoData(false)
                            mView.hideSwipeProgressBar()
                            mView.startTimer()
                        }
                        // 204 means no content. response keeps whatever it held before, and the
                        // translated no-data message is set instead of data.
                        204 -> {
                            mView.setProgressBarVisibility(false)
                            mView.setViewsVisibilityOff(false)
                            mView.setNoData(true)
                            // If the context or the string is null, the chain stops and no message
                            // text is set.
                            mView.getContext()?.resources?.getString(R.string.driverapp_no_driving_time_found_tag)?.let {
                                mTranslations.getTranslation(it)
                            }?.let {
                                mView.setTextForErrorOrEmpty(it)
                            }
                            mView.hideSwipeProgressBar()
                            mView.startTimer()
                        }
                        else -> {
                            // Any other status code shows the translated error message, in the
                            // same way as the 204 branch.
                            mView.setProgressBarVisibility(false)
                            mView.setViewsVisibilityOff(false)
                            mView.setNoData(true)
                            mView.getContext()?.resources?.getString(R.string.driverapp_error_driving_times_tag)?.let {
                                mTranslations.getTranslation(it)
                            }?.let {
                                mView.setTextForErrorOrEmpty(it)
                            }
                            mView.hideSwipeProgressBar()
                            mView.startTimer()
                        }
                    }
                }, { mView.setProgressBarVisibility(false)
                    // A stream error, such as a failed request, produces the same error state as
                    // an unexpected status code.
                    mView.setViewsVisibilityOff(false)
                    mView.setNoData(true)
                    mView.getContext()?.resources?.getString(R.string.driverapp_error_driving_times_tag)?.let {
                        mTranslations.getTranslation(it)
                    }?.let {
                        mView.setTextForErrorOrEmpty(it)
                    }
                    mView.hideSwipeProgressBar()
                    mView.startTimer() }))
    }

    /**
     * Translates each entry of the drivingTimeArray resource in order, then passes the list to the
     * view. Spinner positions therefore follow that array's order, which the when in
     * onSpinnerItemSelected depends on. With no context, the view still receives the list as it
     * already stood.
     */
    override fun setDriveVisualizationSpinner() {
        mView.getContext()?.resources?.getStringArray(R.array.drivingTimeArray)?.forEach {
            mVisualizationList.add(mTranslations.getTranslation(it))
        }
        mView.setSpinnerList(mVisualizationList)
    }

    /**
     * Stores the translated today and yesterday words in mCommonDateTime, then sends the seven
     * translated section labels to the view. setLabel runs only when the context and the
     * continuous tag resolve; the other six lookups assert non-null with !!.
     */
    override fun setFourStaticLabel() {
        mView.getContext()?.resources?.getString(R.string.driverapp_today_tag)?.let {
            mTranslations.getTranslation(it)
        }?.let {
            mCommonDateTime.setTodayDateFormat(it)
        }
        mView.getContext()?.resources?.getString(R.string.driverapp_yesterday_tag)?.let {
            mTranslations.getTranslation(it)
        }?.let {
            mCommonDateTime.setYesterdayDateFormat(it)
        }

        mView.getContext()?.resources?.getString(R.string.driverapp_continuous_tag)?.let {
            mTranslations.getTranslation(it)
        }?.let {
            mView.setLabel(it,
               mTranslations.getTranslation(mView.getContext()?.resources?.getString(R.string.driverapp_daily_tag)!!),
               mTranslations.getTranslation(mView.getContext()?.resources?.getString(R.string.driverapp_weekly_tag)!!),
               mTranslations.getTranslation(mView.getContext()?.resources?.getString(R.string.driverapp_biweekly_tag)!!),
               mTranslations.getTranslation(mView.getContext()?.resources?.getString(R.string.driverapp_beginning_of_the_period_tag)!!),
               mTranslations.getTranslation(mView.getContext()?.resources?.getString(R.string.driverapp_duration_of_the_break_tag)!!),
               mTranslations.getTranslation(mView.getContext()?.resources?.getString(R.string.driverapp_amplitude_tag)!!))
        }
    }

    /**
     * Redraws the screen for the given mode from the cached record. With no record, it returns
     * without storing position, so a selection made before the first load leaves
     * defaultSpinnerSelected unchanged.
     */
    override fun onSpinnerItemSelected(position: Int) {
        if(null != response) {
            defaultSpinnerSelected = position
            mView.setDefaultVisualizationOption(position)
            // Each icon update here is skipped when its source field is null.
            response?.dataSource?.let { Source.valueOf(it) }?.let { mView.setDataSourceImage(it) }
            mView.getContext()?.resources?.getString(R.string.driverapp_extra_hours_tag)?.let {
                mTranslations.getTranslation(it)
            }?.let {
                mView.setExtraHours(it)
            }
            // extraHours and reducedDailyRestPeriodsDays are converted with toInt before the enum
            // lookup.
            response?.extraHours?.let { ExtraHoursEnum.getEnum(it.toInt()) }?.let { mView.setExtraHoursImage(it) }
            mView.getContext()?.resources?.getString(R.string.driverapp_reduced_daily_rest_period_tag)?.let {
                mTranslations.getTranslation(it)
            }?.let {
                mView.setDailyExtraPeriod(it)
            }
            response?.reducedDailyRestPeriodsDays?.let { ReducedDailyExtraHours.getEnum(it.toInt()) }?.let { mView.setDailyExtraPeriodImage(it) }
            // Reset before the mode switch. In this class only complete mode turns the layout back
            // on, so switching to any other mode hides it.
            mView.setCompleteLayoutVisibility(false)

            // A seek bar is updated only when both its maximum and its elapsed value are present;
            // otherwise no call is made for that bar.
            if (null != response?.maxContinuous && null != response?.elapsedContinuous) {
                mView.setContinueSeekBar(response?.maxContinuous!!, response?.elapsedContinuous!!)
            }
            if (null != response?.maxDaily && null != response?.elapsedDaily) {
                mView.setDailySeekBar(response?.maxDaily!!, response?.elapsedDaily!!)
            }
            if (null != response?.maxWeekly && null != response?.elapsedWeekly) {
                mView.setWeekSeekBar(response?.maxWeekly!!, response?.elapsedWeekly!!)
            }
            if (null != response?.maxBiweekly && null != response?.elapsedBiweekly) {
                mView.setBiWeeklySeekBar(response?.maxBiweekly!!, response?.elapsedBiweekly!!)
            }

            // Positions follow the drivingTimeArray order. The !! is needed because response is a
            // mutable field and cannot be smart-cast; the null check at the top covers it.
            when (position) {
                // Elapsed time
                0 -> {
                    showElapseTimeInformation(response!!)
                }

                // Remaining
                1 -> {
                    showRemainingTimeInformation(response!!)
                }

                // Regular
                2 -> {
                    showRegularTimeInformation(response!!)
                }

                // Reduced
                3 -> {
                    showReducedTimeInformation(response!!)
                }

                // Complete
                4 -> {
                    showCompleteTimeInformation(response!!)
                }

                else -> {
                    // An out-of-range position only logs. The icons and seek bars above have
                    // already been updated.
                    Timber.i(mView.getContext()?.resources?.getString(R.string.str_default_case))
                }
            }
        }
    }

    /**
     * Elapsed mode. The header shows the continuous elapsed time. On each of the four rows
     * (continuous, daily, weekly, biweekly), the elapsed and max values get flag true, while the
     * remaining slot gets the string for 0 with flag false.
     */
    private fun showElapseTimeInformation(response: DrivingTimeResponse){
        mView.setPeriodOfTime(mView.getContext()?.resources?.getString(R.string.driverapp_time_spent_tag)?.let { mTranslations.getTranslation(it) } + "", mCommonDateTime.timeStampToString(response.elapsedContinuous))
        mView.setContinueValue(true, mCommonDateTime.timeStampToString(response.elapsedContinuous))
        mView.setContinueMaxValue(true, mCommonDateTime.timeStampToString(response.maxContinuous))
        mView.setContinueRemainValue(false, mCommonDateTime.timeStampToString(0))
        mView.setDailyValue(true, mCommonDateTime.timeStampToString(response.elapsedDaily))
        mView.setDailyMaxValue(true, mCommonDateTime.timeStampToString(response.maxDaily))
        mView.setDailyRemainValue(false, mCommonDateTime.timeStampToString(0))
        mView.setWeekValue(true, mCommonDateTime.timeStampToString(response.elapsedWeekly))
        mView.setWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxWeekly))
        mView.setWeekRemainValue(false, mCommonDateTime.timeStampToString(0))
        mView.setBiWeekValue(true, mCommonDateTime.timeStampToString(response.elapsedBiweekly))
        mView.setBiWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxBiweekly))
        mView.setBiWeekRemainValue(false, mCommonDateTime.timeStampToString(0))
    }

    /**
     * Remaining mode. The header joins three parts: the translated label, the date from
     * additionalSecondsToDate in mTimeZone (an empty string when remainingStopTimeRequired is
     * null), and the parenthesised hours and minutes. The rows invert the elapsed pattern: the
     * elapsed slot gets the 0 string with flag false, and max and remaining are shown.
     */
    private fun showRemainingTimeInformation(response: DrivingTimeResponse){
        mView.setPeriodOfTime(mView.getContext()?.resources?.getString(R.string.driverapp_required_stop_at_tag)?.let { mTranslations.getTranslation(it) } + " ",
                response.remainingStopTimeRequired?.let { mCommonDateTime.additionalSecondsToDate(it, mTimeZone) }.orEmpty() + mCommonDateTime.secondsToHoursMinutesWithParenthesis(response.remainingStopTimeRequired))
        mView.setContinueValue(false, mCommonDateTime.timeStampToString(0))
        mView.setContinueMaxValue(true, mCommonDateTime.timeStampToString(response.maxContinuous))
        mView.setContinueRemainValue(true, mCommonDateTime.timeStampToString(response.remainingContinuous))
        mView.setDailyValue(false, mCommonDateTime.timeStampToString(0))
        mView.setDailyMaxValue(true, mCommonDateTime.timeStampToString(response.maxDaily))
        mView.setDailyRemainValue(true, mCommonDateTime.timeStampToString(response.remainingDaily))
        mView.setWeekValue(false, mCommonDateTime.timeStampToString(0))
        mView.setWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxWeekly))
        mView.setWeekRemainValue(true, mCommonDateTime.timeStampToString(response.remainingWeekly))
        mView.setBiWeekValue(false, mCommonDateTime.timeStampToString(0))
        mView.setBiWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxBiweekly))
        mView.setBiWeekRemainValue(true, mCommonDateTime.timeStampToString(response.remainingBiweekly))
    }

    /**
     * Same row layout as remaining mode. Only the header label and its source field,
     * remainingRegularDailyRestRequired, differ.
     */
    private fun showRegularTimeInformation(response: DrivingTimeResponse){
        mView.setPeriodOfTime(mView.getContext()?.resources?.getString(R.string.driverapp_regular_daily_rest_period_at_tag)?.let { mTranslations.getTranslation(it) } + " ",
                response.remainingRegularDailyRestRequired?.let { mCommonDateTime.additionalSecondsToDate(it, mTimeZone) }.orEmpty() + mCommonDateTime.secondsToHoursMinutesWithParenthesis(response.remainingRegularDailyRestRequired))
        mView.setContinueValue(false, mCommonDateTime.timeStampToString(0))
        mView.setContinueMaxValue(true, mCommonDateTime.timeStampToString(response.maxContinuous))
        mView.setContinueRemainValue(true, mCommonDateTime.timeStampToString(response.remainingContinuous))
        mView.setDailyValue(false, mCommonDateTime.timeStampToString(0))
        mView.setDailyMaxValue(true, mCommonDateTime.timeStampToString(response.maxDaily))
        mView.setDailyRemainValue(true, mCommonDateTime.timeStampToString(response.remainingDaily))
        mView.setWeekValue(false, mCommonDateTime.timeStampToString(0))
        mView.setWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxWeekly))
        mView.setWeekRemainValue(true, mCommonDateTime.timeStampToString(response.remainingWeekly))
        mView.setBiWeekValue(false, mCommonDateTime.timeStampToString(0))
        mView.setBiWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxBiweekly))
        mView.setBiWeekRemainValue(true, mCommonDateTime.timeStampToString(response.remainingBiweekly))
    }

    /**
     * Same as regular mode, but built from remainingReducedDailyRestRequired with the reduced-rest
     * label.
     */
    private fun showReducedTimeInformation(response: DrivingTimeResponse){
        mView.setPeriodOfTime(mView.getContext()?.resources?.getString(R.string.driverapp_reduced_daily_rest_period_at_tag)?.let { mTranslations.getTranslation(it) } + " ",
                response.remainingReducedDailyRestRequired?.let { mCommonDateTime.additionalSecondsToDate(it, mTimeZone) }.orEmpty() + mCommonDateTime.secondsToHoursMinutesWithParenthesis(response.remainingReducedDailyRestRequired))
        mView.setContinueValue(false, mCommonDateTime.timeStampToString(0))
        mView.setContinueMaxValue(true, mCommonDateTime.timeStampToString(response.maxContinuous))
        mView.setContinueRemainValue(true, mCommonDateTime.timeStampToString(response.remainingContinuous))
        mView.setDailyValue(false, mCommonDateTime.timeStampToString(0))
        mView.setDailyMaxValue(true, mCommonDateTime.timeStampToString(response.maxDaily))
        mView.setDailyRemainValue(true, mCommonDateTime.timeStampToString(response.remainingDaily))
        mView.setWeekValue(false, mCommonDateTime.timeStampToString(0))
        mView.setWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxWeekly))
        mView.setWeekRemainValue(true, mCommonDateTime.timeStampToString(response.remainingWeekly))
        mView.setBiWeekValue(false, mCommonDateTime.timeStampToString(0))
        mView.setBiWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxBiweekly))
        mView.setBiWeekRemainValue(true, mCommonDateTime.timeStampToString(response.remainingBiweekly))
    }

    /**
     * Complete mode. The header matches regular mode and every row shows all three values with
     * flag true. The beginning, break-duration and amplitude sections are also made visible and
     * filled.
     */
    private fun showCompleteTimeInformation(response: DrivingTimeResponse){
        mView.setCompleteLayoutVisibility(true)
        mView.setPeriodOfTime(mView.getContext()?.resources?.getString(R.string.driverapp_regular_daily_rest_period_at_tag)?.let { mTranslations.getTranslation(it) }  + " ",
                response.remainingRegularDailyRestRequired?.let { mCommonDateTime.additionalSecondsToDate(it, mTimeZone) }.orEmpty() + mCommonDateTime.secondsToHoursMinutesWithParenthesis(response.remainingRegularDailyRestRequired))
        mView.setContinueValue(true, mCommonDateTime.timeStampToString(response.elapsedContinuous))
        mView.setContinueMaxValue(true, mCommonDateTime.timeStampToString(response.maxContinuous))
        mView.setContinueRemainValue(true, mCommonDateTime.timeStampToString(response.remainingContinuous))
        mView.setDailyValue(true, mCommonDateTime.timeStampToString(response.elapsedDaily))
        mView.setDailyMaxValue(true, mCommonDateTime.timeStampToString(response.maxDaily))
        mView.setDailyRemainValue(true, mCommonDateTime.timeStampToString(response.remainingDaily))
        mView.setWeekValue(true, mCommonDateTime.timeStampToString(response.elapsedWeekly))
        mView.setWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxWeekly))
        mView.setWeekRemainValue(true, mCommonDateTime.timeStampToString(response.remainingWeekly))
        mView.setBiWeekValue(true, mCommonDateTime.timeStampToString(response.elapsedBiweekly))
        mView.setBiWeekMaxValue(true, mCommonDateTime.timeStampToString(response.maxBiweekly))
        mView.setBiWeekRemainValue(true, mCommonDateTime.timeStampToString(response.remainingBiweekly))

        mView.setBeginningPeriodVisible(true)
        // Beginnings and amplitudes arrive as strings in the record and are reformatted through
        // drivingTimeCompleteDateStringToString with mUtilities.
        mView.setBeginningContinuesDriveRoad(mCommonDateTime.drivingTimeCompleteDateStringToString(response.beginningContinuousDrivingPeriod, mUtilities))
        mView.setBeginningDailyDriveRoad(mCommonDateTime.drivingTimeCompleteDateStringToString(response.dtStartDay, mUtilities))
        mView.setBeginningWeeklyDriveRoad(mCommonDateTime.drivingTimeCompleteDateStringToString(response.beginningWeeklyDrivingPeriod, mUtilities))
        mView.setBeginningBiDailyDriveRoad(mCommonDateTime.drivingTimeCompleteDateStringToString(response.beginningBiWeeklyDrivingPeriod, mUtilities))

        mView.setDurationOfBreak(true)
        mView.setDurationContinuesDriveRoad(mCommonDateTime.timeStampToStringForDurationOfBreak(response.lastBreakDuration))
        mView.setDurationDailyDriveRoad(mCommonDateTime.timeStampToStringForDurationOfBreak(response.lastDailyRestDuration))
        // Weekly and biweekly rest durations come back as text plus a color, and both are passed
        // on. The continuous and daily durations are plain text.
        val model = mCommonDateTime.timeStampToStringWithColor(response.lastWeeklyRestDuration,mView.getContext())
        mView.setDurationWeeklyDriveRoad(model.dateTimeString, model.color)
        val models = mCommonDateTime.timeStampToStringWithColor(response.lastBiWeeklyRestDuration,mView.getContext())
        mView.setDurationBiWeekDailyDriveRoad(models.dateTimeString, models.color)

        mView.setAmplitudeVisible(true)
        mView.setAmplitudeDaily(mCommonDateTime.drivingTimeCompleteDateStringToString(response.daiLyAmplitude,mUtilities))
        mView.setAmplitudeWeek(mCommonDateTime.drivingTimeCompleteDateStringToString(response.weeklyAmplitude, mUtilities))
    }

    /**
     * Hides the beginning, break-duration and amplitude sections together with each of their rows.
     * These are the parts only complete mode fills.
     */
    override fun setDefaultCompleteDriveTimeVisibility() {
        mView.setBeginningPeriodVisible(false)
        mView.setBeginningContinuesVisible(false)
        mView.setBeginningDailyVisible(false)
        mView.setBeginningWeeklyVisible(false)
        mView.setBeginningBiWeeklyVisible(false)

        mView.setDurationOfBreak(false)
        mView.setDurationContinuesVisible(false)
        mView.setDurationDailyVisible(false)
        mView.setDurationWeeklyVisible(false)
        mView.setDurationBiWeeklyVisible(false)


        mView.setAmplitudeVisible(false)
        mView.setAmplitudeDailyVisible(false)
        mView.setAmplitudeWeekVisible(false)
    }


    /**
     * Unlike getDriveTimeDetails, a code other than 200 and 204, like a failure, only stops the
     * progress indicators. In both cases the data already on screen stays visible.
     */
    override fun onRefreshApiData() {
        // Unlike the initial load, this does not clear the no-data state before fetching.
        disposable.add(driveTimeModel.getDriveDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.raw().code()) {
                        200 -> {
                            // Same success handling as the initial load: the new first record
                            // replaces the cache and is redrawn in the remembered mode.
                            this.response = response.body()?.get(0)
                            mView.setProgressBarVisibility(false)
                            mView.setViewsVisibilityOff(true)
                            val currentDateTime = LocalDate.now(mTimeZone).toDateTime(LocalTime(mTimeZone))
                            mView.setCurrentDateTime(mCommonDateTime.getOutputDateFormatForUpdateTime(currentDateTime))
                            mView.getUpdateDateTime(currentDateTime)
                            onSpinnerItemSelected(defaultSpinnerSelected)
                            mView.setNoData(false)
                            mView.hideSwipeProgressBar()
                            mView.startTimer()
                        }
                        // 204 shows the translated no-data message exactly as on the initial load.
                        204 -> {
                            mView.setProgressBarVisibility(false)
                            mView.setViewsVisibilityOff(false)
                            mView.setNoData(true)
                            mView.getContext()?.resources?.getString(R.string.driverapp_no_driving_time_found_tag)?.let {
                                mTranslations.getTranslation(it)
                            }?.let {
                                mView.setTextForErrorOrEmpty(it)
                            }
                            mView.hideSwipeProgressBar()
                            mView.startTimer()
                        }
                        else -> stopRefreshing()
                    }
                },{
                    stopRefreshing()
                }))
    }

    /**
     * Ends a refresh without touching the data views. The progress indicators stop and the timer
     * restarts.
     */
    private fun stopRefreshing() {
        mView.setProgressBarVisibility(false)
        mView.hideSwipeProgressBar()
        mView.startTimer()
    }

    /**
     * Formats a time supplied by the caller, using the same formatter that runs after each
     * successful load.
     */
    override fun setUpdateDateTime(updateDateTime: DateTime) {
        mView.setCurrentDateTime(mCommonDateTime.getOutputDateFormatForUpdateTime(updateDateTime))
    }

    /**
     * A null argument is ignored. A non-null one is cleared along with the fetches in
     * onViewDetached.
     */
    override fun addDisposable(disposableContent: Disposable?) {
        disposableContent?.let { disposable.add(it) }
    }

    /**
     * Delegates the network check to the view; no request is started here.
     */
    override fun checkNetworkAndLoadApi() {
        mView.checkNetwork()
    }

    /**
     * clear, unlike dispose, leaves the same container able to accept new subscriptions if the
     * view attaches again.
     */
    override fun onViewDetached() {
        disposable.clear()
    }

    /**
     * Replaces the cached record with the given one, which may be null, and redraws. With a null
     * record, nothing is drawn.
     */
    override fun setSpinnerPosition(position: Int, response: DrivingTimeResponse?) {
        this.response = response
        onSpinnerItemSelected(position)
    }
}
