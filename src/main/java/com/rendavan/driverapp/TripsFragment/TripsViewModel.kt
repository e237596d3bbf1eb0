/*
 * Loads the first page of trips once, on the first read of apiTripList, and publishes it through
 * LiveData. Responses are sorted by HTTP status: 204 shows the empty-data layout, 200 publishes
 * the list and advances both page counters, and any other code or an error stops the loading
 * indicators. setView must be called before a response arrives, since every callback dereferences
 * the view with !!.
 */
package com.rendavan.driverapp.TripsFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.APIPagedDateRequest
import com.rendavan.driverapp.Models.Api.Trips.APITrip

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TripsViewModel : ViewModel() {

    /**
     * Stays null until apiTripList is first read; once it is non-null, the load has been started.
     */
    private var mAPITripList: MutableLiveData<List<APITrip>>? = null
    private var mView: TripsFragmentView? = null
    private val mDriverCRUD = DriverCRUD()
    /**
     * One-based page number sent with the request, with a page size of 10.
     */
    private var currentPage = 1
    private val disposable = CompositeDisposable()

    fun setView(view: TripsFragmentView?) {
        mView = view
    }

    val apiTripList: LiveData<List<APITrip>>
        get() {
            // The first read creates the LiveData and starts the request, and later reads return
            // the same object without another request.
            if (mAPITripList == null) {
                mAPITripList = MutableLiveData()
                loadTrips()
            }
            return mAPITripList!!
        }

    private fun loadTrips() {
        val apiService = ApiClient.getClient().create(ApiInterface::class.java)
        disposable.add(
                apiService.getTrips(mDriverCRUD.getToken()!!, APIPagedDateRequest(null, null, currentPage, 10))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ tripList ->
                            when (tripList.raw().code()) {
                                // 204 means no content, so the empty-data layout is shown and
                                // loading ends.
                                204 -> {
                                    mView!!.setNoDataLayout(true)
                                    mView!!.removeLoadingFooter()
                                    mView!!.setLoadingTripsProgressBar(false)
                                    mView!!.decrementIdlingResource()
                                }
                                // 200 advances both this counter and the view's counter by one.
                                // Any other code stops loading as a failure does.
                                200 -> {
                                    // For example, a first load that starts with currentPage at 1
                                    // leaves it at 2.
                                    currentPage++
                                    mAPITripList!!.value = tripList.body()
                                    mView!!.setCurrentPage(mView!!.getCurrentPage() + 1)
                                    mView!!.removeLoadingFooter()
                                    mView!!.addLoadingFooter()
                                    mView!!.decrementIdlingResource()
                                }
                                else -> stopLoading()
                            }
                        }, {
                            stopLoading()
                        })
        )
    }

    /**
     * Shared by unexpected codes and errors; it ends loading without showing the empty-data
     * layout.
     */
    private fun stopLoading() {
        mView!!.removeLoadingFooter()
        mView!!.setLoadingTripsProgressBar(false)
        mView!!.decrementIdlingResource()
    }

    override fun onCleared() {
        super.onCleared()
        // Drops a request still in flight so its callbacks never run after the ViewModel is
        // cleared.
        disposable.clear()
    }
}
