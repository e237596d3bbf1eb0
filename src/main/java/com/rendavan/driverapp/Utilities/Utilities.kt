/*
 * Stateless helpers covering text styling, keyboard hiding, map marker bitmaps, reverse geocoding,
 * string checks, colour, analytics, status bar height and the process time zone. The methods share
 * no state and do not depend on call order; isValidString reuses isEmpty, and getLocality relies
 * on the application-wide App.context rather than a passed context.
 */
package com.rendavan.driverapp.Utilities

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.rendavan.driverapp.App
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.IOException
import java.util.TimeZone

import timber.log.Timber

class Utilities {

    fun getAlertTagGivenType(alertType: Int) : String {
        // For example, alertType 3 gives "driverapp-alarm-name-3".
        return "driverapp-alarm-name-$alertType"
    }

    fun setBoldTypeface(textView: TextView) : TextView {
        // Keeps the current family and adds the bold style.
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        return textView
    }

    fun setDefaultTypeface(textView: TextView) : TextView {
        // Derives a plain, non-bold, non-italic variant of the current family.
        textView.typeface = Typeface.create(textView.typeface, Typeface.NORMAL)
        return textView
    }

    fun hideKeyboard(context: Context, view: View) {
        val iMm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        iMm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun bitmapDescriptorFromVector(
        context: Context?,
        vectorDrawableResourceId: Int): BitmapDescriptor {
        // A null context or an unknown resource id throws through the !! operators.
        val vectorDrawable = ContextCompat.getDrawable(context!!, vectorDrawableResourceId)
        vectorDrawable!!.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        // The bitmap matches the bounds set above, so the drawable fills it; a drawable with no
        // intrinsic size reports -1, which makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun getLocality(lat: Double, lon: Double) : String? {
        val geoCoder = Geocoder(App.context)
        val list: List<Address>?
        try {
            // Requests at most one address and blocks until the lookup finishes.
            list = geoCoder.getFromLocation(
                lat,
                lon, 1
            )
            if (list != null) {
                if (list.size > 0) {
                    val address = list[0]
                    // The locality can itself be null for some addresses.
                    return address.locality
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }

        // A single space is returned when no address is found or on IOException; other exceptions
        // propagate to the caller.
        return " "


    }

    fun hasPermission (permissionTag: String?, permissionsCRUD: PermissionsCRUD) : Boolean {
        return permissionsCRUD.checkPermissionAvailable(permissionTag)
    }

    fun isValidString(str: String?): Boolean{

        try {
            if (str != null)
                if (str.isNotEmpty() && !isEmpty(str)) {
                    // Valid only if something other than control characters and spaces remains
                    return str.trim { it <= ' ' }.isNotEmpty()
                } else return false
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }

        // Reached only when str is null.
        return false
    }

    fun isEmpty(str: CharSequence?): Boolean {
        return null == str || str.isEmpty()
    }

    fun getAlertSeverityColor(accentColor: Int) : Int{

        val hsvFilter = FloatArray(3)

        // The round trip through HSV keeps the hue, saturation and value but returns an opaque
        // colour, so 0x80FF0000 comes back as 0xFFFF0000.
        Color.colorToHSV(accentColor, hsvFilter)

        return Color.HSVToColor(hsvFilter)
    }

    fun logEventAnalytics(className: String?, context: Context?){

        val bundle = Bundle()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)

        // The same value is logged as both screen name and screen class.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, className)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

    }

    fun getHeightStatusBar(activity: Activity) : Int{

        val rectangle = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)

        // The top of the visible frame is the height taken by the status bar, or 0 when the bar is
        // hidden.
        return rectangle.top
    }

    fun setUserAccountTimezone(timezone: String?){
        // An unknown id yields GMT, a null id throws, and the new default affects every later date
        // operation in the process.
        TimeZone.setDefault(TimeZone.getTimeZone(timezone))
    }
}
