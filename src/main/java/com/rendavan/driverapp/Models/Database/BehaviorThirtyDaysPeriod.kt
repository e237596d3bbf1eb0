/*
 * Realm object that pairs an index with a score, both copied from the constructor and null by
 * default.
 */
package com.rendavan.driverapp.Models.Database

import io.realm.RealmObject

open class BehaviorThirtyDaysPeriod constructor(index: Int? = null, score: Double? = null) :
    RealmObject() {
    var index: Int? = null
    var score: Double? = null

    init {
        this.index = index
        this.score = score
    }
}
