/*
 * Stores three nullable on/off flags as one Realm row, and compares and hashes instances by those
 * flag values instead of by identity.
 */
package com.rendavan.driverapp.Models.Database

import io.realm.RealmObject

/**
 * Class responsible for handling the settings table
 */
open class Settings(lastTripSelected: Boolean? = null,
                    recentDrivingBehaviourSelected: Boolean? = null,
                    recentAlertsSelected: Boolean? = null) : RealmObject() {

    var lastTripSelected: Boolean? = lastTripSelected
    var recentDrivingBehaviourSelected: Boolean? = recentDrivingBehaviourSelected
    var recentAlertsSelected: Boolean? = recentAlertsSelected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime classes must match, so an instance of any subclass never equals a
        // plain Settings.
        if (javaClass != other?.javaClass) return false

        val settings: Settings = other as Settings

        if (lastTripSelected != settings.lastTripSelected) return false
        if (recentDrivingBehaviourSelected != settings.recentDrivingBehaviourSelected) return false
        if (recentAlertsSelected != settings.recentAlertsSelected) return false

        return true
    }

    /**
     * Each null counts as 0; with lastTripSelected true and the others null, the result is 1231 ×
     * 31 × 31 = 1182991.
     */
    override fun hashCode(): Int {
        var result = lastTripSelected?.hashCode() ?: 0
        result = 31 * result + (recentDrivingBehaviourSelected?.hashCode() ?: 0)
        result = 31 * result + (recentAlertsSelected?.hashCode() ?: 0)

        return result
    }
}
