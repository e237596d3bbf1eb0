package com.rendavan.driverapp.LoginActivity

import android.content.Context
import com.rendavan.driverapp.Models.Api.Driver.Permissions

/**
 * Implemented by LoginActivity. The presenter drives the screen through these calls.
 */
interface LoginActivityView {
    //Region EditText
    fun changeEditTextEmailError(error: String?)
    fun changeEditTextPasswordError(error: String?)

    //Region API
    fun requestAuthorize(username: String, password: String, identifier: String)

    //Region Activity
    fun callActivity(cls: Class<*>)

    fun getEmailEditText(): String
    fun getPasswordEditText(): String

    fun showToast(text: String, duration: Int)

    fun getContext() : Context
    /**
     * Built from UUID with the activity context on each call.
     */
    fun getUUID(): String

    //Region Buttons
    fun enableLoginButton(enable: Boolean)
    /**
     * Stops taps but keeps the button's enabled look.
     */
    fun enableRegisterButton(enable: Boolean)

    //Region Progress Bar
    fun setPBVisibility(visible: Boolean)

    //Region Firebase
    fun getFirebaseTokenAndRegisterIfNeeded(name: String?, driverId: String?, identifier: String?)

    //Region Username (with shared preferences)
    fun saveUsername(username: String?)
    /**
     * Empty string when no username was saved.
     */
    fun getUsername(): String

    //Region Permissions
    fun savePermissions(permissionsList: List<Permissions>?)

    //Region Misc
    fun saveOnSharedPreferences(preferenceName: String, toInsert: Boolean)
    fun setCopyrightText(text: String)

    //Decrement idle resource
    fun decrementIdlingResource()
}
