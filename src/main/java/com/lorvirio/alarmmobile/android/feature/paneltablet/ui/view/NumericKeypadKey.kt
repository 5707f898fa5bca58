/*
 * Single keypad key that inflates a text label and sets it from the keyText attribute. It routes
 * clicks and the enabled state to that label rather than to the frame.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ViewNumericKeypadKeyBinding
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha

class NumericKeypadKey @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val viewBinding = ViewNumericKeypadKeyBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.NumericKeypadKey, 0, 0)
        try {
            val keyText = attributes.getString(R.styleable.NumericKeypadKey_keyText)
            viewBinding.keyTextView.text = keyText
        } finally {
            attributes.recycle()
        }
    }

    /**
     * The callback receives the inner text view, which NumericKeypad.addDigit casts to TextView to
     * read the digit.
     */
    fun setOnClickListener(onClickListener: (view: View) -> Unit) {
        viewBinding.keyTextView.setOnClickListener { view -> onClickListener.invoke(view) }
    }

    /**
     * Acts on the label, so the view that takes clicks is the one that gets disabled.
     */
    fun setKeyEnabledAndAlpha(enabled: Boolean) {
        this.viewBinding.keyTextView.setEnabledAndAlpha(enabled)
    }
}
