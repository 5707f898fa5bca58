package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum

/**
 * A class representing an expected response from the camera API when requesting an authenticated user's cameras.
 */
abstract class BaseCameraListResponse: BaseResponse() {

    /** A List of CameraListItems; setting it also fills the filtered camera lists  */
    var cameraList = arrayListOf<CameraListItem>()

        /**
         * Pins the setter name that Java callers see to setCameraList.
         */
        @JvmName("setCameraList")
        set(value) {
            field = value
            // The filtered lists are only ever appended to here, so they reflect every list
            // assigned through this setter.
            value.forEach {
                // The subclass decides the view type, and every item gets the same one.
                val viewType = viewType()
                it.viewType = viewType
                if (it.isNestCamera) {
                    nestCameras.add(it)
                }
                // Not exclusive with the nest check: one camera can appear in both filtered lists.
                if (it.supportsSavedClips) {
                    supportSavedClipsCameras.add(it)
                }
            }
        }

    /** A filtered list of all cameras that are also nest cameras  */
    private val nestCameras = arrayListOf<CameraListItem>()

    /** A filtered list of all cameras that support saved clips  */
    private val supportSavedClipsCameras = arrayListOf<CameraListItem>()

    /** Convenience function to determine whether list of cameras contains nest camera  */
    open fun containsNestCamera(): Boolean = nestCameras.isNotEmpty()

    /**
     * Returns the backing list itself, so callers see items added by later assignments.
     */
    open fun getNestCameras(): List<CameraListItem> = nestCameras

    open fun getSupportSavedClipsCameras(): List<CameraListItem> = supportSavedClipsCameras

    /**
     * This function is meant to return the viewType that is assigned to every CameraListItem in [cameraList]
     * @return The viewType
     */
    abstract fun viewType(): VideoViewHolderTypeEnum
}
