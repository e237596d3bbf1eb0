/*
 * Realm-stored set of driving figures. The constructor copies each argument into its matching
 * property, so every property stays null when the object is built without arguments.
 */
package com.rendavan.driverapp.Models.Database

import io.realm.RealmObject

open class BehaviorThirtyDays constructor(
    score: Double? = null, mileage: Double? = null,
    drivingTime: Int? = null, averageConsumption: Double? = null, totalConsumption: Double? = null
) : RealmObject() {
    var averageConsumption: Double? = null
    var drivingTime: Int? = null
    var mileage: Double? = null
    var score: Double? = null
    var totalConsumption: Double? = null

    /**
     * The null defaults give Kotlin a no-argument constructor, which Realm needs to create
     * instances.
     */
    init {
        this.score = score
        this.mileage = mileage
        this.drivingTime = drivingTime
        this.averageConsumption = averageConsumption
        this.totalConsumption = totalConsumption
    }

}
