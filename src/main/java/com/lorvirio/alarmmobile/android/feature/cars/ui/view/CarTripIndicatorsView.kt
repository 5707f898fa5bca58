/*
 * Shows up to four trip indicators in fixed slots inflated from a layout, and each slot is a
 * CarTripIndicatorItemView. setElements hides every slot first, then fills and shows one slot per
 * item in list order. A shorter list therefore leaves the remaining slots hidden. onMeasure
 * repeats the item view's wrap_content height handling.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem
import com.lorvirio.alarmmobile.android.moni.R

class CarTripIndicatorsView
constructor(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    private lateinit var firstIndicator: CarTripIndicatorItemView
    private lateinit var secondIndicator: CarTripIndicatorItemView
    private lateinit var thirdIndicator: CarTripIndicatorItemView
    private lateinit var fourthIndicator: CarTripIndicatorItemView

    init {
        init(context)
    }

    // Same measuring rule as the item view: a wrap_content height gets an AT_MOST spec with a very
    // large size so all slots can show in full.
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
        val view = View.inflate(context, R.layout.car_trip_indicators_layout, this)
        firstIndicator = view.findViewById(R.id.layout_indicator_one)
        secondIndicator = view.findViewById(R.id.layout_indicator_two)
        thirdIndicator = view.findViewById(R.id.layout_indicator_three)
        fourthIndicator = view.findViewById(R.id.layout_indicator_four)
    }

    // For example, two items show the first and second slots and leave the third and fourth gone,
    // and any items after the fourth are ignored.
    fun setElements(items: ArrayList<IndicatorItem>) {
        // Hiding every slot first stops slots filled by an earlier, longer list from staying
        // visible.
        firstIndicator.visibility = GONE
        secondIndicator.visibility = GONE
        thirdIndicator.visibility = GONE
        fourthIndicator.visibility = GONE

        // An empty list leaves all four slots hidden.
        if (items.size > 0) {
            for ((index, element) in items.withIndex()) {
                when (index) {
                    0 -> {
                        firstIndicator.visibility = VISIBLE
                        firstIndicator.setValues(element)
                    }
                    1 -> {
                        secondIndicator.visibility = VISIBLE
                        secondIndicator.setValues(element)
                    }
                    2 -> {
                        thirdIndicator.visibility = VISIBLE
                        thirdIndicator.setValues(element)
                    }
                    3 -> {
                        fourthIndicator.visibility = VISIBLE
                        fourthIndicator.setValues(element)
                    }
                    else -> { }
                }
            }
        }
    }
}
