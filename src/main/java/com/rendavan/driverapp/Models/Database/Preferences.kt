/*
 * Realm key-value entry keyed by key, so each key holds at most one stored string value.
 */
package com.rendavan.driverapp.Models.Database

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Preferences constructor(
    key: String? = null,
    value: String? = null
) : RealmObject() {

    @PrimaryKey
    private var key: String? = null
    private var value: String? = null

    init {
        this.key = key
        this.value = value
    }

    fun getKey(): String? {
        return key
    }

    /**
     * Realm does not allow a managed object to change its primary key, so rename only before the
     * entry is stored.
     */
    fun setKey(key: String?) {
        this.key = key
    }

    fun getValue(): String? {
        return value
    }

    fun setValue(value: String?) {
        this.value = value
    }
}
