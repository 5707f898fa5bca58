/*
 * One radio row in the autoplay settings list; id carries an AutoplayVideoSettingsOption ordinal.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject

import androidx.annotation.StringRes

data class AutoplayVideoSettingsItem (
    val id: Int,
    @StringRes val title: Int,
    val selected: Boolean = false
)
