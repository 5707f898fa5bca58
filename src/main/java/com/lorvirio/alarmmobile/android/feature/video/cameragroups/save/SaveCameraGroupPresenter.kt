/*
 * Contract for the save-camera-group screen's presenter: the view forwards close, save and menu
 * setup, and the item listener forwards add/remove taps with their row position.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.Discardable
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface SaveCameraGroupPresenter : AlarmPresenter<SaveCameraGroupView, SaveCameraGroupClient>, Discardable {
    fun onCloseClicked()
    fun onSaveClicked()
    fun onAddRemoveButtonClicked(position: Int)
    fun initOptionsMenu()
}
