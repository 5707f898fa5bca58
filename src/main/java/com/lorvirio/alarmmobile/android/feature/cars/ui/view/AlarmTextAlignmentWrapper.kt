/*
 * Inflates a layout holding an icon, a shown text and a second text meant for the longest expected
 * string, then applies the XML attributes to those views. The attributes are read once during
 * construction, and each attribute index picks one action: toggle text visibility, start-align the
 * text, make it bold, set the longest text or set the icon. Start alignment rewires the shown
 * text's constraints so that its start matches the start of the longest-text view. At runtime,
 * callers change the shown text with setText and may also replace the icon or the longest text.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class AlarmTextAlignmentWrapper constructor(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    private lateinit var image: ImageView
    private lateinit var text: TextView
    private lateinit var longestPossible: TextView
    private lateinit var constraintLayout: ConstraintLayout

    /**
     * The views must be found before any attribute handler runs, because every handler reads one
     * of the lateinit fields.
     */
    init {
        init(context, attrs)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        val view = View.inflate(context, R.layout.text_alignment_wrapper_layout, this)
        longestPossible = view.findViewById(R.id.text_not_used)
        text = view.findViewById(R.id.text_used)
        image = view.findViewById(R.id.icon_icon)
        constraintLayout = view.findViewById(R.id.constraint_layout)

        // With no attribute set, every view keeps the state it was inflated with.
        attributeSet?.let {
            val typedArray =
                getContext().obtainStyledAttributes(it, styleable.AlarmTextAlignmentWrapper)
            val indexCount = typedArray.indexCount
            // Stepping through getIndex visits only the attributes that have values, so attributes
            // left out of the XML do nothing to the inflated layout.
            for (i in 0 until indexCount) {
                val attribute = typedArray.getIndex(i)
                // Attribute indices within the AlarmTextAlignmentWrapper styleable
                when (attribute) {
                    0 -> {
                        showText(typedArray.getBoolean(attribute, true))
                    }
                    1 -> {
                        setWrapperTextAlignment(typedArray.getInt(attribute, 1))
                    }
                    2 -> {
                        setBold(typedArray.getBoolean(attribute, false))
                    }
                    3 -> {
                        setLongestTextPossible(typedArray.getString(attribute))
                    }
                    4 -> {
                        setIcon(typedArray.getResourceId(attribute, 0))
                    }
                }
            }
            // Recycling returns the array once all attributes are read; it must not be read after
            // this point.
            typedArray.recycle()
        }
    }

    /**
     * Only 0 changes the layout; any other value, including the default 1, keeps the inflated
     * constraints.
     */
    private fun setWrapperTextAlignment(alignment: Int) {
        when (alignment) {
            0 -> setLayoutGravity()
        }
    }

    private fun showText(shouldShow: Boolean) {
        text.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * False leaves the current typeface as it is, so this never removes bold.
     */
    private fun setBold(setBold: Boolean) {
        if (setBold) {
            text.setTypeface(text.typeface, Typeface.BOLD)
        }
    }

    /**
     * Resource 0 hides the icon; any other id shows it, tinted with the card text color.
     */
    fun setIcon(resource: Int) {
        if (resource != 0) {
            image.visibility = View.VISIBLE
            image.setImageResource(resource)
            BaseBrandingUtils.setImageViewTint(
                image,
                ContextCompat.getColor(context, R.color.card_text_color)
            )
        } else {
            image.visibility = View.GONE
        }
    }

    /**
     * The shown text gets this string only in the layout editor preview; at runtime only the
     * longest-text view receives it.
     */
    fun setLongestTextPossible(string: String?) {
        longestPossible.text = string
        if (isInEditMode) {
            text.text = string
        }
    }

    /**
     * Cloning copies all current constraints so that only the text's start and end change;
     * afterwards the text starts where the longest-text view starts and has no end constraint.
     */
    private fun setLayoutGravity() {
        val set = ConstraintSet()
        set.clone(constraintLayout)
        set.connect(text.id, ConstraintSet.START, longestPossible.id, ConstraintSet.START)
        set.clear(text.id, ConstraintSet.END)
        set.applyTo(constraintLayout)
    }

    /**
     * Only the shown text changes; the longest-text view keeps whatever it was given.
     */
    fun setText(carTripDistance: String) {
        text.text = carTripDistance
    }

    companion object
}
