package com.rendavan.driverapp.RegisterActivity

import android.widget.Toast

import com.rendavan.driverapp.Api.Register.RegisterModel
import com.rendavan.driverapp.Models.Api.Register.APIRegisterRequest
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.Translations

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * This is the presenter of the register activity.
 * It treats the logic of the activity
 */
class RegisterActivityPresenterImpl (
    private val mView: RegisterActivityView,
    private val mRegisterModel: RegisterModel,
    private val mTranslations: Translations) : RegisterActivityPresenter {

    /**
     * Holds the registration subscription so onViewDetached can drop it before its callbacks reach
     * a view that is gone.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Interacts with the model of the activity for a register to happen
     * Depending on the result (success / failure) it treats the interface accordingly.
     * @param apiRegisterRequest: The request that will be sent to the API
     */
    private fun registerDriver(apiRegisterRequest: APIRegisterRequest){
        // The network call runs on the io scheduler. Results come back on the main thread because
        // every callback touches views.
        disposable.add(mRegisterModel.registerDriver(apiRegisterRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success and failure both undo what registerClick set: the progress bar is
                // hidden, the button is re-enabled and the idling resource is decremented once.
                mView.apply {
                    finishActivity()
                    setVisibilityProgressBar(false)
                    enableRegisterButton(true)
                    decrementIdlingResource()
                    showToast(
                        context?.resources?.getString(R.string.driverapp_account_created_success_tag)
                            ?.let { it1 -> mTranslations.getTranslation(it1) },
                        Toast.LENGTH_LONG)
                }
            }, {
                // A failed request restores the form without showing any message.
                mView.setVisibilityProgressBar(false)
                mView.enableRegisterButton(true)
                mView.decrementIdlingResource()
            }))
    }

    /**
     * Checks if the text input in the email edit text is a valid input.
     * If it's not sends the correct error message
     * @param input The text to analyze
     */
    override fun checkUsernameInput (input: String): Boolean {
        // Empty is tested first, so an empty field clears the error instead of showing "too
        // short". Valid lengths are 6 to 20 characters inclusive.
        return when {
            input.isEmpty() -> {
                // If username is empty
                mView.changeEditTextEmailError(null)
                false
            }
            input.length < 6 -> {
                // If username has less than 6 characters
                mView.changeEditTextEmailError(
                    mView.context?.resources?.getString(
                        R.string.driverapp_username_too_short_tag)?.let { mTranslations.getTranslation(it) })
                false
            }
            input.length > 20 -> {
                // If username is too long.
                mView.changeEditTextEmailError(
                    mView.context?.resources?.getString(
                        R.string.driverapp_username_too_long_tag)?.let { mTranslations.getTranslation(it) })
                false
            }
            else -> true
        }
    }

    /**
     * Checks if the text input in the password edit text is a valid input.
     * If it's not sends the correct error message
     * @param input The text to analyze
     */
    override fun checkPasswordInput (input: String): Boolean {
        // Only the first failing rule is reported, so "abc" gets the no-digit error, not the
        // too-short one. A valid password has 8 to 30 characters, at least one digit and at least
        // one letter.
        return when {
            !containsDigit(input) -> {
                mView.changeEditTextPasswordError(
                    mView.context?.resources?.getString(
                        R.string.driverapp_password_no_digit_tag)?.let { mTranslations.getTranslation(it) })
                false
            }
            !containsLetter(input) -> {
                mView.changeEditTextPasswordError(
                    mView.context?.resources?.getString(
                        R.string.driverapp_password_no_letter_tag)?.let { mTranslations.getTranslation(it) })
                false
            }
            input.length < 8 -> {
                mView.changeEditTextPasswordError(
                    mView.context?.resources?.getString(
                        R.string.driverapp_password_short_tag)?.let { mTranslations.getTranslation(it) })
                false
            }
            input.length > 30 -> {
                mView.changeEditTextPasswordError(
                    mView.context?.resources?.getString(
                        R.string.driverapp_password_long_tag)?.let { mTranslations.getTranslation(it) })
                false
            }
            else -> true
        }
    }

    /**
     * Checks if the input in the code edit text is valid.
     * If it's not sends the correct error message
     * @param input The string input of the code edit text
     */
    override fun checkInvitationCodeInput (input: String): Boolean {
        // The invitation code is ALWAYS 4 digits
        if (!"\\d{4}".toRegex().matches(input)) {
            // Passes only when the input is exactly 4 digits.
            mView.changeEditTextCodeError(
                mView.context?.resources?.getString(
                    R.string.driverapp_invalid_code_tag)?.let { mTranslations.getTranslation(it) })
            return false
        }
        return true
    }

    /**
     * Checks if the input in the confirm password edit text is valid.
     * If it's not sends the correct error message
     * @param confirmPassword The string input in the confirm edit text.
     * @param password The string input in the password edit text.
     */
    override fun confirmPasswordInput (confirmPassword: String, password: String): Boolean {
        // This is an exact, case-sensitive comparison. On a match no call is made, so a previously
        // shown error stays as it was.
        return if (confirmPassword != password){
            mView.changeEditTextConfirmPasswordError(
                mView.context?.resources?.getString(
                    R.string.driverapp_password_confirm_different_tag)?.let { mTranslations.getTranslation(it) })
            false
        } else true

    }

    /**
     * Check if a string contains digits
     */
    override fun containsDigit(string : String): Boolean {
        // matches() must cover the whole string, hence the leading and trailing .*. Because . does
        // not match line breaks, input containing one never matches.
        val pattern = ".*\\d+.*"
        return pattern.toRegex().matches(string)
    }

    /**
     * Check if the string contains letters.
     */
    override fun containsLetter(string: String): Boolean {
        // \p{L} counts letters of any script, so accented or non-Latin letters satisfy the rule.
        val pattern = ".*\\p{L}+.*"
        return pattern.toRegex().matches(string)
    }

    /**
     * Checks if all the input data is correct.
     * If it's not it focus on the edit text the problem is
     * so the user may correct it.
     */
    override fun checkInputData(): Boolean {
        // Fields are checked in form order and checking stops at the first failure. Only that
        // field gets an error and focus; later fields keep whatever error they showed before.
        return when {
            !checkUsernameInput(mView.textFromUsername) -> {
                mView.requestFocusEmail()
                false
            }
            !checkInvitationCodeInput(mView.textFromCode) -> {
                mView.requestFocusCode()
                false
            }
            !checkPasswordInput(mView.textFromPassword) -> {
                mView.requestFocusPassword()
                false
            }
            !confirmPasswordInput(mView.textFromConfirmPassword, mView.textFromPassword) -> {
                mView.requestFocusConfirmPassword()
                false
            }
            else -> true
        }

    }

    /**
     * Activates when a user clicks on the register button
     * Checks if all data is correct, if it's not it will show
     * the user the error. If it is it will register the driver
     *
     */
    override fun registerClick(identifierUUID : String){
        // The busy state is set before validation. Every path below must restore it and call
        // decrementIdlingResource exactly once.
        mView.setVisibilityProgressBar(true)
        mView.enableRegisterButton(false)
        if (checkInputData()) {
            registerDriver(APIRegisterRequest(
                mView.textFromUsername,
                mView.textFromCode,
                mView.textFromPassword,
                identifierUUID)
            )
        } else {
            mView.showToast(
                mView.context?.resources?.getString(R.string.driverapp_invalid_fields_tag)
                    ?.let { mTranslations.getTranslation(it) },
                Toast.LENGTH_LONG
            )
            mView.setVisibilityProgressBar(false)
            mView.enableRegisterButton(true)
            mView.decrementIdlingResource()
        }
    }

    /**
     *   When the activity is destroyed unsubscribes from RxJava
     *   to avoid memory leaks.
     */
    override fun onViewDetached() {
        // clear() disposes pending requests but keeps the container usable, so a later
        // registerClick can still add to it.
        disposable.clear()
    }
}
