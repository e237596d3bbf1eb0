package com.rendavan.driverapp.SplashScreenActivity

import com.rendavan.driverapp.R
import java.util.Calendar
import java.util.GregorianCalendar

class SplashScreenActivityPresenterImpl(private val mView: SplashScreenActivityView) :
    SplashScreenActivityPresenter {

    override fun setCopyrightText() {
        val calendar = GregorianCalendar()
        val text = mView.getContext().getString(R.string.copyright, calendar[Calendar.YEAR].toString())
        mView.setCopyrightText(text)
    }
}
