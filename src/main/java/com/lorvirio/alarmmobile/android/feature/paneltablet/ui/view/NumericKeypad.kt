/*
 * Keypad view that builds a numeric code one digit at a time, up to a length limit read from XML
 * attributes, and shows a dot for each digit entered. Each key press goes through addDigit or
 * deleteLastDigit, which update the private code string and the dots text together and then report
 * the new value through OnValueChangedListener. The disarm button only signals submission, so the
 * host has to keep the value from earlier onValueChanged calls. clearCode resets both the code and
 * the dots.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ViewNumericKeypadBinding
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha

class NumericKeypad @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object

    interface OnValueChangedListener {

        fun onValueChanged(newValue: String)

        fun onValueMaxLengthReached()

        fun onValueSubmitted()
    }

    /**
     * Inflates the layout and attaches it to this view, so the binding's children exist before
     * keypadKeys is built below.
     */
    private val viewBinding = ViewNumericKeypadBinding.inflate(LayoutInflater.from(context), this, true)

    // Digit keys followed by the delete key
    private val keypadKeys = mutableListOf<FrameLayout>(
        this.viewBinding.keypadKey1,
        this.viewBinding.keypadKey2,
        this.viewBinding.keypadKey3,
        this.viewBinding.keypadKey4,
        this.viewBinding.keypadKey5,
        this.viewBinding.keypadKey6,
        this.viewBinding.keypadKey7,
        this.viewBinding.keypadKey8,
        this.viewBinding.keypadKey9,
        this.viewBinding.keypadKey0,
        this.viewBinding.keypadDelete)

    private val dot = context.getString(com.lorvirio.alarmmobile.android.moni.R.string.arming_user_code_dot)

    private var code = ""

    private var maxCodeLength = 10

    var onValueChangedListener: OnValueChangedListener? = null
        set(value) {
            field = value
        }

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.NumericKeypad, 0, 0)
        try {
            // Falls back to 10 when the maxLength attribute is absent.
            maxCodeLength = attributes.getInt(R.styleable.NumericKeypad_maxLength, 10)
        } finally {
            attributes.recycle()
        }
        // Number keys are NumericKeypadKey, whose click passes its inner text view to addDigit.
        // Any other key, such as delete, removes one digit.
        keypadKeys.forEach { keypadKey ->
            if (keypadKey is NumericKeypadKey) {
                keypadKey.setOnClickListener { view -> addDigit(view) }
            } else {
                keypadKey.setOnClickListener { deleteLastDigit() }
            }
        }
        this.viewBinding.btnDisarm.setOnClickListener { submitCode() }
    }

    private fun submitCode() {
        onValueChangedListener?.onValueSubmitted()
    }

    private fun addDigit(view: View) {
        val clickedKey = (view as TextView).text.toString()
        // With maxLength 4, a fifth press leaves the code unchanged and calls
        // onValueMaxLengthReached instead.
        if (this.code.length < maxCodeLength) {
            this.code += clickedKey
            // The dot and the callback both need a listener to be set. The digit itself is
            // appended either way.
            onValueChangedListener?.let {
                addDot()
                it.onValueChanged(this.code)
            }
        } else {
            onValueChangedListener?.onValueMaxLengthReached()
        }
    }

    private fun deleteLastDigit() {
        // Does nothing on an empty code: no dot is removed and no callback fires.
        if (this.code.isNotEmpty()) {
            this.code = this.code.dropLast(1)
            removeDot()
            onValueChangedListener?.onValueChanged(this.code)
        }
    }

    fun clearCode(){
        code = ""
        onValueChangedListener?.onValueChanged(code)
        viewBinding.dotsTextView.text = ""
    }

    /**
     * Number keys toggle their inner text view, which holds the click listener. Other keys and the
     * disarm button toggle themselves.
     */
    fun setKeypadEnabled(enabled: Boolean) {
        this.keypadKeys.forEach { keypadKey ->
            if (keypadKey is NumericKeypadKey) {
                keypadKey.setKeyEnabledAndAlpha(enabled)
            } else {
                keypadKey.setEnabledAndAlpha(enabled)
            }
        }
        this.viewBinding.btnDisarm.setEnabledAndAlpha(enabled)
    }
    private fun addDot(){
        this.viewBinding.dotsTextView.text = "${viewBinding.dotsTextView.text}$dot"
    }

    private fun removeDot(){
        this.viewBinding.dotsTextView.text = viewBinding.dotsTextView.text.dropLast(1)
    }
}
