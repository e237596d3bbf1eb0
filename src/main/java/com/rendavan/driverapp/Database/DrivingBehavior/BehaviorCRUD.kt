/*
 * Saves any RealmObject into the default Realm with an asynchronous insert-or-update that commits
 * after this method returns.
 */
package com.rendavan.driverapp.Database.DrivingBehavior

import io.realm.Realm
import io.realm.RealmObject

class BehaviorCRUD {

    fun <T : RealmObject> updateDatabase(tableContent: T) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransactionAsync(
                object : Realm.Transaction {
                    override fun execute(transactionRealm: Realm) = transactionRealm.insertOrUpdate(tableContent)
                })
        }
    }

}
