package com.rendavan.driverapp.Utilities.ConversionFetcher

/**
 * Codes are unique only within one category list. Unit is null for the time formats.
 */
enum class UnitMapper(val apiValue: String, val unit: String?) {
    DHHMM("0", null),
    HHHMM("1", null),

    KILOMETER("M", "KM"),
    MILES("I", "MI"),

    KILOMETERSPERHOUR("M", "KM/H"),
    MILESPERHOUR("I", "MPH"),

    LITERSPER100KM("0", "L/100KM"),
    IMPERIALMILESPERGALLON("1", "MPG"),
    KILOMETERSPERLITER("2", "KM/L"),
    USMILESPERGALLON("3", "MPG"),
    KILOMETERSPERGALLON("4", "KM/GAL"),

    LITER("1", "L"),
    USGALLON("2", "GAL"),
    IMPERIALGALLON("3", "GAL")
}
