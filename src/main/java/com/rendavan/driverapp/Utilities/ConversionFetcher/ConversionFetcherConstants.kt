/*
 * Fixed locale, API time zone, number and date patterns and unit labels for the conversion
 * helpers; each instance holds its own copies.
 */
package com.rendavan.driverapp.Utilities.ConversionFetcher

import java.util.Locale
import java.util.TimeZone

class ConversionFetcherConstants {

    //-----
    // Timezone
    //-----

    val LOCALE : Locale = Locale.ENGLISH
    /**
     * API timestamps are read in UTC; toDateOrNull applies TIMEZONEAPI to every pattern it tries.
     */
    val TIMEZONEAPISTR : String = "UTC"
    val TIMEZONEAPI : TimeZone = TimeZone.getTimeZone(TIMEZONEAPISTR)

    //-----
    // Errors, Units, Format
    //-----

    val FORMATCASE1 = "#,##0.0"
    val FORMATCASE2 = "#,##0"
    /**
     * Same text as the "--" literal that getAlarmValue returns for null and getAlarmUnit checks,
     * so the two must stay equal.
     */
    val ERR_CONVERSION_str = "--"
    val RPM = "RPM"
    val CELSIUS = "\u00baC"
    val PERCENTAGE = "%"
    val ACCELERATION = "m/s2"
    val NUMBERCASE0 = "#,##0"
    val DDMMYYYCASE = "dd/MM/yyyy"

    //-----
    // 24H
    //-----

    val HOURS24 : Long = 86340000

    //-----
    // TIME
    //-----

    val DATE_TIME_FORMAT_MMM_DD_HH_MM = "dd-MM, HH:mm"
    val DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"
    val DATE_TIME_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"
    val DATE_TIME_FORMAT_HH_MM = "HH:mm"
    val DATE_TIME_FORMAT_DD_MM_HH_MM = "dd/MM HH:mm"
    val DATE_TIME_FORMAT_M_DD_HH_MM = "MMM dd, HH:mm"
    val DATE_TIME_FORMAT_DD_HH_MM = "dd, HH:mm"
    val DATE_TIME_FORMAT_MMMM = "MMMM"

}
