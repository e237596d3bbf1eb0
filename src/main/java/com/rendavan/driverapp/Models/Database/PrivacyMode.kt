/*
 * Realm record of a privacy mode state, keyed by the moment the record was created. The
 * constructor ignores its timestamp argument and stamps the current time read from a calendar in
 * the configured zone.
 */
package com.rendavan.driverapp.Models.Database

import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcherConstants
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.GregorianCalendar

open class PrivacyMode constructor(
    timeStamp: Long? = 0,
    privacyModeState: Boolean? = null
) : RealmObject() {

    /**
     * The key is a millisecond timestamp, so two records created in the same millisecond collide
     * on it.
     */
    @PrimaryKey
    private var timeStamp: Long? = null
    private var privacyModeState: Boolean? = null

    init {
        this.timeStamp = timeStamp
        this.privacyModeState = privacyModeState
        // The stored timestamp is always the current time, whatever was passed in
        this.timeStamp = getTimeInMillis()
    }

    fun getTimeStamp(): Long? {
        return timeStamp
    }

    fun setTimeStamp(timeStamp: Long?) {
        this.timeStamp = timeStamp
    }

    fun getPrivacyModeState(): Boolean? {
        return privacyModeState
    }

    fun setPrivacyModeState(privacyModeState: Boolean?) {
        this.privacyModeState = privacyModeState
    }

    /**
     * The time in milliseconds counts from the epoch whatever the calendar's zone, so this returns
     * the same number as the current Date.
     */
    private fun getTimeInMillis(): Long {
        val calendar =
            GregorianCalendar.getInstance(ConversionFetcherConstants().TIMEZONEAPI)
        calendar.time = Date()
        return calendar.timeInMillis
    }
}
