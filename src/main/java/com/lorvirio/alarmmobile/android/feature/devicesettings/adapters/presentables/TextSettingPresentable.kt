/*
 * Wraps a text setting for a list row and exposes the keyboard type that the text field should
 * use.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.KeyboardTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting

class TextSettingPresentable(
    setting: TextSetting,
    showStandaloneAsClickableRow: Boolean,
    editable: Boolean,
    shouldShowRequiredFieldWarning: Boolean
) : BaseSettingPresentable<TextSetting>(
    setting,
    showStandaloneAsClickableRow,
    editable,
    shouldShowRequiredFieldWarning
) {
    /**
     * Read from the wrapped setting on each access rather than stored, so it always matches that
     * setting.
     */
    val keyboardTypeEnum: KeyboardTypeEnum
        get() = mSetting.keyboardTypeEnum
    /**
     * The Int that tells a text row apart from other presentable rows.
     */
    override fun getViewType(): Int {
        return 6
    }
}
