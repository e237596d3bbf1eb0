/*
 * Turns the factory's data sources into paged alert LiveData with 15-item pages and no
 * placeholders. It also exposes the state of whichever data source is newest.
 */
package com.rendavan.driverapp.AlertsFragment.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.rendavan.driverapp.AlertsFragment.AlertsFragmentPresenter
import com.rendavan.driverapp.AlertsFragment.dataSource.AlertsDataSourceFactory
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Utilities.LiveDataState

class AlertsViewModel(mPresenter: AlertsFragmentPresenter) : ViewModel() {
    private val alertsDataSourceFactory: AlertsDataSourceFactory = AlertsDataSourceFactory(mPresenter)
    var alertsLiveData: LiveData<PagedList<AlertsItem>>

    init {
        // The initial load hint equals the page size, so both loadInitial and loadAfter receive a
        // requestedLoadSize of 15.
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(15)
                .setInitialLoadSizeHint(15)
                .build()

        alertsLiveData = LivePagedListBuilder(alertsDataSourceFactory, pagedListConfig)
                .build()
    }

    fun getAlerts(): LiveData<PagedList<AlertsItem>> {
        return alertsLiveData
    }

    // Follows the newest data source's state. Built once, so removing its observers reaches the
    // one that is observed.
    val state: LiveData<LiveDataState> = Transformations.switchMap(alertsDataSourceFactory.alertsDataSourceLiveData) { it.state }

    /**
     * Before any list exists, value is null and the list counts as empty.
     */
    fun listIsEmpty() : Boolean {
        return alertsLiveData.value?.isEmpty() ?: true
    }

    /**
     * Before any list exists, the list does not count as invalid.
     */
    fun listIsInvalid(): Boolean {
        return alertsLiveData.value?.dataSource?.isInvalid ?: false
    }

}
