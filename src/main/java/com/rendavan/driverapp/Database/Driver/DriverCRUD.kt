/*
 * Stores and reads the local Driver record in Realm: any RealmObject is written with
 * insert-or-update, getters copy one field from the first Driver row, and cleanDataBase clears
 * everything through RealmService. Each method opens the default Realm with use, which closes it
 * when the block ends, even on an exception.
 */
package com.rendavan.driverapp.Database.Driver

import com.rendavan.driverapp.Database.RealmService
import com.rendavan.driverapp.Models.Database.Driver
import io.realm.Realm
import io.realm.RealmObject
import timber.log.Timber

class DriverCRUD {

    fun <T : RealmObject> updateDatabase(tableContent: T) {
        // The write runs on a background thread and this call returns before it commits;
        // insertOrUpdate replaces a stored object with the same primary key instead of failing.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransactionAsync(
                object : Realm.Transaction {
                    override fun execute(transactionRealm: Realm) = transactionRealm.insertOrUpdate(tableContent)
                },
                object : Realm.Transaction.OnSuccess {
                    override fun onSuccess() {
                    }
                })
        }
    }

    /**
     * Blocks the caller until the commit, so a read right after it sees the new data.
     */
    fun <T : RealmObject> updateDatabaseSync(tableContent: T) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { r -> r.insertOrUpdate(tableContent) }
    }


    fun getToken(): String? {
        // Returns null when no Driver row exists; any exception is logged and "" returned instead.
        try {
            return Realm.getDefaultInstance().use { realm ->
                realm.where(Driver::class.java).findFirst()?.getToken()
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
        return ""
    }


    fun getPhotoUrl(): String? {
        // Only a NullPointerException is caught and logged, giving null; other exceptions reach
        // the caller.
        try {
            return Realm.getDefaultInstance().use { realm ->
                realm.where(Driver::class.java).findFirst()?.getPhotoURL()
            }

        } catch (e: NullPointerException) {
            Timber.e(e)
        }
        return null
    }

    fun getDriverName(): String? {
        try {
            return Realm.getDefaultInstance().use { realm ->
                realm.where(Driver::class.java).findFirst()?.getDriverName()
            }

        } catch (e: NullPointerException) {
            Timber.e(e)
        }
        return ""
    }

    fun getCompanyId(): Int? {
        // A caught NullPointerException gives -1; an absent row gives null.
        try {
            return Realm.getDefaultInstance().use { realm ->
                realm.where(Driver::class.java).findFirst()?.getCompanyId()
            }

        } catch (e: NullPointerException) {
            Timber.e(e)
        }
        return -1
    }


    fun cleanDataBase(mRealmService: RealmService) = Realm.getDefaultInstance().use { realm ->
        mRealmService.deleteAll(realm)
    }
}
