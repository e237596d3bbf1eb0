/*
 * Exercises the Realm-backed CRUD classes under Robolectric: each test writes through one or more
 * of them and reads back, sometimes through a different class. The Realm database outlives a
 * single test, so setUp wipes it with the same RealmService().logout() call that the last test
 * checks empties every store. Preferences are written through DriverCRUD and read through
 * PreferencesCRUD, so a value saved by one must be visible to the other.
 */
package com.rendavan.driverapp.Database

import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Firebase.FirebaseCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.Database.Settings.SettingsCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Database.Trips.TripsCRUD
import com.rendavan.driverapp.Models.Api.Driver.Permissions
import com.rendavan.driverapp.Models.Api.Translations.Translation
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.Models.Database.Driver
import com.rendavan.driverapp.Models.Database.Firebase
import com.rendavan.driverapp.Models.Database.Preferences
import com.rendavan.driverapp.Models.Database.Settings
import com.rendavan.driverapp.Models.Database.Trip
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    @Before
    fun setUp() {
        // App.onCreate sets Realm up. The database lives as long as the process, so each test
        // starts from an empty one.
        RealmService().logout()
    }

    @Test
    fun storedDriverComesBackAndWipedDatabaseHasNone() {
        val driverCRUD = DriverCRUD()
        // Both writes use driver id 7, and the getters must return the values of the second one,
        // not the first.
        driverCRUD.updateDatabaseSync(Driver(7, "old-token", "ana", "Ana", 3))
        driverCRUD.updateDatabaseSync(Driver(7, "new-token", "ana", "Ana Silva", 4))

        assertEquals("new-token", driverCRUD.getToken())
        assertEquals("Ana Silva", driverCRUD.getDriverName())
        assertEquals(4, driverCRUD.getCompanyId())

        // After cleanDataBase every getter returns null rather than an empty or default value.
        driverCRUD.cleanDataBase(RealmService())
        assertNull(driverCRUD.getToken())
        assertNull(driverCRUD.getDriverName())
        assertNull(driverCRUD.getCompanyId())
    }

    @Test
    fun permissionCheckIgnoresCaseAndNeedsActive() {
        val permissionsCRUD = PermissionsCRUD()
        // Tags are stored with capitals and looked up in lower case; the second permission is
        // inactive.
        permissionsCRUD.updateDatabase(listOf(Permissions("trips", "Trips_Tag", 1, true),
            Permissions("alerts", "Alerts_Tag", 2, false)))

        // The match ignores case, and an inactive permission counts as unavailable even when its
        // tag matches.
        assertTrue(permissionsCRUD.checkPermissionAvailable("trips_tag"))
        assertFalse(permissionsCRUD.checkPermissionAvailable("alerts_tag"))
    }

    @Test
    fun preferenceIsReadByName() {
        DriverCRUD().updateDatabase(Preferences("time-format", "HH:mm"))
        DriverCRUD().updateDatabase(Preferences("language", "pt"))

        assertEquals("HH:mm", PreferencesCRUD().time)
        assertEquals("pt", PreferencesCRUD().language)
        // A preference that was never written reads as an empty string, not null.
        assertEquals("", PreferencesCRUD().fuel)
    }

    @Test
    fun logoutEmptiesEveryTable() {
        // One record goes into each of the eight stores before the wipe.
        DriverCRUD().updateDatabaseSync(Driver(7, "token"))
        FirebaseCRUD().updateDatabaseSync(Firebase("firebase-token"))
        PermissionsCRUD().updateDatabase(listOf(Permissions("trips", "trips", 1, true)))
        DriverCRUD().updateDatabase(Preferences("language", "pt"))
        PrivacyModeCRUD().updateDatabase(true)
        SettingsCRUD().updateDatabase(Settings(true, true, true))
        TranslationsCRUD().updateDatabase(listOf(Translation("hello", "olá")))
        TripsCRUD().updateDatabaseTrip(APITrip(id = 1))

        RealmService().logout()

        // Each store reports emptiness its own way: null token, a false permission check, an empty
        // preference, a null privacy state, a false last-trip state and a null translation.
        assertNull(DriverCRUD().getToken())
        assertNull(FirebaseCRUD().getFirebaseToken())
        assertFalse(PermissionsCRUD().checkPermissionAvailable("trips"))
        assertEquals("", PreferencesCRUD().language)
        assertNull(PrivacyModeCRUD().getPrivacyModeState())
        assertEquals(false, SettingsCRUD().getLastTripState())
        assertNull(TranslationsCRUD().getTranslationValue("hello"))
        // use closes the Realm instance once the query has run.
        assertNull(Realm.getDefaultInstance().use { it.where(Trip::class.java).findFirst() })
    }
}
