package com.rendavan.driverapp.Utilities.Seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.rendavan.driverapp.R

/**
 * Display-only bar: its progress changes only from code, never by touch, focus or keys.
 */
class DrivingTimeSeekBar : AppCompatSeekBar {
    /**
     * Instantiates a new Driving time seek bar.
     *
     * @param context the context
     */
    constructor(context: Context) : super(context) {
        setCustomProperty(context)
    }

    /**
     * Instantiates a new Driving time seek bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setCustomProperty(context)
    }

    /**
     * Instantiates a new Driving time seek bar.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setCustomProperty(context)
    }

    /**
     * Sets the custom property of DrivingTimeSeekBar.
     * @param context the context
     */
    private fun setCustomProperty(context: Context) {
        // Runs after super, so it overrides any padding or progress drawable given in XML
        // attributes.
        setPadding(0, 0, 0, 0)
        splitTrack = false
        isClickable = false
        isLongClickable=false
        isFocusable = false
        isFocusableInTouchMode = false
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_seekbar)
        thumb = null
    }

    /**
     * Helps to prevent SeekBar being slide.
     * @param event the event
     * @return always true, so the touch event is consumed
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consuming every event means the superclass drag handling never runs, so the user cannot
        // move the progress.
        return true
    }
}
