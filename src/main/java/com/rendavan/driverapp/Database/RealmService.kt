/*
 * Clears all stored data and shrinks the Realm file; deleteAll works in the caller's Realm, while
 * logout opens and closes the default instance for it.
 */
package com.rendavan.driverapp.Database

import com.rendavan.driverapp.App
import io.realm.Realm
import timber.log.Timber

class RealmService {

    fun deleteAll(realm: Realm) = realm.executeTransaction { r ->
        r.deleteAll()
    }


    fun logout() = Realm.getDefaultInstance().use { realm ->
        deleteAll(realm)
    }


    fun tryToCompactRealmFile() {

        try {
            // Compaction fails while any instance of App.realmConfig is open, so the else branch
            // logs the open counts across all threads and on this thread.
            val compacted = Realm.compactRealm(App.realmConfig)

            if (compacted) {
                Timber.d("Realm Compacted")
            } else {
                Timber.d("Realm Not Compacted")
                Timber.d("Threads:%s", Realm.getGlobalInstanceCount(App.realmConfig))
                Timber.d("Instances:%s", Realm.getLocalInstanceCount(App.realmConfig))
            }
        } catch (e: Exception) {
            Timber.d("Realm Not Compacted")
        }
    }



}
