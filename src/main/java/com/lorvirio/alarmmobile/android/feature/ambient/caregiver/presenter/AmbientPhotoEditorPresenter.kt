/*
 * Declares the photo editor presenter contract. Because it extends the processor callback, an
 * implementation receives the encoded image from ProfileImageProcessor, while these methods cover
 * finishing an edit and saving and restoring image params.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPhotoEditorView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.ProfileImageProcessor
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientPhotoEditorPresenter : AlarmPresenter<AmbientPhotoEditorView, AmbientPhotoEditorClient>, ProfileImageProcessor.ProfileImageProcessorCallback {
    fun profileImageReady()
    fun photoEditFinished(photoPath: String)
    fun userLeftScreen(profileImageParams: ProfileImageParams)
}
