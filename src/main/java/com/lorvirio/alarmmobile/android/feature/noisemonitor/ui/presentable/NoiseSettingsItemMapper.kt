/*
 * Maps a sensor to a settings row by copying only its device id and name.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem

class NoiseSettingsItemMapper {
    operator fun invoke(inputModel: NoiseSensorItem): NoiseSettingPresentable {
        return NoiseSettingPresentable(inputModel.deviceId, inputModel.name)
    }
}
