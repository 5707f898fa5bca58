/*
 * One toggle row: a string resource id for its label, the checked state to show and its change
 * listener.
 */
package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.widget.CompoundButton

data class SecurityModel(
    val name: Int,
    val isChecked: Boolean,
    val listener: CompoundButton.OnCheckedChangeListener,
)
