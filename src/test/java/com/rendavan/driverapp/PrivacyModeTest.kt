/*
 * Checks the privacy-mode switch against the backend's state. Each change goes through a
 * confirmation dialog, and afterwards the switch, the stored state, the activity's privacy bar and
 * the backend must agree. openWithServerOn turns the mode on in the backend before the screen
 * opens. tapAndAnswer taps the switch, answers the latest AlertDialog and returns its message.
 */
package com.rendavan.driverapp

import android.app.AlertDialog
import android.view.View
import com.google.android.material.switchmaterial.SwitchMaterial
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.PrivacyModeFragment.PrivacyModeFragment
import com.rendavan.driverapp.SettingsFragment.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class PrivacyModeTest : AppTest() {

    private fun openPrivacyMode(main: MainActivity) = openFromDrawer(main, R.id.privacyModeFragment, PrivacyModeFragment::class.java)

    /** Opens privacy mode while the server has it on, and waits for the switch to show it. */
    private fun openWithServerOn(main: MainActivity): SwitchMaterial {
        // The backend is set before opening, so the first fetch already reports the mode on.
        backend.account("jmartins").privacyMode = true
        val switch = openPrivacyMode(main).findViewById<SwitchMaterial>(R.id.privacyModeSwitch)
        waitUntil("the server's state") { switch.isChecked }
        return switch
    }

    /** Taps the switch and answers the confirmation; returns the confirmation's message. */
    private fun tapAndAnswer(switch: SwitchMaterial, button: Int): String {
        switch.performClick()
        // The tap opens an AlertDialog; the latest one is the confirmation.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val message = shadowOf(dialog).message.toString()
        // button is AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE.
        dialog.getButton(button).performClick()
        waitUntil { true }
        return message
    }

    @Test
    fun turnsPrivacyModeOffAndOnAfterConfirmation() {
        val main = logIn()
        backend.account("jmartins").privacyMode = true
        val view = openPrivacyMode(main)
        val switch = view.findViewById<SwitchMaterial>(R.id.privacyModeSwitch)
        // The privacy bar belongs to the activity, not to the fragment.
        val bar = main.findViewById<View>(R.id.layoutPrivacyModeTab)
        waitUntil("the server's state") { PrivacyModeCRUD().getPrivacyModeState() == true }
        assertTrue(switch.isChecked && bar.isShown)

        // Declining keeps the mode on, both in the app and on the backend.
        assertEquals("Turn privacy mode off?", tapAndAnswer(switch, AlertDialog.BUTTON_NEGATIVE))
        assertTrue(switch.isChecked && backend.account("jmartins").privacyMode)

        // Confirming turns it off; the screen text, a toast, the switch, the bar and the backend
        // all follow.
        tapAndAnswer(switch, AlertDialog.BUTTON_POSITIVE)
        waitUntil("privacy mode off") { PrivacyModeCRUD().getPrivacyModeState() == false }
        assertEquals(listOf("Privacy mode is off"), visibleTexts(view))
        assertEquals("Privacy mode is off", ShadowToast.getTextOfLatestToast())
        assertFalse(switch.isChecked || bar.isShown || backend.account("jmartins").privacyMode)

        // With the mode off, the question now offers to turn it back on.
        assertEquals("Turn privacy mode on?", tapAndAnswer(switch, AlertDialog.BUTTON_POSITIVE))
        waitUntil("privacy mode on") { PrivacyModeCRUD().getPrivacyModeState() == true }
        assertEquals(listOf("Privacy mode is on", "Your location is not shared while privacy mode is on."), visibleTexts(view))
        assertTrue(switch.isChecked && bar.isShown && backend.account("jmartins").privacyMode)
    }

    @Test
    fun switchFollowsTheServerWhenTheScreenComesBack() {
        val main = logIn()
        val switch = openWithServerOn(main)
        // Settings replaces the privacy screen, and the back key returns to it.
        openFromDrawer(main, R.id.settingsFragment, SettingsFragment::class.java)
        // The backend changes while the screen is away, and coming back must pick up the new
        // state.
        backend.account("jmartins").privacyMode = false
        main.onBackPressed()
        val view = shownView(main, PrivacyModeFragment::class.java)
        waitUntil("the server's state") { PrivacyModeCRUD().getPrivacyModeState() == false }
        assertFalse(view.findViewById<SwitchMaterial>(R.id.privacyModeSwitch).isChecked)
        assertEquals(listOf("Privacy mode is off"), visibleTexts(view))
    }

    @Test
    fun failedChangeLeavesTheSwitchAsItWas() {
        val main = logIn()
        val switch = openWithServerOn(main)
        // Only the request that turns the mode off fails.
        backend.failing.add("api/driver/privacyMode/false")
        tapAndAnswer(switch, AlertDialog.BUTTON_POSITIVE)
        // The failure shows "Unknown error" as a toast, and the switch and stored state stay on.
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Unknown error" }
        assertTrue(switch.isChecked && PrivacyModeCRUD().getPrivacyModeState() == true)
    }
}
