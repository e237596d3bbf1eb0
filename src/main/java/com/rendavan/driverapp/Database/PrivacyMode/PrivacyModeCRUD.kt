/*
 * Stores one privacy mode flag in the default Realm; writing clears every stored row and then
 * inserts one, and reading returns the first row's state or null.
 */
package com.rendavan.driverapp.Database.PrivacyMode

import com.rendavan.driverapp.Models.Database.PrivacyMode
import io.realm.Realm
import io.realm.RealmObject
import timber.log.Timber

class PrivacyModeCRUD {
    /**
     * Delete and insert are separate transactions, so between them, or if the insert throws, the
     * table holds no row and reads return null.
     */
    fun updateDatabase(state: Boolean?) {
        Realm.getDefaultInstance().use { realm ->
            //delete current version to prevent duplications
            realm.executeTransaction { realm ->
                realm.delete(PrivacyMode::class.java)
            }

            //replace
            realm.executeTransaction { realm ->
                realm.insertOrUpdate(PrivacyMode(privacyModeState = state))
            }
        }
    }

    fun getPrivacyModeState(): Boolean? {
        return try {
            Realm.getDefaultInstance().use { realm ->
                return realm.where(PrivacyMode::class.java)
                    .findFirst()?.getPrivacyModeState()
            }
        } catch (exception: NullPointerException) {
            Timber.e(exception)
            return null
        }
    }
}
