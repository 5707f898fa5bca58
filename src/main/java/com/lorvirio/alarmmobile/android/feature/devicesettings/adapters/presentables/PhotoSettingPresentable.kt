/*
 * Wraps a setting for a photo row. It takes the row's clickable, editable and required-warning
 * flags from the photo model and also carries whether privacy text should be shown.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingPresentableModel

class PhotoSettingPresentable(
    setting: BaseSetting,
    val model: PhotoSettingPresentableModel,
    val shouldShowPrivacyText: Boolean
) : BaseSettingPresentable<BaseSetting>(
    setting,
    model.showStandaloneAsClickableRow,
    model.isEditable,
    model.shouldShowRequiredFieldWarning
) {
    /**
     * The Int that tells a photo row apart from other presentable rows.
     */
    override fun getViewType(): Int {
        return 9
    }
}
