/*
 * Calls the fragment makes on its presenter: initial setup, applying the switch state, the dialog
 * text, connectivity changes, and subscription and detach handling.
 */
package com.rendavan.driverapp.PrivacyModeFragment

import android.net.NetworkInfo

import io.reactivex.disposables.Disposable

interface PrivacyModeFragmentPresenter {

    fun setInitialConditions()

    fun setPrivacyMode(activate: Boolean)

    val dialogMessage: String

    fun checkConnectivity(state: NetworkInfo.State)

    fun addDisposable(disposableContent: Disposable)

    fun onViewDetached()
}
