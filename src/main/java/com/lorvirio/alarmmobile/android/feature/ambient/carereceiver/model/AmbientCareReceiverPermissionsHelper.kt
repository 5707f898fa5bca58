/*
 * Picks which activity-recognition permission to request and which preference key records that it
 * was asked, both depending on whether the device runs Android 10 or later.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.Manifest

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

object AmbientCareReceiverPermissionsHelper {

    val requiredActivityRecognitionPermissions: Array<String>
        get() = if (BaseVersionUtils.isVersionAtLeast10())
            arrayOf<String>(Manifest.permission.ACTIVITY_RECOGNITION)
        else
            emptyArray()


    /**
     * Each branch has its own key, so a flag saved under one OS level is not read under the other.
     */
    val activityRecognitionSharedPrefKey get(): String = if(BaseVersionUtils.isVersionAtLeast10()) {
        "HAVE_REQUESTED_PERMISSION_ACTIVITY_RECOGNITION_ANDROID_10"
    } else {
        "HAVE_REQUESTED_PERMISSION_ACTIVITY_RECOGNITION_PRE_ANDROID_10"
    }

}
