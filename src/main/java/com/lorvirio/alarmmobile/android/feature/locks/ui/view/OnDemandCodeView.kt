package com.lorvirio.alarmmobile.android.feature.locks.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class OnDemandCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.on_demand_code_container, this)
        val attributes = context.obtainStyledAttributes(attrs, styleable.OnDemandCodeView)
        // The first attribute of the OnDemandCodeView styleable supplies the initial code. If it
        // is absent the value is null and the view stays empty. The attributes are recycled only
        // after being read.
        setDisplayCode(attributes.getString(0))
        attributes.recycle()
    }

    /** sets the access code that this view will display
     * @param displayCode the verbatim access code to be displayed -- it will display 1 character per label view. */
    fun setDisplayCode(displayCode: String?) {
        // A null code keeps the labels already shown. An empty string still clears every label and
        // then adds none.
        if (displayCode == null) return
        // reset if already set
        removeAllViews()

        val length = displayCode.length
        for ((index, nextCharacter) in displayCode.toCharArray().withIndex()) {
            val label = LayoutInflater.from(context).inflate(R.layout.on_demand_code_symbol_view, this, false) as AlarmTextView
            label.layoutParams = getLayoutParams(index, length)
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(length))
            label.text = nextCharacter.toString()
            addView(label)
        }
    }

    // characters are grouped in pairs: a narrow margin inside a pair, a wider one between pairs and after the last character.
    private fun getLayoutParams(index: Int, length: Int): LayoutParams {
        // A zero width with weight 1 gives every label an equal share of the row.
        val params = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        val margin = when {
            // Even indices get 2dp unless they are last; all others get 4dp. For length 5 the
            // margins are 2, 4, 2, 4, 4.
            index % 2 == 0 && index != length - 1 -> ScreenUtils.dpToPixels(2f)
            else -> ScreenUtils.dpToPixels(4f)
        }
        params.marginEnd = margin
        return params
    }

    // the longer the code, the smaller the text of each label.
    private fun getTextSize(length: Int): Float {
        return when {
            // The bounds are inclusive: 4 and below is short, 5–6 medium, 7–9 long, and 10 or more
            // extra long.
            length <= 4 -> resources.getDimension(R.dimen.odc_short_length)
            length <= 6 -> resources.getDimension(R.dimen.odc_medium_length)
            length <= 9 -> resources.getDimension(R.dimen.odc_long_length)
            else -> resources.getDimension(R.dimen.odc_extra_long_length)
        }
    }

    companion object

}
