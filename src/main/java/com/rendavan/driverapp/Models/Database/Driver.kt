/*
 * Realm-stored driver record whose fields are private and reached only through explicit getter and
 * setter pairs. The constructor copies its arguments into those fields, and driverId serves as the
 * primary key.
 */
package com.rendavan.driverapp.Models.Database

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Driver constructor(
    driverId: Int? = null,
    token: String? = null,
    userName: String? = null,
    driverName: String? = null,
    companyId: Int? = null,
    photoURL: String? = null
) : RealmObject() {

    /**
     * Two stored drivers can never share this id, and a plain insert of a duplicate fails. Because
     * the key is nullable, at most one row may have a null id.
     */
    @PrimaryKey
    private var driverId: Int? = null
    private var token: String? = null
    private var userName: String? = null
    private var driverName: String? = null
    private var companyId: Int? = null
    private var photoURL: String? = null

    init {
        this.driverId = driverId
        this.token = token
        this.userName = userName
        this.driverName = driverName
        this.companyId = companyId
        this.photoURL = photoURL
    }

    fun getDriverId(): Int? {
        return driverId
    }

    /**
     * Realm rejects changes to the primary key of an object it already manages, so set the id only
     * before the object is stored.
     */
    fun setDriverId(driverId: Int?) {
        this.driverId = driverId
    }

    fun getToken(): String? {
        return token
    }

    fun setToken(token: String?) {
        this.token = token
    }

    fun getUserName(): String? {
        return userName
    }

    fun setUserName(userName: String?) {
        this.userName = userName
    }

    fun getDriverName(): String? {
        return driverName
    }

    fun setDriverName(driverName: String?) {
        this.driverName = driverName
    }

    fun getCompanyId(): Int? {
        return companyId
    }

    fun setCompanyId(companyId: Int?) {
        this.companyId = companyId
    }

    fun getPhotoURL(): String? {
        return photoURL
    }

    fun setPhotoURL(photoURL: String?) {
        this.photoURL = photoURL
    }


}
