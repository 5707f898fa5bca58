package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import com.lorvirio.alarmmobile.android.AlarmMobile

/**
 * A [AlarmTextView] that uses the branding toolbar text color for the text color.
 */
class ToolbarTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : AlarmTextView(context, attributeSet, defStyleAttr) {
     /**
      * Read on every call from the branding manager; the application context must be AlarmMobile.
      */
     override fun getTextColor(): Int {
        return (context.applicationContext as AlarmMobile).brandingManager.toolbarTextColor
    }

     /**
      * Always true, so the toolbar color is always applied.
      */
     override fun shouldApplyColor(): Boolean {
        return true
    }
}
