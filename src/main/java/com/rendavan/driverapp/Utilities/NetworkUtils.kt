/*
 * Static connectivity helpers that read the active network from ConnectivityManager. They report
 * whether the device is connected, and whether that connection is Wi-Fi or mobile data. One more
 * helper checks a ReactiveNetwork Connectivity snapshot.
 */
package com.rendavan.driverapp.Utilities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity

import java.util.HashMap

import okhttp3.HttpUrl

/**
 * Network helper class
 */
class NetworkUtils {
    companion object {
        var requestsHM: HashMap<HttpUrl, Double> = HashMap()
        /**
         * True when an active network exists and is connected or connecting, so a link still being
         * set up counts. If the service is missing, the NullPointerException is swallowed and
         * false is returned.
         */
        fun isConnected(c: Context): Boolean {
            var isConnected = false
            try {
                val cm = c
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (cm!!.activeNetworkInfo != null
                        && cm.activeNetworkInfo!!
                                .isConnectedOrConnecting) {
                    isConnected = true
                }
            } catch (nullPointerException: NullPointerException) {
            }

            return isConnected
        }

        /**
         * -1, which matches no network type, when there is no active network.
         */
        private fun getConnectionType(c: Context): Int {
            val cm = c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo?.type ?: -1
        }

        /**
         * The type is read before isConnected; with no active network it is -1, so this returns
         * false.
         */
        fun isWifiConnected(c: Context): Boolean {
            return getConnectionType(c) == ConnectivityManager.TYPE_WIFI && isConnected(c)
        }

        fun isMobileDataConnected(c: Context): Boolean {
            // Same as isWifiConnected but for mobile data, so other types such as ethernet give
            // false in both.
            return getConnectionType(c) == ConnectivityManager.TYPE_MOBILE && isConnected(c)
        }

        fun stateIsConnected(connectivity: Connectivity): Boolean {
            // Only CONNECTED counts, so CONNECTING gives false here even though isConnected
            // accepts it.
            return connectivity.state() == NetworkInfo.State.CONNECTED
        }
    }
}
