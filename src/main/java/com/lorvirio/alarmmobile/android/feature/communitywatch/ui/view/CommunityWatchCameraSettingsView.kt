/*
 * View contract for the camera settings screen, driven by its presenter. The view shows the user's
 * email and the camera rows and stops the progress indicator. It also opens one camera's opt-in
 * screen, shows the congratulations or no-camera message, and finishes the activity.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view

import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsPresentable
import com.lorvirio.alarmmobile.android.feature.communitywatch.presenter.CommunityWatchCameraSettingsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * The user's cameras with their community watch opt-in.
 */
interface CommunityWatchCameraSettingsView : AlarmView<CommunityWatchCameraSettingsPresenter> {
    fun setUserEmail(email: String)
    fun setListItems(items: List<CommunityWatchCameraSettingsPresentable>)
    fun dismissProgressIndicator()
    fun showCameraSelectOptInScreen(item: CommunityWatchCameraSettingsPresentable)
    fun showCongratulationsMessage()
    fun showNoCameraSelectedMessage()
    fun finishActivity()
}
