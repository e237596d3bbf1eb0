/*
 * Fetches driving-behavior scores through BehaviorModel and pushes formatted values,
 * recommendations and bar-chart entries to a BehaviorFragmentView. drawGraph is the entry point:
 * after a permission check it starts one of two RxJava requests, each subscribed on the io
 * scheduler and observed on the Android main thread. Every outcome of a drawGraph call, whether no
 * permission, 204, 200, another status or an error, ends by calling decrementIdlingResource once.
 * All subscriptions, including ones the view hands over through addDisposable, share one
 * CompositeDisposable that onViewDetached clears, so results arriving after detachment are not
 * delivered. Units and number separators come from PreferencesCRUD and are applied by
 * ConversionFetcher.
 */
package com.rendavan.driverapp.BehaviorFragment

import com.rendavan.driverapp.Api.DrivingBehavior.BehaviorModel
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIDrivingBehaviorRequest
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIScore
import com.rendavan.driverapp.Models.Api.DrivingBehavior.ScoreItem
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.github.mikephil.charting.data.BarEntry

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

/**
 * Holds no screen state of its own beyond the shared disposable; every displayed value is
 * recomputed from the latest response and the current preferences.
 */
class BehaviorFragmentPresenterImpl(private val mView: BehaviorFragmentView, private val mBehaviorModel: BehaviorModel,
                                    private val mConversionFetcher: ConversionFetcher, private val mTranslations: Translations,
                                    private val mPreferencesCRUD: PreferencesCRUD, private val mPermissionsCRUD: PermissionsCRUD,
                                    private val mUtilities: Utilities) : BehaviorFragmentPresenter {

    //CompositeDisposable
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * These four values are passed in pairs to APIDrivingBehaviorRequest: monthsPeriodType and
     * monthsPeriodDuration for the monthly graph, daysPeriodType and daysPeriodDuration for the
     * 30-day graph.
     */
    private val monthsPeriodType: Int =  2
    private val monthsPeriodDuration: Int =  3
    private val daysPeriodType: Int =  1
    private val daysPeriodDuration: Int =  30

    /** Draws the graph for behavior fragment.
     * @param position either 0 or 1.
     * If position is 1 - draws the graph representing monthly values.
     * Otherwise - draws the graph representing values for past 30 days.*/
    override fun drawGraph(position: Int) {
        // The bar is shown before the permission check, so every branch that follows must hide it
        // again.
        mView.setProgressBarVisibility(true)
        // Without this permission no request is made, so the progress bar is hidden again.
        if (mUtilities.hasPermission(mView.getContext()?.getString(R.string.driving_behavior_dashboard_key_tag), mPermissionsCRUD)) {
            // Any position other than 1, not just 0, selects the 30-day request.
            if(position == 1) getThreeMonthsDataScore() else getThirtyDaysDataScore()
        } else {
            // Balances the idling resource for this call even though no request is started.
            mView.decrementIdlingResource()
            mView.setProgressBarVisibility(false)
        }
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable, so a later
     * drawGraph can add new ones.
     */
    override fun onViewDetached() {
        disposable.clear()
    }

    override fun setProgressBarVisibility(visibility: Boolean) {
        mView.setProgressBarVisibility(visibility)
    }

    /**
     * Lets the view register its own subscriptions so they are cancelled together with the
     * presenter's on detach.
     */
    override fun addDisposable(disposableContent: Disposable) {
        disposable.add(disposableContent)
    }

    /**
     * Builds value and unit pairs, index 0 the formatted value and index 1 the unit, from the
     * preference strings; a null item is passed through to ConversionFetcher unchanged.
     */
    private fun setTextAndUnitsValues(item: ScoreItem?, consumptions: String, fuel: String, distanceSpeed: String, time: String, decimalSeparator: String, groupSeparator: String) {
        val consumptionsUnit = mConversionFetcher.getConsumptionUnit(consumptions)
        val fuelUnit = mConversionFetcher.getFuelUnit(fuel)
        val mileageUnit = mConversionFetcher.getMileageUnit(distanceSpeed)
        val drivingTime = mConversionFetcher.getTime(item?.drivingTime, time)
        val avgConsumption = arrayOf(mConversionFetcher.getConsumption(item?.averageConsumption, consumptions, decimalSeparator, groupSeparator), consumptionsUnit)
        val totalConsumption = arrayOf(mConversionFetcher.getFuel(item?.totalConsumption, fuel, decimalSeparator, groupSeparator, false), fuelUnit)
        val mileage = arrayOf(mConversionFetcher.getMileage(item?.mileage, distanceSpeed, decimalSeparator, groupSeparator), mileageUnit)
        mView.setTextDrivingTime(drivingTime)
        mView.setTextMileage(mileage[0]); mView.setTextMileageUnits(mileage[1])
        mView.setTextConsumption(totalConsumption[0]); mView.setTextConsumptionUnits(totalConsumption[1])
        mView.setTextAvgConsumption(avgConsumption[0]); mView.setTextAvgConsumptionUnits(avgConsumption[1])
    }

    /**
     * Monthly request; its legend is built from the response's start and end dates instead of
     * showing date texts.
     */
    private fun getThreeMonthsDataScore() {
        disposable.add(mBehaviorModel.getDrivingBehavior(APIDrivingBehaviorRequest(monthsPeriodType, monthsPeriodDuration))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when {
                        // A 204 switches to the empty layout and releases the idling resource.
                        it.raw().code() == 204 -> {
                            mView.setEmptyBehaviorLayout()
                            mView.decrementIdlingResource()
                        }
                        // The legend has four labels: a blank one, then the start month, the month
                        // after it and the end month. Example: a start in November gives Calendar
                        // months 10 and 11, and the end month is looked up separately. The date
                        // arguments are null, so updateView shows empty start and end texts.
                        it.raw().code() == 200 && it.body() != null && it.body()!!.start != null && it.body()!!.end != null -> updateView(it.body(), null, null,
                                arrayOf("", mTranslations.getMonth(getIntMonthFromDate(it.body()!!.start!!)),
                                        mTranslations.getMonth(addMonth(it.body()!!.start!!)), mTranslations.getMonth(getIntMonthFromDate(it.body()!!.end!!))))
                        else -> {
                            // Any other status, or a 200 whose body or dates are missing, only
                            // stops loading and leaves the layout as it was.
                            mView.decrementIdlingResource()
                            mView.setProgressBarVisibility(false)
                        }
                    }
                }, {
                    // Request errors are handled like an unexpected status; the throwable is not
                    // shown.
                    mView.decrementIdlingResource()
                    mView.setProgressBarVisibility(false)
                }))
    }

    /**
     * Returns the zero-based Calendar month (January is 0) in the device's default time zone.
     */
    private fun getIntMonthFromDate(start: Date): Int {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = start
        return calendar.get(Calendar.MONTH)
    }

    /**
     * Calendar.add carries into the next year, so a December start (11) gives 0.
     */
    private fun addMonth(start: Date): Int {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = start
        calendar.add(Calendar.MONTH, 1)
        return calendar.get(Calendar.MONTH)
    }

    /**
     * 30-day request; it passes the body's end and start dates for display and an empty legend.
     */
    private fun getThirtyDaysDataScore() {
        disposable.add(mBehaviorModel.getDrivingBehavior(APIDrivingBehaviorRequest(daysPeriodType, daysPeriodDuration))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when {
                        it.raw().code() == 204 -> {
                            mView.setEmptyBehaviorLayout()
                            mView.decrementIdlingResource()
                        }
                        // The body's dates may be null here; updateView then shows empty strings
                        // for them.
                        it.raw().code() == 200 && it.body() != null -> updateView(it.body(), it.body()!!.end, it.body()!!.start, arrayOf())
                        else -> {
                            mView.decrementIdlingResource()
                            mView.setProgressBarVisibility(false)
                        }
                    }
                }, {
                    mView.decrementIdlingResource()
                    mView.setProgressBarVisibility(false)
                }))
    }

    /**
     * Recommendations are set whenever present, even if there are no periods. The layout, texts
     * and chart are updated only when scoreItemPeriods is non-empty. The progress bar is hidden
     * and the idling resource decremented in every case.
     */
    private fun updateView(score: APIScore?, endDate: Date?, startDate: Date?, legend: Array<String>) {
        val consumption = mPreferencesCRUD.consumption
        val decimalSeparator = mPreferencesCRUD.decimalSeparator
        val groupSeparator = mPreferencesCRUD.groupSeparator
        val distanceSpeed = mPreferencesCRUD.distanceSpeed
        val fuel = mPreferencesCRUD.fuel
        val time = mPreferencesCRUD.time
        val timeZone = mPreferencesCRUD.timeZone
        if (score?.scoreItem?.recommendations != null) mView.setRecommendationAdapter(score.scoreItem!!.recommendations)
        if (score != null && score.scoreItemPeriods != null && score.scoreItemPeriods.isNotEmpty()) {
            setTextAndUnitsValues(score.scoreItem, consumption, fuel, distanceSpeed, time, decimalSeparator, groupSeparator)
            mView.setBehaviorLayout()
            mView.setTextEndDate(if (endDate == null) "" else mConversionFetcher.getTimeDDMMMMFromDate(endDate, mTranslations, timeZone))
            mView.setTextStartDate(if (startDate != null) mConversionFetcher.getTimeDDMMMMFromDate(startDate, mTranslations, timeZone) else "")
            // Each period is destructured into its first two components and mapped to a BarEntry
            // with float x and y. There is no subscribeOn, so mapping runs on the calling main
            // thread. The chart is drawn only when scoreItem is non-null, and the subscription
            // joins the shared disposable so a detach cancels it.
            disposable.add(Observable.fromIterable(score.scoreItemPeriods)
                    .map{ (x, y) ->
                        BarEntry(x.toFloat(), y.toFloat())
                    }
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { score.scoreItem?.let { item -> mView.drawGraph(it, item.score, legend) } }
                    .doOnError { mView.showLog(it.toString()) }
                    .subscribe())
        }
        // Runs before the chart callback, because observeOn posts that callback to the main-thread
        // queue.
        mView.setProgressBarVisibility(false)
        mView.decrementIdlingResource()
    }
}
