/*
 * Shows one tooltip at a time below an anchor view, using the xtooltip library. Each showTooltip
 * call first dismisses any tooltip still held. It then builds a new one with a font, a style, a
 * maximum width of half the screen and a close policy, and shows it. The hidden callback clears
 * the stored reference, so a later call finds nothing left to dismiss.
 */
package com.rendavan.driverapp.DrivingTime

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.View

import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.Utilities

import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip
import it.sephiroth.android.library.xtooltip.Typefaces

class ToolTipHelper  {

    private var tooltip: Tooltip? = null

    /**
     * Only on API level R (Android 11) is the tooltip shifted up by the status bar height; every
     * other version uses no offset.
     */
    private fun determineYOffset(context: MainActivity, mUtilities: Utilities): Int =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) -mUtilities.getHeightStatusBar(context) else 0

    fun showTooltip(context: Context,        view : View, text : String,mainActivity: MainActivity, mUtilities :Utilities) {

        val tf: Typeface? = Typefaces.get(context, "fonts/lato_regular.ttf")
        val displayMetrics = context.resources.displayMetrics
        val hintGravity = Tooltip.Gravity.BOTTOM

        this.tooltip?.dismiss()

        this.tooltip = Tooltip.Builder(context)

            .anchor(view, 0, determineYOffset(mainActivity,mUtilities), false)
            .text(text)
            .styleId(R.style.ToolTipAltStyle)
            .typeface(tf)
            .maxWidth(displayMetrics.widthPixels / 2)
            .arrow(true)
            .closePolicy(getClosePolicy())
            .overlay(false)
            .create()

        this.tooltip?.doOnHidden {
            this.tooltip = null
        }?.doOnFailure {
        }?.doOnShown {
        }?.show(view, hintGravity, false)
    }




    /**
     * Touches inside or outside the tooltip close it, and consume is set to true for that closing
     * touch.
     */
    private fun getClosePolicy(): ClosePolicy {
        return ClosePolicy.Builder()
            .inside(true)
            .outside(true)
            .consume(true)
            .build()
    }

}
