package com.rendavan.driverapp.MainActivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by MainActivity for connectivity changes; each broadcast calls networkIntent.
 */
abstract class ConnectivityChangeReceiver : BroadcastReceiver() {

    abstract fun networkIntent()

    override fun onReceive(context: Context, intent: Intent) {
        networkIntent()
    }
}
