/*
 * Turns numbers, durations in seconds and Date instants into display strings, using separators,
 * time zones and translations chosen by the caller. Numeric methods build a DecimalFormat from a
 * pattern constant and DecimalFormatSymbols whose separators come from the parser. Duration and
 * alarm methods first run getVerifiedValue and return ERR_CONVERSION_str for null, non-numeric,
 * infinite, NaN or disallowed negative input. Date methods build a Calendar, set the instant and
 * then switch it to the parser's zone before reading fields. formatRendavanTime chooses between an
 * absolute date, a today or yesterday label, a short relative age and an elapsed duration, and it
 * reuses formatTimeValue for the last, as does formatAlarmDuration.
 */
package com.rendavan.driverapp.Utilities.ConversionFetcher

import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.isThisYear
import com.rendavan.driverapp.Utilities.isToday
import com.rendavan.driverapp.Utilities.isYesterday
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class ConversionFetcherFormatter {
    private val mParser     = ConversionFetcherParser()
    private val mConstants  = ConversionFetcherConstants()

    /**
     * value must already be a Number, because DecimalFormat.format(Object) throws
     * IllegalArgumentException for a String; the converter's error string has to be filtered out
     * before calling this or its three siblings, which all share the FORMATCASE1 pattern.
     */
    fun formatMileageValue(value: Any, decimalSeparator: String?, groupSeparator: String?): String {
        return getFormatter(mConstants.FORMATCASE1, decimalSeparator, groupSeparator).format(value)
    }

    fun formatConsumptionValue(value: Any, decimalSeparator: String?, groupSeparator: String?): String {
        return getFormatter(mConstants.FORMATCASE1, decimalSeparator, groupSeparator).format(value)
    }

    fun formatFuelValue(value: Any, decimalSeparator: String?, groupSeparator: String?): String {
        return getFormatter(mConstants.FORMATCASE1, decimalSeparator, groupSeparator).format(value)
    }

    fun formatSpeedValue(value: Any, decimalSeparator: String?, groupSeparator: String?): String {
        return getFormatter(mConstants.FORMATCASE1, decimalSeparator, groupSeparator).format(value)
    }

    /**
     * Unlike the four methods above, this one verifies its input and returns the error string
     * instead of formatting a rejected value, then uses the FORMATCASE2 pattern.
     */
    fun formatRPMValue(value: Any?, decimalSeparator: String?, groupSeparator: String?): String {
        val rpmValue    = getVerifiedValue(value)

        return when (rpmValue) {
            mConstants.ERR_CONVERSION_str   -> mConstants.ERR_CONVERSION_str
            else -> {
                return getFormatter(mConstants.FORMATCASE2, decimalSeparator, groupSeparator).format(rpmValue)
            }
        }
    }

    /**
     * value is a count of seconds, and the parser's result for time decides between a day-prefixed
     * clock and plain hours:minutes.
     */
    fun formatTimeValue(value: Any?, time: String?): String {
        var timeValue    = getVerifiedValue(value)

        return when (timeValue) {
            mConstants.ERR_CONVERSION_str   -> mConstants.ERR_CONVERSION_str
            else -> {
                return when (mParser.getTimeFormatter(time)) {
                    UnitMapper.DHHMM.apiValue   -> {
                        timeValue = (timeValue as Number)

                        val dateFormatter    = SimpleDateFormat("HH:mm", mConstants.LOCALE)

                        // Whole days by truncation, e.g. 90061 s gives 1, so the output starts
                        // with "1d ".
                        val day           = (timeValue.toDouble() / 86400).toInt()

                        // The HH:mm part is the time of day of the instant that many seconds after
                        // the epoch, read in this zone, so it equals the remainder within the day
                        // only when the zone has no offset.
                        dateFormatter.timeZone = TimeZone.getTimeZone(mConstants.TIMEZONEAPISTR)

                        when (day) {
                            0       -> {
                                dateFormatter.format(Date((timeValue.toDouble() * 1000).toLong()))
                            }
                            else    -> {
                                "${day}d ${dateFormatter.format(Date((timeValue.toDouble() * 1000).toLong()))}"
                            }
                        }
                    }
                    else -> {
                        timeValue = (timeValue as Number)

                        // E.g. 3725 s gives hour 1 and minutes (3725 - 3600) / 60 = 2, printed as
                        // "01:02"; leftover seconds are dropped, and hours past 99 print in full,
                        // e.g. "100:00".
                        val hour    = (timeValue.toDouble()/3600).toInt()
                        val minutes = (timeValue.toDouble() - (hour * 3600)).toInt() / 60

                        val dec     = getTwoNumberFormat()

                        "${dec.format(hour)}:${dec.format(minutes)}"
                    }
                }
            }
        }
    }

    /**
     * Null gives the error string; otherwise returns the instant's hour and minute as seen in the
     * parser's zone, each zero-padded to two digits.
     */
    fun formatTimeHHMMFromDate(date: Date?, timezone: String?): String {

        return when (date) {
            null    -> mConstants.ERR_CONVERSION_str
            else -> {
                val calendar    = GregorianCalendar.getInstance(mConstants.TIMEZONEAPI)

                calendar.time   = date
                // Setting the zone after the time keeps the instant and makes the fields read
                // below follow the new zone, so the TIMEZONEAPI zone given to getInstance does not
                // affect them.
                calendar.timeZone = TimeZone.getTimeZone(mParser.getTimeZone(timezone))

                val hora        = calendar.get(Calendar.HOUR_OF_DAY).toLong()
                val minutos     = calendar.get(Calendar.MINUTE).toLong()

                val hourString  = String.format(mConstants.LOCALE, "%02d", hora)
                val minutString = String.format(mConstants.LOCALE, "%02d", minutos)

                "$hourString:$minutString"
            }
        }
    }

    fun formatTimeDDMMYYYYFromDate(date: Date?, timezone: String?): String {

        return when (date) {
            null    -> mConstants.ERR_CONVERSION_str
            else -> {
                val calendar    = GregorianCalendar.getInstance(mConstants.TIMEZONEAPI)

                calendar.time   = date
                calendar.timeZone = TimeZone.getTimeZone(mParser.getTimeZone(timezone))

                val formatter    = SimpleDateFormat("dd/MM/yyyy", mConstants.LOCALE)
                // Without this, SimpleDateFormat would use the device's default zone and could
                // print a different day than the calendar holds.
                formatter.timeZone = calendar.timeZone

                // timeInMillis is a Long, and DateFormat.format(Object) accepts a Number as epoch
                // milliseconds.
                formatter.format(calendar.timeInMillis)
            }
        }
    }
    /**
     * Produces "month, dd   HH:mm", with three spaces before the time and the month name from
     * translations, all read in the parser's zone.
     */
    fun formatTimeMMMMDDFromDate(date: Date?, translations: Translations, timezone: String?): String {

        return when (date) {
            null    -> mConstants.ERR_CONVERSION_str
            else -> {
                val calendar    = GregorianCalendar.getInstance(mConstants.TIMEZONEAPI)

                calendar.time   = date
                calendar.timeZone = TimeZone.getTimeZone(mParser.getTimeZone(timezone))

                val hora            = calendar.get(Calendar.HOUR_OF_DAY).toLong()
                val minute          = calendar.get(Calendar.MINUTE).toLong()
                // Calendar.MONTH is zero-based, so January reaches getMonth as 0.
                val monthNumber     = calendar.get(Calendar.MONTH)
                val day            = calendar.get(Calendar.DAY_OF_MONTH).toLong()


                val month           = translations.getMonth(monthNumber)
                val dayString        = String.format(mConstants.LOCALE, "%02d", day)
                val hourString      = String.format(mConstants.LOCALE, "%02d", hora)
                val minuteString    = String.format(mConstants.LOCALE, "%02d", minute)

                "$month, $dayString   $hourString:$minuteString"
            }
        }
    }

    /**
     * Produces "dd/month" with the translated month name, with day and month read in the parser's
     * zone.
     */
    fun formatTimeDDMMMMFromDate(date: Date?, translations: Translations, timezone: String?): String {

        return when (date) {
            null    -> mConstants.ERR_CONVERSION_str
            else -> {
                val calendar    = GregorianCalendar.getInstance(mConstants.TIMEZONEAPI)

                calendar.time   = date
                calendar.timeZone = TimeZone.getTimeZone(mParser.getTimeZone(timezone))

                val day     = calendar.get(Calendar.DAY_OF_MONTH).toLong()
                val dayString    = String.format(mConstants.LOCALE, "%02d", day)

                val month       = calendar.get(Calendar.MONTH)

                "$dayString/${translations.getMonth(month)}"
            }
        }
    }

    /**
     * The pattern "00" pads to at least two digits, e.g. 5 prints as "05", and it never truncates
     * longer numbers.
     */
    private fun getTwoNumberFormat(): NumberFormat {
        val localizedDecimalFormat                  = DecimalFormatSymbols(mConstants.LOCALE)

        return DecimalFormat("00", localizedDecimalFormat)
    }

    /**
     * The locale's symbols are kept except for the decimal and grouping separators, which the
     * parser derives from the caller's strings.
     */
    private fun getFormatter(format: String, decimalSeparator: String?, groupSeparator: String?): DecimalFormat {
        val localizedDecimalFormat                  = DecimalFormatSymbols(mConstants.LOCALE)

        localizedDecimalFormat.decimalSeparator     = mParser.getDecimalSeparator(decimalSeparator)
        localizedDecimalFormat.groupingSeparator    = mParser.getGroupSeparator(groupSeparator)
        return DecimalFormat(format, localizedDecimalFormat)
    }

    /**
     * Same rule as in the converter: returns the number itself only when it is finite, not NaN and
     * not negative unless canBeNegative is true; otherwise returns ERR_CONVERSION_str.
     */
    private fun getVerifiedValue(value: Any?, canBeNegative: Boolean = false): Any {
        return when (value) {
            is Number   -> {
                when {
                    !checkNegative(value, canBeNegative)            -> {
                        when {
                            value.toDouble().isInfinite()           -> {
                                mConstants.ERR_CONVERSION_str
                            }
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
     * True means a disallowed negative value; canBeNegative turns the check off.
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

    /**
     * Null gives "--". Dates outside currentDate's year get an absolute date, with the time only
     * if showHHmmInOtherYear is set. Within the year the checks run in order: a short age for a
     * date just ahead, then today or yesterday labels when showPrefix is set, else the distance to
     * currentDate formatted through formatTimeValue with the user's time preference.
     */
    fun formatRendavanTime(date: Date?, currentDate: Date, currentPreferences: CurrentPreferences, currentTranslations: CurrentTranslations,
                          showUnderOneHour: Boolean,
                          showHHmmInOtherYear: Boolean,
                          showPrefix: Boolean): String {
        return when (date) {
            null    -> "--"
            else    -> {
                when {
                    !date.isThisYear(currentDate)   -> simpleDateFormat(date, when (showHHmmInOtherYear) {
                        true    -> mConstants.DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM
                        else    -> mConstants.DATE_TIME_FORMAT_YYYY_MM_DD
                    })
                    else ->{
                        // Absolute distance in milliseconds, used both for the under-one-hour test
                        // and for the duration fallback.
                        val timeDifference = abs(date.time - currentDate.time)
                        when {
                            // Only dates at or after currentDate qualify; e.g. 45 s ahead prints
                            // "45s", and 90 s ahead prints "1m" because toMinutes truncates, while
                            // past dates fall through.
                            date >= currentDate && showUnderOneHour && timeDifference < TimeUnit.HOURS.toMillis(1)     -> {
                                when {
                                    timeDifference < TimeUnit.MINUTES.toMillis(1)   ->
                                        TimeUnit.MILLISECONDS.toSeconds(timeDifference).toString() + "s"
                                    else -> {
                                        TimeUnit.MILLISECONDS.toMinutes(timeDifference).toString() + "m"
                                    }
                                }
                            }
                            // Dates this year but before yesterday get the full date and time with
                            // no label.
                            showPrefix                       -> {
                                val prefixFormatPair = when {
                                    date.isToday(currentDate)       -> {
                                        Pair(mConstants.DATE_TIME_FORMAT_HH_MM, "${currentTranslations.translation(R.string.driverapp_today_tag)}, ")
                                    }
                                    date.isYesterday(currentDate)   -> {
                                        Pair(mConstants.DATE_TIME_FORMAT_HH_MM, "${currentTranslations.translation(R.string.driverapp_yesterday_tag)}, ")
                                    }
                                    else             -> {
                                        Pair(mConstants.DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM, "")
                                    }
                                }

                                prefixFormatPair.second + SimpleDateFormat(prefixFormatPair.first, mConstants.LOCALE).format(date)
                            }
                            else                            -> {
                                // Whole seconds, e.g. a difference of 3725000 ms becomes 3725 s,
                                // which the hours:minutes branch prints as "01:02".
                                formatTimeValue(TimeUnit.MILLISECONDS.toSeconds(timeDifference), currentPreferences.time())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A new SimpleDateFormat on each call means no instance is shared between calls, which matters
     * because SimpleDateFormat is not thread-safe.
     */
    private fun simpleDateFormat(date: Date, format: String, prefix: String = ""): String {
        return "$prefix${SimpleDateFormat(format, mConstants.LOCALE).format(date)}"
    }

    /**
     * Negative values pass verification here; the number is shown with exactly decimalCases
     * decimals, rounded half-even by DecimalFormat's default, using the caller's separators.
     */
    fun formatAlarmNumber(value: Double?, decimalCases: Int, decimal: String, group: String): String {
        val alarmNumber = getVerifiedValue(value, true)

        return when (alarmNumber) {
            mConstants.ERR_CONVERSION_str   -> mConstants.ERR_CONVERSION_str
            else -> {
                return formatGenericValue((alarmNumber as Number).toDouble(), decimal, group, decimalCases)
            }
        }
    }


    private fun formatGenericValue(value: Any, decimal: String, group: String, decimalCases: Int): String {
        return getDecimalFormat(decimalCases, decimal, group).format(value)
    }

    private fun getDecimalFormat(decimalCases: Int, decimal: String?, group: String?): DecimalFormat {
        val localizedDecimalFormat                  = DecimalFormatSymbols(mConstants.LOCALE)

        localizedDecimalFormat.decimalSeparator     = mParser.getDecimalSeparator(decimal)
        localizedDecimalFormat.groupingSeparator    = mParser.getGroupSeparator(group)
        return DecimalFormat(getDecimalPattern(decimalCases), localizedDecimalFormat)
    }

    /**
     * Returns NUMBERCASE0 alone for 0; for n above 0 it appends a dot and n zeros, e.g. 3 gives
     * NUMBERCASE0 + ".000"; a negative count skips the loop and leaves only the trailing dot.
     */
    private fun getDecimalPattern(decimalCases: Int): String {
        return when (decimalCases) {
            0    -> mConstants.NUMBERCASE0
            else -> {
                var decimalCasesString = "${mConstants.NUMBERCASE0}."

                for (i in 0 until decimalCases) {
                    decimalCasesString += "0"
                }

                decimalCasesString
            }
        }
    }

    /**
     * value is in seconds and must not be negative. Under one day it goes through formatTimeValue
     * with the HHHMM unit; from one day up only whole days are shown, e.g. 100000 s prints "1"
     * plus the translated day abbreviation and drops the remaining hours.
     */
    fun formatAlarmDuration(value: Double?, currentTranslations: CurrentTranslations): String {
        val durationValue = getVerifiedValue(value)

        return when (durationValue) {
            mConstants.ERR_CONVERSION_str   -> mConstants.ERR_CONVERSION_str
            else -> {
                val durationDoubleValue = (durationValue as Number).toDouble()

                when {
                    durationDoubleValue < TimeUnit.DAYS.toSeconds(1) -> {
                        formatTimeValue(durationDoubleValue, UnitMapper.HHHMM.apiValue)
                    }
                    else -> {
                        "${TimeUnit.SECONDS.toDays(durationDoubleValue.toLong())} ${currentTranslations.translation(R.string.driverapp_day_abbreviation_tag)}"
                    }
                }
            }
        }
    }
}
