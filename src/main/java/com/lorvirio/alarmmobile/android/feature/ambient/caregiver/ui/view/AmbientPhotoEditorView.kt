/*
 * Contract a photo-editor screen implements so its presenter can toggle a loading indicator, apply
 * profile image parameters, and close the screen with the photo path and its encoded image.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPhotoEditorPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientPhotoEditorView : AlarmView<AmbientPhotoEditorPresenter> {

    fun showLoading(isLoading: Boolean)

    fun finishView(photoPath: String, encodedImage: String)

    fun applyProfileImageParams(profileImageParams: ProfileImageParams)
}
