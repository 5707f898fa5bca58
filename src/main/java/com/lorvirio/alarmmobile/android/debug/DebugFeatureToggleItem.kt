/*
 * Describes a boolean debug feature as a name, a clear-session flag, and read, write and
 * back-press callbacks.
 */
package com.lorvirio.alarmmobile.android.debug

import com.lorvirio.alarmmobile.android.AlarmMobile

open class DebugFeatureToggleItem(
    val featureName: String,
    val requiresClearSession: Boolean,
    val readFunc: () -> Boolean,
    val writeFunc: (Boolean) -> Unit,
    val onBackPressedFunc: (AlarmMobile) -> Unit
)
