/*
 * Declares what the trips screen's view calls on its presenter: loading and paging trips,
 * permission-gated actions, formatting preferences, translated labels, and registering RxJava
 * subscriptions for later disposal.
 */
package com.rendavan.driverapp.TripsFragment

import android.view.View

import com.rendavan.driverapp.Models.Api.APIPagedDateRequest
import com.rendavan.driverapp.Models.Api.Trips.APITrip

import io.reactivex.disposables.Disposable

import retrofit2.Response

interface TripsFragmentPresenter {
    fun getTrips(apiPagedDateRequest: APIPagedDateRequest?)
    /**
     * Gives back only the response body, null when there is none.
     */
    fun fetchResults(response: Response<List<APITrip>>) : List<APITrip>?
    fun setPaginationAdapter(paginationAdapter: PaginationAdapter?)
    fun onViewDetached()
    fun getAPITripList()
    fun onClickTrips(view: View)

    val decimalSeparator: String
    val groupSeparator: String
    val distanceSpeed: String
    val time: String
    val timeZone: String?
    val translations: Map<Int, String>

    fun addDisposable(disposableContent: Disposable?)
}
