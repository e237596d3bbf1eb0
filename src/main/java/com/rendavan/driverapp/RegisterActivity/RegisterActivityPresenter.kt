/*
 * Sets out the presenter contract for registration: per-field input checks returning validity, a
 * full-form check, the register action and view detachment.
 */
package com.rendavan.driverapp.RegisterActivity

interface RegisterActivityPresenter {

    fun checkUsernameInput(input: String): Boolean
    fun checkPasswordInput(input: String): Boolean
    fun confirmPasswordInput(confirmPassword: String, password: String): Boolean
    fun checkInvitationCodeInput(input: String): Boolean
    fun checkInputData(): Boolean

    fun registerClick(identifierUUID: String)

    /**
     * These are character-class helpers used when checking input strings.
     */
    fun containsDigit(string: String): Boolean
    fun containsLetter(string: String): Boolean

    fun onViewDetached()
}
