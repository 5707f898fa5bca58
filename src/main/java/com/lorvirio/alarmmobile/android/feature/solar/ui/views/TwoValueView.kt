/*
 * Inflates a layout with two side-by-side sections and fills them from XML attributes. Each
 * section has an optional icon, a description, a value and an optional unit. The constructor binds
 * the child views and applies the attributes once, and the setters later change single texts.
 * setSecondSectionVisible either splits the width at a guideline or gives all of it to the first
 * section.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class TwoValueView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    private lateinit var mFirstIcon: ImageView
    private lateinit var mSecondIcon: ImageView
    private lateinit var mFirstDescription: AlarmTextView
    private lateinit var mSecondDescription: AlarmTextView
    private lateinit var mFirstValue: AlarmTextView
    private lateinit var mSecondValue: AlarmTextView
    private lateinit var mFirstUnit: AlarmTextView
    private lateinit var mSecondUnit: AlarmTextView
    private lateinit var mGuideLine: Guideline

    private var isSecondSectionVisible = false

    init {
        init(context, attributeSet)
    }

    fun init(context: Context?, attributeSet: AttributeSet?) {
        View.inflate(context, R.layout.solar_two_value_view, this)

        // Binding and attribute reads are skipped without a context or attribute set. The lateinit
        // views then stay unassigned, and every setter depends on them.
        if (context != null && attributeSet != null) {
            mFirstIcon = findViewById(R.id.firstIcon)
            mSecondIcon = findViewById(R.id.secondIcon)
            mFirstDescription = findViewById(R.id.firstDescription)
            mSecondDescription = findViewById(R.id.secondDescription)
            mFirstValue = findViewById(R.id.firstValue)
            mSecondValue = findViewById(R.id.secondValue)
            mFirstUnit = findViewById(R.id.firstUnit)
            mSecondUnit = findViewById(R.id.secondUnit)
            mGuideLine = findViewById(R.id.middleVerticalLine)

            // Attributes are read by position in styleable.TwoValueView. Each index for the second
            // section is the first section's index plus 5: description 0 and 5, icon 1 and 6,
            // value 4 and 9.
            val start = context.obtainStyledAttributes(attributeSet, styleable.TwoValueView)

            val firstIcon = start.getDrawable(1)
            val secondIcon = start.getDrawable(6)
            // The tint falls back to R.color.black when the attribute is absent.
            val firstIconTint = start.getResourceId(2, R.color.black)
            val secondIconTint = start.getResourceId(7, R.color.black)

            val firstDescription = start.getText(0)
            val secondDescription = start.getText(5)

            val firstUnit = start.getText(3)
            val secondUnit = start.getText(8)

            val firstValue = start.getText(4)
            val secondValue = start.getText(9)

            mFirstIcon.setImageDrawable(firstIcon)
            mSecondIcon.setImageDrawable(secondIcon)

            // An icon is made visible only when a drawable was given; otherwise its visibility
            // stays as the layout sets it.
            firstIcon?.let {
                mFirstIcon.setVisibilityVisibleOrGone(true)
                mFirstIcon.setTint(firstIconTint)
            }

            secondIcon?.let {
                mSecondIcon.setVisibilityVisibleOrGone(true)
                mSecondIcon.setTint(secondIconTint)
            }

            mFirstDescription.text = firstDescription
            mSecondDescription.text = secondDescription

            mFirstValue.text = firstValue
            mSecondValue.text = secondValue

            mFirstUnit.text = firstUnit
            // The unit is shown only for non-blank text; a missing attribute yields null, which
            // counts as blank.
            mFirstUnit.setVisibilityVisibleOrGone(firstUnit.isNullOrBlank().not())
            mSecondUnit.text = secondUnit
            mSecondUnit.setVisibilityVisibleOrGone(secondUnit.isNullOrBlank().not())

            // Returns the TypedArray, so every read has to come before this call.
            start.recycle()
        }
    }

    fun setFirstValue(firstValue: String) {
        mFirstValue.text = firstValue
    }

    fun setSecondValue(secondValue: String) {
        mSecondValue.text = secondValue
    }

    fun setFirstUnit(firstUnit: String) {
        mFirstUnit.text = firstUnit
        // An empty or whitespace-only unit hides the view; for example, " " makes it gone.
        mFirstUnit.setVisibilityVisibleOrGone(firstUnit.isNotBlank())
    }

    fun setSecondUnit(secondUnit: String) {
        mSecondUnit.text = secondUnit
        mSecondUnit.setVisibilityVisibleOrGone(secondUnit.isNotBlank())
    }

    fun setFirstDescription(description: String) {
        mFirstDescription.text = description
    }

    fun setSecondDescription(description: String) {
        mSecondDescription.text = description
    }

    /**
     * An Int argument selects this overload and is resolved as a string resource rather than shown
     * as a number.
     */
    fun setFirstValue(@StringRes id: Int) {
        mFirstValue.setText(id)
    }

    fun setSecondValue(@StringRes id: Int) {
        mSecondValue.setText(id)
    }

    fun setSecondSectionVisible(isSecondSectionVisible: Boolean) {
        this.isSecondSectionVisible = isSecondSectionVisible

        val layoutParams = mGuideLine.layoutParams as ConstraintLayout.LayoutParams
        // 0.5 puts the guideline at mid-width for two equal halves. 1.0 moves it to the far edge
        // so the first section takes the full width, and its value gets the larger text size.
        if (isSecondSectionVisible) {
            layoutParams.guidePercent = 0.5f
            mFirstValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_extra_extra_large))
        } else {
            layoutParams.guidePercent = 1.0f
            mFirstValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_xxxx_large))
        }

        // Hides the second unit whatever its text. A later setSecondUnit with non-blank text shows
        // it again, even while the section is hidden.
        mSecondUnit.setVisibilityVisibleOrGone(isSecondSectionVisible)
        mSecondValue.setVisibilityVisibleOrGone(isSecondSectionVisible)
        mSecondDescription.setVisibilityVisibleOrGone(isSecondSectionVisible)
    }
}
