/*
 * View contract the splash activity implements so its presenter can get context, set labels, show
 * progress and navigate.
 */
package com.rendavan.driverapp.SplashScreenActivity

import android.content.Context
import android.view.View

interface SplashScreenActivityView {

    fun getContext(): Context
    fun setCopyrightText(text: String)
    fun checkForAppUpdates()
    fun getParentView(): View
    fun gotoLogin()
    fun callActivity(cls: Class<*>)
    fun setProgressBarVisible(visible: Boolean)

}
