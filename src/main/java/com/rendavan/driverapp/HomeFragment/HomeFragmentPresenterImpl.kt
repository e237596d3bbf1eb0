/*
 * Presenter for the home screen that loads the last trip, the recent 30-day driving score and the
 * recent alerts with RxJava, doing the work on the io scheduler and handing results to the view on
 * the Android main thread. Each request first checks the gadget state stored in SettingsCRUD, and
 * the permission wrappers also check a permission key before asking the view to run the request
 * through its connectivity check. Responses are branched on the raw HTTP status: 204 shows an
 * empty layout, and 200 fills the view and, for trips and behavior, also writes to the local
 * database. Every subscription goes into one CompositeDisposable that onViewDetached clears.
 */
package com.rendavan.driverapp.HomeFragment

import android.content.Context

import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Api.DrivingBehavior.FeedBehaviorModel
import com.rendavan.driverapp.Api.Trips.LastTripModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.DrivingBehavior.BehaviorCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Settings.SettingsCRUD
import com.rendavan.driverapp.Database.Trips.TripsCRUD
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIScore
import com.rendavan.driverapp.Models.Api.DrivingBehavior.ScoreItemPeriod
import com.rendavan.driverapp.Models.Api.Settings.APISettings
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.Models.Database.BehaviorThirtyDays
import com.rendavan.driverapp.Models.Database.BehaviorThirtyDaysPeriod
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import timber.log.Timber

/**
 * All collaborators come in through the constructor, and the presenter keeps no state of its own
 * besides the disposable container.
 */
