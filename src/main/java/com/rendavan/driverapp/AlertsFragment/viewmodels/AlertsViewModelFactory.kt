package com.rendavan.driverapp.AlertsFragment.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.rendavan.driverapp.AlertsFragment.AlertsFragmentPresenter

/**
 * Builds the AlertsViewModel with the fragment's presenter, which its data sources call.
 */
class AlertsViewModelFactory(private val mPresenter: AlertsFragmentPresenter) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AlertsViewModel(mPresenter) as T
}
