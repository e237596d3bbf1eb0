/*
 * Runs a settings screen with three toggles: it fills in the labels, hides each optional toggle
 * the view has no permission for, then loads the stored toggle states into the switches. A switch
 * change is refused if it would leave no visible toggle checked. Otherwise the states of all three
 * switches are sent to the server once the connectivity stream reports a connection. On HTTP 200
 * they are saved to the local settings store and applied back to the switches with a confirmation
 * toast. All subscriptions share one CompositeDisposable, which onViewDetached clears.
 */
package com.rendavan.driverapp.SettingsFragment

import android.content.Context
import android.widget.Toast

import com.rendavan.driverapp.Api.Settings.SettingsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Settings.SettingsCRUD
import com.rendavan.driverapp.Models.Api.Settings.APISettings
import com.rendavan.driverapp.Models.Database.Settings
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.NetworkUtils
import com.rendavan.driverapp.Utilities.RxNetwork
import com.rendavan.driverapp.Utilities.Translations

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SettingsFragmentPresenterImpl(private val mView: SettingsFragmentView,
                                    private val mContext: Context,
                                    private val mRxNetwork: RxNetwork,
                                    private val mSettingsModel: SettingsModel,
                                    private val mDriverCRUD: DriverCRUD,
                                    private var mSettingsCRUD: SettingsCRUD,
                                    private var mTranslations: Translations): SettingsFragmentPresenter {

    //variables
    private var disposable = CompositeDisposable()
    /**
     * Holds the connectivity subscription from the latest setSettingsGadgetsState call, so the
     * next call can take it out of disposable before storing its own.
     */
    private var settingsSubscription: Disposable? = null

    override fun setViewElements() {
        mView.setSettingsTextTop(mContext.resources.getString(R.string.driverapp_home_tag))
        mView.setSettingsTextBottom(mContext.resources.getString(R.string.driverapp_settings_text_tag))
        mView.setLastTripText(mContext.resources.getString(R.string.driverapp_last_trip_tag))
        // Without the permission the row is hidden, and isNoSettingSelected then ignores it.
        if (mView.checkPermissionRecentDrivingBehaviour()){
            mView.setRecentDrivingBehaviourText(mContext.resources.getString(R.string.driverapp_recent_driving_behavior_tag))
        } else {
            mView.setRecentDrivingBehaviorVisibility(false)
        }
        if (mView.checkPermissionRecentAlerts()) {
            mView.setRecentAlertsText(mContext.resources.getString(R.string.driverapp_recent_alerts_tag))
        } else {
            mView.setRecentAlertsVisibility(false)
        }
        mView.setRestoreDefaultsButtonText(mContext.resources.getString(R.string.driverapp_settings_restore_defaults_tag))
        // Runs last, so the switches get their states only after labels and visibility are set.
        this.getSettingsGadgetsState()
    }

    /**
     * Reads the three stored states and passes them to setSwitches with isFirstFetch true, so
     * loading the screen shows no success toast.
     */
    private fun getSettingsGadgetsState() {
        val updatedSettings = APISettings()
        updatedSettings.lastTrip = mSettingsCRUD.getLastTripState()
        updatedSettings.recentDrivingBehavior = mSettingsCRUD.getRecentDrivingBehaviourState()
        updatedSettings.recentAlerts = mSettingsCRUD.getRecentAlertsState()
        this.setSwitches(updatedSettings,true)
    }

    /**
     * A request is sent each time the connectivity stream emits a connected state. While offline,
     * nothing is sent and the progress bars stay visible. Only the newest settings wait for a
     * connection: the previous subscription is removed, so a reconnect never resends older ones.
     */
    override fun setSettingsGadgetsState(updatedSettings: APISettings) {
        disposable.add(
            mRxNetwork.observeNetworkConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Emissions that are not connected are ignored, but the subscription stays
                        // open, so every later connected emission sends the same settings again.
                        if (NetworkUtils.stateIsConnected(it)){
                            this.requestSetSettingsGadgets(updatedSettings)
                        }
                    },
                    {
                        it.message?.let { message -> mView.logReactiveNetworkError(message) }
                    }).also {
                    // Removing an item from a CompositeDisposable also disposes it, so the older
                    // pending request can no longer fire.
                    settingsSubscription?.let { previous -> disposable.remove(previous) }
                    settingsSubscription = it
                }
        )
    }

    private fun requestSetSettingsGadgets(updatedSettings: APISettings) {
        // Without a stored token nothing is sent and the progress bars shown by the switch
        // handlers stay visible.
        val token = mDriverCRUD.getToken()
        if (token != null) {
            disposable.let {
                it.add(
                    mSettingsModel.setSettingsGadgets(token, updatedSettings)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // Only exactly 200 counts as success; for example, 204 or 401 goes
                                // to errorBehaviour and leaves the local store unchanged.
                                if (it.code() == 200){
                                    // Saved before setSwitches, so the local store matches what
                                    // the server accepted before the switches and toast reflect
                                    // it.
                                    this.saveSettingsToDB(updatedSettings)
                                    this.setSwitches(updatedSettings, false)
                                } else this.errorBehaviour()
                            },
                            {
                                // Transport errors are logged, then handled as any other failure.
                                it.message?.let { message -> mView.logReactiveNetworkError(message) }
                                this.errorBehaviour()
                            })
                )
            }
        }
    }

    /**
     * A null last trip value leaves that switch untouched, while a null or unpermitted value for
     * either other toggle forces it off. Every progress bar is hidden whatever the values are. A
     * false isFirstFetch marks a confirmed server update and adds the success toast.
     */
    private fun setSwitches(updatedSettings: APISettings, isFirstFetch: Boolean) {
        val lastTrip = updatedSettings.lastTrip
        val drivingBehavior = updatedSettings.recentDrivingBehavior
        val recentAlerts = updatedSettings.recentAlerts
        if (lastTrip != null) {
            mView.setLastTripChecked(lastTrip, isFirstFetch)
        }
        mView.showLastTripProgressBar(false)
        if (drivingBehavior != null && mView.checkPermissionRecentDrivingBehaviour()) {
            mView.setRecentDrivingBehaviourChecked(drivingBehavior, isFirstFetch)
        } else {
            mView.setRecentDrivingBehaviourChecked(false, isFirstFetch)
        }
        mView.showRecentDrivingBehaviourProgressBar(false)
        if (recentAlerts != null && mView.checkPermissionRecentAlerts()) {
            mView.setRecentAlertsChecked(recentAlerts, isFirstFetch)
        } else {
            mView.setRecentAlertsChecked(false, isFirstFetch)
        }
        mView.showRecentAlertsProgressBar(false)
        if (!isFirstFetch){
            mView.showToast(mTranslations.getTranslation(mContext.resources.getString(R.string.driverapp_settings_msg_ok_tag)),Toast.LENGTH_SHORT)
        }
    }

    /**
     * Lets the view register its own subscriptions, so that onViewDetached disposes them as well.
     */
    override fun addDisposable(disposableContent: Disposable) {
        disposable.add(disposableContent)
    }

    override fun onViewDetached() {
        // clear disposes every subscription but keeps the container usable, so it can take new
        // subscriptions after the view reattaches.
        disposable.clear()
    }

    private fun saveSettingsToDB(updatedSettings: APISettings) {
        val settings = Settings()
        settings.lastTripSelected = updatedSettings.lastTrip
        settings.recentDrivingBehaviourSelected = updatedSettings.recentDrivingBehavior
        settings.recentAlertsSelected = updatedSettings.recentAlerts
        mSettingsCRUD.updateDatabase(settings)
    }

    /**
     * Hides all three progress bars, because the failed request may have come from any of the
     * toggles.
     */
    private fun errorBehaviour() {
        mView.showLastTripProgressBar(false)
        mView.showRecentDrivingBehaviourProgressBar(false)
        mView.showRecentAlertsProgressBar(false)
        mView.setErrorInformation()
    }

    /**
     * Called after the user flips the switch. If that leaves nothing checked, the switch is turned
     * back on with a toast and nothing is sent.
     */
    override fun checkLastTripSwitchInteraction() {
        if (this.isNoSettingSelected()){
            mView.showToast(mTranslations.getTranslation(mContext.resources.getString(R.string.driverapp_settings_at_least_one_tag)), Toast.LENGTH_SHORT)
            mView.setLastTripChecked(true, false)
        } else {
            mView.showLastTripProgressBar(true)
            // Sends the current state of all three switches, not only the one that changed.
            this.setSettingsGadgetsState(this.getSettingsConfiguration(false))
        }
    }

    override fun checkRecentDrivingBehaviorSwitchInteraction() {
        if (this.isNoSettingSelected()){
            mView.showToast(mTranslations.getTranslation(mContext.resources.getString(R.string.driverapp_settings_at_least_one_tag)), Toast.LENGTH_SHORT)
            mView.setRecentDrivingBehaviourChecked(true, false)
        } else {
            mView.showRecentDrivingBehaviourProgressBar(true)
            this.setSettingsGadgetsState(this.getSettingsConfiguration(false))
        }
    }

    override fun checkRecentAlertsSwitchInteraction() {
        if (this.isNoSettingSelected()){
            mView.showToast(mTranslations.getTranslation(mContext.resources.getString(R.string.driverapp_settings_at_least_one_tag)), Toast.LENGTH_SHORT)
            mView.setRecentAlertsChecked(true, false)
        } else {
            mView.showRecentAlertsProgressBar(true)
            this.setSettingsGadgetsState(this.getSettingsConfiguration(false))
        }
    }

    /**
     * A toggle counts only when it is both checked and visible. For example, if only recent alerts
     * is checked but hidden, count stays 0 and the result is true.
     */
    private fun isNoSettingSelected(): Boolean{
        var count = 0
        if (mView.isLastTripChecked() && mView.isLastTripVisible()) count++
        if (mView.isRecentDrivingBehaviourChecked() && mView.isRecentDrivingBehaviorVisible()) count++
        if (mView.isRecentAlertsChecked() && mView.isRecentAlertsVisible()) count++
        return count == 0
    }

    /**
     * With isDefault true all three come back on; otherwise the values are read from the switches
     * as they are now.
     */
    override fun getSettingsConfiguration(isDefault: Boolean): APISettings{
        val configuration = APISettings()
        if (isDefault) {
            configuration.lastTrip = true
            configuration.recentDrivingBehavior = true
            configuration.recentAlerts = true
        } else {
            configuration.lastTrip = mView.isLastTripChecked()
            configuration.recentDrivingBehavior = mView.isRecentDrivingBehaviourChecked()
            configuration.recentAlerts = mView.isRecentAlertsChecked()
        }
        return configuration
    }
}
