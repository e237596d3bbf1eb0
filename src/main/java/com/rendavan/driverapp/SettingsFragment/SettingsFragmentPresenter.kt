package com.rendavan.driverapp.SettingsFragment

import com.rendavan.driverapp.Models.Api.Settings.APISettings

import io.reactivex.disposables.Disposable

/**
 * Contract driven by SettingsFragment. The fragment forwards switch clicks and the restore action,
 * and calls onViewDetached from onDestroyView after its binding is cleared, so detach must not
 * rely on view callbacks.
 */
interface SettingsFragmentPresenter {

    /**
     * Fill all the view elements with data.
     */
    fun setViewElements()

    /**
     * Obtain the settings configuration; isDefault requests the default one.
     */
    fun getSettingsConfiguration(isDefault: Boolean): APISettings

    /**
     * Handles an interaction with the Last Trip Switch.
     */
    fun checkLastTripSwitchInteraction()

    /**
     * Handles an interaction with the Recent Driving Behavior Switch.
     */
    fun checkRecentDrivingBehaviorSwitchInteraction()

    /**
     * Handles an interaction with the Recent Alerts Switch.
     */
    fun checkRecentAlertsSwitchInteraction()

    /**
     * Set the settings configuration received as parameter.
     */
    fun setSettingsGadgetsState(updatedSettings: APISettings)

    /**
     * Add a new disposable.
     */
    fun addDisposable(disposableContent: Disposable)

    /**
     * Called when the view is detached.
     */
    fun onViewDetached()
}
