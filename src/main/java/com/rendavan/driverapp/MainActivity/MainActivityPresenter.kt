package com.rendavan.driverapp.MainActivity

import io.reactivex.disposables.Disposable

/**
 * Contract between the main screen's view and its logic. Requests started here keep their
 * subscriptions until onViewDetached. loadPrivacyModeState returns null when the driver lacks the
 * privacy permission, which is distinct from a stored false.
 */
interface MainActivityPresenter {

    /**
     * Use this to destroy observable subscriptions.
     */
    fun onViewDetached()

    /**
     * Checks whether the view must be updated or not
     * @param id menu item id
     * @param ids map of menu items ids to destination ids
     * @param currentId current menu item id
     */
    fun checkCorrectBehavior(id: Int, ids: MutableMap<Int, Int>, currentId: Int): Boolean

    /**
     * Logout driver
     */
    fun logout()

    /**
     * Load privacy mode state
     */
    fun loadPrivacyModeState(): Boolean?

    /**
     * Set privacy mode initial tab
     */
    fun setInitialTab()

    /**
     * Set driver data
     * Name and image
     */
    fun setUserData()

    /**
     * Hide menu items in drawer according to driver permissions.
     */
    fun hideUnauthorizedItems()

    /**
     * Gets vehicle information
     */
    fun getVehicleInformation()

    /**
     * Gets the number of occurrences
     */
    fun getAlertsCounter()

    /**
     * Sets number of occurrences
     */
    fun updateAlertsCounter(counter: Int?)

    /**
     * Add a disposable to presenter
     */
    fun addDisposable(disposableContent: Disposable)
}
