package com.rendavan.driverapp.LoginActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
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
import com.rendavan.driverapp.Models.Api.Driver.Permissions
import com.rendavan.driverapp.R
import com.rendavan.driverapp.RegisterActivity.RegisterActivity
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcherConstants
import com.rendavan.driverapp.Utilities.CrashHelper
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.UUID
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.ActivityLoginBinding
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

class LoginActivity : AppCompatActivity(), LoginActivityView {

    //Binding
    private lateinit var binding: ActivityLoginBinding

    //Class variables
    private val mUtilities = Utilities()
    /**
     * Built as a property initializer, so it exists before onCreate runs. The same instance is
     * passed to the presenter, so the activity and the presenter look up translated text through
     * one object.
     */
    private val mTranslations = Translations(this, TranslationsCRUD())
    private lateinit var mPresenter: LoginActivityPresenter
    /**
     * Sent to RegisterActivity as an extra. The login click does not read this field; it asks the
     * presenter for a fresh identifier instead.
     */
    private lateinit var identifierUUID: String

    override fun changeEditTextEmailError(error: String?) {
        binding.edtEmail.error = error
    }

    override fun changeEditTextPasswordError(error: String?) {
        binding.edtPassword.error = error
    }

    override fun requestAuthorize(username: String, password: String, identifier: String) {
        mPresenter.requestAuthorize(username, password, identifier)
    }

    override fun callActivity(cls: Class<*>) {
        val intent = Intent(this@LoginActivity, cls)
        startActivity(intent)
    }

    override fun getEmailEditText(): String {
        return binding.edtEmail.text.toString()
    }

    override fun getPasswordEditText(): String {
        return binding.edtPassword.text.toString()
    }

    override fun showToast(text: String, duration: Int) {
        Toast.makeText(this, text, duration).show()
    }

    override fun getContext(): Context {
        return this
    }

    override fun getUUID(): String {
        // The !! throws a NullPointerException if the UUID helper returns null for this context.
        return UUID().getUUID(getContext())!!
    }

    override fun enableLoginButton(enable: Boolean) {
        binding.btnLogin.isEnabled = enable
    }

    override fun enableRegisterButton(enable: Boolean) {
        // Only clicks are blocked here. Unlike the login button, the enabled state of this button
        // is not changed.
        binding.btnCreateAccount.isClickable = enable
    }

    /**
     * Hidden uses INVISIBLE, which keeps the bar's layout space. onResume reads this visibility to
     * tell whether a login is in progress.
     */
    override fun setPBVisibility(visible: Boolean) {
        when (visible) {
            true -> binding.progressBarLogin.visibility = View.VISIBLE
            false -> binding.progressBarLogin.visibility = View.INVISIBLE
        }
    }

