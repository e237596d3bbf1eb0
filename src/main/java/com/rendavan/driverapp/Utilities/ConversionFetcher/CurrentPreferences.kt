/*
 * Caches parsed preference values for the life of one instance. The first call to each getter
 * reads the stored preference from PreferencesCRUD, passes it through the parser to get a non-null
 * value with defaults applied, and keeps it. Later calls return the cached string even if the
 * stored preferences change.
 */
package com.rendavan.driverapp.Utilities.ConversionFetcher

import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD

class CurrentPreferences(private val mPreferencesCRUD: PreferencesCRUD, private val mParser: ConversionFetcherParser) {

    /**
     * Null means the value has not been loaded yet; the parser never returns null, so each field
     * is read from storage at most once.
     */
    private var DECIMAL: String? = null
    private var GROUP: String? = null
    private var TIME: String? = null
    private var TIMEZONE: String? = null
    private var LANGUAGE: String? = null
    private var DISTANCESPEED: String? = null
    private var CONSUMPTION: String? = null
    private var FUEL: String? = null

    fun decimal(): String {
        if (DECIMAL == null) {
            // The parsed Char is stored as a one-character string, for example ',' becomes ",".
            DECIMAL = mParser.getDecimalSeparator(mPreferencesCRUD.decimalSeparator).toString()
        }
        return DECIMAL!!
    }

    fun group(): String {
        if (GROUP == null) {
            GROUP = mParser.getGroupSeparator(mPreferencesCRUD.groupSeparator).toString()
        }
        return GROUP!!
    }

    fun language(): String {
        if (LANGUAGE == null) {
            LANGUAGE = mParser.getLanguage(mPreferencesCRUD.language)
        }
        return LANGUAGE!!
    }

    fun time(): String {
        if (TIME == null) {
            TIME = mParser.getTimeFormatter(mPreferencesCRUD.time)
        }
        return TIME!!
    }

    fun timezone(): String {
        if (TIMEZONE == null) {
            TIMEZONE = mParser.getTimeZone(mPreferencesCRUD.timeZone)
        }
        return TIMEZONE!!
    }

    fun distancespeed(): String {
        if (DISTANCESPEED == null) {
            // This holds the code ("M" or "I"), not a display label; passing it to getMileageUnit
            // or getSpeedUnit gives the label.
            DISTANCESPEED = mParser.getMileageSpeedValue(mPreferencesCRUD.distanceSpeed)
        }
        return DISTANCESPEED!!
    }

    fun fuel(): String {
        if (FUEL == null) {
            FUEL = mParser.getFuelValue(mPreferencesCRUD.fuel)
        }
        return FUEL!!
    }

    fun consumption(): String {
        if (CONSUMPTION == null) {
            CONSUMPTION = mParser.getConsumptionValue(mPreferencesCRUD.consumption)
        }
        return CONSUMPTION!!
    }
}
