package com.rendavan.driverapp.DrivingTime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import org.joda.time.LocalDate

/**
 * Calls onDayChanged when the device's date is no longer the one seen when the receiver was
 * made: at midnight, or when the clock or the time zone is changed across a day.
 */
abstract class DayChangedBroadcastReceiver : BroadcastReceiver() {

    private var date = LocalDate.now()

    abstract fun onDayChanged()

    override fun onReceive(context: Context, intent: Intent) {
        val today = LocalDate.now()
        if (today != date) {
            date = today
            onDayChanged()
        }
    }

    companion object {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
    }
}
