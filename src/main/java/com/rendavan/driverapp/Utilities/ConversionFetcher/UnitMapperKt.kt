@file:JvmName("UnitMapperKt")

package com.rendavan.driverapp.Utilities.ConversionFetcher

/**
 * Each list defines one lookup category. A value is matched only if its entry is listed, and a
 * repeated code is shadowed by the earlier entry.
 */
fun getTimeMap(): List<UnitMapper> {
    return listOf(UnitMapper.DHHMM, UnitMapper.HHHMM)
}

fun getMileageMap(): List<UnitMapper> {
    return listOf(UnitMapper.KILOMETER, UnitMapper.MILES)
}

/**
 * Reuses the "M"/"I" codes of the mileage list, so one distance/speed preference selects both
 * units.
 */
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
