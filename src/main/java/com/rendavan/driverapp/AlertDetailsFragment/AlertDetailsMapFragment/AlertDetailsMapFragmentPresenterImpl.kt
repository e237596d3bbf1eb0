/*
 * Fetches an alert's recorded locations with the stored driver token and drives the view into one
 * of three end states: map shown, no data, or error. The request runs on the io scheduler and its
 * result is delivered on the Android main thread, so the view methods are called from the UI
 * thread. Each subscription is kept in a shared CompositeDisposable, which onViewDetached clears.
 * The view also supplies the drawable ids that getDrawableAccordingWithSpeed chooses between.
 */
package com.rendavan.driverapp.AlertDetailsFragment.AlertDetailsMapFragment

import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.Alerts.AlertLocation
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AlertDetailsMapFragmentPresenterImpl(private val mView: AlertDetailsMapFragmentView,
                                           private val mAlertsModel: AlertsModel,
                                           private val mDriverCRUD: DriverCRUD)
    : AlertDetailsMapFragmentPresenter {

    /**
     * Holds live requests. clear() disposes them but leaves the container usable, so getLocations
     * can still be called after a detach.
     */
    private val disposable = CompositeDisposable()

    override fun onViewDetached() {
        disposable.clear()
    }

    override fun getLocations(alert: AlertsItem?) {
        // A null alert or a null id goes straight to the error state. When no token is stored, no
        // request is made and the view is left as it is.
        if (alert?.id != null) {
            val token = mDriverCRUD.getToken()
            if (token != null) {
                mAlertsModel
                        .getAlertLocations(token, alert.id!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if (response?.code() == 204 || response == null || (response.isSuccessful
                                    && (response.body() == null || response.body()!!.isEmpty()))) {
                                // A 204, a null response, or a successful answer with a null or
                                // empty body counts as no data, even when the code is 200.
                                noDataBehaviour()
                            } else if (response.code() == 200) {
                                // The body is non-null here, because a successful response with a
                                // null body was already routed to no data. The start location may
                                // be null.
                                successBehaviour(response.body()!!, getAlertStartLocation(alert))
                            } else {
                                errorBehaviour()
                            }
                        }, {
                                    // Stream errors, such as a failed network call, end in the
                                    // same error state as a non-200 code.
                                    errorBehaviour()
                                }
                        )?.let { disposable.add(it) }
            }
        } else {
            errorBehaviour()
        }
    }

    /**
     * Speed bands: below or at 0 gives stop, above 0 and below 50 gives green, 50 up to but not
     * including 100 gives blue, and 100 or more gives red. Examples: 75 is blue and 100 is red.
     * NaN fails every comparison and also gets red.
     */
    override fun getDrawableAccordingWithSpeed(speed: Double): Int {
        with(mView) {
            val drawable = getDrawableArrowRed()

            if (speed < 100) {
                if (speed >= 50) {
                    return getDrawableArrowBlue()
                } else if (speed > 0) {
                    return getDrawableArrowGreen()
                } else {
                    return getDrawableStop()
                }
            }

            return drawable
        }
    }

    private fun successBehaviour(body: List<AlertLocation>, startLocation: LatLng?) {
        mView.apply {
            waitForMapAndUpdateIt(body, startLocation)
            setProgressBarVisibility(false)
        }
    }

    private fun errorBehaviour() {
        mView.apply {
            setProgressBarVisibility(false)
            setErrorInformation()
            setErrorVisibility(true)
        }
    }

    private fun noDataBehaviour() {
        mView.apply {
            setProgressBarVisibility(false)
            setNoDataInformation()
            setErrorVisibility(true)
        }
    }

    /**
     * Both coordinates must be present; if either is missing, no start location is passed to the
     * map.
     */
    private fun getAlertStartLocation(alert: AlertsItem): LatLng? {
        if (alert.startLatitude != null && alert.startLongitude != null) {
            return LatLng(alert.startLatitude!!, alert.startLongitude!!)
        } else {
            return null
        }
    }
}
