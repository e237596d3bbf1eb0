/*
 * Alarm value formats, each with an integer code; ConversionFetcher picks one by matching the
 * constant's name case-insensitively, not by the code.
 */
package com.rendavan.driverapp.Utilities.ConversionFetcher

enum class AlarmFormatMapper(val apiValueInt: Int) {
    NONE(0),
    SPEED(1),
    DISTANCE(2),
    ODOMETER(3),
    DATE(4),
    TIME(5),
    DATETIME(6),
    DURATION(7),
    TEMPERATURE(8),
    VOLUME(9),
    BOOLEAN(10),
    PICTURE(11),
    COORDINATES(12),
    TRANSLATE(13),
    SPLITTRANSLATE(14),
    ENGINESPEED(15),
    PERCENTAGE(16),
    NUMBER(17),
    ACCELERATION(18)
}
