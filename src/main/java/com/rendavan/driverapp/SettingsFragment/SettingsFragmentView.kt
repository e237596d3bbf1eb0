/*
 * Lists the calls the settings presenter makes on its screen: text setters, and for each toggle a
 * checked state, a visibility flag and a progress bar, plus permission checks, error display,
 * logging and toasts. The presenter reads checked and visible states to validate a change and
 * writes states back once loaded or confirmed.
 */
package com.rendavan.driverapp.SettingsFragment

interface SettingsFragmentView {

    fun setViewElements()

    fun setSettingsTextTop(tag: String)
    fun setSettingsTextBottom(tag: String)

    fun setLastTripText(tag: String)
    /**
     * isFirstFetch is true when the state comes from the initial load and false after a confirmed
     * server update.
     */
    fun setLastTripChecked(checked: Boolean, isFirstFetch: Boolean)
    fun isLastTripChecked(): Boolean
    fun showLastTripProgressBar(show: Boolean)
    /**
     * Read by the presenter so that hidden toggles do not count as selected.
     */
    fun isLastTripVisible(): Boolean

    fun setRecentDrivingBehaviourText(tag: String)
    fun setRecentDrivingBehaviourChecked(checked: Boolean, isFirstFetch: Boolean)
    fun isRecentDrivingBehaviourChecked(): Boolean
    fun showRecentDrivingBehaviourProgressBar(show: Boolean)
    fun isRecentDrivingBehaviorVisible(): Boolean

    fun setRecentAlertsText(tag: String)
    fun setRecentAlertsChecked(checked: Boolean, isFirstFetch: Boolean)
    fun isRecentAlertsChecked(): Boolean
    fun showRecentAlertsProgressBar(show: Boolean)
    fun isRecentAlertsVisible(): Boolean

    fun setRestoreDefaultsButtonText(tag: String)

    fun setErrorInformation()

    fun logReactiveNetworkError(message:String)

    fun setRecentDrivingBehaviorVisibility(visible: Boolean)
    fun setRecentAlertsVisibility(visible: Boolean)

    /**
     * Decides whether an optional toggle is shown and whether its stored state may appear checked.
     */
    fun checkPermissionRecentDrivingBehaviour(): Boolean
    fun checkPermissionRecentAlerts(): Boolean

    fun showToast(text: String, duration: Int)

}