    /**
     * The token is fetched asynchronously, and only the token and identifier reach the presenter's
     * registerFirebaseTokenIfNeeded. The result arrives in the listener after this method has
     * returned.
     */
    override fun getFirebaseTokenAndRegisterIfNeeded(name: String?, driverId: String?, identifier: String?) {

        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->

                // If task failed then early return
                if (!task.isSuccessful) {
                    // A failed token fetch is dropped with no retry, so no token is registered for
                    // this attempt.
                    return@OnCompleteListener
                }

                //Get the registered firebaseToken
                val newFirebaseToken = task.result

                //Check if we need to register the new firebaseToken
                mPresenter.registerFirebaseTokenIfNeeded(newFirebaseToken, identifier)

                Timber.tag("TokenFirebase").d(newFirebaseToken)
            })
    }

    override fun saveUsername(username: String?) {
        // This preferences file, named by a string resource, is the same one that getUsername and
        // saveOnSharedPreferences use.
        val preferences =
            getSharedPreferences(getResources().getString(R.string.preferences_name_tag), MODE_PRIVATE)
        // The edit is written with apply, which saves asynchronously, whereas
        // saveOnSharedPreferences uses a blocking commit. Passing a null username removes the key,
        // so getUsername then returns the empty default.
        val preferencesEditor = preferences.edit()

        //Set username
        preferencesEditor.putString(
            getResources().getString(R.string.user_name_preference_key_tag),
            username
        )

        //Apply changes
        preferencesEditor.apply()
    }

    override fun getUsername(): String {
        val sharedPref =
            getSharedPreferences(getResources().getString(R.string.preferences_name_tag), MODE_PRIVATE)
        // The "" default means the !! cannot throw for a missing key. On a first launch the result
        // is an empty string.
        return sharedPref.getString(
            getResources().getString(R.string.user_name_preference_key_tag),
            ""
        )!!
    }

    override fun savePermissions(permissionsList: List<Permissions>?) {
        mPresenter.savePermissions(permissionsList)
    }

    override fun saveOnSharedPreferences(preferenceName: String, toInsert: Boolean) {
        val sharedPref =
            getSharedPreferences(getResources().getString(R.string.preferences_name_tag), MODE_PRIVATE)
        // commit blocks until the value is written, and its Boolean success result is ignored.
        sharedPref.edit().putBoolean(preferenceName, toInsert).commit()
    }

    override fun setCopyrightText(text: String) {
        binding.labelCopyrightLogin.text  = text
    }

    private fun setUsername(){
        // onCreate calls this before it attaches the email TextWatcher, so pre-filling the field
        // does not trigger username validation.
        binding.edtEmail.setText(getUsername())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Espresso: Start counting to test
        if (EspressoIdlingResource.isIdle()) EspressoIdlingResource.increment()

        //Bind
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Gives the field a value before the presenter exists. It is replaced with the presenter's
        // identifier later in onCreate.
        identifierUUID = getString(R.string.unauthorized_tag)

        // Must run before any mPresenter use. An earlier access to the lateinit field throws
        // UninitializedPropertyAccessException.
        mPresenter = createPresenter()

        //Compact realm file
        RealmService().tryToCompactRealmFile()

        mPresenter.setCopyrightText()

        //Check if the user is already logged in
        mPresenter.checkIfShouldAutoLogin()

        //Set username on editText, after the previous verification
        setUsername()

        // Read after the auto-login check. This value, not a fresh lookup, is what the
        // create-account button forwards.
        identifierUUID = mPresenter.getIdentifier()

        // Starting with the bar hidden lets the onResume that follows onCreate enable both
        // buttons.
        mPresenter.setProgressBarVisibility(visibility = false)

        //Login Button
        binding.btnLogin.setOnClickListener {

            //Espresso: Start counting to test
            EspressoIdlingResource.increment()

            //Check input edittext fields (the password is only checked when the username is valid)
            val isValidUsername: Boolean = mPresenter.checkUsernameInput(mPresenter.getEmailEditText())
            // The && short-circuits, so the password check only runs when the username is valid.
            // For example, with a bad email and a bad password, only the email check runs,
            // isValidPassword is false, and one toast appears.
            val isValidPassword: Boolean = isValidUsername && mPresenter.checkPasswordInput(mPresenter.getPasswordEditText())

            //Check the fields
            if (!isValidUsername || !isValidPassword) {
                // The toast text is the translation for a resource-string key, looked up through
                // the shared Translations instance.
                showToast(
                    mTranslations.getTranslation(resources.getString(R.string.driverapp_invalid_fields_tag)),
                    Toast.LENGTH_LONG
                )
                //Espresso: decrement the counter, nothing else will run
                EspressoIdlingResource.decrement()
            }

            //If is Unauthorized, don't allow login and register! only authorized!
            else {

                //Progress Bar start
                mPresenter.setProgressBarVisibility(visibility = true)

                // Case-insensitive match against the unauthorized tag. No request is sent, the
                // progress bar is hidden again and the buttons stay enabled.
                if (getString(R.string.unauthorized_tag).equals(mPresenter.getIdentifier(), true)){
                    mPresenter.setProgressBarVisibility(visibility = false)
                    //Espresso: when is unauthorized we need to decrement, not start the HTTPRequest
                    EspressoIdlingResource.decrement()
                    return@setOnClickListener
                }

                //Disable Buttons so that the user doesn't press register of login twice
                mPresenter.enableLoginButton(enable = false)
                // These stay disabled until onResume finds the progress bar hidden.
                mPresenter.enableRegisterButton(enable = false)

                //Request for a authorization
                requestAuthorize(
                    mPresenter.getEmailEditText(),
                    mPresenter.getPasswordEditText(),
                    mPresenter.getIdentifier()
                )
            }
        }

        //CreateAccount button
        binding.btnCreateAccount.setOnClickListener {
            //Espresso: start counter to test
            EspressoIdlingResource.increment()

            //If is Unauthorized, don't allow login and register! only authorized!
            if (getString(R.string.unauthorized_tag).equals(mPresenter.getIdentifier(), true)){
                //Espresso: when is unauthorized we need to decrement, not open the next screen
                EspressoIdlingResource.decrement()
                return@setOnClickListener
            }

            //Disable Buttons so that the user doesn't press register of login twice
            mPresenter.enableLoginButton(enable = false)
            mPresenter.enableRegisterButton(enable = false)

            // The guard above compares a fresh presenter identifier, while the extra below carries
            // the value stored in onCreate. The extra key "identifier" must match what
            // RegisterActivity reads. Example: open Register, both buttons are disabled, return,
            // and onResume re-enables them because the bar is hidden.
            val intent = Intent(this, RegisterActivity::class.java)
            intent.putExtra("identifier", identifierUUID) //To send the identifier to next activity
            startActivity(intent)
        }

        //Validate the username while it is typed
        binding.edtEmail.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The Boolean result is discarded; validation runs on every keystroke. A null s
                // becomes the string "null" through Kotlin's nullable toString.
                mPresenter.checkUsernameInput(s.toString())
            }
        })

        //Hide keyboard when changing focus
        binding.edtEmail.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->

            //Code called when losing focus
            if (!hasFocus) {
                // hideKeyboard ignores a null view.
                hideKeyboard(view)
            }
        }

        binding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mPresenter.checkPasswordInput(s.toString())
            }
        })

        binding.edtPassword.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->

            //Code called when losing focus
            if (!hasFocus) {
                hideKeyboard(view)
            }
        }
    }

    override fun onStart() {
        // onCreate increments only when the counter is idle, and this decrements only when it is
        // not. Together they move the counter by at most one per launch.
        super.onStart()
        //Espresso: decrement counter when onStart (when it receives focus)
        if (!EspressoIdlingResource.isIdle()) EspressoIdlingResource.decrement()
    }

    override fun onResume() {
        super.onResume()

        // Back from a screen opened here, the buttons that were disabled to open it work again,
        // unless a login is still running.
        if (binding.progressBarLogin.visibility != View.VISIBLE) {
            // While a login request is showing the progress bar, the buttons stay disabled even
            // when the screen resumes.
            mPresenter.enableLoginButton(enable = true)
            mPresenter.enableRegisterButton(enable = true)
        }

        //Log screen view event
        mUtilities.logEventAnalytics(this::class.java.simpleName, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Tells the presenter the view is gone so it stops addressing this activity.
        mPresenter.onViewDetached()
    }

    //Create presenter object
    private fun createPresenter(): LoginActivityPresenter {
        //The same DriverCRUD is shared by the presenter and the notifications model
        val driverCRUD = createDriverCRUD()
        // Each create factory builds a new instance on every call; mTranslations and mUtilities
        // are the activity's own fields. The RealmService passed here is separate from the one
        // onCreate uses for compaction.
        return LoginActivityPresenterImpl(
            mView = this,
            mAuthorizeModel = createAuthorizeModel(),
            mDriverModel = createDriverModel(),
            mDriverCRUD = driverCRUD,
            mRealmService = createRealmService(),
            mNotificationsModel = createNotificationsModel(driverCRUD),
            mFirebaseCRUD = createFirebaseCRUD(),
            mTranslationsModel = createTranslationsModel(),
            mTranslationsCRUD = createTranslationsCRUD(),
            mTranslations = mTranslations,
            mPrivacyModeModel = createPrivacyModeModel(),
            mPrivacyModeCRUD = createPrivacyModeCRUD(),
            mCrashHelper = createCrashHelper(),
            mPermissionsCRUD = createPermissionsCRUD(),
            mSettingsCRUD = createSettingsCRUD(),
            mSettingsModel = createSettingsModel(),
            mPreferencesCRUD = createPreferencesCRUD(),
            mConstants = createConstants(),
            mUtilities = mUtilities
        )
    }

    private fun createAuthorizeModel(): AuthorizeModel {
        return AuthorizeModel()
    }

    private fun createDriverModel(): DriverModel {
        return DriverModel()
    }

    private fun createDriverCRUD(): DriverCRUD {
        return DriverCRUD()
    }

    private fun createRealmService(): RealmService {
        return RealmService()
    }

    private fun createNotificationsModel(driverCRUD: DriverCRUD): NotificationsModel {
        return NotificationsModel(mDriverCRUD = driverCRUD)
    }

    private fun createTranslationsModel(): TranslationsModel {
        return TranslationsModel()
    }

    private fun createTranslationsCRUD(): TranslationsCRUD {
        return TranslationsCRUD()
    }

    private fun createPrivacyModeModel(): PrivacyModeModel {
        return PrivacyModeModel()
    }

    private fun createPrivacyModeCRUD(): PrivacyModeCRUD {
        return PrivacyModeCRUD()
    }

    private fun createFirebaseCRUD(): FirebaseCRUD {
        return FirebaseCRUD()
    }

    private fun createCrashHelper(): CrashHelper {
        // Wraps the process-wide FirebaseCrashlytics instance.
        return CrashHelper(mFirebaseCrashlytics = FirebaseCrashlytics.getInstance())
    }

    private fun createPermissionsCRUD(): PermissionsCRUD {
        return PermissionsCRUD()
    }

    private fun createSettingsCRUD(): SettingsCRUD {
        return SettingsCRUD()
    }

    private fun createSettingsModel(): SettingsModel {
        return SettingsModel()
    }

    private fun createPreferencesCRUD(): PreferencesCRUD {
        return PreferencesCRUD()
    }

    private fun createConstants(): ConversionFetcherConstants {
        return ConversionFetcherConstants()
    }

    private fun hideKeyboard(view: View?) {
        if (view != null){
            mUtilities.hideKeyboard(this, view)
        }
    }

    override fun decrementIdlingResource() {
        // The presenter can call this through the view to end a counted operation. The guard
        // leaves the counter unchanged when it is already idle.
        if (!EspressoIdlingResource.isIdle()) EspressoIdlingResource.decrement()
    }
}
