/*
 * Callbacks for a profile-photo flow: request permissions, fetch or show a photo, open the editor,
 * and delete a camera-captured file.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

interface AmbientProfilePhotoView {
    fun startGetPhotoActivity()
    fun goToPhotoEditorFragment(photo: String)
    fun requestPermissions(permissions: Array<String>)
    /**
     * isCameraImage defaults to false, so callers may leave it out.
     */
    fun showProfilePhoto(profilePhoto: String, isCameraImage: Boolean = false)
    fun deleteCameraCapturedPhotoFile(cameraCapturedPhotoFilePath: String)
}
