package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/**
 * Base button of the app. Subclasses choose the background color, text color and caps; they are
 * applied when the button is attached, so that property overrides are initialised by then.
 */
open class AlarmButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /** The theme's accent color unless a subclass gives its own. */
    protected open val buttonBackgroundColor: Int
        get() {
            val value = TypedValue()
            context.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)
            return value.data
        }

    /** A color (state list) resource for the text; 0 keeps the text color of the style. */
    protected open val buttonTextColorResId: Int
        get() = 0

    protected open fun applyAllCaps(): Boolean = false

    protected open fun shouldApplyColor(): Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyStyle()
    }

    fun applyStyle() {
        if (applyAllCaps()) {
            isAllCaps = true
        }
        if (isInEditMode || !shouldApplyColor()) {
            return
        }
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(buttonBackgroundColor))
        val textColorResId = buttonTextColorResId
        if (textColorResId != 0) {
            setTextColor(ContextCompat.getColorStateList(context, textColorResId))
        }
    }
}
