/*
 * Describes a model's install eligibility, image, method groups and pre-installation steps, and
 * requires Parcelable so implementations can be put in Android bundles.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable

interface InstallableModel: Parcelable {
    val modelName: String
    val imageUrl: String
    val canInstall: Boolean
    val cantInstallReason: String?
    val installMethodGroup: List<InstallMethodsGroupProperties>
    val preInstallationSteps: List<PreInstallationStep>
}
