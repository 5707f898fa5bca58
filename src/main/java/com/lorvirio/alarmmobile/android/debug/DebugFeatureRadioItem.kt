/*
 * Describes a multiple-choice debug feature as plain callbacks for reading the current value and
 * option list, writing a choice with a Context, and handling back presses.
 */
package com.lorvirio.alarmmobile.android.debug

import android.content.Context
import com.lorvirio.alarmmobile.android.AlarmMobile

class DebugFeatureRadioItem(
    val featureName: String,
    val requiresClearSession: Boolean,
    val selectedPositionNotFound: (String) -> Int,
    val showSecondaryText: (Int) -> Boolean,
    val readFunc: () -> String,
    val readOptionsFunc: () -> List<String>,
    val writeFunc: (String, Context) -> Unit,
    val onBackPressedFunc: (AlarmMobile) -> Unit
)
