/*
 * Custom view that inflates its bullet layout into itself and copies the text set in its XML
 * attributes onto that layout's text view.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BulletTextViewLayoutBinding

class BulletTextView(context: Context?, attributeSet: AttributeSet): LinearLayout(context, attributeSet) {
    private var viewBinding: BulletTextViewLayoutBinding? = null

    init {
        this.init(context, attributeSet)
    }

    private fun init(context: Context?, set: AttributeSet?) {
        viewBinding = BulletTextViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding?.apply {
            val typedArray: TypedArray? = context?.obtainStyledAttributes(set, R.styleable.BulletTextView)

            // Reads index 0 of the BulletTextView styleable; if the attribute is unset or the
            // context is null, the text ends up null.
            text.text = typedArray?.getText(0)

            // Recycling hands the array back for reuse, so it must come after the last read.
            typedArray?.recycle()
        }
    }
}
