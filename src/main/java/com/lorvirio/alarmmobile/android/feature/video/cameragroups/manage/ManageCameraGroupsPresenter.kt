/*
 * Declares the presenter calls that the manage fragment forwards user actions to.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.Discardable
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Also Discardable, whose discard() the fragment calls when the discard dialog returns result code
 * 1.
 */
interface ManageCameraGroupsPresenter : AlarmPresenter<ManageCameraGroupsView?, ManageCameraGroupsClient?>, Discardable {
    fun onEditClicked(): Boolean
    fun onSaveClicked()
    fun onDeleteClicked()

    fun onCloseClicked()
    fun onCheckChanged(position: Int, checked: Boolean)

    fun onCameraGroupItemClicked(position: Int)

    fun initOptionsMenu()
    fun onAddCameraGroupClicked()
}
