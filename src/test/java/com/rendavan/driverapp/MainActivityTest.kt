/*
 * Covers the main activity's drawer, header, alert badge, offline notice, rotation and logout
 * after a real login against the test backend. The drawer's visible items follow the driver's
 * permissions, and picking one swaps the shown fragment. screens maps each item to the fragment
 * class it must show. Robolectric renders no frames, so openDrawer draws the window by hand until
 * the slide completes. Logout is checked both in the local database and on the backend.
 */
package com.rendavan.driverapp

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.navigation.NavigationView
import com.rendavan.driverapp.AddPlace.AddPlaceFragment
import com.rendavan.driverapp.AlertsFragment.AlertsFragment
import com.rendavan.driverapp.BehaviorFragment.BehaviorFragment
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.DrivingTime.DriveTimeFragment
import com.rendavan.driverapp.HomeFragment.HomeFragment
import com.rendavan.driverapp.LoginActivity.LoginActivity
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.PrivacyModeFragment.PrivacyModeFragment
import com.rendavan.driverapp.SettingsFragment.SettingsFragment
import com.rendavan.driverapp.TripsFragment.TripsFragment
import com.rendavan.driverapp.Utilities.NetworkUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MainActivityTest : AppTest() {

    /**
     * A linked map keeps insertion order, which is the order the drawer must list its items in.
     */
    private val screens = linkedMapOf(
        R.id.homeFragment to HomeFragment::class.java,
        R.id.tripsFragment to TripsFragment::class.java,
        R.id.drivingBehaviorFragment to BehaviorFragment::class.java,
        R.id.drivingTimeFragment to DriveTimeFragment::class.java,
        R.id.alertsFragment to AlertsFragment::class.java,
        R.id.addPlaceFragment to AddPlaceFragment::class.java,
        R.id.privacyModeFragment to PrivacyModeFragment::class.java,
        R.id.settingsFragment to SettingsFragment::class.java
    )

    private fun navView(main: MainActivity) = main.findViewById<NavigationView>(R.id.nav_view)

    /**
     * The header is the navigation view's first header view.
     */
    private fun header(main: MainActivity, id: Int) = navView(main).getHeaderView(0).findViewById<TextView>(id)

    /** Robolectric draws no frames, so the drawer's slide is run by drawing the window once a frame. */
    private fun openDrawer(main: MainActivity) {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.openDrawer(GravityCompat.START)
        // A 1×1 bitmap is enough to run a draw pass.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        waitUntil("drawer open") {
            // Each pass advances the main looper by 16 ms, about one frame at 60 frames per
            // second, then draws, so the slide moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            main.window.decorView.draw(frame)
            drawer.isDrawerOpen(GravityCompat.START)
        }
    }

    private fun visibleItems(main: MainActivity): List<Int> {
        val menu = navView(main).menu
        // Hidden items are skipped and the rest keep their menu order.
        return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }
    }

    @Test
    fun mainShowsHomeAndTheDriverNameInTheDrawerHeader() {
        val main = logIn()
        waitUntil("Home") { shownFragment(main) is HomeFragment }
        assertEquals("João Martins", header(main, R.id.textDriverName).text.toString())
    }

    @Test
    fun drawerListsEveryPermittedScreenAndEachItemOpensIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val main = logIn()
        // The full list of screens followed by logout, in this order.
        assertEquals(screens.keys.toList() + R.id.logout, visibleItems(main))
        // Reversed, the first item opened is not Home, which is already showing, so every step
        // must change the fragment.
        for ((id, screen) in screens.entries.reversed()) {
            // The drawer is reopened before each pick.
            openDrawer(main)
            navView(main).menu.performIdentifierAction(id, 0)
            waitUntil(screen.simpleName) { screen.isInstance(shownFragment(main)) }
        }
    }

    @Test
    fun driverWithFewerPermissionsSeesFewerItems() {
        // The second seeded account has fewer permissions and logs in with its own credentials.
        val main = logIn("asilva", "Route2025")
        assertEquals(listOf(R.id.homeFragment, R.id.tripsFragment, R.id.alertsFragment, R.id.settingsFragment, R.id.logout),
            visibleItems(main))
    }

    @Test
    fun openingTheDrawerFetchesTheVehicle() {
        val main = logIn()
        // The plate is empty until the drawer is opened.
        assertEquals("", header(main, R.id.textLicensePlate).text.toString())
        openDrawer(main)
        waitUntil("licence plate") { header(main, R.id.textLicensePlate).text.toString() == "AA-12-BC" }
        assertEquals("AA-12-BC", header(main, R.id.textLicensePlateAsset).text.toString())
        // The seeded vehicle shows "▲". After its icon becomes 1 on the backend, reopening the
        // drawer fetches again and shows "■".
        assertEquals("▲", header(main, R.id.tvVehicle).text.toString())
        backend.account("jmartins").vehicle!!.icon = 1
        // Closing without animation (false) lets the next openDrawer start from a closed drawer.
        main.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START, false)
        openDrawer(main)
        waitUntil("type-1 glyph") { header(main, R.id.tvVehicle).text.toString() == "■" }
    }

    @Test
    fun alertBadgeShowsTheUnreadCount() {
        val main = logIn()
        // The badge must equal the backend's count of unread alerts.
        val unread = backend.account("jmartins").alerts.count { !it.isRead }
        waitUntil("badge") {
            main.findViewById<TextView>(R.id.notificationCounter)?.text?.toString() == unread.toString()
        }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.notificationCounterContainer).visibility)
    }

    @Test
    fun offlineSnackbarShowsWithoutNetwork() {
        val main = logIn()
        val app = RuntimeEnvironment.getApplication()
        // Removing the active network and sending the connectivity broadcast puts the app offline.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil("snackbar") { "No internet connection" in visibleTexts(main.window.decorView) }
        // Both the Wi-Fi and mobile checks must report no connection.
        assertFalse(NetworkUtils.isWifiConnected(app))
        assertFalse(NetworkUtils.isMobileDataConnected(app))
    }

    @Test
    fun rotatingMainRecreatesItWithoutFinishingIt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup()
        val before = controller.get()
        // "+land" adds landscape to the current qualifiers; configurationChange then recreates the
        // activity.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        assertNotSame(before, controller.get())
        // The old instance was replaced by a new one rather than finished.
        assertFalse(before.isFinishing)
        waitUntil("Home") { shownFragment(controller.get()) is HomeFragment }
    }

    @Test
    fun logoutUnregistersTheTokenWipesDataAndReturnsToLogin() {
        val main = logIn()
        val tokens = backend.account("jmartins").notificationTokens
        // The token list is read under the backend's lock, as requests update it.
        waitUntil("token registered") { synchronized(backend) { tokens.isNotEmpty() } }
        openDrawer(main)
        navView(main).menu.performIdentifierAction(R.id.logout, 0)
        // Logout starts the login activity.
        assertEquals(LoginActivity::class.java.name, startedBy(main).component?.className)
        // Pause and stop are run by hand, as when the activity leaves the screen, before the local
        // token is checked.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnStop(main) }
        assertNull(DriverCRUD().getToken())
        // The backend must end up with no registered token.
        waitUntil("token unregistered") { synchronized(backend) { tokens.isEmpty() } }
    }
}
