package com.rendavan.driverapp.SplashScreenActivity

interface SplashScreenActivityPresenter {
    fun setCopyrightText()
}
