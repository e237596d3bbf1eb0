/*
 * Lists the codes the API uses for each unit preference, with their display labels. The top-level
 * functions group these into per-category lists that ConversionFetcherParser searches. Codes such
 * as "M", "0" and "1" repeat across categories, so a code has meaning only within its own list.
 */
package com.rendavan.driverapp.Utilities.ConversionFetcher

/**
 * The unit is null only for the two time formats, which are never looked up through getUnit.
 */
enum class UnitMapper(val apiValue: String, val unit: String?) {
    DHHMM("0", null),
    HHHMM("1", null),

    KILOMETER("M", "KM"),
    MILES("I", "MI"),

    /**
     * These reuse the distance codes, so a single distance preference selects both the distance
     * and the speed labels.
     */
    KILOMETERSPERHOUR("M", "KM/H"),
    MILESPERHOUR("I", "MPH"),

    LITERSPER100KM("0", "L/100KM"),
    IMPERIALMILESPERGALLON("1", "MPG"),
    KILOMETERSPERLITER("2", "KM/L"),
    /**
     * Both imperial and US consumption show "MPG", so the label alone does not tell them apart.
     */
    USMILESPERGALLON("3", "MPG"),
    KILOMETERSPERGALLON("4", "KM/GAL"),

    /**
     * Fuel codes start at "1", so "0" is unknown here and falls back to LITER.
     */
    LITER("1", "L"),
    USGALLON("2", "GAL"),
    IMPERIALGALLON("3", "GAL")
}

/**
 * Each call builds a new list, and the order sets which entry getUnitMapper checks first.
 */
fun getTimeMap(): List<UnitMapper> {
    return listOf(UnitMapper.DHHMM, UnitMapper.HHHMM)
}

fun getMileageMap(): List<UnitMapper> {
    return listOf(UnitMapper.KILOMETER, UnitMapper.MILES)
}

fun getSpeedMap(): List<UnitMapper> {
    return listOf(UnitMapper.KILOMETERSPERHOUR, UnitMapper.MILESPERHOUR)
}

fun getConsumptionMap(): List<UnitMapper> {
    return listOf(
            UnitMapper.LITERSPER100KM,
            UnitMapper.IMPERIALMILESPERGALLON,
            UnitMapper.KILOMETERSPERLITER,
            UnitMapper.USMILESPERGALLON,
            UnitMapper.KILOMETERSPERGALLON
    )
}

fun getFuelMap(): List<UnitMapper> {
    return listOf(UnitMapper.LITER, UnitMapper.USGALLON, UnitMapper.IMPERIALGALLON)
}
