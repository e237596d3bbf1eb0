// Stand-in for xtooltip's Tooltip: a text shown in a PopupWindow below its anchor, closed by dismiss() or its ClosePolicy.
package it.sephiroth.android.library.xtooltip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

class Tooltip private constructor(private val context: Context, private val builder: Builder) {

    enum class Gravity { BOTTOM }

    private var popup: PopupWindow? = null
    private var onHidden: ((Tooltip) -> Unit)? = null
    private var onShown: ((Tooltip) -> Unit)? = null
    private var onFailure: ((Tooltip) -> Unit)? = null

    fun doOnHidden(func: (Tooltip) -> Unit): Tooltip = apply { onHidden = func }

    fun doOnShown(func: (Tooltip) -> Unit): Tooltip = apply { onShown = func }

    fun doOnFailure(func: (Tooltip) -> Unit): Tooltip = apply { onFailure = func }

    /**
     * Shows the text centred under the anchor (or [parent] when no anchor was given). Fails when
     * [parent] is not in a window. The PopupWindow keeps it on screen whatever [fitToScreen] says.
     */
    fun show(parent: View, gravity: Gravity, fitToScreen: Boolean) {
        val anchor = builder.anchor ?: parent
        if (!parent.isAttachedToWindow || !anchor.isAttachedToWindow) {
            onFailure?.invoke(this)
            return
        }
        val textView = TextView(context, null, 0, builder.styleId)
        textView.text = builder.text
        builder.typeface?.let { textView.typeface = it }
        if (builder.maxWidth > 0) textView.maxWidth = builder.maxWidth
        // A style with no background gets the arrow's dark grey, with white text on it.
        if (textView.background == null) {
            textView.setBackgroundColor(Color.DKGRAY)
            textView.setTextColor(Color.WHITE)
        }

        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = android.view.Gravity.CENTER_HORIZONTAL
        if (builder.arrow) {
            val size = (12 * context.resources.displayMetrics.density).toInt()
            val color = (textView.background as? ColorDrawable)?.color ?: Color.DKGRAY
            content.addView(ArrowView(context, color), LinearLayout.LayoutParams(size, size / 2))
        }
        content.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val policy = builder.closePolicy
        val window = PopupWindow(content, content.measuredWidth, content.measuredHeight)
        // A focusable popup takes the taps outside it, so they reach nothing under it.
        window.isFocusable = policy.consume
        window.isOutsideTouchable = policy.outside
        window.setTouchInterceptor { v, event ->
            val outside = event.action == MotionEvent.ACTION_OUTSIDE ||
                event.action == MotionEvent.ACTION_DOWN &&
                (event.x < 0 || event.y < 0 || event.x >= v.width || event.y >= v.height)
            val close = if (outside) policy.outside else event.action == MotionEvent.ACTION_DOWN && policy.inside
            if (close) dismiss()
            close && policy.consume
        }
        window.setOnDismissListener {
            popup = null
            onHidden?.invoke(this)
        }
        popup = window
        window.showAsDropDown(anchor, builder.xoff + (anchor.width - content.measuredWidth) / 2, builder.yoff)
        onShown?.invoke(this)
    }

    fun dismiss() {
        popup?.dismiss()
    }

    class Builder(private val context: Context) {
        internal var anchor: View? = null
        internal var xoff = 0
        internal var yoff = 0
        internal var text: CharSequence = ""
        internal var styleId = 0
        internal var typeface: Typeface? = null
        internal var maxWidth = 0
        internal var arrow = true
        internal var closePolicy = ClosePolicy(inside = true, outside = true, consume = false)

        /** The stand-in places the tooltip once; it does not follow the anchor's moves. */
        fun anchor(view: View, xoff: Int, yoff: Int, follow: Boolean) = apply {
            anchor = view
            this.xoff = xoff
            this.yoff = yoff
        }

        fun text(text: String) = apply { this.text = text }

        /** A style of TextView attributes (android:textColor, android:background, android:padding...). */
        fun styleId(styleId: Int) = apply { this.styleId = styleId }

        fun typeface(typeface: Typeface?) = apply { this.typeface = typeface }

        fun maxWidth(maxWidth: Int) = apply { this.maxWidth = maxWidth }

        fun arrow(arrow: Boolean) = apply { this.arrow = arrow }

        fun closePolicy(policy: ClosePolicy) = apply { closePolicy = policy }

        /** The stand-in draws no overlay on the anchor. */
        fun overlay(overlay: Boolean) = this

        fun create() = Tooltip(context, this)
    }

    /** A small triangle pointing up at the anchor. */
    private class ArrowView(context: Context, color: Int) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

        override fun onDraw(canvas: Canvas) {
            val path = Path()
            path.moveTo(width / 2f, 0f)
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(0f, height.toFloat())
            path.close()
            canvas.drawPath(path, paint)
        }
    }
}
