/*
 * Maps a count of reduced daily rest periods, zero to three, to an enum; getEnum scans all entries
 * and returns NONE for any other integer.
 */
package com.rendavan.driverapp.DrivingTime

enum class ReducedDailyExtraHours(val value: Int) {
    NONE(-1000),
    THREE(3),
    TWO(2),
    ONE(1),
    ZERO(0);
    companion object {
        fun getEnum(value: Int): ReducedDailyExtraHours {
            for (ehe in values()) {
                if (ehe.value == value)
                    return ehe
            }
            return NONE
        }

    }
}
