/*
 * Lists what the presenter and view model call back on the trips screen: context access, the page
 * counter, the progress bar and loading footer, adapter updates, the empty-data layout,
 * permission-gated actions, an idling-resource decrement and toasts.
 */
package com.rendavan.driverapp.TripsFragment

import android.content.Context
import android.view.View

import com.rendavan.driverapp.Models.Api.Trips.APITrip

interface TripsFragmentView {
    fun getContext(): Context?
    fun getCurrentPage(): Int
    fun setCurrentPage(newPage: Int)
    fun getNoDataLayoutVisible(): Boolean

    fun setLoadingTripsProgressBar(loading: Boolean)
    fun addResultsToAdapter(apiTrips: List<APITrip>)
    fun notifyAdapter()
    fun addLoadingFooter()
    fun removeLoadingFooter()
    fun setNoDataLayout(visible: Boolean)
    fun reloadPage()
    fun setLoading(loading: Boolean)
    fun getAPITripList()
    fun onClickTrips(view: View)
    fun decrementIdlingResource()

    fun showToast(text: String, duration: Int)
}
