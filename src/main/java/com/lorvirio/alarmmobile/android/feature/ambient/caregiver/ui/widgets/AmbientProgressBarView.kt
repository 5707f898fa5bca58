/*
 * Builds a compound view that inflates its own layout of a circular arc, an icon, a value text and
 * an optional value label. It styles these once from XML attributes while it is being constructed.
 * Afterwards, update pushes an AmbientProgressBarModel into the same binding: the arc receives the
 * current and maximum values plus the icon colour, and the icon and value text are refreshed.
 * Sizes, angles and stroke come only from XML, so they persist across updates.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.databinding.AmbientProgressBarViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject.AmbientProgressBarModel
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.lorvirio.alarmmobile.android.util.setTint

class AmbientProgressBarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Assigned by inflate in init, which runs from the constructor, so every later method finds it
     * set.
     */
    private lateinit var ambientProgressBarViewBinding: AmbientProgressBarViewBinding

    init {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated children become children of this ConstraintLayout.
        ambientProgressBarViewBinding = AmbientProgressBarViewBinding.inflate(inflater, this, true)

        attributeSet?.let { set ->
            val typedArray = context.obtainStyledAttributes(set, styleable.AmbientProgressBarView)

            // View icon properties
            val iconDrawableRes =
                typedArray.getResourceId(3, R.drawable.color_picker_pointer_gone)
            // The icon is set even when the attribute is absent, falling back to the default
            // drawable resource.
            ambientProgressBarViewBinding.progressBarIcon.setImageResource(iconDrawableRes)
            val iconSize =
                typedArray.getDimensionPixelSize(
                    4,
                    resources.getDimensionPixelSize(R.dimen.glyph_size_medium)
                )
            (ambientProgressBarViewBinding.progressBarIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = iconSize
                height = iconSize
            }

            // View label text properties
            val valueLabelText = typedArray.getText(6)
            // The label is shown only when the text is given and non-empty; otherwise it keeps the
            // visibility set by the layout.
            if (valueLabelText != null && valueLabelText.isNotEmpty()) {
                ambientProgressBarViewBinding.progressBarValueLabel.text = valueLabelText
                ambientProgressBarViewBinding.progressBarValueLabel.visibility = View.VISIBLE
            }
            val valueTextSize =
                typedArray.getDimensionPixelSize(
                    7,
                    resources.getDimensionPixelSize(R.dimen.text_size_extra_large)
                )
            // getDimensionPixelSize already returns pixels, so the size is applied in
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            ambientProgressBarViewBinding.progressBarValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize.toFloat())
            val valueLabelTextSize =
                typedArray.getDimensionPixelSize(
                    2,
                    resources.getDimensionPixelSize(R.dimen.text_size_medium)
                )
            ambientProgressBarViewBinding.progressBarValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueLabelTextSize.toFloat())

            // progress bar properties
            val startAngle = typedArray.getFloat(0, 0f)
            // The defaults give a full circle starting at 0 degrees; a sweep below 360 draws a
            // partial ring.
            val sweepAngle = typedArray.getFloat(1, 360f)
            ambientProgressBarViewBinding.circularProgressBar.updateAngleDeg(startAngle, sweepAngle)
            // The default stroke is 4dp converted to pixels, the same width the arc uses when it
            // is not configured.
            val defaultStrokeWidth = ScreenUtils.dpToPixels(4).toFloat()
            val strokeWidth =
                typedArray.getDimension(5, defaultStrokeWidth)
            ambientProgressBarViewBinding.circularProgressBar.updateStrokeWidth(strokeWidth)
            // Recycled only after every attribute has been read; the TypedArray must not be used
            // afterwards.
            typedArray.recycle()
        }
    }

    /**
     * The arc colour comes from the model's icon colour, so the arc and the icon share one colour;
     * a resource id of -1 leaves the current icon or tint unchanged.
     */
    fun update(model: AmbientProgressBarModel) {
        ambientProgressBarViewBinding.apply {
            circularProgressBar.update(
                model.currentValue,
                model.maxValue,
                model.iconColorResId
            )
            if (model.iconResId != -1) {
                progressBarIcon.setImageResource(model.iconResId)
            }
            if (model.iconColorResId != -1) {
                progressBarIcon.setTint(model.iconColorResId)
            }
            progressBarValue.text = model.formattedValue
        }
    }

    companion object
}
