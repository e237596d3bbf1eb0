/*
 * Checks the settings screen's three gadget switches against three other places: the local
 * SettingsCRUD state, the server settings of the seeded account and the home screen. The tests
 * cover saving, the rule that one gadget stays on, restoring defaults, resending after a network
 * drop and a failed save. Each test seeds server settings before logging in. Switch, stored and
 * server states are then read as lists in one order: last trip, recent driving behaviour, recent
 * alerts.
 */
package com.rendavan.driverapp

import android.view.View
import com.rendavan.driverapp.Database.Settings.SettingsCRUD
import com.rendavan.driverapp.HomeFragment.HomeFragment
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Api.Settings.APISettings
import com.rendavan.driverapp.SettingsFragment.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import android.widget.CompoundButton

class SettingsTest : AppTest() {

    /**
     * This order fixes the order of checked(), stored() and onServer(), so the three lists compare
     * element by element.
     */
    private val switches = listOf(R.id.lastTripSwitch, R.id.recentDrivingBehaviourSwitch, R.id.recentAlertsSwitch)

    private fun checked(view: View) = switches.map { view.findViewById<CompoundButton>(it).isChecked }

    private fun stored() = SettingsCRUD().let { listOf(it.getLastTripState(), it.getRecentDrivingBehaviourState(), it.getRecentAlertsState()) }

    private fun onServer() = backend.account("jmartins").settings.let { listOf(it.lastTrip, it.recentDrivingBehavior, it.recentAlerts) }

    @Test
    fun turningAGadgetOffSavesItAndHomeHidesIt() {
        backend.account("jmartins").settings = APISettings(lastTrip = true, recentDrivingBehavior = true, recentAlerts = false)
        val main = logIn()
        val view = openFromDrawer(main, R.id.settingsFragment, SettingsFragment::class.java)
        assertEquals(listOf(true, true, false), checked(view))

        view.findViewById<View>(R.id.recentDrivingBehaviourSwitch).performClick()
        waitUntil("the settings saved") { stored() == listOf(true, false, false) }
        // Read without a wait once the local store has changed, so the server must already hold
        // the new value by then.
        assertEquals(listOf(true, false, false), onServer())
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast())

        val home = openFromDrawer(main, R.id.homeFragment, HomeFragment::class.java)
        // Home hides the gadget just turned off and still shows the one left on.
        assertEquals(View.GONE, home.findViewById<View>(R.id.recent_driving_behavior).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.last_trip).visibility)
    }

    @Test
    fun lastGadgetOnStaysOnAndRestoreTurnsAllOn() {
        backend.account("jmartins").settings = APISettings(lastTrip = true, recentDrivingBehavior = false, recentAlerts = false)
        val main = logIn()
        val view = openFromDrawer(main, R.id.settingsFragment, SettingsFragment::class.java)

        // Turning off the only gadget that is on is refused with a toast, and the switch stays
        // checked.
        view.findViewById<View>(R.id.lastTripSwitch).performClick()
        assertEquals("At least one gadget must stay on", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(true, false, false), checked(view))

        // Restore turns all three on: locally, on the server and on screen.
        view.findViewById<View>(R.id.btnRestore).performClick()
        waitUntil("the defaults saved") { stored() == listOf(true, true, true) }
        assertEquals(listOf(true, true, true), checked(view))
        assertEquals(listOf(true, true, true), onServer())
    }

    @Test
    fun reconnectingResendsOnlyTheLatestSettings() {
        backend.account("jmartins").settings = APISettings(lastTrip = true, recentDrivingBehavior = true, recentAlerts = false)
        val main = logIn()
        val behaviour = openFromDrawer(main, R.id.settingsFragment, SettingsFragment::class.java)
            .findViewById<View>(R.id.recentDrivingBehaviourSwitch)
        // Off and then on again ends on the starting values, so a resend after reconnecting must
        // carry the second change, not the first.
        behaviour.performClick()
        waitUntil("off saved") { stored() == listOf(true, false, false) }
        behaviour.performClick()
        waitUntil("on saved") { stored() == listOf(true, true, false) }
        val toasts = ShadowToast.shownToastCount()

        dropAndRestoreNetwork()
        // Waits for the first resend's toast.
        waitUntil("the settings resent") { ShadowToast.shownToastCount() > toasts }
        // The pause and the extra wait give a second resend time to show a toast; the count must
        // still be exactly one higher.
        Thread.sleep(500)
        waitUntil { true }
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(listOf(true, true, false), onServer())
        assertEquals(listOf(true, true, false), stored())
    }

    @Test
    fun failedSaveStopsTheSpinnerAndSaysSo() {
        backend.account("jmartins").settings = APISettings(lastTrip = true, recentDrivingBehavior = true, recentAlerts = false)
        val main = logIn()
        val view = openFromDrawer(main, R.id.settingsFragment, SettingsFragment::class.java)
        // The gadgets endpoint fails only after the screen has loaded its values.
        backend.failing.add("api/v2/settings/gadgets")
        view.findViewById<View>(R.id.recentDrivingBehaviourSwitch).performClick()
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Unknown error" }
        // The switch's own progress bar is hidden again, and the stored values stay as they were.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.recentDrivingBehaviourProgressBar).visibility)
        assertEquals(listOf(true, true, false), stored())
    }
}
