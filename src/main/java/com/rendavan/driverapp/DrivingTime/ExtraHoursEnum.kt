/*
 * Maps an integer count of extra hours, zero to two, to an enum; getEnum returns NONE for any
 * other value.
 */
package com.rendavan.driverapp.DrivingTime

enum class ExtraHoursEnum(val value: Int) {
    NONE(-1000),
    TWO(2),
    ONE(1),
    ZERO(0);
    companion object {
        fun getEnum(value: Int): ExtraHoursEnum {
            for (ehe in values()) {
                if (ehe.value == value)
                    return ehe
            }
            return NONE
        }
    }
}
