/*
 * Inflates a row layout into itself and sets its title text once from the view's XML attributes.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.moni.R

/**
 * Settings row showing a title taken from its XML attributes.
 */
class ChevronSettingsRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * View.inflate attaches the layout to this row and returns the row, so the lookup searches the
     * row's children.
     */
    private val textView: TextView = inflate(context, R.layout.chevron_settings_row, this)
        .findViewById<View>(R.id.settings_title) as TextView

    init {
        context.theme.obtainStyledAttributes(attrs, styleable.ChevronSettingsRow, 0, 0).also {
            try {
                // A missing attribute yields null, leaving the title empty.
                textView.text = it.getString(0)
            } finally {
                it.recycle()
            }
        }
    }
}
