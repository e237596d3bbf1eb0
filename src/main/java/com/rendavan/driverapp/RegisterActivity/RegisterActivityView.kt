/*
 * Describes the register screen to its presenter, which reads the four field texts, sets per-field
 * errors, toggles the progress bar and register button, focuses the first invalid field, and
 * finishes the screen after registration succeeds.
 */
package com.rendavan.driverapp.RegisterActivity

import android.content.Context

interface RegisterActivityView {
    /**
     * When null, the presenter's resource lookups give null, so error and toast texts arrive as
     * null.
     */
    val context: Context?

    fun changeEditTextEmailError(error: String?)
    fun changeEditTextPasswordError(error: String?)
    fun changeEditTextCodeError(error: String?)
    fun changeEditTextConfirmPasswordError(error: String?)
    val textFromUsername: String
    val textFromPassword: String
    val textFromCode: String
    val textFromConfirmPassword: String
    fun showToast(text: String?, duration: Int)
    fun setVisibilityProgressBar(visible: Boolean)
    fun requestFocusEmail()
    fun requestFocusPassword()
    fun requestFocusCode()
    fun requestFocusConfirmPassword()
    fun enableRegisterButton(enable: Boolean)
    fun finishActivity()
    fun decrementIdlingResource()
}
