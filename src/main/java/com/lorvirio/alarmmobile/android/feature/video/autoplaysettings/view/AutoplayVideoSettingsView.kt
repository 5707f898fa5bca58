/*
 * View side of the autoplay settings screen. The presenter calls updateList with the full row
 * list, with one row checked, after every change.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter.AutoplayVideoSettingsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AutoplayVideoSettingsView : AlarmView<AutoplayVideoSettingsPresenter> {
    fun updateList(items: List<AutoplayVideoSettingsItem>)
}
