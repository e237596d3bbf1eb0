/*
 * Presenter for the login screen: it checks the username and password fields, signs the driver in,
 * then runs a fixed chain of backend calls before opening MainActivity. The chain goes authorize,
 * then driver details, then saving the driver and preferences locally, then translations (only for
 * a "language" preference), then settings, then privacy mode, and finally the timezone and
 * MainActivity. Each step starts the next from its own success, completion or terminate callback,
 * so a step whose chain ends early never opens MainActivity. All subscriptions share one
 * CompositeDisposable, which onViewDetached clears. Auth and driver failures re-enable the form so
 * the user can try again.
 */
package com.rendavan.driverapp.LoginActivity

import com.rendavan.driverapp.Api.Authorize.AuthorizeModel
import com.rendavan.driverapp.Api.Driver.DriverModel
import com.rendavan.driverapp.Api.Notifications.NotificationsModel
import com.rendavan.driverapp.Api.PrivacyMode.PrivacyModeModel
import com.rendavan.driverapp.Api.Settings.SettingsModel
import com.rendavan.driverapp.Api.Translations.TranslationsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Firebase.FirebaseCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.Database.RealmService
import com.rendavan.driverapp.Database.Settings.SettingsCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Api.Authorize.APIAuthorizeResponse
import com.rendavan.driverapp.Models.Api.Driver.APIDriverResponse
import com.rendavan.driverapp.Models.Api.Driver.Permissions
import com.rendavan.driverapp.Models.Database.Preferences
import com.rendavan.driverapp.Models.Api.Notifications.APINotificationRegisterRequest
import com.rendavan.driverapp.Models.Api.Settings.APISettings
import com.rendavan.driverapp.Models.Database.Driver
import com.rendavan.driverapp.Models.Database.Firebase
import com.rendavan.driverapp.Models.Database.Settings
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcherConstants
import com.rendavan.driverapp.Utilities.CrashHelper
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.GregorianCalendar

import timber.log.Timber

/**
 * Network and backend calls run on Schedulers.io, and their results come back on the Android main
 * thread, so the view and database calls in the callbacks run on the UI thread.
 */
