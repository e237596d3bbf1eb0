/*
 * Drives the driving-times screen through the whole app under Robolectric, against the backend
 * that AppTest provides. Tests log in, open the screen from the drawer, wait for the server's
 * figures and then compare every visible text. The Joda clock is pinned so the "Today" and
 * "Yesterday" labels stay stable, and it is reset after each test. choose, pullDown and drawn make
 * the spinner and pull-to-refresh behave as on a device. Each of them turns a global Robolectric
 * switch on and turns it off again in a finally block.
 */
package com.rendavan.driverapp

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.fragment.app.Fragment
import com.rendavan.driverapp.DrivingTime.CommonDateTime
import com.rendavan.driverapp.DrivingTime.DriveTimeFragment
import com.rendavan.driverapp.MainActivity.MainActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView
import java.time.Duration

class DriveTimeTest : AppTest() {

    /** 10:00 in Lisbon, the seed driver's zone. */
    private val morning = DateTime(2026, 12, 17, 10, 0, DateTimeZone.forID("Europe/Lisbon")).millis

    /**
     * Puts the Joda clock back on system time so a fixed instant never leaks into the next test.
     */
    @After
    fun realClock() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * Only the driving-times screen is checked for its own class; any other item just has to open
     * some Fragment.
     */
    private fun open(main: MainActivity, item: Int): View =
        openFromDrawer(main, item, if (item == R.id.drivingTimeFragment) DriveTimeFragment::class.java else Fragment::class.java)

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Picks a view as the user does: the spinner reports the selection with its row after layout. */
    private fun choose(root: View, position: Int, title: String) {
        // The property is cleared in finally, so later spinners fall back to Robolectric's default
        // selection, which reports no row view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            root.findViewById<Spinner>(R.id.spDrivingVisualization).setSelection(position)
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
        // The view counts as chosen only once its title appears on screen.
        waitUntil(title) { visibleTexts(root).contains(title) }
    }

    /** Drags a finger down the screen; the refresh starts once the spinner's animation is drawn to its end. */
    private fun pullDown(layout: SwipeRefreshLayout) {
        // All events share the down time t and are spaced 10 ms apart.
        val t = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        // Twenty moves of 50 px drag the finger from y=10 to y=1010, far enough to start the
        // refresh.
        for (i in 1..20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100f, 10f + i * 50f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100f, 1010f, 0))
        // Idling the main looper for one second lets the spinner's animation finish and the
        // refresh listener run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Runs the test with views drawn and animated as on a device. */
    private fun drawn(test: () -> Unit) {
        // SwipeRefreshLayout starts a refresh only with real animations and draw passes; both
        // switches are process-wide, hence the reset in finally.
        ShadowView.setUseRealViewAnimations(true)
        ShadowView.setUseRealDrawTraversals(true)
        try {
            test()
        } finally {
            ShadowView.setUseRealViewAnimations(false)
            ShadowView.setUseRealDrawTraversals(false)
        }
    }

