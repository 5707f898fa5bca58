package com.lorvirio.alarmmobile.android.feature.wellness.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.core.view.RtlImageView

/***
 * This view shows an image and a text corresponding to its argument values
 */
class LegendItemView(context: Context?, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    init {
        // The lateinit fields below have no initializers, so the values assigned here are not
        // overwritten when construction continues.
        init(context, attributeSet)
    }

    private lateinit var legendGlyph: RtlImageView
    private lateinit var legendText: AlarmTextView

    fun init(context: Context?, attributeSet: AttributeSet?) {
        View.inflate(context, R.layout.legend_item_layout, this)
        // Views are looked up only when both arguments are non-null. Otherwise the lateinit fields
        // stay unset, and reading them later would throw.
        if (context != null && attributeSet != null) {
            legendGlyph = this.findViewById(R.id.legend_glyph)
            legendText = this.findViewById(R.id.legend_text)
            // Grab the XML attrib values (indices within the LegendItemView styleable)
            val attribArray = context.obtainStyledAttributes(attributeSet, styleable.LegendItemView)
            val text = attribArray.getText(2)
            legendText.text = text
            val drawable = attribArray.getDrawable(0)
            legendGlyph.setImageDrawable(drawable)

            // If we pass in a tint color, tint the image
            if (attribArray.hasValue(1)) {
                // The tint is applied only when the attribute is set. Black is the fallback only
                // when the value is not a resource reference.
                val color = attribArray.getResourceId(1, R.color.black)
                legendGlyph.setTint(color)
            }
            // Recycle only after every attribute has been read, because the array cannot be used
            // afterward.
            attribArray.recycle()
        }
    }
}
