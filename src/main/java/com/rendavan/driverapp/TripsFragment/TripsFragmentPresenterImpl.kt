/*
 * Loads pages of trips through an RxJava request. Each page that arrives goes into the view's list
 * and then into the local database, and a refused request or an error puts the pagination adapter
 * into retry mode. Every subscription goes into one CompositeDisposable, which onViewDetached
 * clears so that pending callbacks stop reaching a detached view. Trip-list and trip-detail
 * actions reach the view only when a permission check passes. Formatting preferences and
 * translated labels are read afresh on each property access.
 */
package com.rendavan.driverapp.TripsFragment

import android.view.View

import com.rendavan.driverapp.Api.Trips.TripsModel
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Trips.TripsCRUD
import com.rendavan.driverapp.Models.Api.APIPagedDateRequest
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class TripsFragmentPresenterImpl(private val mView: TripsFragmentView,
                                 private val mTripsModel: TripsModel,
                                 private val mTripsCRUD: TripsCRUD,
                                 private var mPaginationAdapter: PaginationAdapter?,
                                 private val mTranslations: Translations,
                                 private val mPreferencesCRUD: PreferencesCRUD,
                                 private val mPermissionsCRUD: PermissionsCRUD,
                                 private val mUtilities: Utilities) : TripsFragmentPresenter {

    /**
     * Holds the subscription from getTrips and any passed to addDisposable.
     */
    private val disposable = CompositeDisposable()

    /**
     * API request to get the data of the trips and add to DB if is a valid success response
     */
    override fun getTrips(apiPagedDateRequest: APIPagedDateRequest?) {
        // A null request does nothing, and if the model returns null no subscription is made or
        // stored.
        apiPagedDateRequest?.let {
            mTripsModel.getTrips(it)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ response ->
                        if (response?.body() != null) {
                            mPaginationAdapter?.setRetryPageLoad(false)
                            mView.setLoadingTripsProgressBar(false)
                            // Advances the view's page counter by one, for example from 3 to 4,
                            // after a page arrives.
                            mView.setCurrentPage(mView.getCurrentPage() + 1)
                            // The footer is taken off before the new trips are handed to the view
                            // and put back afterwards.
                            mView.removeLoadingFooter()
                            mView.setLoading(false)
                            mView.addResultsToAdapter(response.body()!!)
                            mView.addLoadingFooter()
                            // The same list is written to the database only after the screen has
                            // been updated.
                            mTripsCRUD.updateDatabaseTrips(response.body()!!)
                        } else if (response?.isSuccessful == false) {
                            // A refused request is handled as a failed one, so a reload is offered.
                            offerReload()
                        }
                    }, { throwable ->
                        offerReload()
                    })?.also { disposable.add(it) }
        }
    }

    /**
     * Shared by the refused path and the error path; it ends the idling count and the progress bar
     * before switching the adapter to retry.
     */
    private fun offerReload() {
        mView.decrementIdlingResource()
        mView.setLoadingTripsProgressBar(false)
        // Flagging retry lets the adapter offer a reload. The footer stays and the adapter is
        // refreshed, so it shows the retry layout.
        mPaginationAdapter?.setRetryPageLoad(true)
        mView.notifyAdapter()
    }

    /**
     * Returns the body of the API response received as the parameter
     * @return response.body()
     */
    override fun fetchResults(response: Response<List<APITrip>>): List<APITrip>? {
        return response.body()
    }

    /**
     * Method to set the pagination adapter to the presenter
     * @param paginationAdapter
     */
    override fun setPaginationAdapter(paginationAdapter: PaginationAdapter?) {
        // Replaces the adapter used by later responses; null turns the adapter calls in getTrips
        // into no-ops.
        mPaginationAdapter = paginationAdapter
    }

    /**
     * Clear the CompositeDisposable of the presenter after the view is detached
     */
    override fun onViewDetached() {
        // Uses clear rather than dispose, so the same container can take new subscriptions if the
        // view attaches again.
        disposable.clear()
    }

    override fun getAPITripList() {
        // Forwards to the view only when hasPermission approves the trips key; otherwise the call
        // is dropped.
        if (mUtilities.hasPermission(mView.getContext()?.getString(R.string.trips_key_tag), mPermissionsCRUD))
            mView.getAPITripList()
    }

    override fun onClickTrips(view: View) {
        // Same gate as getAPITripList, but keyed on the trip-details permission.
        if (mUtilities.hasPermission(mView.getContext()?.getString(R.string.trips_details_key_tag), mPermissionsCRUD))
            mView.onClickTrips(view)
    }

    /**
     * Method to get the preferences of the trips
     */
    override val decimalSeparator: String
        get() = mPreferencesCRUD.decimalSeparator

    /**
     * Each preference getter reads the store on every access, and no value is cached here.
     */
    override val groupSeparator: String
        get() = mPreferencesCRUD.groupSeparator

    override val distanceSpeed: String
        get() = mPreferencesCRUD.distanceSpeed

    override val time: String
        get() = mPreferencesCRUD.time

    /**
     * This is the only preference value that may be null.
     */
    override val timeZone: String?
        get() = mPreferencesCRUD.timeZone

    /**
     * Method to translate the variable
     */
    override val translations: Map<Int, String>
        get() {
            // A new map is built, with four resource lookups, on every access.
            val translationMap = HashMap<Int, String>()

            // Each !! throws NullPointerException when the view has no context.
            val driverapp_in_progress_tag = mView.getContext()?.resources?.getString(R.string.driverapp_in_progress_tag)!!
            val driverapp_unknown_error_tag = mView.getContext()?.resources?.getString(R.string.driverapp_unknown_error_tag)!!
            val driverapp_error_trips_tag = mView.getContext()?.resources?.getString(R.string.driverapp_error_trips_tag)!!
            val driverapp_click_to_reload_tag = mView.getContext()?.resources?.getString(R.string.driverapp_click_to_reload_tag)!!

            // Keys 1 to 4 stand for the in-progress, unknown-error, trips-error and
            // click-to-reload labels, so callers must use these numbers.
            translationMap[1] = mTranslations.getTranslation(driverapp_in_progress_tag)
            translationMap[2] = mTranslations.getTranslation(driverapp_unknown_error_tag)
            translationMap[3] = mTranslations.getTranslation(driverapp_error_trips_tag)
            translationMap[4] = mTranslations.getTranslation(driverapp_click_to_reload_tag)

            return translationMap
        }

    override fun addDisposable(disposableContent: Disposable?) {
        // A null argument throws NullPointerException instead of being ignored.
        disposable.add(disposableContent!!)
    }

}
