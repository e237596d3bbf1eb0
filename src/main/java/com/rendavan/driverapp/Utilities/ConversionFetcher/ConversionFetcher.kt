/*
 * Turns raw numeric, date and alarm values into display strings and unit labels, following the
 * stored distance, fuel, consumption and separator preferences. Each getter hands unit conversion
 * to ConversionFetcherConverter, number and date formatting to ConversionFetcherFormatter and unit
 * lookup to ConversionFetcherParser, while CurrentPreferences and CurrentTranslations supply
 * settings and text. Alarms take a two-step path: getAlarmValue resolves the format name and
 * formats the text, then getAlarmUnit resolves the same name to the matching unit, giving an empty
 * unit when the value came back as "--". Preferences are fetched from CurrentPreferences on each
 * alarm call.
 */
package com.rendavan.driverapp.Utilities.ConversionFetcher

import android.content.Context
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Utilities.TranslationFetcher
import com.rendavan.driverapp.Utilities.Translations
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The preferences store and context are used only to build the CurrentPreferences and
 * CurrentTranslations helpers; the translation fetcher is also kept for raw tag lookups in
 * TRANSLATE alarms.
 */
class ConversionFetcher(mPreferencesCRUD: PreferencesCRUD, private val mTranslationFetcher: TranslationFetcher, mContext: Context) {

    private val mConversion: ConversionFetcherConverter = ConversionFetcherConverter()
    private val mFormatter: ConversionFetcherFormatter = ConversionFetcherFormatter()
    private val mParser: ConversionFetcherParser = ConversionFetcherParser()
    private val mConstants: ConversionFetcherConstants = ConversionFetcherConstants()

    //DatabaseRetriever
    private val mCurrentPreferences = CurrentPreferences(mPreferencesCRUD, mParser)

    //StringsFetcher
    private val mCurrentTranslations = CurrentTranslations(mTranslationFetcher,mContext)

    //--------
    // MILEAGE
    //--------

    fun getMileage(value: Any?, distanceSpeed : String?, decimalSeparator : String?, groupSeparator : String?): String {
        val converted = mConversion.convertMileageValue(value, distanceSpeed)
        // A String from the converter is returned unchanged instead of being formatted; any other
        // result goes to the formatter with the caller's separators.
        return if(converted is String){ converted } else { mFormatter.formatMileageValue(converted, decimalSeparator, groupSeparator) }
    }

    //-----------
    // CONSUMPTION
    //-----------

    fun getConsumption(value: Any?, consumption : String?, decimalSeparator : String?, groupSeparator : String?): String {
        val converted = mConversion.convertConsumptionValue(value, consumption)
        // Same pass-through as getMileage: a String result skips the formatter.
        return if(converted is String){ converted } else { mFormatter.formatConsumptionValue(converted, decimalSeparator, groupSeparator) }
    }

    //-----
    // FUEL
    //-----

    fun getFuel(value: Any?,fuel : String?,decimalSeparator : String?,groupSeparator : String?,canBeNegative:Boolean=false): String {
        // canBeNegative is false by default; getAlarmValue passes true for VOLUME alarms.
        val converted = mConversion.convertFuelValue(value, fuel, canBeNegative)
        return if(converted is String){ converted } else { mFormatter.formatFuelValue(converted, decimalSeparator, groupSeparator) }
    }

    //------
    // SPEED
    //------

    fun getSpeed(value: Any?, distanceSpeed : String?, decimalSeparator : String?, groupSeparator : String?): String {
        val converted = mConversion.convertSpeedValue(value, distanceSpeed)
        return if(converted is String) { converted } else { mFormatter.formatSpeedValue(converted, decimalSeparator, groupSeparator) }
    }

    //----
    // RPM
    //----

    fun getRPM(value: Any?, decimalSeparator : String?, groupSeparator : String?): String { return mFormatter.formatRPMValue(value, decimalSeparator, groupSeparator) }

    //-----
    // TIME
    //-----

    fun getTime(value: Any?, time: String?): String { return mFormatter.formatTimeValue(value, time) }

    fun getTimeHHMMFromDate(date: Date?, timezone: String?): String { return mFormatter.formatTimeHHMMFromDate(date, timezone) }

    fun getTimeDDMMYYYYFromDate(date: Date?, timezone: String?): String {  return mFormatter.formatTimeDDMMYYYYFromDate(date, timezone) }

    /**
     * Unlike getRendavanTime, these two month-name variants take translations from the caller
     * instead of using mCurrentTranslations.
     */
    fun getTimeMMMMDDFromDate(date: Date?, translations: Translations, timezone: String?): String { return mFormatter.formatTimeMMMMDDFromDate(date, translations, timezone) }

    fun getTimeDDMMMMFromDate(date: Date?, translations: Translations, timezone: String?): String { return mFormatter.formatTimeDDMMMMFromDate(date, translations, timezone) }

    //---------
    // GETTERS
    //---------

    fun getMileageUnit(distanceSpeed: String?): String { return mParser.getMileageUnit(distanceSpeed) }

