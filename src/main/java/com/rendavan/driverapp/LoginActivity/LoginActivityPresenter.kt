package com.rendavan.driverapp.LoginActivity

import com.rendavan.driverapp.Models.Api.Driver.Permissions

interface LoginActivityPresenter {
    //Check fields
    fun checkUsernameInput(input: String?) : Boolean
    /**
     * Each check returns whether its input is valid. The activity also calls these on every
     * keystroke and ignores the result.
     */
    fun checkPasswordInput(input: String?) : Boolean
    fun containsDigit(string: String?) : Boolean
    fun containsLetter(string: String?) : Boolean

    //Request authorization
    fun requestAuthorize(username:String?, password:String?, identifier: String?)

    //Edit text
    fun getEmailEditText() : String
    fun getPasswordEditText() : String

    //Buttons
    fun enableLoginButton(enable: Boolean)
    fun enableRegisterButton(enable: Boolean)

    //Load ProgressBar
    fun setProgressBarVisibility(visibility: Boolean)

    //Firebase token
    fun getFirebaseToken(name: String?, driverId: String?, identifier: String?)
    fun registerFirebaseTokenIfNeeded(newFirebaseToken: String?, identifier: String?)

    //Auto login
    fun checkIfShouldAutoLogin()

    //Identifier
    fun getIdentifier() : String

    //View was detached
    fun onViewDetached()

    //Define Copyright message
    fun setCopyrightText()

    //Permissions
    fun savePermissions(permissionsList: List<Permissions>?)
}
