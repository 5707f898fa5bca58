/*
 * Builds the display model for one switch. It resolves the icon through BackendImagesEnum, falling
 * back to a generic switch image. It then picks the on/off button pair from the switch state and
 * from the write permission given at construction.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem

class SwitchItemMapper(private val hasWritePermission: Boolean) {

    operator fun invoke(inputModel: SwitchItem): SwitchItemPresentable {
        // fromInt maps the stored icon number. NOT_SET becomes GENERIC_SWITCH, so every row has an
        // image.
        val backendEnum: BackendImagesEnum = BackendImagesEnum.fromInt(inputModel.icon).let {
            if (it == BackendImagesEnum.NOT_SET) BackendImagesEnum.GENERIC_SWITCH else it
        }
        // State 3 means on, state 2 means off
        val isOn = inputModel.state == 3
        val isOff = inputModel.state == 2
        return SwitchItemPresentable(
            inputModel.id,
            backendEnum.image,
            inputModel.name,
            hasWritePermission,
            getButtons(hasWritePermission, isOn, isOff)
        )
    }

    private fun getButtons(
        hasWritePermission: Boolean,
        isOn: Boolean,
        isOff: Boolean
    ): SwitchOnOffButtonsGroup {
        // The branches check permission together with each state first. A state that is neither on
        // nor off leaves both flags false: without write permission it falls to
        // Disabled.NoneSelected, and only a writable switch reaches the else branch.
        return when {
            hasWritePermission && isOn -> SwitchOnOffButtonsGroup.OnSelected
            hasWritePermission && isOff -> SwitchOnOffButtonsGroup.OffSelected
            !hasWritePermission && isOn -> SwitchOnOffButtonsGroup.Disabled.OnSelected
            !hasWritePermission && isOff -> SwitchOnOffButtonsGroup.Disabled.OffSelected
            !hasWritePermission -> SwitchOnOffButtonsGroup.Disabled.NoneSelected
            else -> SwitchOnOffButtonsGroup.NoneSelected
        }
    }
}
