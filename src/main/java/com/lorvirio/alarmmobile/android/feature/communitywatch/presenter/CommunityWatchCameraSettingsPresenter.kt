/*
 * Presenter contract for the camera settings screen. The view forwards camera row taps, the Done
 * tap, the closing of the congratulations dialog and the no-camera dialog's maybe-later choice. At
 * menu setup it also asks whether a Done button belongs in the menu.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.presenter

import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchCameraSettingsClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsPresentable
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view.CommunityWatchCameraSettingsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CommunityWatchCameraSettingsPresenter : AlarmPresenter<CommunityWatchCameraSettingsView, CommunityWatchCameraSettingsClient> {
    fun onCameraItemClicked(item: CommunityWatchCameraSettingsPresentable)
    fun onDoneClicked()
    fun congratsDialogDismissed()
    fun noCameraDialogMaybeLaterClick()
    /**
     * addDoneButton adds the Done button to the menu; it is called only when the screen shows one.
     */
    fun onOptionsMenuInit(addDoneButton: () -> Unit)
}
