/*
 * A Gson deserializer that turns a JSON string into a Date, using the pattern given at
 * construction and the locale and time zone from ConversionFetcherConstants. Text that cannot be
 * parsed yields null rather than an exception.
 */
package com.rendavan.driverapp.Utilities

import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcherConstants
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import timber.log.Timber
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateDeserializer(
    private val dateFormat: String
) : JsonDeserializer<Date> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Date? {
        val dateString: String = json.asString

        val constants = ConversionFetcherConstants()

        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between threads.
        val format = SimpleDateFormat(dateFormat, constants.LOCALE)
        format.timeZone = constants.TIMEZONEAPI

        return try {
            format.parse(dateString)
        } catch (e: ParseException) {
            // The failure is logged at debug level only, and the target field is left null.
            Timber.d("Failed to parse Date due to: %s", e); null
        }
    }
}
