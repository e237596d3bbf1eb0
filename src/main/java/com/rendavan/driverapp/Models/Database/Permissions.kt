/*
 * Realm object that describes one permission entry by key, tag, order and an active flag. It has
 * no primary key, so entries with the same key can be stored side by side.
 */
package com.rendavan.driverapp.Models.Database

import io.realm.RealmObject

open class Permissions constructor(
    key: String? = null,
    tag: String? = null,
    order: Int? = null,
    isActive: Boolean? = null
) : RealmObject() {
    private var key: String? = null
    private var tag: String? = null
    /**
     * A missing order stays null rather than falling back to 0.
     */
    private var order: Int? = null
    private var isActive: Boolean? = null

    init {
        this.key = key
        this.tag = tag
        this.order = order
        this.isActive = isActive
    }

    fun getKey(): String? {
        return key
    }

    fun setKey(key: String?) {
        this.key = key
    }

    fun getTag(): String? {
        return tag
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }

    fun getOrder(): Int? {
        return order
    }

    fun setOrder(order: Int?) {
        this.order = order
    }

    /**
     * The accessors use the Java boolean pattern isActive and setActive instead of getter and
     * setter names.
     */
    fun isActive(): Boolean? {
        return isActive
    }

    fun setActive(active: Boolean?) {
        this.isActive = active
    }
}
