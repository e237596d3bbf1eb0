/*
 * Formats driving-time dates and durations for display in a Joda time zone. tryParse reads date
 * strings, then getOutputDateFormat picks a pattern by comparing the date's calendar day in
 * mTimeZone with today. It yields the today or yesterday label plus the time, day-month and time
 * within the current year, and the full date otherwise. The today and yesterday patterns live in
 * the companion object and the setters replace them, so every instance shares them. The duration
 * methods render seconds as hours and minutes and differ only in how they show null, non-positive
 * or failing input.
 */
package com.rendavan.driverapp.DrivingTime

import android.content.Context

import androidx.core.content.ContextCompat

import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.Utilities

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import timber.log.Timber

/**
 * A null mTimeZone makes drivingTimeCompleteDateStringToString keep its placeholder, because the
 * null assertion throws inside its try block.
 */
class CommonDateTime constructor(private var mTimeZone: DateTimeZone?) {

    companion object {
        private const val DATE_TIME_FORMAT_DD_MM_HH_MM = "dd-MM HH:mm"
        private const val DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM = "yyyy/MM/dd HH:mm"

        /**
         * These are var rather than const because setTodayDateFormat and setYesterdayDateFormat
         * overwrite them; the quoted label is literal text in both SimpleDateFormat and Joda
         * patterns.
         */
        private var DATE_TIME_FORMAT_TODAY_HH_MM = "'Today', HH:mm"
        private var DATE_TIME_FORMAT_YESTERDAYS_HH_MM = "'Yesterday', HH:mm"
    }

    fun drivingTimeCompleteDateStringToString(
            dateString: String?,
            mUtilities: Utilities
    ): String {
        // Any exception in the try block leaves this placeholder as the result; only input that
        // Utilities.isValidString rejects gives "-".
        var strDate = "0000-00-00 00:00:00"
        if (mUtilities.isValidString(dateString)) {
            try {

                val date = tryParse(dateString)
                val timeZone = TimeZone.getTimeZone(mTimeZone!!.id)
                // The pattern is chosen from the parsed instant and the formatter prints it in
                // mTimeZone; for example, an instant from earlier today prints as "Today, 14:05"
                // with the default label.
                val sdf = SimpleDateFormat(getOutputDateFormat(DateTime(date)))
                sdf.timeZone = timeZone
                strDate = sdf.format(date)
            } catch (p: Exception) {
                // unparseable dates keep the placeholder value
            }

        } else {
            strDate = "-"
        }


        return strDate
    }

    /**
     * Adds param seconds to the current time in timeZone, but the label still depends on
     * mTimeZone. With equal zones, 3600 seconds added at 23:30 lands at 00:30 tomorrow, which is
     * neither today nor yesterday and so prints as "dd-MM HH:mm". Because param is narrowed to
     * Int, only values within Int range are added as given.
     */
    fun additionalSecondsToDate(param: Long, timeZone: DateTimeZone?): String {
        val calNewTime: DateTime
        val jodaDTF: DateTimeFormatter
        try {
            val calCurrentTime = DateTime(timeZone)
            calNewTime = calCurrentTime.plusSeconds(param.toInt())
            jodaDTF = DateTimeFormat.forPattern(getOutputDateFormat(calNewTime))
            jodaDTF.withZone(timeZone)
        } catch (e: Exception) {
            // Any failure while building the time or the formatter yields an empty string.
            return ""
        }

        return jodaDTF.print(calNewTime)
    }

    /**
     * Drops leftover seconds and adds a leading space. For example, 3725 gives 3725/3600 = 1 hour
     * and 3725%3600/60 = 2 minutes, so " (01:02)". Zero or negative input gives " (00:00)", and
     * null gives an empty string.
     */
    fun secondsToHoursMinutesWithParenthesis(sec: Long?): String {
        var strReturn: String
        try {
            if (sec != null) {
                strReturn = if (sec <= 0) {
                    val strTime = String.format(Locale.getDefault(), "%02d:%02d", 0, 0)
                    " ($strTime)"
                } else {
                    val strTime = String.format(
                            Locale.getDefault(), "%02d:%02d",
                            sec / 3600, sec % 3600 / 60
                    )
                    " ($strTime)"
                }
            } else {
                strReturn = ""
            }
        } catch (e: Exception) {
            Timber.e(e)
            val strTime = String.format(Locale.getDefault(), "%02d:%02d", 0, 0)
            strReturn = " ($strTime)"
        }

        return strReturn
    }

    /**
     * Follows the same arithmetic without the parentheses. %02d is only a minimum width, so 360000
     * seconds gives "100:00". Null gives an empty string.
     */
    fun timeStampToString(sec: Long?): String {
        var strReturn: String
        try {
            if (sec != null) {
                strReturn = if (sec <= 0) {
                    String.format(Locale.getDefault(), "%02d:%02d", 0, 0)
                } else {
                    String.format(
                            Locale.getDefault(),
                            "%02d:%02d",
                            sec / 3600,
                            sec % 3600 / 60
                    )
                }
            } else {
                strReturn = ""
            }
        } catch (e: Exception) {
            Timber.e(e)
            strReturn = String.format(Locale.getDefault(), "%02d:%02d", 0, 0)
        }

        return strReturn
    }

    /**
     * This matches timeStampToString except that null shows as "-".
     */
    fun timeStampToStringForDurationOfBreak(sec: Long?): String {
        var strReturn: String
        try {
            if (sec != null) {
                strReturn = if (sec <= 0) {
                    String.format(Locale.getDefault(), "%02d:%02d", 0, 0)
                } else {
                    String.format(
                            Locale.getDefault(),
                            "%02d:%02d",
                            sec / 3600,
                            sec % 3600 / 60
                    )
                }
            } else {
                strReturn = "-"
            }
        } catch (e: Exception) {
            Timber.e(e)
            strReturn = String.format(Locale.getDefault(), "%02d:%02d", 0, 0)
        }

        return strReturn
    }

