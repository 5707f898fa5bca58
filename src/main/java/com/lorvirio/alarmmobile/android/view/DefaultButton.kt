/*
 * Button type whose applyAllCaps and shouldApplyColor both return true, with its background color
 * and text color resource taken from the default button resources. Its style defaults to the
 * theme's buttonStyle attribute.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import com.lorvirio.alarmmobile.android.moni.R

class DefaultButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.buttonStyle,
) : AlarmButton(context, attrs, defStyleAttr) {
    override val buttonBackgroundColor: Int
        get() = context.getColor(R.color.default_button_color)

    override fun applyAllCaps(): Boolean {
        return true
    }

    override val buttonTextColorResId: Int
        get() = R.color.default_button_text

    override fun shouldApplyColor(): Boolean {
        return true
    }
}
