/*
 * Wires the MAC entry field so that edits, the keyboard's done key and taps on its barcode
 * drawable reach one listener as EnterMacViewActions, and forces the text to upper case.
 * showKeyboard separately focuses the field and opens the soft keyboard a moment later.
 */
@file:JvmName("EnterMacViewBindingExtKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.lorvirio.alarmmobile.android.databinding.ViewEnterMacBinding
import com.lorvirio.alarmmobile.android.util.RTLUtil

@SuppressLint("ClickableViewAccessibility")
internal fun ViewEnterMacBinding.attachListener(listener: (EnterMacViewActions) -> Unit) {
    val editTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            listener(EnterMacViewActions.AfterTextChanged)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // do nothing
        }
    }
    etEnterMac.addTextChangedListener(editTextWatcher)
    // Only the done action is consumed. Returning false for other actions leaves them to the
    // default handling.
    etEnterMac.setOnEditorActionListener { v, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Surrounding spaces are trimmed but nothing else is checked, so an empty field sends
            // an empty address.
            val macAddress = v.text.toString().trim()
            listener(EnterMacViewActions.OnMacEntered(macAddress))
            true
        } else false
    }
    // A tap on the barcode drawable at the end of the field starts scanning
    etEnterMac.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // compoundDrawables returns left, top, right, bottom, so the end-side drawable is
            // index 0 in right-to-left layouts and 2 otherwise.
            val drawableIndex = if (RTLUtil.isRTL()) 0 else 2
            val drawableWidth: Int = etEnterMac.compoundDrawables[drawableIndex].bounds.width()
            val totalEndPadding = (2 * etEnterMac.paddingEnd)
            if (RTLUtil.isRTL()) {
                if (event.rawX <= (drawableWidth + totalEndPadding)) {
                    listener(EnterMacViewActions.OnBarCodeClicked)
                    // Returning true consumes the release, so the field does not also handle it.
                    true
                } else false
            } else {
                // Example: right 1000, drawable width 60 and end padding 20 give a threshold of
                // 1000 - 60 - 40 = 900. A release at rawX 920 counts as a barcode tap, and one at
                // 850 does not.
                if (event.rawX >= (etEnterMac.right - drawableWidth - totalEndPadding)) {
                    listener(EnterMacViewActions.OnBarCodeClicked)
                    true
                } else false
            }
        } else false
    }
    // The filter is appended to the existing filters instead of replacing them, so any limits
    // already set on the field stay in force.
    val inputFilter = etEnterMac.filters + InputFilter.AllCaps()
    etEnterMac.filters = inputFilter
}

internal fun ViewEnterMacBinding.showKeyboard() {
    etEnterMac.requestFocus()
    // The keyboard request runs 100 ms after focus is requested, posted on the field's own message
    // queue.
    etEnterMac.postDelayed({
        val keyboard = etEnterMac.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(etEnterMac, 0)
    }, 100L)
}