    fun getConsumptionUnit(consumption: String?): String { return mParser.getConsumptionUnit(consumption) }

    fun getFuelUnit(fuel: String?): String { return mParser.getFuelUnit(fuel) }

    fun getSpeedUnit(distanceSpeed: String?): String { return mParser.getSpeedUnit(distanceSpeed) }



    //-----
    // RENDAVAN TIME
    //-----



    //Returns the beautified date
    fun getRendavanTime(date : Date?, showUnderOneHour : Boolean = true, showHHmmInOtherYear : Boolean = false, showPrefix : Boolean = true, currentDate : Date = Date()): String {

        // currentDate defaults to now but can be pinned, so relative wording is computed against a
        // fixed reference; getAlarmValue forwards its own currentDate here.
        return mFormatter.formatRendavanTime(date = date, currentDate = currentDate, currentPreferences = mCurrentPreferences, currentTranslations = mCurrentTranslations, showUnderOneHour = showUnderOneHour, showHHmmInOtherYear = showHHmmInOtherYear, showPrefix = showPrefix)

    }

    //-----------------
    // ALARM VALUE UNIT
    //-----------------

    //Falls back to NONE when the format name is null or unknown
    private fun getAlarmFormatParsed(formatName: String?): AlarmFormatMapper {
        // Starts at NONE so a null or unmatched name falls through to the raw-value branch in
        // getAlarmValue.
        var formatParsed: AlarmFormatMapper = AlarmFormatMapper.NONE
        if( formatName != null){
            for(format in AlarmFormatMapper.values()) {
                // Matching is on the constant's name, not apiValueInt, so "speed" resolves to
                // SPEED while "1" resolves to NONE; the names differ, so at most one constant can
                // match.
                if (format.name.equals(formatName, true)) {
                    formatParsed = format
                }
            }
        }
        return formatParsed
    }

    //---------
    // UNKNOWN
    //---------

    fun getAlarmValue(value: String?,formatName: String?, currentDate: Date = Date()): String{

        // "--" is the marker getAlarmUnit checks to suppress the unit.
        if( value == null ){ return "--" }

        // Starting from the raw text means NONE, PICTURE and COORDINATES return the input
        // unchanged.
        var valueShow = value

        val formatNameParsed = getAlarmFormatParsed(formatName)
        when(formatNameParsed){
            AlarmFormatMapper.SPEED -> {valueShow = getSpeed(value.toDoubleOrNull(), mCurrentPreferences.distancespeed(), mCurrentPreferences.decimal(), mCurrentPreferences.group())}
            AlarmFormatMapper.DISTANCE -> {valueShow = getMileage(value.toDoubleOrNull(), mCurrentPreferences.distancespeed(), mCurrentPreferences.decimal(), mCurrentPreferences.group())}
            AlarmFormatMapper.ODOMETER -> {valueShow = getMileage(value.toDoubleOrNull(), mCurrentPreferences.distancespeed(), mCurrentPreferences.decimal(), mCurrentPreferences.group())}
            AlarmFormatMapper.DATE -> {
                // DATE and DATETIME are handled identically: parsed from API text, then shown
                // relative to currentDate without the under-one-hour form.
                valueShow = getRendavanTime(toDateOrNull(value), showUnderOneHour = false, showHHmmInOtherYear = false, currentDate = currentDate)
            }
            // TIME always uses the HHHMM unit rather than a stored preference.
            AlarmFormatMapper.TIME -> {valueShow = getTime(value.toDoubleOrNull(), UnitMapper.HHHMM.apiValue)}
            AlarmFormatMapper.DATETIME -> {
                valueShow = getRendavanTime(toDateOrNull(value), showUnderOneHour = false, showHHmmInOtherYear = false, currentDate = currentDate)
            }
            AlarmFormatMapper.DURATION -> {valueShow = getAlarmDuration(value.toDoubleOrNull())}
            AlarmFormatMapper.TEMPERATURE -> {valueShow = getAlarmTemperature(value.toDoubleOrNull())}
            AlarmFormatMapper.VOLUME -> {valueShow = getFuel(value.toDoubleOrNull(), mCurrentPreferences.fuel(), mCurrentPreferences.decimal(), mCurrentPreferences.group(), true)}
            AlarmFormatMapper.BOOLEAN -> {valueShow = getAlarmBoolean(value)}
            AlarmFormatMapper.TRANSLATE -> {valueShow = getAlarmTranslate(value)}
            AlarmFormatMapper.SPLITTRANSLATE -> {valueShow = getAlarmSplitTranslate(value)}
            AlarmFormatMapper.ENGINESPEED -> {valueShow = getRPM(value.toDoubleOrNull(), mCurrentPreferences.decimal(), mCurrentPreferences.group())}
            AlarmFormatMapper.PERCENTAGE -> {valueShow = getAlarmPercentage(value.toDoubleOrNull())}
            AlarmFormatMapper.NUMBER -> {valueShow = getAlarmNumber(value.toDoubleOrNull())}
            AlarmFormatMapper.ACCELERATION -> {valueShow = getAlarmAcceleration(value.toDoubleOrNull())}
            else -> {/*NONE, PICTURE, COORDINATES*/}
        }

        return valueShow
    }

