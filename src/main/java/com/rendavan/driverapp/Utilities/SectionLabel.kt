/*
 * Compound view that inflates the section label layout into itself. The icon comes from an XML
 * attribute at construction, and label text, content text, divider and tint are set later by
 * callers.
 */
package com.rendavan.driverapp.Utilities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

import com.rendavan.driverapp.R
import com.rendavan.driverapp.databinding.SectionLabelCellFmBinding

class SectionLabel : ConstraintLayout {

    /**
     * Property initializers run before the constructor body, so binding already exists when the
     * icon is set.
     */
    private val binding = SectionLabelCellFmBinding.inflate(LayoutInflater.from(context), this, true)

    fun setButtonLabelAndContent(label: String, content: String) {
        binding.tvSectionLabel.text = label
        binding.tvSectionContent.text = content
        this.invalidate()
        this.requestLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionLabel, 0, 0)
        try {
            // Index 0 is the first attribute of the SectionLabel styleable. When it is absent, 0
            // is passed.
            binding.ivIconLabel.setImageResource(a.getResourceId(0, 0))
        } finally {
            // Recycled in finally, so the TypedArray is released even if setting the image throws.
            a.recycle()
        }
    }

    fun setDividerVisibility(show: Boolean) {
        binding.dividerSection.visibility = show.toVisibilityGone()
    }

    fun tintImage(color: Int) {
        // color is a color resource id, not an ARGB value, because setTint resolves it with
        // ContextCompat.getColor.
        binding.ivIconLabel.setTint(color)
    }
}
