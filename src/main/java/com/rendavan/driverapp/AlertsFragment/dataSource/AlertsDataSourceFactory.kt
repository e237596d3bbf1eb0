/*
 * Builds a new AlertsDataSource with the shared presenter each time the paging library calls
 * create, and posts that source so observers can follow its state.
 */
package com.rendavan.driverapp.AlertsFragment.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.rendavan.driverapp.AlertsFragment.AlertsFragmentPresenter
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem

class AlertsDataSourceFactory(private val mPresenter: AlertsFragmentPresenter) : DataSource.Factory<Int, AlertsItem>() {
    val alertsDataSourceLiveData = MutableLiveData<AlertsDataSource>()

    override fun create(): DataSource<Int, AlertsItem> {
        val dataSource = AlertsDataSource(mPresenter)
        alertsDataSourceLiveData.postValue(dataSource)

        return dataSource
    }
}
