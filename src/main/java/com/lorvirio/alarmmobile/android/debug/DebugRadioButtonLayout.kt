/*
 * Radio button group for the debug screen that can show a secondary caption under one option and,
 * optionally, hide the captions of all the other options.
 */
package com.lorvirio.alarmmobile.android.debug

import android.content.Context
import android.util.AttributeSet
import com.lorvirio.alarmmobile.android.databinding.BasicSingleRadioItemBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout

class DebugRadioButtonLayout(context: Context?, attrs: AttributeSet?) : BaseRadioButtonLayout(context, attrs) {

    override fun getButtonLeftMargin(): Int {
        // toInt truncates the pixel dimension, so a value of 12.75 becomes a margin of 12.
        return resources.getDimension(R.dimen.user_engagement_radio_button_to_text_padding).toInt()
    }

    fun showSecondaryTextForPosition(text: String, position: Int, hideOthers: Boolean = true) {
        // Does nothing unless each inflated row matches one value, because the loop below treats a
        // row's index as its value's index.
        if (mValues == null || mGroup == null || mGroup.childCount < 1 || mGroup.childCount != mValues.size) {
            return
        }

        for (i in 0 until mValues.size) {
            val binding = BasicSingleRadioItemBinding.bind(mGroup.getChildAt(i))
            val secondaryTextView = binding.secondaryText
            if (i != position) {
                // With hideOthers false, captions shown earlier on other rows stay visible; a
                // position outside the range shows no caption and, by default, hides every
                // caption.
                if (hideOthers) {
                    secondaryTextView.visibility = GONE
                }
            } else {
                secondaryTextView.text = text
                secondaryTextView.visibility = VISIBLE
            }
        }
    }
}