    private fun getAlarmSplitTranslate(value: String): String{
        //camelCase value -> lower-case tag split by "-"
        var tag = value.decapitalize()
        // Decapitalizing first keeps a split point from falling before the first character; for
        // example "doorOpen" splits to "door" and "Open", joins to "door-Open" and is lowercased
        // to "door-open".
        tag = tag.split(Regex("(?=[A-Z])")).joinToString(separator = "-")
        // A fixed English locale keeps the lowercase tag independent of the device locale.
        tag = tag.lowercase(mConstants.LOCALE)
        return mCurrentTranslations.translation(tag)
    }

    /**
     * NUMBER, PERCENTAGE, TEMPERATURE and ACCELERATION differ only in the integer passed to
     * formatAlarmNumber: 0 here, 1 for percentage and temperature, 2 for acceleration.
     */
    private fun getAlarmNumber(value: Double?): String {
        return mFormatter.formatAlarmNumber(value, 0, mCurrentPreferences.decimal(), mCurrentPreferences.group())
    }

    private fun getAlarmPercentage(value: Double?): String {
        return mFormatter.formatAlarmNumber(value, 1, mCurrentPreferences.decimal(), mCurrentPreferences.group())
    }

    private fun getAlarmAcceleration(value: Double?): String {
        return mFormatter.formatAlarmNumber(value, 2, mCurrentPreferences.decimal(), mCurrentPreferences.group())
    }


    /**
     * The tag is passed as received, unlike getAlarmSplitTranslate, which reshapes it and uses
     * CurrentTranslations.
     */
    private fun getAlarmTranslate(tagAPI: String): String{
        return mTranslationFetcher.getTranslationFromTags(tagAPI)
    }

    private fun getAlarmTemperature(value: Double?): String {
        return mFormatter.formatAlarmNumber(value, 1, mCurrentPreferences.decimal(), mCurrentPreferences.group())
    }

    private fun getAlarmBoolean(value: String): String {
        return mConversion.convertAlarmBoolean(value, mCurrentTranslations)
    }

    private fun getAlarmDuration(value: Double?): String {
        return mFormatter.formatAlarmDuration(value, mCurrentTranslations)
    }

    /**
     * Expects the string returned by getAlarmValue for the same formatName, so the unit matches
     * how the value was formatted.
     */
    fun getAlarmUnit(valueFormatted: String, formatName: String?): String{

        if( formatName == null ){ return "" }

        //No unit for an invalid value (-- from getAlarmValue)
        if( valueFormatted == "--" ){ return "" }

        // Formats without a unit keep the empty string.
        var unit = ""
        val formatNameParsed = getAlarmFormatParsed(formatName)
        when(formatNameParsed){
            AlarmFormatMapper.SPEED -> {unit = getSpeedUnit(mCurrentPreferences.distancespeed())}
            AlarmFormatMapper.DISTANCE -> {unit = getMileageUnit(mCurrentPreferences.distancespeed())}
            AlarmFormatMapper.ODOMETER -> {unit = getMileageUnit(mCurrentPreferences.distancespeed())}
            AlarmFormatMapper.TEMPERATURE -> {unit = getTemperatureUnit()}
            AlarmFormatMapper.VOLUME -> {unit = getFuelUnit(mCurrentPreferences.fuel())}
            AlarmFormatMapper.ENGINESPEED -> {unit = getRPMUnit()}
            AlarmFormatMapper.PERCENTAGE -> {unit = getPercentageUnit()}
            AlarmFormatMapper.ACCELERATION -> {unit = getAccelerationUnit()}
            else -> {/*NONE, DATE, TIME, DATETIME, DURATION, BOOLEAN, TRANSLATE, NUMBER, PICTURE, COORDINATES, SPLITTRANSLATE*/}
        }

        return unit
    }

    /**
     * The only public unit getter among the fixed-unit helpers; the others are used only through
     * getAlarmUnit.
     */
    fun getRPMUnit(): String{ return mConstants.RPM }

    private fun getTemperatureUnit(): String{ return mConstants.CELSIUS }

    private fun getPercentageUnit() : String{ return mConstants.PERCENTAGE }

    private fun getAccelerationUnit(): String{ return mConstants.ACCELERATION }

    /**
     * Every pattern is tried in turn without stopping, so the last one that parses decides the
     * result and earlier successes are overwritten; null means no pattern parsed. Text is read as
     * UTC with an English locale.
     */
    private fun toDateOrNull(dateText: String): Date? {
        val formats = listOf<String>("yyyy-MM-dd'T'HH:mm:ss.SSS","yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        var date : Date? = null
        for(format in formats) {
            try {
                // A new SimpleDateFormat is built for each attempt, so no formatter instance is
                // shared between calls.
                val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
                dateFormat.timeZone = mConstants.TIMEZONEAPI
                date = dateFormat.parse(dateText)
            } catch (ex: ParseException) {
                //dateText doesn't match this format
            }
        }
        return date
    }

}
