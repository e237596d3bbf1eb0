/*
 * Fetches alert pages with the stored driver token, drops alerts whose id was already delivered,
 * and hands the rest to the view's paging callbacks. The initial load seeds the seen-id list and
 * later loads append to it, while a short page turns off further loading; resetAlertsList clears
 * both before the view rebuilds its data source. stateObserver combines each load state with the
 * view's empty and invalidated flags to set the list, error panel and progress bar.
 */
package com.rendavan.driverapp.AlertsFragment

import android.content.Context
import androidx.paging.PageKeyedDataSource
import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Models.Api.APIPagedDateRequest
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.LiveDataState
import com.rendavan.driverapp.Utilities.RxNetwork
import com.rendavan.driverapp.Utilities.Utilities
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.Response

class AlertsFragmentPresenterImpl(
    private val mView: AlertsFragmentView,
    private val mRxNetwork: RxNetwork,
    private val alertsModel: AlertsModel,
    private val driverCRUD: DriverCRUD,
    private val mContext: Context,
    private val mPermissionsCRUD: PermissionsCRUD,
    private val mUtilities: Utilities
): AlertsFragmentPresenter{

    private val disposable = CompositeDisposable()
    /**
     * Ids of every alert handed to the view since the last reset; later pages skip any id already
     * here.
     */
    private val savedAlertsIds = ArrayList<Long>()

    private var afterRequestAllowed = true

    override fun onViewDetached() {
      disposable.clear()
    }

    override fun afterRequestShouldBePerformed(): Boolean = afterRequestAllowed

    override fun requestWhenOnline(): Observable<Connectivity> = mRxNetwork.observeNetworkConnectivity()

    override fun logReactiveNetworkError(message: String?) {
        message?.let { mView.logReactiveNetworkError(it) }
    }

    override fun loadAfterRequestSubscribe(
        body: List<AlertsItem>?,
        adjacentPageKey: Int,
        pageSize: Int,
        callback: PageKeyedDataSource.LoadCallback<Int, AlertsItem>?
    ) {
        // Only alerts with unseen ids reach the view; if all are repeats, or the body is null or
        // empty, neither the callback nor the more-pages flag is touched.
        val alertsToLoad = getNotRepeatedAlerts(body)
        if(alertsToLoad.isNotEmpty()) {
            // The flag is judged on the raw page size, not the filtered count: a full page of 20
            // with 5 repeats still allows the next request.
            afterRequestCheckAndUpdate(body!!, pageSize)
            mView.addAfterResultsAndRequestMore(callback, alertsToLoad, adjacentPageKey)
        }
    }

    override fun loadInitialCode200(
        body: List<AlertsItem>,
        pageSize: Int,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, AlertsItem>?
    ) {
        for(alert in body)
            savedAlertsIds.add(alert.id!!)
        afterRequestCheckAndUpdate(body, pageSize)
        // The first page was requested as page 1, so there is no previous key and the next load
        // asks for page 2.
        mView.addInitResultsAndRequestMore(callback, body, null, 2)
    }

    override fun loadInitialRequest(pageSize: Int): Single<Response<List<AlertsItem>>> {
        return makeRequest(1, pageSize)
    }

    override fun loadAfterRequest(pageNumber: Int, pageSize: Int): Single<Response<List<AlertsItem>>> {
        return makeRequest(pageNumber, pageSize)
    }

    override fun addDisposable(disposableContent: Disposable) {
        disposable.add(disposableContent)
    }

    override fun stateObserver(state: LiveDataState?) {

        val listIsInvalidated = mView.listIsInvalidated()
        val listIsEmpty = mView.listIsEmpty()

        state?.let {
            when(it){
                LiveDataState.LOADING -> loadingStateBehaviour(listIsInvalidated, listIsEmpty)
                LiveDataState.ERROR -> errorStateBehaviour(listIsEmpty, listIsInvalidated)
                LiveDataState.NODATA -> noDataStateBehaviour(listIsEmpty, listIsInvalidated)
                else -> otherStateBehaviour()
            }
        } ?: otherStateBehaviour()

        if(!mView.listIsEmpty())
            // The adapter state is pushed only when items exist; a null state is treated as DONE.
            mView.setAdapterState(state ?: LiveDataState.DONE)
    }

    override fun resetAlertsList() {
        // Flags and ids are reset before the data source is invalidated, so the fresh initial load
        // starts with no seen ids and loading enabled.
        afterRequestAllowed = true
        savedAlertsIds.clear()
        mView.removeLiveDataObservers()
        mView.invalidateDataSource()
        mView.observeLiveData()
    }

    override fun checkAlertsPermissions() {
        if(mUtilities.hasPermission(mContext.getString(R.string.driver_alerts_permission_key), mPermissionsCRUD))
            mView.initAlertsFeature()
        else{
            mView.setErrorInformation()
            mView.setErrorVisibility(true)
            mView.setProgressBarVisibility(false)
        }
    }

    private fun afterRequestCheckAndUpdate(body: List<AlertsItem>, pageSize: Int){
        // With pageSize 20, a page of 15 items marks the end of the list; a page of exactly 20
        // leaves loading on.
        if(body.size < pageSize)
            afterRequestAllowed = false
    }

    private fun makeRequest(pageNumber: Int, pageSize:Int): Single<Response<List<AlertsItem>>>{
        val token = driverCRUD.getToken()
        // A null token makes the !! throw instead of returning a request; pages are numbered from
        // 1 and the first two request arguments are null.
        return token?.let { alertsModel.getDriverAlerts(it, APIPagedDateRequest(null, null, pageNumber, pageSize)) }!!
    }

    private fun noDataStateBehaviour(listEmpty: Boolean, listInvalidated: Boolean) {
        mView.setAlertsListVisibility(false)
        // The list is hidden in every case; the no-data panel appears only when nothing is shown
        // yet or the list was invalidated, otherwise the error panel is hidden.
        if (listEmpty || listInvalidated) {
            mView.setNoDataInformation()
            mView.setErrorVisibility(true)
            mView.setProgressBarVisibility(false)
        } else
            mView.setErrorVisibility(false)
    }

    private fun errorStateBehaviour(listEmpty: Boolean, listInvalidated: Boolean) {
        // A loaded list stays in view when a later page fails; its footer row shows the error.
        mView.setAlertsListVisibility(!listEmpty && !listInvalidated)
        if(listEmpty || listInvalidated){
            mView.setErrorInformation()
            mView.setErrorVisibility(true)
            mView.setProgressBarVisibility(false)
        }else
            mView.setErrorVisibility(false)
    }

    private fun loadingStateBehaviour(listInvalidated: Boolean, listEmpty: Boolean) {
        mView.setErrorVisibility(false)

        if(listInvalidated)
            mView.setAlertsListVisibility(false)
        else
            mView.setAlertsListVisibility(true)

        // The spinner shows only for a first or fresh load; appending to a visible list keeps it
        // hidden.
        if(listEmpty || listInvalidated)
            mView.setProgressBarVisibility(true)
        else
            mView.setProgressBarVisibility(false)
    }

    private fun otherStateBehaviour() {
        mView.setAlertsListVisibility(true)
        mView.setProgressBarVisibility(false)
    }

    private fun getNotRepeatedAlerts(alertsList:List<AlertsItem>?): List<AlertsItem>{

        val notRepeated = ArrayList<AlertsItem>()

        if(!alertsList.isNullOrEmpty()) {
            for (alert in alertsList) {
                // Seen ids are added during the scan, so a duplicate within the same page is
                // dropped after its first copy.
                if (!savedAlertsIds.contains(alert.id!!)) {
                    notRepeated.add(alert)
                    savedAlertsIds.add(alert.id!!)
                }
            }
        }
        return notRepeated
    }
}
