/*
 * Decides what the alert details screen shows from the object it is handed: null means no data, a
 * Long is treated as an alert id and fetched, and an AlertsItem is shown directly. Fetches run on
 * the IO scheduler and deliver results on the main thread. Both the fetch and the follow-up
 * mark-as-read call need a token from DriverCRUD. Every subscription goes into one
 * CompositeDisposable that onViewDetached clears, so pending work stops when the view detaches.
 */
package com.rendavan.driverapp.AlertDetailsFragment

import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class AlertDetailsFragmentPresenterImpl(
    private val mView: AlertDetailsFragmentView,
    private val mAlertsModel: AlertsModel,
    private val mDriverCRUD: DriverCRUD
) : AlertDetailsFragmentPresenter {

    private val disposable = CompositeDisposable()


    override fun onViewDetached() {
        // clear disposes pending requests but leaves the container usable, so a reattached view
        // can start new ones.
        disposable.clear()
    }

    /**
     * Any other type, such as a String, lands in the error state; readRequest only matters for an
     * AlertsItem.
     */
    override fun apiRequestOrUpdateUI(receivedObj: Any?, readRequest: Boolean) {
        when (receivedObj) {
            null -> {
                noDataBehaviour()
            }
            is Long -> getAlertOccurrence(receivedObj)
            is AlertsItem -> successBehaviour(receivedObj, readRequest)
            else -> {
                errorBehaviour()
            }
        }
    }

    private fun getAlertOccurrence(id: Long) {
        val token = mDriverCRUD.getToken()
        // Without a token no request is made and this method leaves the view untouched.
        if (token != null) {
            val subscription = mAlertsModel.getAlertOccurrence(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    when {
                        // A 204 or an empty body shows the no-data message rather than an error.
                        response.code() == 204 || response == null || response.body() == null -> {
                            noDataBehaviour()
                        }

                        response.code() == 200 -> {
                            // The read flag is the inverse of isRead: an unread alert (isRead
                            // false) passes true and triggers markAlertAsRead, while a read one
                            // does not.
                            successBehaviour(response.body()!!, !response.body()!!.isRead)
                        }

                        else -> {
                            errorBehaviour()
                        }
                    }
                }, {
                    mView.setProgressBarVisibility(false)
                    errorBehaviour()
                })

            disposable.add(subscription)
        }
    }

    private fun successBehaviour(body: AlertsItem, readRequest: Boolean) {
        markReadIfNecessary(body.id, readRequest)

        mView.setProgressBarVisibility(false)
        mView.setContentVisibility(true)

        // hasLocations is nullable, so null counts as false; the map button is only shown here,
        // never hidden.
        if (body.hasLocations == true && body.id != null) {
            mView.updateButtonVisibility(true)
        }


        mView.updateUI(body)
    }

    /**
     * Fire-and-forget: the response code or the failure is only logged, and the view's state does
     * not change.
     */
    private fun markReadIfNecessary(id: Long?, readRequest: Boolean) {
        if (id != null && readRequest) {
            val token = mDriverCRUD.getToken()
            if (token != null) {
                val subscription = mAlertsModel.markAlertAsRead(token, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        Timber.i(
                            mView.getStringWithId(R.string.marked_alert_as_read_returned) + ":" + response.code()
                        )
                    }, {
                        Timber.e(
                            mView.getStringWithId(R.string.error_marking_alert_as_read) + ": $id"
                        )
                    })

                disposable.add(subscription)
            }
        }
    }

    private fun noDataBehaviour() {
        mView.setProgressBarVisibility(false)
        mView.setNoDataInformation()
        mView.setErrorVisibility(true)
    }

    private fun errorBehaviour() {
        mView.setProgressBarVisibility(false)
        mView.setErrorInformation()
        mView.setErrorVisibility(true)
    }
}
