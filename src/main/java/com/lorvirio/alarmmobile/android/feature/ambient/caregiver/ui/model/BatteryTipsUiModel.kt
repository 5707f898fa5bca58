/*
 * Battery tip string resources for two variants; the phone variant supplies three tips.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.moni.R

sealed class BatteryTipsUiModel(
    @StringRes val tip1: Int,
    @StringRes val tip2: Int,
    @StringRes val tip3: Int?) {

    object PhoneUiModel : BatteryTipsUiModel(
        R.string.ambient_battery_tip1,
        R.string.ambient_battery_tip2,
        R.string.ambient_battery_tip3)

    /**
     * Only two tips exist here, so tip3 is null and any reader of tip3 must handle null.
     */
    object MPersUiModel : BatteryTipsUiModel(
        R.string.ambient_mpers_battery_tip1,
        R.string.ambient_mpers_battery_tip2,
        null
        )
}