    /**
     * This compares calendar days in mTimeZone, so the same instant can be today in one zone and
     * yesterday in another.
     */
    private fun isToday(tTime: DateTime): Boolean {
        return LocalDate.now(mTimeZone).compareTo(LocalDate(tTime, mTimeZone)) == 0
    }

    private fun isYesterday(tTime: DateTime): Boolean {
        return LocalDate.now(mTimeZone).minusDays(1).compareTo(LocalDate(tTime, mTimeZone)) == 0
    }

    private fun isCurrentYear(tTime: DateTime): Boolean {
        val tNow = LocalDate.now(mTimeZone)
        // tTime.year is read in tTime's own zone, while tNow is taken in mTimeZone.
        return tNow.year == tTime.year
    }

    private fun getOutputDateFormat(dateTime: DateTime): String {
        val strDateFormat: String

        try {

            // The order matters, because a date from yesterday also falls in the current year and
            // would otherwise get the day-month pattern. On 1 January, the previous day still gets
            // the yesterday label because that check comes before the year check.
            strDateFormat = when {
                isToday(dateTime) -> DATE_TIME_FORMAT_TODAY_HH_MM
                isYesterday(dateTime) -> DATE_TIME_FORMAT_YESTERDAYS_HH_MM
                isCurrentYear(dateTime) -> DATE_TIME_FORMAT_DD_MM_HH_MM
                else -> DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM
            }
        } catch (e: Exception) {
            Timber.e(e)
            return ""
        }

        return strDateFormat
    }

    /**
     * This chooses the pattern as getOutputDateFormat does but prints with Joda in dateTime's own
     * zone, returning an empty string on failure.
     */
    fun getOutputDateFormatForUpdateTime(dateTime: DateTime): String {
        val strDateFormat: String

        try {

            strDateFormat = when {
                isToday(dateTime) -> DATE_TIME_FORMAT_TODAY_HH_MM
                isYesterday(dateTime) -> DATE_TIME_FORMAT_YESTERDAYS_HH_MM
                isCurrentYear(dateTime) -> DATE_TIME_FORMAT_DD_MM_HH_MM
                else -> DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM
            }

            val fmt = DateTimeFormat.forPattern(strDateFormat)
            return fmt.print(dateTime)
        } catch (e: Exception) {
            Timber.e(e)
            return ""
        }

    }

    /**
     * A null or negative sec shows "-" in white. Otherwise the colour depends on whole hours:
     * 162000 seconds is "45:00" and green, while 161999 is "44:59" and red. Every branch resolves
     * the colour through context, so it must be non-null.
     */
    fun timeStampToStringWithColor(
            sec: Long?,
            context: Context?
    ): TimeValueModel {
        var strReturn: String
        try {

            if (sec != null) {

                if (sec < 0) {
                    strReturn = "-"
                    val colorOfFont = ContextCompat.getColor(context!!, R.color.white)
                    return TimeValueModel(strReturn, colorOfFont)
                } else {
                    strReturn = String.format(
                        Locale.getDefault(), "%02d:%02d",
                        sec / 3600, sec % 3600 / 60
                    )

                    if (Math.abs(sec) / 3600 >= 45) {
                        val colorOfFont = ContextCompat.getColor(context!!, R.color.green_seekbar)
                        return TimeValueModel(strReturn, colorOfFont)
                    } else {
                        val colorOfFont = ContextCompat.getColor(context!!, R.color.red_seekbar)
                        return TimeValueModel(strReturn, colorOfFont)
                    }
                }

            } else {
                strReturn = "-"
                val colorOfFont = ContextCompat.getColor(context!!, R.color.white)
                return TimeValueModel(strReturn, colorOfFont)
            }


        } catch (e: Exception) {
            Timber.e(e)
            strReturn = String.format(Locale.getDefault(), "%02d:%02d", 0, 0)
            val colorOfFont = ContextCompat.getColor(context!!, R.color.red_seekbar)
            return TimeValueModel(strReturn, colorOfFont)
        }

    }

    fun tryParse(dateString: String?): Date? {
        // Patterns are tried in order, and a date without a zone offset is read as UTC.
        // parse(String) needs only a matching prefix, so the first pattern fitting the start wins
        // and trailing text is ignored; the patterns with an offset come first, so it is read.
        val formatStrings = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss")
        for (formatString in formatStrings) {
            try {
                val sdf = SimpleDateFormat(formatString)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                return sdf.parse(dateString)
            } catch (e: ParseException) {
                Timber.e(e)
            }

        }

        // This is reached only when every pattern throws ParseException, so callers receive null
        // and must handle it.
        return null
    }

    /**
     * Replaces the shared today pattern, so every instance shows the new label from the next call
     * on.
     */
    fun setTodayDateFormat(stToday: String){
        // The label is quoted as literal text, with each apostrophe inside it doubled so that it
        // stays literal instead of ending the quoting.
        DATE_TIME_FORMAT_TODAY_HH_MM = "'${stToday.replace("'", "''")}', HH:mm"
    }

    /**
     * Quotes the label the same way as setTodayDateFormat and likewise changes the yesterday label
     * for all instances.
     */
    fun setYesterdayDateFormat(stYesterday: String){
        DATE_TIME_FORMAT_YESTERDAYS_HH_MM = "'${stYesterday.replace("'", "''")}', HH:mm"
    }
}
