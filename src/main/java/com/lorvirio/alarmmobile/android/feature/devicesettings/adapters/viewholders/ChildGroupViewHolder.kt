/*
 * Binds a child group row: it shows the group's title and formatted category value, and when the
 * setting reports an expired warning it colours the value and shows a warning icon. A tap asks the
 * presenter to open the group by its unique mobile setting id. update installs the click listener
 * first and then calls updateContents, so rebinding a recycled row replaces the earlier listener.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsChildGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ChildGroupPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

/**
 * Child Row item
 */
class ChildGroupViewHolder(
    presenter: SettingsFrameworkPresenter, private val binding: DeviceSettingsChildGroupLayoutBinding
) : BaseItemViewHolder<ChildGroupPresentable>(presenter, binding.root) {

    override fun updateContents(setting: ChildGroupPresentable) {
        binding.settingGroupTitle.setText(setting.title)
        binding.settingGroupCategoryValue.setText(setting.categoryValueFormatted)

        // The same expired check drives both the value colour here and the icon below, so the two
        // agree for each bind.
        if (setting.shouldShowExpiredWarning()) {
            binding.settingGroupCategoryValue.setTextColor(itemView.resources.getColor(R.color.expired_item_color, null))
        } else {
            binding.settingGroupCategoryValue.setTextColor(itemView.resources.getColor(R.color.settings_title_text_color, null))
        }

        binding.settingGroupWarningIcon.setVisibilityVisibleOrGone(setting.shouldShowExpiredWarning())
    }

    override fun update(setting: ChildGroupPresentable) {
        binding.root.setOnClickListener {
            mPresenter.groupClicked(setting.uniqueMobileSettingId, false)
        }
        updateContents(setting)
    }

}
