/*
 * Specializes AlarmButton with all-caps text, applied coloring, a fixed text color resource and a
 * background color taken from branding.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Button drawn with the branding's action button color.
 */
class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.buttonStyle
) : AlarmButton(context, attrs, defStyleAttr) {
    /**
     * Read on every access from the application's branding manager; the application context must
     * be an AlarmApplication or the cast throws.
     */
    override val buttonBackgroundColor
        get() = (getContext().applicationContext as AlarmApplication)
            .brandingManager.actionButtonColor

    override fun applyAllCaps() = true
    override fun shouldApplyColor() = true
    override val buttonTextColorResId = R.color.action_button_text
}
