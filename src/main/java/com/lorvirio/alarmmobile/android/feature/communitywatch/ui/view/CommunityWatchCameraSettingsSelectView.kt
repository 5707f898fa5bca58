/*
 * View contract for one camera's opt-in choices. The presenter hands it the rows to show and tells
 * it to close the fragment when the choice is done.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view

import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsSelectPresentable
import com.lorvirio.alarmmobile.android.feature.communitywatch.presenter.CommunityWatchCameraSettingsSelectPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * The opt-in choices for one camera.
 */
interface CommunityWatchCameraSettingsSelectView : AlarmView<CommunityWatchCameraSettingsSelectPresenter> {
    fun setListItems(items: List<CommunityWatchCameraSettingsSelectPresentable>)
    fun closeFragment()
}
