/*
 * Gives callers the ReactiveNetwork stream of Connectivity snapshots for the context held by this
 * object.
 */
package com.rendavan.driverapp.Utilities

import android.content.Context

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.Observable

class RxNetwork(private val mContext: Context) {
    fun observeNetworkConnectivity(): Observable<Connectivity> {
        return ReactiveNetwork.observeNetworkConnectivity(mContext)
    }
}
