/*
 * Converts raw numeric readings for mileage, consumption, fuel and speed into the unit named by a
 * unit string, and maps an alarm flag to a translated yes or no. Each convert method first passes
 * its input through getVerifiedValue, which returns either the number unchanged or the
 * ERR_CONVERSION_str sentinel. The sentinel passes straight through, zero short-circuits to 0.0,
 * and otherwise the parser's result for the unit string picks a factor or a reciprocal formula.
 * Results are typed Any because they are either a Double or that error string, so callers must
 * tell the two apart before formatting.
 */
package com.rendavan.driverapp.Utilities.ConversionFetcher

import com.rendavan.driverapp.R

class ConversionFetcherConverter {
    /**
     * Each convert method compares this parser's output against UnitMapper apiValue strings; a
     * result that matches none of them leaves the value unscaled.
     */
    private val mParser             = ConversionFetcherParser()
    private val mConstants          = ConversionFetcherConstants()

    /**
     * Scales by 0.621371192 when the parser maps distanceSpeed to MILES, otherwise returns the
     * value as a Double; e.g. 100 with MILES gives 62.1371192.
     */
    fun convertMileageValue(value: Any?, distanceSpeed: String?): Any {
        val mileageValue    = getVerifiedValue(value)

        // A Number never equals the sentinel string, so this branch only catches input that
        // getVerifiedValue rejected.
        return when (mileageValue) {
            mConstants.ERR_CONVERSION_str   -> mConstants.ERR_CONVERSION_str
            else -> {
                // This smart cast holds because getVerifiedValue returns either a Number or the
                // sentinel, and the sentinel was handled above.
                mileageValue as Number

                // Zero skips the unit lookup and comes back as 0.0 whatever the unit.
                if (mileageValue.toDouble() == 0.0) {
                    0.0
                } else {
                    when (mParser.getMileageSpeedValue(distanceSpeed)) {
                        UnitMapper.MILES.apiValue   -> {
                            mileageValue.toDouble() * 0.621371192
                        }
                        else -> {
                            mileageValue.toDouble()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each non-default unit divides a constant by the value, e.g. 10 with KILOMETERSPERLITER gives
     * 100.0 / 10 = 10.0; unmatched units return the value unchanged.
     */
    fun convertConsumptionValue(value: Any?, consumption: String?): Any {
        val consumptionValue    = getVerifiedValue(value)

        return when (consumptionValue) {
            mConstants.ERR_CONVERSION_str   -> mConstants.ERR_CONVERSION_str
            else -> {
                consumptionValue as Number

                // Besides being a shortcut, this check keeps the reciprocal branches below from
                // dividing by zero.
                if (consumptionValue.toDouble() == 0.0) {
                    0.0
                } else {
                    when (mParser.getConsumptionValue(consumption)) {
                        UnitMapper.IMPERIALMILESPERGALLON.apiValue  -> {
                            282.4810531496063 / consumptionValue.toDouble()
                        }
                        UnitMapper.KILOMETERSPERLITER.apiValue      -> {
                            100.0 / consumptionValue.toDouble()
                        }
                        UnitMapper.USMILESPERGALLON.apiValue        -> {
                            235.21458308478483 / consumptionValue.toDouble()
                        }
                        UnitMapper.KILOMETERSPERGALLON.apiValue     -> {
                            378.541178 / consumptionValue.toDouble()
                        }
                        else -> {
                            consumptionValue.toDouble()
                        }
                    }
                }
            }
        }
    }

    /**
     * Same pattern, but with multiplying factors; canBeNegative lets negative values through
     * verification, e.g. -10 with USGALLON gives -2.64172052, while the default turns them into
     * the error string.
     */
    fun convertFuelValue(value: Any?, fuel: String?, canBeNegative: Boolean = false): Any {
        val fuelValue    = getVerifiedValue(value, canBeNegative)

        return when (fuelValue) {
            mConstants.ERR_CONVERSION_str   -> mConstants.ERR_CONVERSION_str
            else -> {
                fuelValue as Number

                if (fuelValue.toDouble() == 0.0) {
                    0.0
                } else {
                    when (mParser.getFuelValue(fuel)) {
                        UnitMapper.USGALLON.apiValue  -> {
                            fuelValue.toDouble() * 0.264172052
                        }
                        UnitMapper.IMPERIALGALLON.apiValue      -> {
                            fuelValue.toDouble() * 0.219969157
                        }

                        else -> {
                            fuelValue.toDouble()
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same parser lookup as mileage but matches MILESPERHOUR rather than MILES, e.g. 50
     * gives 31.0685596.
     */
    fun convertSpeedValue(value: Any?, distanceSpeed: String?): Any {
        val speedValue    = getVerifiedValue(value)

        return when (speedValue) {
            mConstants.ERR_CONVERSION_str   -> mConstants.ERR_CONVERSION_str
            else -> {
                speedValue as Number

                if (speedValue.toDouble() == 0.0) {
                    0.0
                } else {
                    when (mParser.getMileageSpeedValue(distanceSpeed)) {
                        UnitMapper.MILESPERHOUR.apiValue    -> {
                            speedValue.toDouble() * 0.621371192
                        }
                        else -> {
                            speedValue.toDouble()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only "1" or "true" in any casing, lowercased with the constants' locale, gives the yes
     * translation; every other string, including an empty one, gives no.
     */
    fun convertAlarmBoolean(value: String, mCurrentTranslations: CurrentTranslations): String {
        return when (value != "1" && value.lowercase(mConstants.LOCALE) != "true") {
            true -> {
                mCurrentTranslations.translation(R.string.driverapp_no_tag)
            }
            else -> {
                mCurrentTranslations.translation(R.string.driverapp_yes_tag)
            }
        }
    }

    /**
     * Returns value unchanged only if it is a Number that is finite, not NaN and, unless
     * canBeNegative is set, not below zero; anything else, including null and strings, becomes
     * ERR_CONVERSION_str.
     */
    private fun getVerifiedValue(value: Any?, canBeNegative: Boolean = false): Any {

        return when (value) {
            is Number   -> {
                when {
                    !checkNegative(value, canBeNegative)            -> {
                        when {
                            // When negatives are disallowed, negative infinity was already
                            // rejected by checkNegative, so this mainly catches positive infinity.
                            value.toDouble().isInfinite()           -> {
                                mConstants.ERR_CONVERSION_str
                            }
                            // NaN gets past checkNegative because NaN < 0 is false, so it has to
                            // be caught here.
                            value.toDouble().isNaN()                -> {
                                mConstants.ERR_CONVERSION_str
                            }
                            else -> {
                                value
                            }
                        }
                    }
                    else -> {
                        mConstants.ERR_CONVERSION_str
                    }
                }
            }
            else        -> {
                mConstants.ERR_CONVERSION_str
            }
        }
    }

    /**
     * True means a negative value that is not allowed; canBeNegative switches the test off, and
     * the caller negates the result.
     */
    private fun checkNegative(value: Number, canBeNegative: Boolean = false) : Boolean {

        return when {
            canBeNegative           -> {
                false
            }
            value.toDouble() < 0    -> {
                true
            }
            else -> {
                false
            }
        }
    }
}
