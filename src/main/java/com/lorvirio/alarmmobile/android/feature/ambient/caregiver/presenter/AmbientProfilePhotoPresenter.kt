/*
 * Declares the callbacks that the profile photo screen forwards to its presenter: the add/edit and
 * remove buttons, permission results, picked, captured and edited photos, and cancellation. The
 * implementation skips all view calls until attachView has set a view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfilePhotoView

/**
 *  Ambient Profile Photo Presenter
 *
 *  Interface definition for responding to Ambient Profile Photo User Interactions
 */
interface AmbientProfilePhotoPresenter {

    fun onAddEditPhotoButtonClicked(isCameraPermissionGranted: Boolean, isStoragePermissionGranted: Boolean)

    fun onRemovePhotoButtonClicked()

    fun onProfilePhotoPicked(galleryPhotoPath: String)

    fun onCameraCapturedPhotoFileCreated(cameraCapturedPhotoPath: String)

    /**
     * Both values are stored only when both are non-empty; either way, any camera temp file is
     * then deleted.
     */
    fun onProfilePhotoEdited(profilePhotoPath: String, encodedImage: String)

    fun onGetPhotoRequestCanceled()

    fun onPermissionsGranted(isCameraPermissionGranted: Boolean, isStoragePermissionGranted: Boolean)

    /**
     * Returns the image from the last successful edit, or an empty string if there is none or it
     * was removed.
     */
    fun getEncodedProfilePhoto(): String

    fun attachView(view: AmbientProfilePhotoView)
}
