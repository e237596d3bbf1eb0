/*
 * Pages alert items forward for the paging library, starting each request only once the presenter
 * reports a connected network state. Initial and later loads both subscribe to
 * presenter.requestWhenOnline, then run the presenter's request and hand the response to presenter
 * methods that take the paging callback. Each subscription is registered with the presenter
 * through addDisposable. Progress is posted to state as LOADING, DONE, NODATA or ERROR.
 */
package com.rendavan.driverapp.AlertsFragment.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.rendavan.driverapp.AlertsFragment.AlertsFragmentPresenter
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Utilities.LiveDataState
import com.rendavan.driverapp.Utilities.NetworkUtils

class AlertsDataSource(private val mPresenter: AlertsFragmentPresenter) : PageKeyedDataSource<Int, AlertsItem>() {
    /**
     * Each source has its own state, so observers must switch to the newest source after an
     * invalidation.
     */
    var state: MutableLiveData<LiveDataState> = MutableLiveData()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, AlertsItem>) {
        updateState(LiveDataState.LOADING)

        mPresenter
                .requestWhenOnline()
                .subscribe({
                    // Emissions that are not connected are skipped, so state stays at LOADING and
                    // the callback is not called for them.
                    if (NetworkUtils.stateIsConnected(it)) {
                        loadInitialWhenOnline(params, callback)
                    }
                }, {
                    // A failure of the connectivity stream is only logged; state is not set to
                    // ERROR.
                    mPresenter.logReactiveNetworkError(it.message)
                }).apply {
                    mPresenter.addDisposable(this)
                }
    }

    /**
     * Left empty, so the list never loads pages before the first one.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, AlertsItem>) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, AlertsItem>) {
        // When the presenter reports no further request, state becomes DONE without a request and
        // the callback is not called.
        if (mPresenter.afterRequestShouldBePerformed()) {
            updateState(LiveDataState.LOADING)

            mPresenter
                    .requestWhenOnline()
                    .subscribe({
                        if (NetworkUtils.stateIsConnected(it)) {
                            loadAfterWhenOnline(params, callback)
                        }
                    }, {
                        mPresenter.logReactiveNetworkError(it.message)
                    }).apply {
                        mPresenter.addDisposable(this)
                    }
        } else {
            updateState(LiveDataState.DONE)
        }
    }

    override fun invalidate() {
        // The presenter is detached before the base class marks this source invalid.
        mPresenter.onViewDetached()
        super.invalidate()
    }
    
    private fun loadInitialWhenOnline(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, AlertsItem>) {
        mPresenter
                .loadInitialRequest(params.requestedLoadSize)
                .subscribe({
                    val code = it.code()
                    val body = it.body()

                    // 204 or an empty 200 response means there are no alerts
                    val validCode = (code == 204) || (code == 200 && (body != null && body.isEmpty()))
                    if (validCode) {
                        updateState(LiveDataState.NODATA)
                        return@subscribe
                    }
                    // A 200 with a null body fails both checks and ends in ERROR, as does any
                    // other code, e.g. 500.
                    if (code == 200 && body != null && body.isNotEmpty()) {
                        updateState(LiveDataState.DONE)
                        // State is posted as DONE before the presenter passes the body to the
                        // callback.
                        mPresenter.loadInitialCode200(body, params.requestedLoadSize, callback)
                    } else {
                        updateState(LiveDataState.ERROR)
                    }
                }, {
                    updateState(LiveDataState.ERROR)
                }).apply {
                    mPresenter.addDisposable(this)
                }
    }

    /**
     * Unlike the initial load, no check for an empty body is made here, so an empty page never
     * yields NODATA.
     */
    private fun loadAfterWhenOnline(params: LoadParams<Int>, callback: LoadCallback<Int, AlertsItem>) {
        mPresenter
                .loadAfterRequest(params.key, params.requestedLoadSize)
                .subscribe({
                    // An error status ends in ERROR, as a failed call does.
                    if (it.isSuccessful) {
                        updateState(LiveDataState.DONE)
                        // The next page key is the current key plus one, e.g. key 2 yields key 3.
                        // The body may be null here, as on a 204, and is passed on unchecked.
                        mPresenter.loadAfterRequestSubscribe(it.body(), params.key + 1, params.requestedLoadSize, callback)
                    } else {
                        updateState(LiveDataState.ERROR)
                    }
                }, {
                    updateState(LiveDataState.ERROR)
                }).apply {
                    mPresenter.addDisposable(this)
                }
    }

    /**
     * postValue can be called from any thread; when several values are posted before the main
     * thread runs, observers get only the last one.
     */
    private fun updateState(state: LiveDataState) {
        this.state.postValue(state)
    }

}
