/*
 * Covers the splash screen, login and registration by launching activities, typing, clicking, and
 * reading toasts, field errors and the next started activity. The backend's accounts act as the
 * server. Login tests check what a successful login writes to each local store, and that failed or
 * incomplete attempts store no token and start nothing. Registration tests reach RegisterActivity
 * through LoginActivity's create-account button. They check invitation codes and field rules,
 * including that the first broken rule in form order is the one shown and focused.
 */
package com.rendavan.driverapp

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.Database.Settings.SettingsCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.LoginActivity.LoginActivity
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Api.Settings.APISettings
import com.rendavan.driverapp.RegisterActivity.RegisterActivity
import com.rendavan.driverapp.SplashScreenActivity.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class SplashLoginRegisterTest : AppTest() {

    /**
     * Returns null when the field shows no error, so assertions can compare against an exact
     * message.
     */
    private fun error(activity: Activity, id: Int) = activity.findViewById<EditText>(id).error?.toString()

    /**
     * Peeks rather than takes, so no started intent is consumed.
     */
    private fun nothingStarted(activity: Activity) = shadowOf(activity).peekNextStartedActivity() == null

    /**
     * Searches the backend's seeded accounts under its lock to tell whether registration reached
     * the server.
     */
    private fun registered(username: String) = synchronized(backend) { backend.seed.accounts.any { it.username == username } }

    /**
     * Checks that the create-account button really starts RegisterActivity before launching it
     * with that intent.
     */
    private fun openRegister(): RegisterActivity {
        val login = launch(LoginActivity::class.java)
        click(login, R.id.btnCreateAccount)
        val intent = startedBy(login)
        assertEquals(RegisterActivity::class.java.name, intent.component?.className)
        return launch(RegisterActivity::class.java, intent)
    }

    private fun fillRegister(register: RegisterActivity, username: String, code: String, password: String, confirm: String) {
        typeInto(register, R.id.edtEmail, username)
        typeInto(register, R.id.edtCode, code)
        typeInto(register, R.id.edtPasswordRegister, password)
        typeInto(register, R.id.edtConfirmPassword, confirm)
    }

    @Test
    fun splashShowsThisYearsCopyrightAndOpensLogin() {
        val splash = launch(SplashScreenActivity::class.java)
        // The year is read at run time, so the expected text follows the clock instead of a fixed
        // year.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertTrue(visibleTexts(splash.window.decorView).contains("© $year Driver App"))
        assertEquals(LoginActivity::class.java.name, startedBy(splash).component?.className)
    }

    @Test
    fun loginWithAnEmptyFieldShowsInvalidFieldsAndSendsNothing() {
        val login = launch(LoginActivity::class.java)
        typeInto(login, R.id.edtEmail, "jmartins")
        // Only the user name is filled, so the empty password must block the request.
        click(login, R.id.btnLogin)
        assertEquals("Please fill in every field correctly", ShadowToast.getTextOfLatestToast())
        // The button stays enabled because no request was started.
        assertTrue(login.findViewById<View>(R.id.btnLogin).isEnabled)
        assertNull(DriverCRUD().getToken())
        assertTrue(nothingStarted(login))
    }

    @Test
    fun wrongPasswordShowsInvalidUserNameOrPassword() {
        val login = launch(LoginActivity::class.java)
        typeInto(login, R.id.edtEmail, "jmartins")
        typeInto(login, R.id.edtPassword, "Wrong2025")
        click(login, R.id.btnLogin)
        // The button coming back enabled marks the end of the rejected request; only then is the
        // toast read.
        waitUntil("login button enabled again") { login.findViewById<View>(R.id.btnLogin).isEnabled }
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast())
        assertNull(DriverCRUD().getToken())
        assertTrue(nothingStarted(login))
    }

    @Test
    fun seedDriverLogsInAndEverythingIsStored() {
        // Seeds privacy mode and settings that differ from all-on, so the stored values show they
        // came from the server.
        backend.account("jmartins").apply {
            privacyMode = true
            settings = APISettings(lastTrip = false, recentDrivingBehavior = true, recentAlerts = false)
        }
        val login = launch(LoginActivity::class.java)
        typeInto(login, R.id.edtEmail, "jmartins")
        typeInto(login, R.id.edtPassword, "Drive2025")
        click(login, R.id.btnLogin)
        assertEquals(MainActivity::class.java.name, startedBy(login).component?.className)
        // Each assertion below reads a different local store filled during login.
        assertEquals("João Martins", DriverCRUD().getDriverName())
        assertTrue(DriverCRUD().getToken()!!.isNotEmpty())
        assertTrue(PermissionsCRUD().checkPermissionAvailable("privacy-button"))
        assertEquals("en-GB", PreferencesCRUD().language)
        assertEquals("Europe/Lisbon", PreferencesCRUD().timeZone)
        assertEquals("Invalid invitation code", TranslationsCRUD().getTranslationValue("driverapp-invalid-code"))
        assertEquals(false, SettingsCRUD().getLastTripState())
        assertEquals(true, SettingsCRUD().getRecentDrivingBehaviourState())
        assertEquals(true, PrivacyModeCRUD().getPrivacyModeState())
    }

    @Test
    fun driverWithoutALanguagePreferenceStillReachesMain() {
        // Drops only the language entry; login must still reach Main and store the other
        // preferences, such as the time zone.
        backend.account("jmartins").driver.apply { preferences = preferences!!.filter { it.key != "language" } }
        logIn()
        assertEquals("Europe/Lisbon", PreferencesCRUD().timeZone)
    }

    @Test
    fun loginButtonsWorkAgainWhenLoginIsBackInFront() {
        // Built with a controller rather than launched, so the test can drive pause, stop, restart
        // and resume itself.
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        click(login, R.id.btnCreateAccount)
        assertEquals(RegisterActivity::class.java.name, startedBy(login).component?.className)
        // Brings LoginActivity back to the front as if returning from the register screen; both
        // buttons must be usable again.
        controller.pause().stop().restart().resume()
        assertTrue(login.findViewById<View>(R.id.btnLogin).isEnabled)
        assertTrue(login.findViewById<View>(R.id.btnCreateAccount).isClickable)
    }

    @Test
    fun storedTokenGoesOnToMainByItself() {
        // Once a login has stored a token, a new LoginActivity skips the form and starts
        // MainActivity at once.
        logIn()
        val login = launch(LoginActivity::class.java)
        assertEquals(MainActivity::class.java.name, startedBy(login).component?.className)
    }

    @Test
    fun validInvitationCodeCreatesTheAccount() {
        val register = openRegister()
        fillRegister(register, "rcosta", "4821", "Truck2025", "Truck2025")
        click(register, R.id.btnRegister)
        assertEquals(LoginActivity::class.java.name, startedBy(register).component?.className)
        // The new account exists on the server with the given password, and the app returns to
        // login.
        assertEquals("Truck2025", backend.account("rcosta").password)
        assertEquals("Account created successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun invalidInvitationCodeIsRefused() {
        val register = openRegister()
        // A code containing a letter gets its field error while typing, before any click.
        fillRegister(register, "rcosta", "48a1", "Truck2025", "Truck2025")
        assertEquals("Invalid invitation code", error(register, R.id.edtCode))
        // With that error showing, the click is refused locally with the generic message.
        click(register, R.id.btnRegister)
        assertEquals("Please fill in every field correctly", ShadowToast.getTextOfLatestToast())

        // Four digits pass the local check, but the server refuses this code. The button is
        // enabled again and nothing is registered.
        typeInto(register, R.id.edtCode, "1234")
        click(register, R.id.btnRegister)
        waitUntil("register button enabled again") { register.findViewById<View>(R.id.btnRegister).isEnabled }
        assertEquals("The account could not be created", ShadowToast.getTextOfLatestToast())
        assertTrue(nothingStarted(register))
        assertFalse(registered("rcosta"))
    }

    @Test
    fun loginFieldsShowTheFirstRuleBroken() {
        val login = launch(LoginActivity::class.java)
        // Each case nests as (field id to text) to message, and each text breaks one rule. For
        // example, "a1" repeated 16 times is 32 characters, over 30. "abc1" has a letter and a
        // digit but only 4 characters.
        val cases = listOf(
            R.id.edtEmail to "abcde" to "The user name is too short (at least 6 characters)",
            R.id.edtEmail to "a".repeat(21) to "The user name is too long (at most 20 characters)",
            R.id.edtPassword to "abcdefgh" to "The password needs a digit",
            R.id.edtPassword to "12345678" to "The password needs a letter",
            R.id.edtPassword to "abc1" to "The password is too short (at least 8 characters)",
            R.id.edtPassword to "a1".repeat(16) to "The password is too long (at most 30 characters)"
        )
        // Destructuring gives the inner pair as input, so input.first is the field id and
        // input.second the text.
        for ((input, message) in cases) {
            typeInto(login, input.first, input.second)
            // The error appears while typing, without pressing the login button.
            assertEquals(message, error(login, input.first))
        }
    }

    @Test
    fun registerChecksFieldsInFormOrderAndFocusesTheFirstWrong() {
        val register = openRegister()
        // Only the confirmation differs, so that field gets the error and the focus.
        fillRegister(register, "rcosta", "4821", "Truck2025", "Truck2026")
        click(register, R.id.btnRegister)
        assertEquals("The passwords do not match", error(register, R.id.edtConfirmPassword))
        assertTrue(register.findViewById<View>(R.id.edtConfirmPassword).isFocused)

        // Now the user name is wrong too; being earlier in the form, it takes the error and the
        // focus instead.
        typeInto(register, R.id.edtEmail, "rcost")
        click(register, R.id.btnRegister)
        assertEquals("The user name is too short (at least 6 characters)", error(register, R.id.edtEmail))
        assertTrue(register.findViewById<View>(R.id.edtEmail).isFocused)
        assertFalse(registered("rcosta"))
    }
}