class LoginActivityPresenterImpl(private val mView: LoginActivityView,
                                 private val mAuthorizeModel: AuthorizeModel,
                                 private val mDriverModel: DriverModel,
                                 private val mDriverCRUD: DriverCRUD,
                                 private val mRealmService: RealmService,
                                 private val mNotificationsModel: NotificationsModel,
                                 private val mFirebaseCRUD: FirebaseCRUD,
                                 private val mTranslationsModel: TranslationsModel,
                                 private val mTranslationsCRUD: TranslationsCRUD,
                                 private val mTranslations: Translations,
                                 private val mPrivacyModeModel: PrivacyModeModel,
                                 private val mPrivacyModeCRUD: PrivacyModeCRUD,
                                 private val mCrashHelper: CrashHelper,
                                 private val mPermissionsCRUD: PermissionsCRUD,
                                 private val mSettingsCRUD: SettingsCRUD,
                                 private val mSettingsModel: SettingsModel,
                                 private val mPreferencesCRUD: PreferencesCRUD,
                                 private val mConstants: ConversionFetcherConstants,
                                 private val mUtilities: Utilities) : LoginActivityPresenter {


    /**
     * Holds every subscription in the login chain. Clearing it cancels the steps still pending, so
     * a detached view is not driven into MainActivity afterwards.
     */
    private val disposable = CompositeDisposable()

    /**
     * A stored token is taken to mean an earlier successful login. Without one, the database is
     * wiped and the local translation flag is set to true. With one, the crash reporter user is
     * set and MainActivity opens at once. The !! needs a stored driver name whenever a company id
     * is stored.
     */
    override fun checkIfShouldAutoLogin() {
        if (mDriverCRUD.getToken() == null) {
            mView.saveOnSharedPreferences(mView.getContext().resources.getString(R.string.local_translation_tag), true)
            mDriverCRUD.cleanDataBase(mRealmService)
        }else {
            mDriverCRUD.getCompanyId()?.let { mCrashHelper.setUserId(it, mDriverCRUD.getDriverName()!!) }
            mView.callActivity(MainActivity::class.java)
        }
    }

    /**
     * A successful response is passed on with the same identifier and username, so the driver
     * request can use the token and later save the username.
     */
    override fun requestAuthorize(username: String?, password: String?, identifier: String?) {
        disposable.add(mAuthorizeModel.getAuthorize(username, password, identifier)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    {requestDriver(it, identifier, username)},
                    {
                        // Undoes the loading state so the form can be submitted again.
                        mView.enableLoginButton(true)
                        mView.enableRegisterButton(true)
                        mView.setPBVisibility(false)
                        mView.decrementIdlingResource()
                    }
            ))
    }

    override fun getEmailEditText(): String {
        return mView.getEmailEditText()
    }

    override fun getPasswordEditText(): String {
        return mView.getPasswordEditText()
    }

    override fun getIdentifier(): String {
        return mView.getUUID()
    }

    /**
     * Valid lengths run from 6 to 20 inclusive. An empty input clears any error but still returns
     * false, so an untouched field shows no message. For example, "abc" (3) gets the too-short
     * message and a 21-character name gets the too-long one. A null input throws on the !!.
     */
    override fun checkUsernameInput(input: String?): Boolean {
        if(input!!.isEmpty()) {
            mView.changeEditTextEmailError(null)
            return false
        }else if(input.length < 6){
            val translationTag = mView.getContext().resources.getString(R.string.driverapp_username_too_short_tag)
            mView.changeEditTextEmailError(mTranslations.getTranslation(translationTag))
            return false
        }else if (input.length > 20) {
            val translationTag = mView.getContext().resources.getString(R.string.driverapp_username_too_long_tag)
            mView.changeEditTextEmailError(mTranslations.getTranslation(translationTag))
            return false
        }
        return true
    }

    /**
     * The rules are checked in a fixed order and only the first failure is shown. "abcdefgh"
     * reports a missing digit even though its length is fine, while "a1" passes the digit and
     * letter checks and then reports too short. Valid lengths run from 8 to 30 inclusive.
     */
    override fun checkPasswordInput(input: String?): Boolean {
        if(!containsDigit(input)) {
            val translationTag = mView.getContext().resources.getString(R.string.driverapp_password_no_digit_tag)
            mView.changeEditTextPasswordError(mTranslations.getTranslation(translationTag))
            return false
        }else if(!containsLetter(input)) {
            val translationTag = mView.getContext().resources.getString(R.string.driverapp_password_no_letter_tag)
            mView.changeEditTextPasswordError(mTranslations.getTranslation(translationTag))
            return false
        }else if(input!!.length < 8){
            val translationTag = mView.getContext().resources.getString(R.string.driverapp_password_short_tag)
            mView.changeEditTextPasswordError(mTranslations.getTranslation(translationTag))
            return false
        }else if (input.length > 30) {
            val translationTag = mView.getContext().resources.getString(R.string.driverapp_password_long_tag)
            mView.changeEditTextPasswordError(mTranslations.getTranslation(translationTag))
            return false
        }
        return true
    }

    /**
     * matches must cover the whole string, so the surrounding .* lets the digit be anywhere. A
     * null input throws on the !!.
     */
    override fun containsDigit(string: String?): Boolean {
        return string!!.matches(".*\\d+.*".toRegex())
    }

    /**
     * \p{L} matches any Unicode letter, not just ASCII, so "é1234567" passes the letter check.
     */
    override fun containsLetter(string: String?): Boolean {
        return string!!.matches(".*\\p{L}+.*".toRegex())
    }

    override fun setProgressBarVisibility(visibility: Boolean) {
        mView.setPBVisibility(visibility)
    }

    override fun enableLoginButton(enable: Boolean) {
        mView.enableLoginButton(enable)
    }

    override fun enableRegisterButton(enable: Boolean) {
        mView.enableRegisterButton(enable)
    }

    override fun getFirebaseToken(name : String?, driverId: String?, identifier: String?) {
        mView.getFirebaseTokenAndRegisterIfNeeded(name, driverId, identifier)
    }

    /**
     * The stored token decides the path. With none stored, the new token is registered. If the
     * stored token differs (for example, stored "A" and new "B"), "A" is unregistered for this
     * identifier before "B" is registered. If they are equal, nothing is sent.
     */
    override fun registerFirebaseTokenIfNeeded(newFirebaseToken: String?, identifier: String?) {
        val notifications = APINotificationRegisterRequest(identifier, newFirebaseToken)
        mFirebaseCRUD.getFirebaseToken().let {
            when {
                //register the new firebase token on backend and local db
                it == null -> { registerFirebaseTokenAndSaveDB(notifications) }

                //unregister the old firebase token, register the new firebase token on backend and update local db
                it != newFirebaseToken -> { registerUniqueFirebaseToken(
                        APINotificationRegisterRequest(identifier, it), notifications) }

                //nothing happens
                else -> { Timber.e("Not necessary to register token") }
            }
        }
    }

    /**
     * clear, unlike dispose, leaves the composite usable, so a later login attempt can still add
     * subscriptions.
     */
    override fun onViewDetached() {
        disposable.clear()
    }

    override fun savePermissions(permissionsList: List<Permissions>?) {
        mPermissionsCRUD.updateDatabase(permissionsList)
    }

    override fun setCopyrightText() {
        val year: Int = GregorianCalendar().get(Calendar.YEAR)
        mView.setCopyrightText(mView.getContext().getString(R.string.copyright, year.toString()))
    }

    /**
     * Register the firebase token on backend and local db
     */
    private fun registerFirebaseTokenAndSaveDB(apiNotifications: APINotificationRegisterRequest){
        // The local token is written only after the backend accepts it. On failure only a log line
        // is written and the stored token stays as it was, so the next comparison in
        // registerFirebaseTokenIfNeeded still sees the old value.
        disposable.add(mNotificationsModel.registerFirebaseToken(apiNotifications)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {mFirebaseCRUD.updateDatabaseSync(Firebase(apiNotifications.registrationToken))},
                {Timber.e("Problem registering token")}
            ))
    }

    /**
     * Unregister the old firebase token, register the new firebase token on backend and update local db
     */
    private fun registerUniqueFirebaseToken(oldTokenNotifications: APINotificationRegisterRequest, newTokenNotifications: APINotificationRegisterRequest){
        // The new token is registered whether the unregister call succeeds or fails, so a failed
        // unregister never blocks registration.
        disposable.add(mNotificationsModel.unregisterFirebaseToken(oldTokenNotifications)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { registerFirebaseTokenAndSaveDB(newTokenNotifications) },
                { registerFirebaseTokenAndSaveDB(newTokenNotifications)}
            ))
    }

    /**
     * On success the crash user is set before the database update, which starts the
     * translations/settings/privacy chain. Firebase registration, permission saving and username
     * saving run alongside that chain, not inside it.
     */
    private fun requestDriver(auth: APIAuthorizeResponse, identifier: String?, username: String?) {
        disposable.add(mDriverModel.getDriver(auth.token.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mCrashHelper.setUserId(it.companyId!!, it.driverName!!)
                updateRealmDataBase(auth.token, it)
                getFirebaseToken(it.driverName, it.driverId.toString(), identifier)
                mView.savePermissions(it.permissions)
                mView.saveUsername(username)
            },{
                mView.setPBVisibility(false)
                mView.enableLoginButton(true)
                mView.enableRegisterButton(true)
                mView.decrementIdlingResource()
            }))
    }

    /**
     * The driver row is written synchronously first, so requestGetSettingsGadgets can read the
     * token back later in the chain.
     */
    private fun updateRealmDataBase(token: String?, driverResponse: APIDriverResponse) {
        mDriverCRUD.updateDatabaseSync(Driver(driverResponse.driverId, token, driverResponse.driverName,
            driverResponse.driverName, driverResponse.companyId, driverResponse.photoURL))
        var translationsRequested = false
        // fromIterable has no subscribeOn here, so it emits synchronously on the calling thread,
        // and the flag is set before the completion callback reads it. For example,
        // [("language","de"),("units","km")] saves both preferences and fetches "de" translations,
        // and settings are then requested only from getTranslations. A null preference list
        // completes at once and goes straight to settings.
        disposable.add(Observable.fromIterable(driverResponse.preferences.orEmpty()).subscribe({ (key, value) ->
            if(key == "language" && value != null){
                // The rest of the chain (settings, privacy mode, opening MainActivity) starts from
                // the translations of the "language" preference.
                getTranslations(value)
                translationsRequested = true
            }
            mDriverCRUD.updateDatabase(Preferences(key, value))
        },{
            // An error ends the stream without completion, so neither translations nor settings
            // are requested after it and MainActivity is not opened.
            mView.decrementIdlingResource()
        },{
            // Without a "language" preference with a value, no translations are fetched and the
            // chain goes on with the settings.
            if (!translationsRequested) requestGetSettingsGadgets()
        }))
    }

    /**
     * doOnTerminate requests settings on both success and failure, so a failed translation
     * download does not stop the login chain.
     */
    private fun getTranslations(culture: String) {
        disposable.add(mTranslationsModel.getTranslations(culture)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                requestGetSettingsGadgets()
            }
            .subscribe({
                mTranslationsCRUD.updateDatabase(it)
                // On success the local translation flag is set to false, and on failure to true,
                // matching the value checkIfShouldAutoLogin writes when there is no token.
                mView.saveOnSharedPreferences(mView.getContext().resources.getString(R.string.local_translation_tag), false)
            }, {
                mView.decrementIdlingResource()
                mView.saveOnSharedPreferences(mView.getContext().resources.getString(R.string.local_translation_tag), true)
            }))
    }

    /**
     * Without a stored token, or if the model returns null, nothing is subscribed and the chain
     * stops here without opening MainActivity.
     */
    private fun requestGetSettingsGadgets() {
        mDriverCRUD.getToken()?.let {
            mSettingsModel.getSettingsGadgets(it)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnTerminate {
                    // Runs whether the settings call succeeds or fails, so privacy mode is always
                    // checked once a request was made.
                    getPrivacyModeState()
                }
                ?.subscribe({
                    // Any other status code or an empty body skips saving, but the chain still
                    // goes on through doOnTerminate.
                    if(it.code() == 200 && it.body() !=null){
                        saveSettingsToDB(it.body()!!)
                    }
                }, {
                    mView.decrementIdlingResource()
                })
        }?.let { disposable.add(it) }

    }

    private fun saveSettingsToDB(settings: APISettings) {
        // Makes sure at least one option is selected. If all three flags are null or false,
        // lastTrip becomes true. For example, {null, false, null} is stored as {true, false,
        // null}, while any true flag leaves all values as received.
        if((settings.lastTrip == null || (settings.lastTrip != null && settings.lastTrip == false))
                && (settings.recentDrivingBehavior == null || (settings.recentDrivingBehavior != null && settings.recentDrivingBehavior == false))
                && (settings.recentAlerts == null || (settings.recentAlerts != null && settings.recentAlerts == false))){
            settings.lastTrip = true
        }
        val settingsDB = Settings()
        settingsDB.lastTripSelected = settings.lastTrip
        settingsDB.recentDrivingBehaviourSelected = settings.recentDrivingBehavior
        settingsDB.recentAlertsSelected = settings.recentAlerts
        mSettingsCRUD.updateDatabase(settingsDB)
    }

    private fun getPrivacyModeState() {
        // Without the privacy permission no request is made and MainActivity opens directly,
        // skipping the timezone setup done in the other branch.
        if(mUtilities.hasPermission(mView.getContext().getString(R.string.privacy_button_key_tag), mPermissionsCRUD)) {
            disposable.add(mPrivacyModeModel.checkPrivacyMode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    // Uses the stored timezone preference when present and the constant otherwise,
                    // then opens MainActivity. This runs after success or failure.
                    mPreferencesCRUD.timeZone?.let {
                        mUtilities.setUserAccountTimezone(mPreferencesCRUD.timeZone)
                    } ?: mUtilities.setUserAccountTimezone(mConstants.TIMEZONEAPISTR)
                    mView.setPBVisibility(false)
                    mView.callActivity(MainActivity::class.java)
                }
                .subscribe({
                    mPrivacyModeCRUD.updateDatabase(it)
                }, {
                    // A failed check stores null as the privacy mode state.
                    mPrivacyModeCRUD.updateDatabase(null)
                }))
        }else{
            mView.setPBVisibility(false)
            mView.callActivity(MainActivity::class.java)
        }
    }
}
