/*
 * Stores the app's Settings as a single Realm row and reads its three selection flags. Writing
 * deletes all Settings rows, then inserts the given object in a second transaction. Each getter
 * opens its own Realm instance and closes it on return.
 */
package com.rendavan.driverapp.Database.Settings

import com.rendavan.driverapp.Models.Database.Settings
import io.realm.Realm
import io.realm.RealmObject
import timber.log.Timber

class SettingsCRUD {
    fun updateDatabase(settings: Settings?) {
        // A null argument is ignored, and the stored row stays as it is.
        if (settings != null)
            updateDatabaseSync<Settings>(settings)
    }

    private fun <T : RealmObject> updateDatabaseSync(tableContent: T) {
        Realm.getDefaultInstance().use { realm ->
            //delete current version to prevent duplications
            realm.executeTransaction {
                it.delete(Settings::class.java)
            }
            //add new version
            realm.executeTransaction { realm ->
                realm.insertOrUpdate(tableContent)
            }
        }
    }

    /**
     * With no Settings row, !! throws; the catch logs it and returns false, so an empty table
     * reads as false.
     */
    fun getLastTripState(): Boolean? {
        return try {
            Realm.getDefaultInstance().use { realm ->
                realm.where(Settings::class.java).findFirst()!!.lastTripSelected
            }
        } catch (ex: Exception) {
            Timber.e(ex.toString())
            return false
        }
    }

    /**
     * This follows the getLastTripState pattern, so an empty table also yields false.
     */
    fun getRecentDrivingBehaviourState(): Boolean? {
        return try {
            Realm.getDefaultInstance().use { realm ->
                realm.where(Settings::class.java).findFirst()!!.recentDrivingBehaviourSelected
            }
        } catch (ex: Exception) {
            Timber.e(ex.toString())
            return false
        }
    }

    fun getRecentAlertsState(): Boolean? {
        return try {
            Realm.getDefaultInstance().use { realm ->
                realm.where(Settings::class.java).findFirst()!!.recentAlertsSelected
            }
        } catch (ex: Exception) {
            Timber.e(ex.toString())
            return false
        }
    }
}
