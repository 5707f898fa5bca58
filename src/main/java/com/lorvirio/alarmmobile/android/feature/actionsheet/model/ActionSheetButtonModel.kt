/*
 * Describes one action sheet button: its label, colours, enabled state and the click handler it
 * runs.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.model

import android.content.res.ColorStateList
import android.view.View

data class ActionSheetButtonModel (
    val text: String,
    val textColor: ColorStateList,
    val backgroundTint: ColorStateList,
    val isEnabled: Boolean,
    val listener: (View) -> Unit
)
