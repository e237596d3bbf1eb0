/*
 * Declares what the alerts screen offers its presenter: delivering filtered pages to paging
 * callbacks with their adjacent keys, reporting whether the list is empty or invalidated, toggling
 * list, error and progress visibility, and rebuilding the paged data source and its observers.
 */
package com.rendavan.driverapp.AlertsFragment

import android.view.MenuItem
import androidx.paging.PageKeyedDataSource
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Utilities.LiveDataState

interface AlertsFragmentView {
        fun logReactiveNetworkError(message: String)
        fun addAfterResultsAndRequestMore(
                callback: PageKeyedDataSource.LoadCallback<Int, AlertsItem>?,
                alertsList: List<AlertsItem>,
                adjacentPageKey: Int
        )
        /**
         * For the first page the presenter passes a null previous key and 2 as the next key.
         */
        fun addInitResultsAndRequestMore(
                callback: PageKeyedDataSource.LoadInitialCallback<Int, AlertsItem>?,
                response: List<AlertsItem>,
                previousPageKey: Int?,
                nextPageKey: Int
        )
        fun listIsEmpty(): Boolean
        fun listIsInvalidated(): Boolean
        fun setErrorInformation()
        fun setErrorVisibility(show: Boolean)
        fun setProgressBarVisibility(show: Boolean)
        fun setNoDataInformation()
        fun setAlertsListVisibility(show: Boolean)
        fun removeLiveDataObservers()
        fun invalidateDataSource()
        fun observeLiveData()
        /**
         * The presenter calls this only when the list already holds items.
         */
        fun setAdapterState(state: LiveDataState)
        fun showToast(text: String, duration: Int)
        fun initAlertsFeature()
        fun setItemVisibility(item: MenuItem?, visibility: Boolean)
}
