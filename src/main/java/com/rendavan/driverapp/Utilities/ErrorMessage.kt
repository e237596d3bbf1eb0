/*
 * A compound view that inflates an icon-and-text layout into this ConstraintLayout and starts with
 * the info drawable. The error look reuses the same drawable turned upside down, and setTextError
 * updates the message and re-lays out the view.
 */
package com.rendavan.driverapp.Utilities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.rendavan.driverapp.R
import com.rendavan.driverapp.databinding.ErrorMessageBinding

class ErrorMessage(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding: ErrorMessageBinding = ErrorMessageBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // The styled attributes are obtained and recycled at once, and no attribute is read from
        // them.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ErrorMessage,
            0,
            0
        ).recycle()
        binding.ivErrorIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_info_2
            )
        )
    }

    fun setIconError() {
        // The error icon is the info drawable rotated 180 degrees, and setIconInfo turns it back
        // to 0.
        binding.ivErrorIcon.rotation = 180f
    }

    fun setIconInfo() {
        binding.ivErrorIcon.rotation = 0f
    }

    fun setIconVisibility(visible: Boolean) {
        binding.ivErrorIcon.visibility = visible.toVisibilityGone()
    }

    fun setTextError(text: String) {
        binding.tvErrorMessage.text = text
        // The view is redrawn and measured again because new text can change its height.
        this.invalidate()
        this.requestLayout()
    }
}
