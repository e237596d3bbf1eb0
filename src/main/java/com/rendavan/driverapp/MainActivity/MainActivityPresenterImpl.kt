/*
 * Drives the main screen's drawer, header and navigation by reading driver data, permissions and
 * privacy state from local stores and pushing results into the view. Vehicle details, the alerts
 * count and the token unregister are fetched on the io scheduler and delivered on the Android main
 * thread. Their subscriptions are collected in one CompositeDisposable, which onViewDetached
 * clears. Permission checks pass string resources from the view's context to
 * Utilities.hasPermission together with the permissions store. The presenter's only state of its
 * own is that composite.
 */
package com.rendavan.driverapp.MainActivity

import android.content.Context
import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Api.Notifications.NotificationsModel
import com.rendavan.driverapp.Api.Vehicle.VehicleModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Firebase.FirebaseCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.Database.RealmService
import com.rendavan.driverapp.Models.Api.Notifications.APINotificationRegisterRequest
import com.rendavan.driverapp.Models.Api.Vehicle.Vehicle
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.NetworkUtils
import com.rendavan.driverapp.Utilities.UUID
import com.rendavan.driverapp.Utilities.Utilities
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import timber.log.Timber

/**
 * Every collaborator comes in through the constructor, and the presenter never replaces any of
 * them.
 */
