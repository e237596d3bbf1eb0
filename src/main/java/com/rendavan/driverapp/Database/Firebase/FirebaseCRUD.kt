/*
 * Keeps one Firebase record in the default Realm and reads its token back. updateDatabaseSync
 * clears every stored row of the given object's class and inserts the new object in a single
 * transaction. getFirebaseToken then reads the first Firebase row.
 */
package com.rendavan.driverapp.Database.Firebase

import com.rendavan.driverapp.Models.Database.Firebase
import io.realm.Realm
import io.realm.RealmObject
import timber.log.Timber

class FirebaseCRUD {

    fun <T : RealmObject> updateDatabaseSync(tableContent: T) {
        // use closes the Realm instance even when the transaction throws.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Only the latest token is kept, so getFirebaseToken reads it back.
                it.delete(tableContent.javaClass)
                it.insertOrUpdate(tableContent)
            }
        }
    }

    fun getFirebaseToken(): String? {
        return try {
            Realm.getDefaultInstance().use { realm ->
                realm.where(Firebase::class.java).findFirst()?.getFirebaseToken()
            }
        } catch (e: NullPointerException) {
            // A NullPointerException raised during the read is logged and the caller gets null.
            Timber.e(e)
            null
        }
    }
}
