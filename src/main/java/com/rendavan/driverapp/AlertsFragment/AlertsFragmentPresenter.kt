/*
 * Declares the presenter for a paged alerts list: it builds page requests, filters each page's
 * results and forwards them to paging callbacks, tracks whether more pages should be fetched, maps
 * load states to what the view shows, and holds subscriptions until the view detaches.
 */
package com.rendavan.driverapp.AlertsFragment

import androidx.paging.PageKeyedDataSource
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Utilities.LiveDataState
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import retrofit2.Response

interface AlertsFragmentPresenter {
    fun onViewDetached()
    /**
     * True until a page shorter than the page size has arrived; resetAlertsList sets it back.
     */
    fun afterRequestShouldBePerformed(): Boolean
    fun requestWhenOnline(): Observable<Connectivity>
    fun logReactiveNetworkError(message:String?)
    fun loadAfterRequestSubscribe(
        body: List<AlertsItem>?,
        adjacentPageKey: Int,
        pageSize: Int,
        callback: PageKeyedDataSource.LoadCallback<Int, AlertsItem>?
    )
    fun loadInitialCode200(
        body: List<AlertsItem>,
        pageSize: Int,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, AlertsItem>?
    )
    fun loadInitialRequest(
        pageSize: Int
    ): Single<Response<List<AlertsItem>>>
    fun loadAfterRequest(
        pageNumber: Int,
        pageSize: Int
    ): Single<Response<List<AlertsItem>>>
    fun addDisposable(disposableContent: Disposable)
    fun stateObserver(
        state: LiveDataState?
    )
    fun resetAlertsList()
    fun checkAlertsPermissions()
}