class MainActivityPresenterImpl(private val mView: MainActivityView,
                                private val mDriverCRUD: DriverCRUD,
                                private val mRealmService: RealmService,
                                private val mNotificationsModel: NotificationsModel,
                                private val mFirebaseCRUD: FirebaseCRUD,
                                private val mPrivacyModeCRUD: PrivacyModeCRUD,
                                private val mUuid: UUID,
                                private val mPermissionsCRUD: PermissionsCRUD,
                                private val mVehicleModel: VehicleModel,
                                private val mAlertsModel: AlertsModel,
                                private val mUtilities: Utilities
                                ) : MainActivityPresenter {

    /**
     * Disposable for RX
     */
    private val disposable = CompositeDisposable()

    /**
     * Logout driver
     */
    override fun logout() {
        //Send an unregisterFirebase request
        val request = APINotificationRegisterRequest(mUuid.getUUID(mView.getContext()), mFirebaseCRUD.getFirebaseToken())

        // Both callbacks are empty, so the unregister result is never inspected. Realm is cleared
        // right after subscribing, without waiting for the response, and clearing the composite
        // cancels the call if it is still pending.
        disposable.add(mNotificationsModel
                .unregisterFirebaseToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                }, Consumer{ throwable ->

                }))

        //Clear Realm
        mRealmService.logout()

        //Reset visualization option preference to 0
        val sharedPreferences = mView.getContext().getSharedPreferences(
                mView.getContext().resources.getString(R.string.preferences_name_tag), Context.MODE_PRIVATE)

        val editor = sharedPreferences.edit()

        // Writes 0 under the visualization option key in the preferences file named by
        // preferences_name_tag.
        editor.putInt(mView.getContext().resources.getString(R.string.visualization_option_preference_key_tag), 0)

        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so logout does not block here.
        editor.apply()
    }

    /**
     * Set user data
     */
    override fun setUserData() {
        // Picasso loads the photo asynchronously and shows ic_avatar if loading fails. With no
        // URL, the image view is left unchanged.
        val photoUrl = mDriverCRUD.getPhotoUrl()
        if (photoUrl != null) {
            Picasso
                    .get()
                    .load(photoUrl)
                    .error(R.drawable.ic_avatar)
                    .into(mView.getImageDriver())
        }

        // A null name leaves whatever text the view already shows.
        val driverName = mDriverCRUD.getDriverName()
        if (driverName != null) {
            mView.setDriverName(driverName)
        }
    }

    /**
     * Use this to destroy observable subscriptions.
     */
    override fun onViewDetached() {
        // clear disposes every subscription but leaves the composite usable, so later fetches can
        // still add to it.
        disposable.clear()
    }

    /**
     * Hide menu items in drawer according to driver permissions.
     */
    override fun hideUnauthorizedItems() {
        // Each check only hides an item when its permission is missing. None of these checks makes
        // an item visible again.
        if (!mUtilities.hasPermission(mView.getContext().getString(R.string.driving_behavior_dashboard_key_tag), mPermissionsCRUD)) {
            mView.hideItem(R.id.drivingBehaviorFragment)
        }
        if (!mUtilities.hasPermission(mView.getContext().getString(R.string.privacy_button_key_tag), mPermissionsCRUD)) {
            mView.hideItem(R.id.privacyModeFragment)
        }
        if (!mUtilities.hasPermission(mView.getContext().getString(R.string.trips_key_tag), mPermissionsCRUD)) {
            mView.hideItem(R.id.tripsFragment)
        }
        if (!mUtilities.hasPermission(mView.getContext().getString(R.string.create_place_permission_key), mPermissionsCRUD)) {
            mView.hideItem(R.id.addPlaceFragment)
        }
        if (!mUtilities.hasPermission(mView.getContext().getString(R.string.drive_time_permission_key), mPermissionsCRUD)) {
            mView.hideItem(R.id.drivingTimeFragment)
        }
        if (!mUtilities.hasPermission(mView.getContext().getString(R.string.driver_alerts_permission_key), mPermissionsCRUD)) {
            mView.hideItem(R.id.alertsFragment)
        }
    }

    /**
     * Checks whether the view must be updated or not
     * @param id menu item id
     * @param ids map of menu items ids to destination ids
     * @param currentId current menu item id
     */
    override fun checkCorrectBehavior(id: Int, ids: MutableMap<Int, Int>, currentId: Int): Boolean {
        when(id) {

            // Logout needs a connection. When offline, it returns false and does nothing else.
            R.id.logout -> {
                return if (NetworkUtils.isConnected(mView.getContext())) {
                    // The local session is cleared before moving to the login screen, and the
                    // idling resource is decremented last.
                    logout()
                    mView.navigateToLoginActivity()
                    mView.decrementIdlingResource()
                    true
                } else false
            }

            else -> {
                // Example with ids = {A to 10}: for id A and currentId 10, nothing happens; for
                // currentId 5, it navigates to 10. An id with no mapping passes this test but is
                // skipped by the null check below. Every non-logout id returns true.
                if (ids[id] == null || currentId != ids[id])
                    if (ids.get(id) != null ) {
                        // If the view has no NavController, the safe call skips navigation.
                        mView.getNavController()?.navigate(ids.get(id)!!)
                    }
                return true
            }
        }
    }

    /**
     * Load privacy mode state
     */
    override fun loadPrivacyModeState(): Boolean? {
        // Returns null when the driver lacks the privacy permission. Otherwise it returns the
        // stored state.
        return if(mUtilities.hasPermission(mView.getContext().getString(R.string.privacy_button_key_tag), mPermissionsCRUD)) {
            mPrivacyModeCRUD.getPrivacyModeState()
        } else null
    }

    override fun setInitialTab() {
        val privacyModeIsActive = loadPrivacyModeState()
        // The tab is shown only for an explicit true; null or false leaves it unchanged.
        if (privacyModeIsActive != null && privacyModeIsActive) {
            mView.showPrivacyModeTab(true)
        }
    }

    override fun getVehicleInformation() {
        // Without a token, no request is made and the idling resource is not decremented.
        val token = mDriverCRUD.getToken()
        token?.let {
            disposable.add(mVehicleModel
                    .getVehicleInformation(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // A 200 response with a null body updates nothing in the view and only
                        // decrements the idling resource.
                        when (it.code()) {
                            200 -> {
                                if (it.body() != null) {
                                    handleSuccessResponseVehicleInformation(it)
                                }
                            }
                            else -> {
                                mView.setVisibilityVehicleInformation(false)
                            }
                        }
                        // The idling resource is decremented on every response as well as on
                        // error, so tests waiting on it are released either way.
                        mView.decrementIdlingResource()
                    }, Consumer {
                        mView.setVisibilityVehicleInformation(false)
                        mView.decrementIdlingResource()
                    }))
        }
    }

    /**
     * Gets the number of occurrences
     */
    override fun getAlertsCounter() {
        mDriverCRUD.getToken()?.let { driverToken ->
            val helpDisposable = mAlertsModel.getAlertsCounter(driverToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it != null) {
                        // A non-200 code, or a 200 with no body, sends null to the view. A thrown
                        // error only logs and leaves the counter as it was.
                        when (it.raw().code()) {
                            200 -> {
                                if(it.body() != null) {
                                    mView.updateAlertsCounter(it.body()!!.counter)
                                }else {
                                    mView.updateAlertsCounter(null)
                                }
                            }

                            else -> {
                                mView.updateAlertsCounter(null)
                            }
                        }
                    }
                }, Consumer { throwable ->
                    Timber.e(throwable.toString())
                })
            // Added to the shared composite so that onViewDetached cancels a pending count
            // request.
            helpDisposable?.let { disposable.add(it) }
        }
    }

    /**
     * Sets number of occurrences
     */
    override fun updateAlertsCounter(counter: Int?) {
        // Null and 0 both hide the badge. Any other value, including a negative one, shows it.
        if(counter != null && counter != 0) {
            mView.showAlertsCounter()
            mView.setAlertsCounter(getFormattedCounterValue(counter))
        } else {
            mView.hideAlertsCounter()
        }
    }

    /**
     * Adds a disposable to the presenter's composite disposable
     */
    override fun addDisposable(disposableContent: Disposable) {
        disposable.add(disposableContent)
    }

    /**
     * Returns the new number of alerts that we have to show in the alert counter
     * @param counter is the numeric value received from the API
     * @return formatted counter
     */
    private fun getFormattedCounterValue(counter: Int): String {
        // 99 gives "99" and 100 gives "99+". A value such as -3 becomes "-3".
        return if (counter <= 99) counter.toString() else "99+"
    }

    /**
     * Handles success response of getVehicleInformation.
     */
    private fun handleSuccessResponseVehicleInformation(vehicleResponse: Response<Vehicle>) {
        // Each of the three fields is handled on its own: if present, it is set; if absent, only
        // its view is hidden. Nothing here sets those views visible again.
        if (vehicleResponse.body()?.icon != null) {
            vehicleResponse.body()?.icon?.let {
                mView.setVehicleTypeIcon(it)
            }
        } else {
            mView.setVisibilityVehicleTypeIcon(false)
        }
        if (vehicleResponse.body()?.licensePlate != null) {
            vehicleResponse.body()?.licensePlate?.let {
                mView.setLicensePlate(it)
            }
        } else {
            mView.setVisibilityLicensePlate(false)
        }
        if (vehicleResponse.body()?.assetLicensePlate != null) {
            vehicleResponse.body()?.assetLicensePlate?.let {
                mView.setAssetLicensePlate(it)
            }
        } else {
            mView.setVisibilityAssetLicensePlate(false)
        }
    }

}
