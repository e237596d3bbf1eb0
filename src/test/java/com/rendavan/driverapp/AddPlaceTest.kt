/*
 * Drives the add-place screen through MainActivity against the backend. Location permission and
 * the GPS provider are set up before login, the test waits for the screen's location listener, and
 * a simulated fix supplies the coordinates the sent place must carry. The tests also answer
 * Dexter's permission request with a denial, and check that leaving the screen, even after it
 * asked for updates again on reconnect, leaves no location listener registered.
 */
package com.rendavan.driverapp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.karumi.dexter.DexterActivity
import com.rendavan.driverapp.AddPlace.AddPlaceFragment
import com.rendavan.driverapp.HomeFragment.HomeFragment
import com.rendavan.driverapp.MainActivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowToast

class AddPlaceTest : AppTest() {

    /**
     * Shadow of the application's location manager; its listener list shows whether the screen is
     * currently receiving updates.
     */
    private fun gps(): ShadowLocationManager =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    @Test
    fun sendsTheNamedPlaceAtTheCurrentLocation() {
        // Permissions and the enabled provider must be in place before the screen opens, since it
        // asks for updates when shown.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val main = logIn()
        val view = openFromDrawer(main, R.id.addPlaceFragment, AddPlaceFragment::class.java)
        val name = view.findViewById<EditText>(R.id.edAddPlace)
        val send = view.findViewById<View>(R.id.btnSend)
        // A simulated fix reaches only listeners already registered, so it is sent only after the
        // screen has registered one.
        waitUntil("location updates") { gps().locationUpdateListeners.isNotEmpty() }
        gps().simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 38.7223; longitude = -9.1393 })
        // With an empty name the button stays disabled even though a location is known.
        assertFalse(send.isEnabled)

        name.setText("Depot")
        // Five typed characters leave 45; the double space is how the screen renders the counter.
        assertEquals("45  characters left", view.findViewById<TextView>(R.id.tvCharLeft).text.toString())
        send.performClick()
        waitUntil("the place sent") { backend.account("jmartins").places.isNotEmpty() }
        val place = backend.account("jmartins").places.single()
        assertEquals(listOf("Depot", 38.7223, -9.1393), listOf(place.name, place.latitude, place.longitude))
        waitUntil("the success message") { ShadowToast.getTextOfLatestToast() == "Place added" }
        // A successful send clears the name, and the empty name disables the button again.
        assertEquals("", name.text.toString())
        assertFalse(send.isEnabled)

        // Leaving for the home screen must remove every location listener the add-place screen
        // registered.
        openFromDrawer(main, R.id.homeFragment, HomeFragment::class.java)
        assertTrue(gps().locationUpdateListeners.isEmpty())
    }

    @Test
    fun deniedPermissionOffersToAllowIt() {
        val main = logIn()
        openFromDrawer(main, R.id.addPlaceFragment, AddPlaceFragment::class.java)
        // Dexter asks for permissions from its own activity, so it is built from the intent
        // MainActivity started, and the request is answered here with every permission denied.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, startedBy(main)).setup().get()
        val asked = shadowOf(dexter).lastRequestedPermission
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitUntil("the snackbar") {
            visibleTexts(main.window.decorView).containsAll(listOf("Adding a place needs the location permission", "Allow"))
        }
    }

    @Test
    fun leavingAfterTheNetworkReturnsStopsLocationUpdates() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val main = logIn()
        openFromDrawer(main, R.id.addPlaceFragment, AddPlaceFragment::class.java)
        waitUntil("location updates") { gps().locationUpdateListeners.isNotEmpty() }
        // Copied so that the check below sees newly registered listeners rather than the same
        // ones.
        val first = gps().locationUpdateListeners.toList()

        dropAndRestoreNetwork()
        // Reconnecting makes the screen request updates anew, and leaving must then remove those
        // newer listeners too.
        waitUntil("updates requested again") { gps().locationUpdateListeners.toList() != first }
        openFromDrawer(main, R.id.homeFragment, HomeFragment::class.java)
        assertTrue(gps().locationUpdateListeners.isEmpty())
    }
}
