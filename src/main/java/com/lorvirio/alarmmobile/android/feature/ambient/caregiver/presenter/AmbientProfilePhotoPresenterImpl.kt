package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfilePhotoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 *  Ambient Profile Photo Presenter Implementation
 */
class AmbientProfilePhotoPresenterImpl(private val alarmApplication: AlarmApplication,
                                       private val utils: AmbientCareGiverUtils = AmbientCareGiverUtils())
    : AmbientProfilePhotoPresenter{

    companion object

    private var view: AmbientProfilePhotoView? = null
    /**
     * For these three fields an empty string means "none". Every check below tests isNotEmpty.
     */
    private var encodedProfilePhoto: String = ""
    private var cameraCapturedPhotoPath = ""
    private var editedProfilePhotoPath = ""

    override fun attachView(view: AmbientProfilePhotoView) {
        this.view = view
    }

    /** Add Edit/Photo button flows. If user has captured or retrieved an image already, this button
     * launches the photo editor fragment.
     * If user hasn't provided an image yet, either via gallery or camera, checks for permissions for
     * camera and storage, and if granted, launches a chooser for user to select from.
     */
    override fun onAddEditPhotoButtonClicked(isCameraPermissionGranted: Boolean, isStoragePermissionGranted: Boolean) {
        // A photo that was already edited is reopened in the editor, and no new photo is chosen.
        if(editedProfilePhotoPath.isNotEmpty()) {
            view?.goToPhotoEditorFragment(editedProfilePhotoPath)
        }
        else if(!isCameraPermissionGranted && !isStoragePermissionGranted) {
            // Only the permissions that are missing are requested. When both are granted, the
            // chooser opens.
            view?.requestPermissions(arrayOf(utils.getCameraPermission(), utils.getExternalStoragePermission()))
        } else if(!isCameraPermissionGranted) {
            view?.requestPermissions(arrayOf(utils.getCameraPermission()))
        } else if(!isStoragePermissionGranted) {
            view?.requestPermissions(arrayOf(utils.getExternalStoragePermission()))
        } else {
            view?.startGetPhotoActivity()
        }
    }

    override fun onRemovePhotoButtonClicked() {
        // The camera temp path is not touched here. It is cleared only after an edit completes.
        encodedProfilePhoto = ""
        editedProfilePhotoPath = ""
    }

    // Start editor screen to allow user to correct and crop image
    override fun onProfilePhotoPicked(galleryPhotoPath: String) {
        // A non-empty gallery path wins, and the camera temp file is then deleted as unused. An
        // empty gallery path means the photo came from the camera.
        if( galleryPhotoPath.isNotEmpty()) {
            view?.goToPhotoEditorFragment(galleryPhotoPath)
            view?.deleteCameraCapturedPhotoFile(cameraCapturedPhotoPath)
        } else if (cameraCapturedPhotoPath.isNotEmpty()) {
            view?.goToPhotoEditorFragment(cameraCapturedPhotoPath)
        }
    }

    override fun onCameraCapturedPhotoFileCreated(cameraCapturedPhotoPath: String) {
        this.cameraCapturedPhotoPath = cameraCapturedPhotoPath
    }

    override fun onProfilePhotoEdited(profilePhotoPath: String, encodedImage: String) {
        // Both the path and the image are required. Otherwise the previous photo stays, but the
        // temp file is still deleted below.
        if(profilePhotoPath.isNotEmpty() && encodedImage.isNotEmpty()) {
            editedProfilePhotoPath = profilePhotoPath
            encodedProfilePhoto = encodedImage
            view?.showProfilePhoto(profilePhotoPath)
        }

        // Delete the temp file storing the camera-captured image
        if(cameraCapturedPhotoPath.isNotEmpty()) {
            view?.deleteCameraCapturedPhotoFile(cameraCapturedPhotoPath)
            cameraCapturedPhotoPath = ""
        }
    }

    override fun onGetPhotoRequestCanceled() {
        view?.deleteCameraCapturedPhotoFile(cameraCapturedPhotoPath)
    }

    override fun onPermissionsGranted(isCameraPermissionGranted: Boolean, isStoragePermissionGranted: Boolean) {
        // A partial grant does nothing, so the chooser opens only with both permissions granted.
        if(isCameraPermissionGranted && isStoragePermissionGranted) {
            view?.startGetPhotoActivity()
        }
    }

    override fun getEncodedProfilePhoto(): String {
        return encodedProfilePhoto
    }

}
