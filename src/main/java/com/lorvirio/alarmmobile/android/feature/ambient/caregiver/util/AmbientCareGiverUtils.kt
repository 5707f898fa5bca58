/*
 * Holds caregiver-screen helpers. They encode a profile photo from a URI string, decide read-only
 * mode from multi-system access permissions, and name the Android permissions for the camera and
 * for reading external storage.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.Manifest
import android.net.Uri
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.AmbientEditInfoPermissionChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.image.ImagesEditorHelper
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientCareGiverUtils {

    fun getEncodedImage(alarmApplication: AlarmApplication, profilePhotoPath: String): String {
        // run only supplies a receiver here; the URI comes from Uri.parse alone.
        val uri = alarmApplication.context.contentResolver.run {
            Uri.parse(profilePhotoPath)
        }
        // The same content resolver and the parsed URI go to ImagesEditorHelper, along with fixed
        // numeric limits.
        return ImagesEditorHelper.getEncodedImage(
            alarmApplication.context.contentResolver,
            uri,
            150_000,
            100
        )
    }

    /**
     * The screen is read-only whenever the manager reports insufficient permissions for a new
     * edit-info checker, which is built on each call.
     */
    fun isReadOnlyMode(msaManager: IMultiSystemAccessManager): Boolean =
        !msaManager.hasSufficientPermissions(AmbientEditInfoPermissionChecker())

    fun getCameraPermission(): String = Manifest.permission.CAMERA

    fun getExternalStoragePermission(): String = Manifest.permission.READ_EXTERNAL_STORAGE
}
