package com.rendavan.driverapp.Utilities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by MainActivity for the update counters action; each broadcast calls updateViews.
 */
abstract class UpdateCounterReceiver : BroadcastReceiver() {

    abstract fun updateViews()

    override fun onReceive(context: Context, intent: Intent) {
        updateViews()
    }
}
