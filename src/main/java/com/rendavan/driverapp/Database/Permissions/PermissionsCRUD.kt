/*
 * Copies permission entries from the API into Realm and answers whether a tag is enabled.
 * updateDatabase turns each API Permissions into the database model and hands it to
 * updateDatabaseSync, which writes it in its own transaction. checkPermissionAvailable then
 * queries those stored rows.
 */
package com.rendavan.driverapp.Database.Permissions

import com.rendavan.driverapp.Models.Api.Driver.Permissions
import io.realm.Case
import io.realm.Realm
import io.realm.RealmObject
import com.rendavan.driverapp.Models.Database.Permissions as ModelPermission

class PermissionsCRUD {

    fun updateDatabase(listPermissions: List<Permissions>?) {
        // A null list writes nothing. Nothing is deleted, so stored rows missing from the list are
        // kept.
        listPermissions?.forEach {
            updateDatabaseSync(
                ModelPermission(
                    it.key,
                    it.tag,
                    it.order,
                    it.isActive
                )
            )
        }
    }

    fun checkPermissionAvailable(tag: String?): Boolean {
        return try {
            Realm.getDefaultInstance().use { realm ->
                realm.where(ModelPermission::class.java)
                    .equalTo("tag", tag, Case.INSENSITIVE)
                    .equalTo("isActive", true)
                    .findFirst()
                    ?.isActive() != null
            }
        } catch (exception: Exception) {
            // Any exception while opening or querying Realm counts as not available.
            false
        }
    }

    private fun <T : RealmObject> updateDatabaseSync(tableContent: T) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // insertOrUpdate overwrites a stored row that has the same primary key, so a
                // permission sent again is updated in place.
                it.insertOrUpdate(tableContent)
            }
        }
    }
}
