/*
 * Unit-tests CommonDateTime's formatting rules and the two range enums, with the driver's zone
 * fixed to Lisbon. Relative labels are judged against a pinned Joda clock, which is reset after
 * each test.
 */
package com.rendavan.driverapp

import com.rendavan.driverapp.DrivingTime.CommonDateTime
import com.rendavan.driverapp.DrivingTime.ExtraHoursEnum
import com.rendavan.driverapp.DrivingTime.ReducedDailyExtraHours
import com.rendavan.driverapp.Utilities.Utilities
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DrivingTimeRulesTest {

    private val lisbon = DateTimeZone.forID("Europe/Lisbon")
    private val times = CommonDateTime(lisbon)

    @After
    fun realClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun durationsShowHoursAndMinutes() {
        // 3725 s is 1 h 2 min 5 s, shown as "01:02". 90000 s stays "25:00" rather than wrapping at
        // a day. Negatives show "00:00" and null shows an empty string.
        assertEquals(listOf("01:02", "25:00", "00:00", ""), listOf(3725L, 90000L, -5L, null).map { times.timeStampToString(it) })
        // Break durations show "-" for null instead of an empty string.
        assertEquals(listOf("00:45", "-"), listOf(2700L, null).map { times.timeStampToStringForDurationOfBreak(it) })
        // The parenthesized form carries a leading space, and null gives an empty string.
        assertEquals(listOf(" (00:30)", " (00:00)", ""), listOf(1800L, 0L, null).map { times.secondsToHoursMinutesWithParenthesis(it) })
    }

    @Test
    fun restsOfAtLeast45HoursShowGreen() {
        val context = RuntimeEnvironment.getApplication()
        val (green, red, white) = listOf(R.color.green_seekbar, R.color.red_seekbar, R.color.white).map { context.getColor(it) }
        // 162000 s is exactly 45 h and shows green; one second less shows red; -1 and null show
        // "-" in white.
        assertEquals(listOf("45:00" to green, "44:59" to red, "-" to white, "-" to white),
            listOf(162000L, 161999L, -1L, null).map { times.timeStampToStringWithColor(it, context).let { m -> m.dateTimeString to m.color } })
    }

    @Test
    fun datesAreLabelledTodayYesterdayOrByYearInTheDriversZone() {
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 7, 10, 12, 0, lisbon).millis)
        // At noon in Lisbon (UTC+1 in summer), offset-free inputs are read as UTC: 08:30 becomes
        // today at 09:30 and late the previous day becomes yesterday at 23:30. An earlier day this
        // year shows day-month, in winter time (UTC+0) so 08:00 stays 08:00. A previous year shows
        // the full date, a blank shows "-", and unparsable text shows zeros.
        assertEquals(listOf("Today, 09:30", "Yesterday, 23:30", "03-02 08:00", "2025/12/31 23:00", "-", "0000-00-00 00:00:00"),
            listOf("2026-07-10T08:30:00", "2026-07-09T22:30:00", "2026-02-03T08:00:00", "2025-12-31T23:00:00.000", " ", "soon")
                .map { times.drivingTimeCompleteDateStringToString(it, Utilities()) })
        // Seconds are added to the current time: 1800 s gives today at 12:30, while 45000 s (12.5
        // h) crosses midnight and shows day-month with 00:30.
        assertEquals(listOf("Today, 12:30", "11-07 00:30"), listOf(1800L, 45000L).map { times.additionalSecondsToDate(it, lisbon) })
    }

    @Test
    fun extraHoursAndReducedRestsOutsideTheirRangeAreNone() {
        // Values outside each enum's range map to NONE: 3 for extra hours and 4 for reduced rests.
        assertEquals(listOf(ExtraHoursEnum.ZERO, ExtraHoursEnum.ONE, ExtraHoursEnum.TWO, ExtraHoursEnum.NONE),
            listOf(0, 1, 2, 3).map { ExtraHoursEnum.getEnum(it) })
        assertEquals(listOf(ReducedDailyExtraHours.ZERO, ReducedDailyExtraHours.THREE, ReducedDailyExtraHours.NONE),
            listOf(0, 3, 4).map { ReducedDailyExtraHours.getEnum(it) })
    }
}
