/*
 * Header row holder that adds only click handling: a row tap asks the presenter to open the group
 * named by the tapped presentable's unique mobile setting id, passing false as the second
 * argument, while content binding comes from the base holder.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.GroupSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter

/**
 * Header Row item
 */
class GroupViewHolder(presenter: SettingsFrameworkPresenter, view: ViewGroup):
    BaseItemViewHolder<GroupSettingPresentable>(
        presenter,
        view
    ) {

    override fun rowClicked(settingPresentable: SettingPresentable) {
        mPresenter.groupClicked(settingPresentable.uniqueMobileSettingId, false)
    }
}
