/*
 * Loads one trip by id, turns its raw figures into display text using the user's stored unit and
 * format preferences, and pushes that text to the view; it also draws the trip's route on the map.
 * getIDTrip checks a permission, then fetches the trip on an IO thread and handles the result on
 * the main thread through updateLabels. updateLabels first resets every field to a "--"
 * placeholder, then overwrites the fields from the trip if there is one, then hands them to the
 * view through setters that skip nulls. All subscriptions are kept in one CompositeDisposable,
 * which onViewDetached clears.
 */
package com.rendavan.driverapp.TripDetailsFragment

import com.rendavan.driverapp.Api.IDTrip.IDTripModel
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Trips.TripsCRUD
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcherConstants
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.Utilities.toVisibilityGone
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class TripDetailsFragmentPresenterImpl(

    private val mView: TripDetailsFragmentView,
    private val mIDTripModel: IDTripModel,
    private val mTranslations: Translations,
    private val mConversionFetcher: ConversionFetcher,
    private val mTripsCRUD: TripsCRUD,
    private val mPreferencesCRUD: PreferencesCRUD,
    private val mPermissionsCRUD: PermissionsCRUD,
    private val mUtilities: Utilities

) : TripDetailsFragmentPresenter {

    /**
     * Supplies ERR_CONVERSION_str, the error marker that getUnitParsed compares against and that
     * validString returns for missing places.
     */
    private val mConstants: ConversionFetcherConstants = ConversionFetcherConstants()

    /**
     * Holds the fetch subscription and any subscription passed to addDisposable; clear() in
     * onViewDetached disposes them all and leaves the container usable again.
     */
    private val disposable = CompositeDisposable()

    /**
     * Each array is a pair: index 0 is the formatted value and index 1 its unit label, and
     * setTextAndUnitsValues reads both. Because these are lateinit, reading one before
     * setTextAndUnitsDefaults or convertFormats has assigned it throws.
     */
    private lateinit var canBusAvgFuelConsumption: Array<String>
    private lateinit var canBusFuelConsumption: Array<String>
    private lateinit var meanSpeed: Array<String>
    private lateinit var maxSpeed: Array<String>
    private lateinit var maxRPM: Array<String>
    private lateinit var mileage: Array<String>

    /**
     * These hold formatted display text, not raw numbers; a null here is skipped by the matching
     * setter, so that label keeps its previous text.
     */
    private var driveTimeSec: String? = null
    private var stopDurationSec: String? = null
    private var ralentiTimeSec: String? = null
    private var started: String? = null
    private var startPlace: String? = null
    private var ended: String? = null
    private var endPlace: String? = null
    private var tripDurationSec: String? = null

    override fun addDisposable(disposableContent: Disposable) {
        disposable.add(disposableContent)
    }

    /**
     * Returns the first and last decoded points; for a one-point route both entries are the same
     * point. It decodes the polyline a second time, separately from the decode in setupMap.
     */
    private fun getStartEndPoints(trip: APITrip?): Array<LatLng> {
        val tripLatLngArray = getLatLngArray(trip)
        return arrayOf(tripLatLngArray[0], tripLatLngArray[tripLatLngArray.size - 1])
    }

    /**
     * The only caller, setupMap, passes a trip only after checking that tripPolyline is neither
     * null nor empty.
     */
    private fun getLatLngArray(trip: APITrip?): List<LatLng> {
        return PolyUtil.decode(trip?.tripPolyline)
    }

    override fun getGoogleMap(): GoogleMap? {
        return mView.getGoogleMap()
    }

    /**
     * Each setter drops a null so that the view, whose parameters are non-null String, never
     * receives one.
     */
    override fun setTextStartTime(text: String?) {
        if (text != null) mView.setTextStartTime(text)
    }

    override fun setTextEndTime(text: String?) {
        if (text != null) mView.setTextEndTime(text)
    }

    override fun setTextTopSpeed(text: String?) {
        if (text != null) mView.setTextTopSpeed(text)
    }

    override fun setTextTopRPM(text: String?) {
        if (text != null) mView.setTextTopRPM(text)
    }

    override fun setTextTime(text: String?) {
        if (text != null) mView.setTextTime(text)
    }

    override fun setTextDistance(text: String?) {
        if (text != null) mView.setTextDistance(text)
    }

    override fun setTextDrivingTime(text: String?) {
        if (text != null) mView.setTextDrivingTime(text)
    }

    override fun setTextAverageSpeed(text: String?) {
        if (text != null) mView.setTextAverageSpeed(text)
    }

    override fun setTextStartLocation(text: String?) {
        if (text != null) mView.setTextStartLocation(text)
    }

    override fun setTextEndLocation(text: String?) {
        if (text != null) mView.setTextEndLocation(text)
    }

    override fun setTextStopTime(text: String?) {
        if (text != null) mView.setTextStopTime(text)
    }

    override fun setTextIdleTime(text: String?) {
        if (text != null) mView.setTextIdleTime(text)
    }

    override fun setTextSpentFuel(text: String?) {
        if (text != null) mView.setTextSpentFuel(text)
    }

    override fun setTextAverageConsumption(text: String?) {
        if (text != null) mView.setTextAverageConsumption(text)
    }

    override fun setUnitAverageConsumption(text: String?) {
        if (text != null) mView.setUnitAverageConsumption(text)
    }

    override fun setUnitAverageSpeed(text: String?) {
        if (text != null) mView.setUnitAverageSpeed(text)
    }


    override fun setUnitSpentFuel(text: String?) {
        if (text != null) mView.setUnitSpentFuel(text)
    }

    override fun setUnitTopRPM(text: String?) {
        if (text != null) mView.setUnitTopRPM(text)
    }

    override fun setUnitTopSpeed(text: String?) {
        if (text != null) mView.setUnitTopSpeed(text)
    }

    override fun setUnitDistance(text: String?) {
        if (text != null) mView.setUnitDistance(text)
    }

    override fun getArgTrip(): APITrip? {
        return mView.getArgTrip()
    }

    /**
     * If the permission check fails, nothing happens: no progress bar is shown and no request is
     * made. If there is no context, the permission key passed to hasPermission is null.
     */
    override fun getIDTrip(id: Int) {

        if (mUtilities.hasPermission(mView.getContextFD()?.getString(R.string.trips_details_key_tag), mPermissionsCRUD)) {

            mView.setProgressBar(true)

            // subscribeOn keeps the request off the main thread; observeOn brings the result back
            // to the main thread, where the view is updated. The error handler shows the "--"
            // defaults through updateLabels(null).
            disposable.add(mIDTripModel.getIDTrip(id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ trip ->
                    updateLabels(trip)
                    // The database is updated only when both the fetched trip and the fragment's
                    // argument trip are present.
                    if (trip != null) getArgTrip()?.let { mTripsCRUD.updateDatabaseTripDetails(trip, it) }
                    mView.setLoadingTripDetails(false)
                }) { updateLabels(null); mView.setLoadingTripDetails(false) }
            )
        }
    }

    /**
     * A null response gives null; Retrofit's body() is also null for an unsuccessful HTTP
     * response.
     */
    override fun fetchResults(response: Response<APITrip>?): APITrip? {
        return response?.body()
    }

    override fun setupMap(trip: APITrip?) {

        // Without a map this method does nothing. Each getGoogleMap() call asks the view again.
        if (getGoogleMap() != null) {

            val context = mView.getContextFD()

            /* MAP SETTINGS */

            getGoogleMap()!!.uiSettings.isMyLocationButtonEnabled = true
            getGoogleMap()!!.uiSettings.isZoomControlsEnabled = true
            getGoogleMap()!!.uiSettings.isZoomGesturesEnabled = true

            // With no polyline text, the map keeps its UI settings but gets no route, no markers
            // and no camera move.
            if (!trip?.tripPolyline.isNullOrEmpty()) {
                val points = getLatLngArray(trip)
                getGoogleMap()!!.addPolyline(PolylineOptions().color(mView.getPolyLineColor()).clickable(true) .addAll(points))
                val pointsStartEnd = getStartEndPoints(trip)

                val start = MarkerOptions()
                val end = MarkerOptions()

                // With a context, the start and end markers get vector icons; without one, they
                // are only positioned and use the default marker look.
                if (context != null) {
                    if (pointsStartEnd[0] != null)
                        start.position(pointsStartEnd[0])
                            .icon(mUtilities.bitmapDescriptorFromVector(context, R.drawable.ic_source))
                    if (pointsStartEnd[1] != null)
                        end.position(pointsStartEnd[1])
                            .icon(mUtilities.bitmapDescriptorFromVector(context, R.drawable.ic_place))
                } else {
                    if (pointsStartEnd[0] != null)
                        start.position(pointsStartEnd[0])
                    if (pointsStartEnd[1] != null)
                        end.position(pointsStartEnd[1])
                }

                getGoogleMap()!!.addMarker(start)
                getGoogleMap()!!.addMarker(end)

                // The whole decoded route, not just its ends, is handed to the view for centring.
                centerCameraInMap(getGoogleMap(), points)
            }
        }
    }

    override fun onViewDetached() {
        disposable.clear()
    }

    override fun centerCameraInMap(googleMap: GoogleMap?, points: List<LatLng>) {
        mView.centerCameraInMap(googleMap, points)
    }

    /**
     * The defaults must come first: they give every field, including the lateinit arrays, a value
     * before setTextAndUnitsValues reads them. A null trip therefore shows "--" everywhere with
     * empty units.
     */
    private fun updateLabels(trip: APITrip?) {

        setTextAndUnitsDefaults()

        if (trip != null)
            convertFormats(trip)

        setTextAndUnitsValues()
    }

    private fun convertFormats(tripUsed: APITrip) {

        // Preferences are read on every call, so a changed preference takes effect on the next
        // load.
        val consumption = mPreferencesCRUD.consumption
        val decimalSeparator = mPreferencesCRUD.decimalSeparator
        val groupSeparator = mPreferencesCRUD.groupSeparator
        val distanceSpeed = mPreferencesCRUD.distanceSpeed
        val fuel = mPreferencesCRUD.fuel
        val time = mPreferencesCRUD.time
        val timeZone = mPreferencesCRUD.timeZone

        /* UNITS */

        val mileageUnit =   mConversionFetcher.getMileageUnit(distanceSpeed)
        val fuelUnit =      mConversionFetcher.getFuelUnit(fuel)
        val speedUnit =     mConversionFetcher.getSpeedUnit(distanceSpeed)
        val consumptionUnit = mConversionFetcher.getConsumptionUnit(consumption)

        /* CONVERSIONS */

        driveTimeSec = mConversionFetcher.getTime(tripUsed.driveTimeSec, time)
        stopDurationSec = mConversionFetcher.getTime(tripUsed.stopDurationSec, time)
        ralentiTimeSec = mConversionFetcher.getTime(tripUsed.ralentiTimeSec, time)

        val convCanBusAvgFuelConsumption = mConversionFetcher.getConsumption(tripUsed.canBusAvgFuelConsumption, consumption, decimalSeparator, groupSeparator)
        // Example: if the consumption conversion returns the error marker, the pair is [marker,
        // ""]; otherwise it is [value, consumptionUnit].
        canBusAvgFuelConsumption = arrayOf(convCanBusAvgFuelConsumption, getUnitParsed(convCanBusAvgFuelConsumption, consumptionUnit))

        val convCanBusFuelConsumption = mConversionFetcher.getFuel(tripUsed.canBusFuelConsumption, fuel, decimalSeparator, groupSeparator, false)
        canBusFuelConsumption = arrayOf(convCanBusFuelConsumption, getUnitParsed(convCanBusFuelConsumption, fuelUnit))

        val convMeanSpeed = mConversionFetcher.getSpeed(tripUsed.meanSpeed, distanceSpeed, decimalSeparator, groupSeparator)
        meanSpeed = arrayOf(convMeanSpeed, getUnitParsed(convMeanSpeed, speedUnit))

        val convMaxSpeed = mConversionFetcher.getSpeed(tripUsed.maxSpeed, distanceSpeed, decimalSeparator, groupSeparator)
        maxSpeed = arrayOf(convMaxSpeed, getUnitParsed(convMaxSpeed, speedUnit))

        val convMaxRPM = mConversionFetcher.getRPM(tripUsed.maxRPM, decimalSeparator, groupSeparator)
        // The RPM unit is a fixed literal rather than one chosen from preferences, but it is still
        // blanked when the conversion fails.
        maxRPM = arrayOf(convMaxRPM, getUnitParsed(convMaxRPM, "RPM"))

        started = mConversionFetcher.getTimeMMMMDDFromDate(tripUsed.started, mTranslations, timeZone)

        // A null or empty place becomes the error marker, not "--".
        startPlace = validString(tripUsed.startPlace)           /* location */

        /* a trip without an end time is still in progress */
        ended = if (tripUsed.ended == null)
            // If the context is missing, ended becomes null, and setTextEndTime then leaves the
            // end-time label as it was.
            mView.getContextFD()?.resources?.getString(R.string.driverapp_in_progress_tag)?.let { mTranslations.getTranslation(it) }
        else mConversionFetcher.getTimeHHMMFromDate(tripUsed.ended, timeZone)

        // The end-time label's visibility depends on whether the trip has an end time, converted
        // to a visibility Int by toVisibilityGone.
        mView.setEndTimeLabelVisible((tripUsed.ended != null).toVisibilityGone())

        endPlace = validString(tripUsed.endPlace)               /* location */

        tripDurationSec = mConversionFetcher.getTime(tripUsed.tripDurationSec, time)

        val convMileage = mConversionFetcher.getMileage(tripUsed.mileage, distanceSpeed, decimalSeparator, groupSeparator)
        mileage = arrayOf(convMileage, getUnitParsed(convMileage, mileageUnit))
    }

    /**
     * Ensures a unit is never shown next to the error marker.
     */
    private fun getUnitParsed(valueToCheck: String, unitToReturn: String): String {
        return if (valueToCheck == mConstants.ERR_CONVERSION_str)
            "" else unitToReturn
    }

    /**
     * Each value is paired with its unit through index 0 and index 1 of the same array.
     */
    private fun setTextAndUnitsValues() {

        setTextStartTime(started)
        setTextStartLocation(startPlace)

        setTextEndTime(ended)
        setTextEndLocation(endPlace)

        setTextTime(tripDurationSec)

        setTextDistance(mileage[0])
        setUnitDistance(mileage[1])

        setTextDrivingTime(driveTimeSec)
        setTextStopTime(stopDurationSec)
        setTextIdleTime(ralentiTimeSec)

        setTextAverageConsumption(canBusAvgFuelConsumption[0])
        setUnitAverageConsumption(canBusAvgFuelConsumption[1])

        setTextSpentFuel(canBusFuelConsumption[0])
        setUnitSpentFuel(canBusFuelConsumption[1])

        setTextAverageSpeed(meanSpeed[0])
        setUnitAverageSpeed(meanSpeed[1])

        setTextTopSpeed(maxSpeed[0])
        setUnitTopSpeed(maxSpeed[1])

        setTextTopRPM(maxRPM[0])
        setUnitTopRPM(maxRPM[1])
    }

    /**
     * Values get the "--" placeholder and units get an empty string, so a trip that fails to load
     * shows no unit labels.
     */
    private fun setTextAndUnitsDefaults() {

        driveTimeSec = "--"
        stopDurationSec = "--"
        ralentiTimeSec = "--"
        started = "--"
        startPlace = "--"
        ended = "--"
        endPlace = "--"
        tripDurationSec = "--"

        canBusAvgFuelConsumption = arrayOf("--", "")
        canBusFuelConsumption = arrayOf("--", "")
        meanSpeed = arrayOf("--", "")
        maxSpeed = arrayOf("--", "")
        maxRPM = arrayOf("--", "")
        mileage = arrayOf("--", "")
    }

    /**
     * Only null or "" is replaced; a whitespace-only string passes through unchanged.
     */
    private fun validString(input: String?): String {
        return if (input == null || input.isEmpty()) mConstants.ERR_CONVERSION_str
        else input
    }
}
