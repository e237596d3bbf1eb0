/*
 * Turns raw, possibly null preference strings into values that can be used, and falls back to
 * fixed defaults when a value is missing or not recognised. Every unit lookup goes through
 * getUnitMapper, which scans one category list from UnitMapper.kt for an entry whose apiValue
 * equals the upper-cased input. From the match, getValue returns its code and getUnit returns its
 * display label. Separators accept only single-character strings, while time zone and language
 * pass through any non-null value unchanged.
 */
package com.rendavan.driverapp.Utilities.ConversionFetcher

class ConversionFetcherParser {

    private val mConstants = ConversionFetcherConstants()

    private val defaultDecimalValue = '.'
    private val defaultGroupValue = ','
    private val defaultLanguage = "en_GB"
    private val defaultTimeFormatter = UnitMapper.DHHMM.apiValue
    private val defaultTimeZone = "Europe/Lisbon"
    private val defaultDistanceSpeed = UnitMapper.KILOMETER.apiValue
    private val defaultConsumption = UnitMapper.LITERSPER100KM.apiValue
    private val defaultFuel = UnitMapper.LITER.apiValue

    /*
    * Parses decimal and group separators.
    * */

    fun getDecimalSeparator(localValue: String?): Char {
        // Only a string of exactly one character is used, so null, "" or ",," all give '.'.
        return if (localValue != null && localValue.length == 1) {
            localValue[0]
        } else
            defaultDecimalValue
    }

    fun getGroupSeparator(localValue: String?): Char {
        // Same rule as the decimal separator, except that the fallback is ','.
        return if (localValue != null && localValue.length == 1) {
            localValue[0]
        } else
            defaultGroupValue
    }

    /*
    * Time Formatter and Timezone getters.
    * */

    fun getTimeFormatter(timeValue: String?): String {
        // For example, "1" gives "1" (HHHMM), while "9" or null gives "0", the DHHMM code.
        return getValue(getTimeMap(), timeValue, defaultTimeFormatter)
    }

    fun getTimeZone(localValue: String?): String {
        // Any non-null value, even an empty one, is returned as it is, without being checked
        // against known zone ids.
        return if (localValue == null) {
            defaultTimeZone
        } else {
            localValue
        }
    }

    /*
    * Distance, Speed, Consumption and Fuel units methods.
    * */

    fun getMileageSpeedValue(distanceSpeed: String?): String {
        return getValue(getMileageMap(), distanceSpeed, defaultDistanceSpeed)
    }

    fun getConsumptionValue(consumptionValue: String?): String {
        return getValue(getConsumptionMap(), consumptionValue, defaultConsumption)
    }

    fun getFuelValue(fuelValue: String?): String {
        return getValue(getFuelMap(), fuelValue, defaultFuel)
    }

    fun getConsumptionUnit(consumptionValue: String?): String {
        // The fallback is the label of the default entry, which is non-null in UnitMapper, so the
        // `!!` does not throw.
        return getUnit(getConsumptionMap(), consumptionValue, UnitMapper.LITERSPER100KM.unit!!)
    }

    fun getMileageUnit(mileageSpeedValue: String?): String {
        return getUnit(getMileageMap(), mileageSpeedValue, UnitMapper.KILOMETER.unit!!)
    }

    fun getFuelUnit(fuelValue: String?): String {
        return getUnit(getFuelMap(), fuelValue, UnitMapper.LITER.unit!!)
    }

    fun getSpeedUnit(mileageSpeedValue: String?): String {
        // This uses the speed list with the same distance preference, because speed and distance
        // share the codes "M" and "I". For example, "I" gives "MPH" here but "MI" from
        // getMileageUnit.
        return getUnit(getSpeedMap(), mileageSpeedValue, UnitMapper.KILOMETERSPERHOUR.unit!!)
    }

    /*
    * Language getter.
    * */

    fun getLanguage(language: String?): String {
        return if (language == null) {
            defaultLanguage
        } else {
            language
        }
    }

    /*
    * Unit Mapper Getter.
    * */

    private fun getUnitMapper(unitMapperList: List<UnitMapper>, apiValue: String?): UnitMapper? {
        for (item in unitMapperList) {
            // Because the input is upper-cased, "m" matches "M", and digit codes are unaffected. A
            // null input never matches, since every apiValue is non-null. Within each list the
            // codes are distinct, so the first match is the only one.
            if (item.apiValue == apiValue?.toUpperCase(mConstants.LOCALE))
                return item
        }
        return null
    }

    /*
    * Methods that will fetch units and apiValues.
    * */

    private fun getUnit(unitMapperList: List<UnitMapper>, apiValue: String?, defaultValue: String): String {
        // For example, getFuelUnit("2") gives "GAL", while "0" gives "L" because the fuel list has
        // no "0".
        return getUnitMapper(unitMapperList, apiValue)?.unit ?: defaultValue
    }

    private fun getValue(unitMapperList: List<UnitMapper>, apiValue: String?, defaultValue: String): String {
        // A match returns the upper-cased input itself, so this normalises case, and an unknown
        // code yields the default.
        return getUnitMapper(unitMapperList, apiValue)?.apiValue ?: defaultValue
    }

}
