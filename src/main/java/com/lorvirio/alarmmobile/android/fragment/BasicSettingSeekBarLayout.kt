/*
 * Builds a settings row with a title, a tinted icon and a seek bar, inflated from
 * seekbar_settings_layout. All three are filled from constructor arguments. Callers work with bar
 * directly and switch the row with enable and disable, which dim the title and icon to about half
 * opacity and block input.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class BasicSettingSeekBarLayout : ConstraintLayout {
    lateinit var bar:SeekBar
    lateinit var title:TextView
    lateinit var seekBarImage:ImageView

    /**
     * This is the only constructor, and it assigns every lateinit view. max is set before progress
     * because SeekBar clamps progress to max. Example: with maxValue 200 and currentValue 150,
     * setting progress first would clamp it to the default max of 100.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, titleRes:Int, glyph:Int, tint:Int, currentValue:Int, maxValue:Int) : super(context, attrs, defStyle) {
        val inflater = View.inflate(context, R.layout.seekbar_settings_layout, this)
        title = inflater.findViewById(R.id.settings_title)
        title.setText(titleRes)
        seekBarImage = inflater.findViewById(R.id.settings_image_view)
        seekBarImage.setImageResource(glyph)
        BaseBrandingUtils.setImageViewTint(seekBarImage, tint)
        bar = inflater.findViewById(R.id.settings_seekbar)
        bar.max = maxValue
        bar.progress = currentValue
        // The row fills its parent's width and wraps its own height.
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun enable() {
        title.alpha = 1f
        seekBarImage.imageAlpha = 255
        bar.isEnabled = true
    }

    fun disable() {
        title.alpha = 0.5f
        // 127 is about half of 255, matching the 0.5 alpha on the title.
        seekBarImage.imageAlpha = 127
        bar.isEnabled = false
    }
}
