/*
 * The presenter contract: it receives the raw alert argument and read flag, and is detached when
 * the view is destroyed.
 */
package com.rendavan.driverapp.AlertDetailsFragment

interface AlertDetailsFragmentPresenter {

    fun apiRequestOrUpdateUI(receivedObj: Any?, readRequest: Boolean)

    fun onViewDetached()
}