class HomeFragmentPresenterImpl(private val mView: HomeFragmentView, private val mLastTripModel: LastTripModel, private val mTripsCRUD: TripsCRUD, private val mBehaviorModel: FeedBehaviorModel, private val mBehaviorCRUD: BehaviorCRUD,
                                private val mTranslations: Translations, private val mConversionFetcher: ConversionFetcher, private val mPreferencesCRUD: PreferencesCRUD, private val mPermissionsCRUD: PermissionsCRUD, private val mAlertsModel: AlertsModel, private val mDriverCRUD: DriverCRUD, private val mSettingsCRUD: SettingsCRUD, private val mUtilities: Utilities) : HomeFragmentPresenter {

    /**
     * Holds every subscription started here. clear() in onViewDetached disposes them but leaves
     * the container usable, so a request made after a detach can still be added.
     */
    private val disposable = CompositeDisposable()


    override fun centerCameraInMap(googleMap: GoogleMap?, points: List<LatLng>) {
        mView.centerCameraInMap(googleMap, points)
    }

    /**
     * Draws the trip on the map the view returns: a polyline of the decoded points, then start and
     * end markers, then the camera is centred. Nothing is drawn when the view has no map. Without
     * a context the markers keep the default icon, because building the vector icon needs a
     * context.
     */
    override fun setupMap(trip: APITrip?) {
        val googleMap = getGoogleMap()
        googleMap?.let {
            val context = mView.getContext()
            it.uiSettings.isMyLocationButtonEnabled = true
            it.uiSettings.isZoomControlsEnabled = true
            it.uiSettings.isZoomGesturesEnabled = true
            // Null for a missing or empty polyline, in which case no line is drawn and the camera
            // is left where it was.
            val latLngArray = getLatLngArray(trip)
            latLngArray?.let {
                it1 -> googleMap.addPolyline(PolylineOptions().color(mView.getPolyLineColor()).clickable(true).addAll(it1))
            }
            // Decodes the polyline a second time. Both entries are null when there are no points,
            // so no markers are added.
            val startEndPoints = getStartEndPoints(trip)
            val startOptions = MarkerOptions()
            val endOptions = MarkerOptions()
            if (context != null) {
                startEndPoints[0]?.let {
                    startOptions.position(it)
                            .icon(mUtilities.bitmapDescriptorFromVector(context, R.drawable.ic_source))
                    googleMap.addMarker(startOptions)
                }
                startEndPoints[1]?.let {
                    endOptions.position(it)
                            .icon(mUtilities.bitmapDescriptorFromVector(context, R.drawable.ic_place))
                    googleMap.addMarker(endOptions)
                }
            } else {
                startEndPoints[0]?.let {
                    startOptions.position(it)
                    googleMap.addMarker(startOptions)
                }
                startEndPoints[1]?.let {
                    endOptions.position(it)
                    googleMap.addMarker(endOptions)
                }
            }
            // Runs after the line and markers are added, and fetches the map from the view again
            // instead of reusing the local reference.
            latLngArray ?.let {
                centerCameraInMap(getGoogleMap(), it)
            }
        }
    }

    override fun getGoogleMap(): GoogleMap? {
        return mView.getGoogleMap()
    }


    override fun requestLastTrip(distanceSpeed: String, decimalSeparator: String, groupSeparator: String, time: String, timezone: String?) {
        // Only request when the gadget is enabled in the settings
        if (mSettingsCRUD.getLastTripState() != null) {
            // The outer check already rules out null, so the request is made only when the stored
            // state is exactly true.
            if (mSettingsCRUD.getLastTripState() == null || mSettingsCRUD.getLastTripState() != false) {
                disposable.add(mLastTripModel.getLastTrip().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Any status other than 204 or 200 changes nothing on screen, and a
                            // failed call is only logged.
                            if (it.raw().code() == 204) {
                                mView.setEmptyLastTripLayout()
                            } else if (it.raw().code() == 200) {
                                mView.setLastTrip(it.body()?.lastTrip)
                                mView.drawMapThumbnail(it.body()?.lastTrip)
                                // The stored trip is updated only for a non-null trip, while the
                                // view setters above receive the nullable value as it is.
                                it.body()?.lastTrip.let {body ->
                                    body?.let {
                                        mTripsCRUD.updateDatabaseTrip(body) }
                                }
                                // The format arguments are passed through unchanged, so the caller
                                // decides units, separators, time format and timezone.
                                updateLastTripView(it.body()?.lastTrip, distanceSpeed, decimalSeparator, groupSeparator, time, timezone)
                            }
                        }, {
                            Timber.e(it.toString())
                        })) }
        }

    }

    /**
     * Passes all three stored states to the view in one object, nulls included, so the view sets
     * every gadget's visibility in a single call.
     */
    override fun checkGadgetsVisibility() {
        val apiSettings = APISettings(lastTrip = mSettingsCRUD.getLastTripState(),
                recentAlerts = mSettingsCRUD.getRecentAlertsState(),
                recentDrivingBehavior = mSettingsCRUD.getRecentDrivingBehaviourState())
       mView.setGadgetsVisibility(apiSettings)
    }

    override fun requestRecentDrivingBehavior(timezone: String?) {
        if (mSettingsCRUD.getRecentDrivingBehaviourState() != null) {
            // Same gate as the last-trip request: the call is made only when the stored state is
            // exactly true.
            if (mSettingsCRUD.getRecentDrivingBehaviourState() == null || mSettingsCRUD.getRecentDrivingBehaviourState() != false) {
                disposable.add(mBehaviorModel.getDrivingBehavior().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.raw().code() == 204) {
                                mView.setEmptyRecentBehaviorLayout()
                            } else if (it.raw().code() == 200) {
                                // A missing score reaches the view as 0.0. The view is filled
                                // before the database write on the next line.
                                updateRecentDrivingBehaviorView(it.body()?.last30DaysScore?.scoreItemPeriods, it.body()?.last30DaysScore?.scoreItem?.score
                                        ?: 0.0, it.body()?.last30DaysScore?.end, it.body()?.last30DaysScore?.start, timezone)
                                updateRealmDatabase(it.body()?.last30DaysScore)
                            }
                        }, {
                            Timber.e(it.toString())
                        }))
            }
        }

    }

    override fun requestRecentAlerts() {
        if (mSettingsCRUD.getRecentAlertsState() != null) {
            if (mSettingsCRUD.getRecentAlertsState() == null || mSettingsCRUD.getRecentAlertsState() != false) {
                // Without a stored token no request is made and the alerts layout is left as it
                // was.
                mDriverCRUD.getToken()?.let {
                    disposable.add(mAlertsModel.getRecentAlerts(it).subscribeOn(
                            Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ apiResponse ->
                        when (apiResponse.raw().code()) {
                            200 -> {
                                apiResponse.body()?.let { alertsList ->
                                    mView.updateAlertsAdapter(alertsList)
                                } ?: run {
                                    mView.setErrorRecentAlertsLayout()
                                }
                            }
                            204 -> {
                                mView.setEmptyRecentAlertsLayout()
                            }
                            else -> mView.setErrorRecentAlertsLayout()
                        }
                    }, { throwable ->
                        mView.setErrorRecentAlertsLayout()
                    }))
                }
            }
        }
    }

    /**
     * Stops all pending requests so that no callback reaches the view after it is gone.
     */
    override fun onViewDetached() {
        disposable.clear()
    }

    /**
     * Reads the permission key through the view's context. With permission, the request is wrapped
     * in a Runnable and passed to the view's connectivity check; without it, the behavior gadget
     * is removed from the screen.
     */
    override fun hasAPIPermissionDrivingBehavior(context: Context, timezone: String?) {
        if (mUtilities.hasPermission(mView.getContext()?.getString(R.string.driving_behavior_key_tag), mPermissionsCRUD)) {
            mView.checkConnectivity(Runnable { requestRecentDrivingBehavior(timezone) })
        } else {
            mView.removeDrivingBehaviorView()
        }
    }

    /**
     * Takes the first and last decoded points; a polyline of 5 points gives indexes 0 and 4, and a
     * single point gives the same position twice. A null trip or polyline, or one with no points,
     * gives two nulls.
     */
    private fun getStartEndPoints(trip: APITrip?): Array<LatLng?> {
        val latLngList = getLatLngArray(trip)
        return arrayOf(latLngList?.get(0), latLngList?.get(latLngList.size - 1))
    }

    /**
     * Decodes the encoded polyline with PolyUtil. An empty result becomes null, so callers treat a
     * missing polyline and an empty one the same way.
     */
    private fun getLatLngArray(trip: APITrip?): MutableList<LatLng>? {
        return trip?.tripPolyline?.let { PolyUtil.decode(it) }?.takeIf { it.isNotEmpty() }
    }

    /**
     * The trips-list permission is checked first and leads to the trips screen. Otherwise the
     * details permission and a non-null trip are both needed to open the details; in any other
     * case the click does nothing.
     */
    override fun lastTripClick(lastTrip: APITrip?) {
        if (mUtilities.hasPermission(mView.getContext()?.getString(R.string.trips_key_tag), mPermissionsCRUD)) {
            mView.navigateFromHome(R.id.action_homeFragment_to_tripsFragment)
        } else {
            if (mUtilities.hasPermission(mView.getContext()?.getString(R.string.trips_details_key_tag), mPermissionsCRUD)) {
                lastTrip?.let {
                    mView.navigateFromHomeToTripDetails()
                }
            }

        }
    }

    /**
     * Without the alerts permission the click does nothing.
     */
    override fun recentAlertsClick() {
        if (mUtilities.hasPermission(mView.getContext()?.getString(R.string.driver_alerts_permission_key), mPermissionsCRUD)) {
            mView.navigateFromHome(R.id.action_homeFragment_to_alertsFragment)
        }
    }

    /**
     * Without the dashboard permission the click does nothing.
     */
    override fun recentDrivingBehaviorClick() {
        if (mUtilities.hasPermission(mView.getContext()?.getString(R.string.driving_behavior_dashboard_key_tag), mPermissionsCRUD)) {
            mView.navigateFromHome(R.id.action_homeFragment_to_drivingBehaviorFragment)
        }
    }

    /**
     * Lets the view register its own subscriptions so they are cleared together with the
     * presenter's on detach.
     */
    override fun addDisposable(disposableContent: Disposable) {
        disposable.add(disposableContent)
    }

    /**
     * A summary row is written even when score or scoreItem is null, because let runs on the
     * nullable value; that row then has every field null.
     */
    private fun updateRealmDatabase(score: APIScore?) {
        val behavior = score?.scoreItem.let {
            BehaviorThirtyDays(
                    score = it?.score,
                    mileage = it?.mileage,
                    averageConsumption = it?.averageConsumption,
                    drivingTime = it?.drivingTime,
                    totalConsumption = it?.totalConsumption
            )
        }
        mBehaviorCRUD.updateDatabase(behavior)
        // Each period is stored as its own row, after the summary row above. The destructuring
        // relies on the component order of ScoreItemPeriod, with the period index first and score second.
        disposable.add(Observable.fromIterable(score?.scoreItemPeriods ?: emptyList()).subscribe { (periodIndex, periodScore) ->
            mBehaviorCRUD.updateDatabase(BehaviorThirtyDaysPeriod(
                    index = periodIndex,
                    score = periodScore))
        })
    }

    /**
     * These getters return the stored preferences unchanged; they supply the format arguments that
     * the request methods expect.
     */
    override fun getDecimalSeparator(): String {
        return mPreferencesCRUD.decimalSeparator
    }

    override fun getGroupSeparator(): String {
        return mPreferencesCRUD.groupSeparator
    }

    override fun getDistanceSpeed(): String {
        return mPreferencesCRUD.distanceSpeed
    }

    override fun getTime(): String {
        return mPreferencesCRUD.time
    }

    override fun getTimeZone(): String? {
        return mPreferencesCRUD.timeZone
    }

    /**
     * Same pattern as the driving-behavior check: with the alerts permission the request runs
     * through the view's connectivity check, and without it the gadget is removed.
     */
    override fun hasAPIPermissionRecentAlerts() {
        if (mUtilities.hasPermission(mView.getContext()?.getString(R.string.driver_alerts_permission_key), mPermissionsCRUD)) {
            mView.checkConnectivity(Runnable { requestRecentAlerts() })
        } else {
            mView.removeRecentAlertsView()
        }
    }

    /**
     * Fills the last-trip texts through the conversion helper. Every field is read with a safe
     * call, so a null trip still reaches each setter, with null inputs passed to the helper.
     */
    private fun updateLastTripView(trip: APITrip?, distanceSpeed: String, decimalSeparator: String, groupSeparator: String, time: String, timezone: String?) {
        val mileageUnit = mConversionFetcher.getMileageUnit(distanceSpeed)
        val mileage = mConversionFetcher.getMileage(trip?.mileage, distanceSpeed, decimalSeparator, groupSeparator)

        mView.setTextDrivingTime(mConversionFetcher.getTime(trip?.tripDurationSec, time))
        // Mileage and unit are joined with one space. If getMileage returns 12.5 and
        // getMileageUnit returns km, the text is 12.5 km.
        mView.setTextDistance(mileage + " " + mileageUnit)
        mView.setTextStartLocation(trip?.startPlace)
        mView.setTextEndLocation(trip?.endPlace)
        mView.setTextStartTime(mConversionFetcher.getTimeHHMMFromDate(trip?.started, timezone))
        // A trip without an end time is still in progress
        mView.setTextEndTime(if (trip?.ended == null) {
            // The label goes through the translations table. When there is no context, the lookup
            // is made with -- as its key.
            mTranslations.getTranslation(mView.getContext()?.resources?.getString(R.string.driverapp_in_progress_tag) ?: "--")
        } else mConversionFetcher.getTimeHHMMFromDate(trip.ended, timezone))
        // The date comes from the start time, so a trip that crosses midnight shows the day it
        // began.
        mView.setDate(mConversionFetcher.getTimeDDMMYYYYFromDate(trip?.started, timezone))
    }

    private fun updateRecentDrivingBehaviorView(scoreItemPeriods: List<ScoreItemPeriod>?, averageScore: Double, endDate: Date?, startDate: Date?, timezone: String?) {
        // The behavior layout is shown first, then the date range is set, and the graph follows
        // once the bars are built.
        mView.setRecentBehaviorLayout()
        mView.setTextEndDate(mConversionFetcher.getTimeDDMMMMFromDate(endDate, mTranslations, timezone))
        mView.setTextStartDate(mConversionFetcher.getTimeDDMMMMFromDate(startDate, mTranslations, timezone))
        // Each period becomes one bar, with its index on the x axis and score on the y axis. The
        // bars are gathered into one list, so the graph is drawn once, on the main thread. Errors
        // leave the graph undrawn.
        disposable.add(Observable.fromIterable(scoreItemPeriods ?: emptyList()).map { (periodIndex, score) ->
            BarEntry(periodIndex.toFloat(), score.toFloat())
        }.toList().observeOn(AndroidSchedulers.mainThread()).doOnSuccess {
            // The average score is passed alongside the bars, with an empty array as the last
            // argument.
            mView.drawGraph(it, averageScore, emptyArray())
        }.doOnError {

        }.subscribe({}, {}))
    }
}
