/*
 * Shows one indicator as an icon, a description and a value, all inflated from its own layout at
 * construction. setValues copies an IndicatorItem's fields into those three views. onMeasure lets
 * a wrap_content height grow to fit all of the content.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class CarTripIndicatorItemView
constructor(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    private lateinit var icon: ImageView
    private lateinit var description: AlarmTextView
    private lateinit var value: AlarmTextView

    init {
        init(context)
    }

    // When the height is wrap_content, the parent's height spec is replaced with an AT_MOST spec
    // of a very large size, so the parent's limit does not cap the content's height; other heights
    // pass through unchanged.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measureSpec = heightMeasureSpec

        val layoutParams = layoutParams

        // Let wrap_content heights grow to the full content height
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            measureSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, measureSpec)
    }

    private fun init(context: Context) {
        val view = View.inflate(context, R.layout.car_trip_indicator_item_layout, this)
        icon = view.findViewById(R.id.indicator_icon)
        description = view.findViewById(R.id.indicator_description)
        value = view.findViewById(R.id.indicator_value)
    }

    // CarTripIndicatorsView.setElements calls this once for each item it shows, and the icon
    // resource, description and value are applied as given.
    fun setValues(item: IndicatorItem) {
        icon.setImageResource(item.iconResId)
        description.setText(item.description)
        value.setText(item.value)
    }
}
