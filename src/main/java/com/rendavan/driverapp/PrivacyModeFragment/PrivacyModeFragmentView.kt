/*
 * Declares what the privacy-mode presenter needs from its screen: switch state and enabling, top
 * and bottom texts, tab, progress bar, toasts, permission check, translation, an idling-resource
 * hook and a nullable Context.
 */
package com.rendavan.driverapp.PrivacyModeFragment

import android.content.Context

interface PrivacyModeFragmentView {

    fun showToast(tag : String)

    fun toggleSwitch(animation : Boolean)

    fun showPrivacyModeTab(show: Boolean)

    fun setPrivacyModeTextBottom(tag : String)

    fun setPrivacyModeTextBottomVisibility (visibility : Boolean)

    fun setPrivacyModeTextTop(tag : String)

    fun checkPrivacyMode()

    fun isEnable() : Boolean

    fun setSwitchEnable(enable : Boolean)

    fun checkPermissionPrivacyMode(): Boolean

    fun decrementIdlingResource()

    fun showProgressBar(show: Boolean)

    fun isChecked(): Boolean

    fun getTranslation(tag: String): String

    fun setChecked(checked: Boolean)

    fun getContext(): Context?
}
