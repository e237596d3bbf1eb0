package com.rendavan.driverapp.DrivingTime

/**
 * Where the driving times come from; the response's dataSource is the constant's name and value
 * is the text shown on the source label.
 */
enum class Source(val value: String) {
    GPS("GPS"),
    TCO("TCO")
}
