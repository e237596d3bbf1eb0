/*
 * Small extension helpers for views, navigation, dates and strings, and none of them keeps state.
 * The date checks each build new Calendar instances in the default time zone and compare day,
 * month and year fields, so the time of day never affects the result.
 */
package com.rendavan.driverapp.Utilities

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

import java.util.Calendar
import java.util.Date

import timber.log.Timber

/**
 * Passing this as the parent lets the layout's root use this group's layout params. When
 * attachToRoot is true, LayoutInflater returns the group itself, not the new child.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}





/**
 * Get boolean from string
 *
 * @return Boolean
 */
fun String?.toBoolean(): Boolean {
    // parseBoolean is true only for "true" in any letter case, so null, "yes" or "1" all give
    // false.
    return java.lang.Boolean.parseBoolean(this)
}

/**
 * Easily navigate to a new destination from the current NavController destination
 * even if the current NavController destination has navigated away
 *
 * Simply calls [NavController.navigate] but wrapped in a try catch so that the app does not crash
 *
 */
fun NavController.navigateSafe(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navExtras: Navigator.Extras? = null
) {

    // Any exception from navigate, such as a destination the current one cannot reach, is logged
    // by message only and the call does nothing.
    try {
        navigate(resId, args, navOptions, navExtras)
    } catch (e: Exception) {
        Timber.e(e.message ?: "Exception")
    }
}

private fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**
 * Uses the default time zone and locale of Calendar.getInstance.
 */
fun Date.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}

/**
 * Example: 23:59 and 00:01 on the same calendar day give true, while the same clock time one day
 * apart gives false.
 */
fun Date.isToday(currentDate: Date): Boolean {
    val calendarBirth = Calendar.getInstance()
    calendarBirth.time = this
    val calendarNow = Calendar.getInstance()
    calendarNow.time = currentDate
    return calendarBirth[Calendar.DATE] == calendarNow[Calendar.DATE] &&
            calendarBirth[Calendar.MONTH] == calendarNow[Calendar.MONTH] &&
            calendarBirth[Calendar.YEAR] == calendarNow[Calendar.YEAR]
}

/**
 * Example: a currentDate on the first of January steps back to the last day of December of the
 * previous year, so year and month both change before the compare.
 */
fun Date.isYesterday(currentDate: Date): Boolean {
    val calendarBirth = Calendar.getInstance()
    calendarBirth.time = this
    val calendarNow = Calendar.getInstance()
    calendarNow.time = currentDate
    // step back one day so month and year boundaries are handled
    calendarNow.add(Calendar.DATE, -1)
    return calendarBirth[Calendar.DATE] == calendarNow[Calendar.DATE] &&
            calendarBirth[Calendar.MONTH] == calendarNow[Calendar.MONTH] &&
            calendarBirth[Calendar.YEAR] == calendarNow[Calendar.YEAR]
}

fun Date.isThisYear(currentDate: Date): Boolean {
    val calendarBirth = Calendar.getInstance()
    calendarBirth.time = this
    val calendarNow = Calendar.getInstance()
    calendarNow.time = currentDate
    return calendarBirth[Calendar.YEAR] == calendarNow[Calendar.YEAR]
}

/**
 * Removes every bracket anywhere in the string, not only at the ends, so "[a]b]" becomes "ab".
 */
fun String.getTranslationTag(): String {
    val noBrackets = this.replace("[", "")
    return noBrackets.replace("]", "")
}

/**
 * resourceId must be a color resource, which is resolved against the view's context and applied as
 * one tint for every state.
 */
fun ImageView.setTint(@ColorRes resourceId: Int) {
    ImageViewCompat.setImageTintList(
        this, ColorStateList.valueOf(
            ContextCompat.getColor(
                context, resourceId
            )
        )
    )
}

/**
 * Only the exact empty string becomes null; " " is returned unchanged.
 */
fun String.toNullIfEmpty() = if (this == "") null else this

/**
 * Returns true only for 0, so 1 gives false.
 */
fun Int.toBoolean() = (this == 0)

/**
 * A non-null date counts as processed, whatever its value.
 */
fun Date?.toProcessedBoolean() = (this != null)

/**
 * GONE frees the view's layout space when false.
 */
fun Boolean.toVisibilityGone() = if (this) View.VISIBLE else View.GONE

/**
 * INVISIBLE keeps the view's layout space when false.
 */
fun Boolean.toVisibilityInvisible() = if (this) View.VISIBLE else View.INVISIBLE