    @Test
    fun theChosenViewShowsItsFiguresAndIsKeptForTheNextOpening() {
        // The clock is pinned before login, so the first fetch is labelled "Today, 10:00".
        DateTimeUtils.setCurrentMillisFixed(morning)
        val main = logIn()
        var root = open(main, R.id.drivingTimeFragment)
        waitUntil("the driving times") { text(root, R.id.tvDailyValue).isNotEmpty() }
        assertEquals(listOf("Today, 10:00", "TCO", "Elapsed time", "Time spent", "02:30", "Continuous", "02:30", "04:30",
            "Daily", "05:30", "09:00", "Weekly", "33:00", "56:00", "Bi-weekly", "59:00", "90:00", "Extra hours", "Reduced daily rest periods"),
            visibleTexts(root))
        // Progress and maximum are in seconds: 19800 s is the 05:30 of daily driving, and 32400 s
        // is the 09:00 limit.
        assertEquals(19800 to 32400, root.findViewById<SeekBar>(R.id.seekDaily).let { it.progress to it.max })

        // Row 4 of the visualization spinner is "Complete", which adds the rest, period start,
        // break duration and amplitude sections.
        choose(root, 4, "Complete")
        val complete = listOf("Today, 10:00", "TCO", "Complete", "Regular daily rest period at ", "Today, 21:00 (11:00)",
            "Continuous", "02:30", "04:30", "02:00", "Daily", "05:30", "09:00", "03:30", "Weekly", "33:00", "56:00", "23:00",
            "Bi-weekly", "59:00", "90:00", "31:00", "Extra hours", "Reduced daily rest periods",
            "Beginning of the period", "Continuous", "2025/05/30 11:15", "Daily", "2025/05/30 07:30",
            "Weekly", "2025/05/26 01:00", "Bi-weekly", "2025/05/19 01:00",
            "Duration of the break", "Continuous", "00:45", "Daily", "11:00", "Weekly", "45:00", "Bi-weekly", "48:00",
            "Amplitude", "Daily", "2025/05/30 20:30", "Weekly", "2025/06/02 00:59")
        assertEquals(complete, visibleTexts(root))

        // Leaving for Home and coming back must restore "Complete" rather than the default view.
        open(main, R.id.homeFragment)
        root = open(main, R.id.drivingTimeFragment)
        waitUntil("the driving times again") { text(root, R.id.tvDailyValue).isNotEmpty() }
        assertEquals(complete, visibleTexts(root))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFailedFetchShowsTheNoDataTextUntilAPullToRefreshLoadsTheTimes() = drawn {
        // Every request to the driving-times path fails until the list is cleared below.
        backend.failing.add("api/v1/driver/drivingtimes")
        val root = open(logIn(), R.id.drivingTimeFragment)
        // isShown needs the layout and all its parents to be visible, not just the view itself.
        waitUntil("the no-data text") { root.findViewById<View>(R.id.noDataLayout).isShown }
        assertEquals("The driving times could not be loaded", text(root, R.id.textNoData))

        backend.failing.clear()
        // The pull asks the server again, which now answers normally, and the no-data layout must
        // go away.
        pullDown(root.findViewById(R.id.swipeToRefresh))
        waitUntil("the driving times") { text(root, R.id.tvDailyValue) == "05:30" }
        assertFalse(root.findViewById<View>(R.id.noDataLayout).isShown)
    }

    @Test
    fun theUpdateTimeExplainsTheHourlyRefreshAndTurnsToYesterdayTheNextDay() {
        DateTimeUtils.setCurrentMillisFixed(morning)
        val main = logIn()
        val root = open(main, R.id.drivingTimeFragment)
        waitUntil("the update time") { text(root, R.id.tvUpdateTime) == "Today, 10:00" }

        // Tapping the info icon opens a popup; its content is read from the application's latest
        // popup window.
        root.findViewById<View>(R.id.imInfoTime).performClick()
        val tooltip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals(listOf("Driving times are refreshed every hour."), visibleTexts(tooltip.contentView))

        // 86,400,000 ms is one day, so the same 10:00 update now falls on the previous day.
        DateTimeUtils.setCurrentMillisFixed(morning + 86_400_000L)
        // The label is expected to change after the system's date-change broadcast.
        main.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        waitUntil("the new day") { text(root, R.id.tvUpdateTime) == "Yesterday, 10:00" }
    }

    @Test
    fun aViewPickedWithoutItsRowLaidOutIsShown() {
        val root = open(logIn(), R.id.drivingTimeFragment)
        waitUntil("the driving times") { text(root, R.id.tvDailyValue).isNotEmpty() }
        // Robolectric's spinner reports this selection with no row view, as a spinner does whose row is not laid out.
        root.findViewById<Spinner>(R.id.spDrivingVisualization).setSelection(4)
        // Without the property set in choose, the selection must still switch the layout.
        waitUntil("the complete view") { "Beginning of the period" in visibleTexts(root) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRefreshAnsweredWithAnErrorStopsTheSpinnerAndKeepsTheTimes() = drawn {
        val root = open(logIn(), R.id.drivingTimeFragment)
        waitUntil("the driving times") { text(root, R.id.tvDailyValue) == "05:30" }
        // The driving-times path now answers HTTP 500 instead of failing to connect.
        backend.refusing["api/v1/driver/drivingtimes"] = 500
        val layout = root.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        pullDown(layout)
        // The spinner must stop even though the refresh got an error response.
        waitUntil("the spinner to stop") { !layout.isRefreshing }
        // The figures loaded before the refresh stay on screen.
        assertEquals("05:30", text(root, R.id.tvDailyValue))
    }

    @Test
    fun aTodayLabelWithAnApostropheAndDatesWithAZoneOffsetAreShownRight() {
        // Every language's "driverapp-today" translation becomes a label containing an apostrophe.
        backend.seed.translations.values.flatten().filter { it.key == "driverapp-today" }.forEach { it.value = "Aujourd'hui" }
        backend.account("jmartins").drivingTimes[0].apply {
            // Both times carry a "+0100" offset with no colon, and only the second has
            // milliseconds. Lisbon is also at +01:00 then, so the times shown keep 11:15 and
            // 07:30.
            beginningContinuousDrivingPeriod = "2025-05-30T11:15:00+0100"
            dtStartDay = "2025-05-30T07:30:00.000+0100"
        }
        DateTimeUtils.setCurrentMillisFixed(morning)
        try {
            val root = open(logIn(), R.id.drivingTimeFragment)
            waitUntil("the update time") { text(root, R.id.tvUpdateTime) == "Aujourd'hui, 10:00" }
            choose(root, 4, "Complete")
            assertEquals(listOf("2025/05/30 11:15", "2025/05/30 07:30"), listOf(R.id.tvBegContinue, R.id.tvBegDaily).map { text(root, it) })
        } finally {
            // The label is shared by every date formatter; later tests expect the English one.
            CommonDateTime(null).setTodayDateFormat("Today")
        }
    }
}
