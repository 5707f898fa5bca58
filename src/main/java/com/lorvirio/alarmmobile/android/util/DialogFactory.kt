/*
 * Builds non-cancelable AlarmDialogFragmentNew dialogs that explain permission needs. The first
 * builder covers a settings prompt for a named permission, and the second shows a precise-location
 * rationale with a message the caller supplies. The third is a go-to-settings prompt whose text
 * depends on which location and activity permissions are missing. Each call returns a new dialog
 * bound to the given listener and request code through AlarmDialogFragmentNew.Builder, with
 * build()'s result cast back to AlarmDialogFragmentNew.
 */
package com.lorvirio.alarmmobile.android.util

import android.Manifest
import android.content.Context

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseLogger

object DialogFactoryKt {

    @JvmStatic
    fun buildPermissionsRationaleDialog(
        applicationContext: Context,
        listener: DialogListener,
        requestCode: Int,
        permissionType: String,
    ): AlarmDialogFragmentNew {

        val message: String
        // RECORD_AUDIO is the only handled type, and its message has the app name substituted into
        // the microphone text. Any other permission string throws IllegalArgumentException, so
        // callers may pass only types handled in this when.
        when (permissionType) {
            Manifest.permission.RECORD_AUDIO -> {
                message = applicationContext.getString(
                    R.string.request_manual_microphone_permission,
                    applicationContext.getString(R.string.app_name),
                )
            }

            else ->
                // for building the dialog requires the permission's rationale string argument, when android's
                // permissions rationale dialog is supposed to be shown
                throw IllegalArgumentException(
                    "Unknown permission: $permissionType." +
                        " Update this method with the new permission, or verify that the permission is correct.",
                )
        }

        // The cast assumes Builder.build() returns an AlarmDialogFragmentNew; any other type would
        // throw ClassCastException here.
        return AlarmDialogFragmentNew
            .Builder(listener, requestCode)
            .message(message)
            .positiveButton(R.string.open_settings)
            .negativeButton(R.string.close)
            .cancelable(false)
            .build() as AlarmDialogFragmentNew
    }

    @JvmStatic
    fun buildPreciseLocationRationaleDialog(listener: DialogListener, requestCode: Int, @StringRes message: Int): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew
            .Builder(listener, requestCode)
            .title(R.string.select_precise_location_dialog_title)
            .message(message)
            .positiveButton(R.string.okay)
            .negativeButton(R.string.close)
            .cancelable(false)
            .build() as AlarmDialogFragmentNew
    }

    @JvmStatic
    fun buildPreciseLocationRationaleGoToSettingsDialog(
        listener: DialogListener,
        requestCode: Int,
        hasFineLocationPermission: Boolean,
        hasBackgroundLocationPermission: Boolean,
        hasActivityRecognitionPermission: Boolean,
    ): AlarmDialogFragmentNew {
        // The checks go from most permissions missing to fewest, and the first match wins. Fine
        // location missing picks a location text when background is also missing. Background or fine
        // location missing otherwise picks the precise-location text.
        val message: Int =
            if (!hasFineLocationPermission && !hasBackgroundLocationPermission && !hasActivityRecognitionPermission) {
                R.string.location_and_activity_dialog_required_permissions_explanation_12_and_higher
            } else if (!hasFineLocationPermission && !hasBackgroundLocationPermission) {
                R.string.location_dialog_required_permissions_explanation_12_and_higher
            } else if (!hasFineLocationPermission || !hasBackgroundLocationPermission) {
                // For example, with fine location granted and background and activity recognition
                // both missing, the first two branches fail because fine is granted. This branch
                // then matches on background, so the precise-location text is chosen even though
                // activity recognition is also missing.
                R.string.precise_location_dialog_required_permissions_explanation_12_and_higher
            } else if (!hasActivityRecognitionPermission) {
                // This branch is reached only when both location permissions are granted, so it
                // mentions activity recognition alone.
                R.string.location_dialog_required_activity_permission_explanation_in_settings
            } else {
                // With all three permissions granted, a warning is logged and the dialog is still
                // built, using the empty-string resource as its message.
                BaseLogger.w("Wrong-permission dialog being shown when required permissions are granted")
                R.string.empty_string
            }

        return AlarmDialogFragmentNew
            .Builder(listener, requestCode)
            .title(R.string.location_dialog_location_access_required_title)
            .message(message)
            .positiveButton(R.string.permission_go_to_settings)
            .negativeButton(R.string.close)
            .cancelable(false)
            .build() as AlarmDialogFragmentNew
    }
}
