/*
 * Lists what the presenter drives on the camera group screen: list updates, menu and button
 * visibility, delete enablement, discard dialog, snackbars and navigation to the save screen.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.businessobject.SnackbarController
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface ManageCameraGroupsView : AlarmView<ManageCameraGroupsPresenter>, SnackbarController {
    fun updateCameraGroups(cameraGroups: MutableList<ManageCameraGroupsPresentable>)
    fun showErrorMessage(errorMessage: String?)
    fun showNoCameraGroupsText(shouldShow: Boolean)
    /**
     * cameraGroupIndex is 1-based, as passed by the presenter.
     */
    fun launchSaveCameraGroupFragment(cameraGroup: CameraGroupItem, cameraGroupIndex: Int)
    fun enableDeleteButton(enabled: Boolean)
    fun showEditButton(shouldShow: Boolean)
    fun showDiscardDialog()
    fun finishFragment()
    fun setEditMode(isEditMode: Boolean)
    fun showAddCameraGroupButton(shouldShow: Boolean)
    /**
     * numDeleted is the selection size read before the selection is cleared.
     */
    fun showSuccessfulDelete(numDeleted: Int)
    fun enableReorder(enableReorder: Boolean)
    fun showDeleteButton(shouldShow: Boolean)
    fun showSaveButton(shouldShow: Boolean)
    fun showCloseButton(shouldShow: Boolean)
}
