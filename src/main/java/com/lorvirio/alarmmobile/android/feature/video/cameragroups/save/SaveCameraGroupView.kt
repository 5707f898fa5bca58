package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.businessobject.SnackbarController
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

/**
 * View that presents presentable models.
 */
interface SaveCameraGroupView: AlarmView<SaveCameraGroupPresenter>, SnackbarController {
    /**
     * Enables or disables the save button in the menu.
     *
     * @param enabled true if the button should be enabled, false otherwise
     */
    fun enableSave(enabled: Boolean)

    /**
     * Updates the view with the specified presentables.
     *
     * @param presentables
     */
    fun update(presentables: List<UpdatablePresentable>)

    /**
     * Finishes the current fragment.
     */
    fun finishFragment()

    /**
     * Shows the discard dialog.
     */
    fun showDiscardDialog()
}
