/*
 * Binds a header group row: it sets the title and shows the hint line only when the header group
 * value has text. update just calls updateContents and installs no click listener.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsHeaderGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.HeaderGroupPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

/**
 * Header Group item
 */
class HeaderGroupViewHolder(
    presenter: SettingsFrameworkPresenter, private val binding: DeviceSettingsHeaderGroupLayoutBinding
) : BaseItemViewHolder<HeaderGroupPresentable>(presenter, binding.root) {

    override fun updateContents(setting: HeaderGroupPresentable) {
        binding.settingGroupTitle.setText(setting.title)
        // A null or empty value hides the hint, but its text is still set below, leaving the hint
        // hidden and empty.
        binding.settingGroupHint.setVisibilityVisibleOrGone(
            !setting.headerGroupValue.isNullOrEmpty())
        binding.settingGroupHint.setText(setting.headerGroupValue)
    }

    override fun update(setting: HeaderGroupPresentable) {
        updateContents(setting)
    }

}
