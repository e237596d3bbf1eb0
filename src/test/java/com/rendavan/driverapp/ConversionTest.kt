/*
 * Checks how ConversionFetcher turns raw trip figures, durations and dates into the driver's
 * chosen units, separators, time format and zone. The fetcher is built once over the Robolectric
 * application. Each call passes its own unit or format code and separators, so the results never
 * depend on stored preferences.
 */
package com.rendavan.driverapp

import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.TranslationFetcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ConversionTest {

    private val context = RuntimeEnvironment.getApplication()
    private val fetcher = ConversionFetcher(PreferencesCRUD(), TranslationFetcher(context, TranslationsCRUD()), context)

    @Test
    fun figuresInTheDriversUnitsAndSeparators() {
        // The third argument is the decimal separator and the fourth the grouping one: the same
        // 1234.5 shape reads "1.234,5" below with the two swapped.
        assertEquals("7,671.2", fetcher.getMileage(12345.6, "I", ".", ","))
        assertEquals("1.234,5", fetcher.getSpeed(1234.5, "M", ",", "."))
        assertEquals("29,4", fetcher.getConsumption(8.0, "3", ",", "."))
        assertEquals("12,5", fetcher.getConsumption(8.0, "2", ",", "."))
        assertEquals("13,2", fetcher.getFuel(50.0, "2", ",", "."))
        // RPM keeps only the grouping separator and shows no decimals.
        assertEquals("2.534", fetcher.getRPM(2534.0, ",", "."))
        // A figure the trip lacks (-1) shows as "--".
        assertEquals("--", fetcher.getMileage(-1.0, "M", ",", "."))
    }

    @Test
    fun durationsInTheDriversTimeFormat() {
        // 90061 s is one day plus 3661 s, i.e. 1 h 1 min 1 s; seconds are dropped, and format "1"
        // folds the day into 25 hours.
        assertEquals("1d 01:01", fetcher.getTime(90061, "0"))
        assertEquals("25:01", fetcher.getTime(90061, "1"))
    }

    @Test
    fun datesInTheDriversTimeZone() {
        val date = Date.from(Instant.parse("2025-05-02T20:30:00Z"))
        // 20:30 UTC is 05:30 in Tokyo (UTC+9), which also moves the date on by one day.
        assertEquals("05:30", fetcher.getTimeHHMMFromDate(date, "Asia/Tokyo"))
        assertEquals("03/05/2025", fetcher.getTimeDDMMYYYYFromDate(date, "Asia/Tokyo"))
    }

}
