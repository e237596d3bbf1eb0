package com.rendavan.driverapp.Models.Database

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Class responsible for handling the translation table
 */
open class Translation(key: String? = null, value: String? = null) : RealmObject() {

    /**
     * Each key maps to at most one stored row.
     */
    @PrimaryKey
    var key: String? = key
    var value: String? = value

}
