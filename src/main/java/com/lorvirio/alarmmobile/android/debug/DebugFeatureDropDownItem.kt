/*
 * Describes a debug row whose status text and dropdown contents come from supplied callbacks.
 */
package com.lorvirio.alarmmobile.android.debug

import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class DebugFeatureDropDownItem(
    val featureName: String,
    val getStatusTextFunc: () -> String,
    val buildDropDownContents: (LinearLayout, AlarmTextView, DebugFeatureDropDownItem) -> Unit,
    var shouldClearSession: Boolean = false
)
