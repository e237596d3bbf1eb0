/*
 * Reads display and locale preferences from Realm by key string. Every property getter opens the
 * default Realm, looks up one key through searchPreferences and closes the instance before
 * returning. Nothing is cached, so each access runs a fresh query. timeZone alone passes its
 * result through toNullIfEmpty, which is why it is the only nullable property.
 */
package com.rendavan.driverapp.Database.Preferences

import com.rendavan.driverapp.Models.Database.Preferences
import com.rendavan.driverapp.Utilities.toNullIfEmpty
import io.realm.Realm
import timber.log.Timber

class PreferencesCRUD {

    val fuel: String
        get() = Realm.getDefaultInstance().use { realm ->
            searchPreferences(realm, "fuel-units")
        }

    val consumption: String
        get() = Realm.getDefaultInstance().use { realm ->
            searchPreferences(realm, "fuel-consumption-units")
        }

    val time: String
        get() = Realm.getDefaultInstance().use { realm ->
            searchPreferences(realm, "time-format")
        }

    val distanceSpeed: String
        get() = Realm.getDefaultInstance().use { realm ->
            searchPreferences(realm, "mileage-speed-units")
        }

    val language: String
        get() = Realm.getDefaultInstance().use { realm ->
            searchPreferences(realm, "language")
        }

    val timeZone: String?
        get() = Realm.getDefaultInstance().use { realm ->
            searchPreferences(realm, "timezone").toNullIfEmpty()
        }

    val decimalSeparator: String
        get() = Realm.getDefaultInstance().use { realm ->
            searchPreferences(realm, "decimal-separator")
        }

    val groupSeparator: String
        get() = Realm.getDefaultInstance().use { realm ->
            searchPreferences(realm, "group-separator")
        }

    // Returns an empty string when the key or its value is missing
    private fun searchPreferences(realm: Realm, key: String): String {
        return try {
            // in with a one-element array matches this key only. The first !! fails when no row
            // has the key, and the second fails when that row's value is null.
            realm.where(Preferences::class.java)
                .`in`("key", arrayOf(key)).findFirst()!!.getValue()!!
        } catch (e: NullPointerException) {
            // Both failure cases end here and are logged through Timber.
            Timber.e(e)
            ""
        }
    }
}
