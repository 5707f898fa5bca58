/*
 * Derives the header state from the helper's installing cameras: Installing as soon as one is
 * unfinished, else Failed if any finished camera errored, else AdditionalSteps if any lacks
 * post-installation completion, else Complete; an empty list yields Complete.
 */
@file:JvmName("ConfigureCameraViewItemsKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper

fun SharedInstallingCamerasHelper.collectHeaderViewData(): ConfigureCameraHeaderViewData {
    var anyCamerasWithError = false
    var anyUnfinishedAdditionalSteps = false
    installingCameras.forEach {
        when {
            // Returns at once, so later cameras are not checked.
            !it.isInstalledFinished -> return ConfigureCameraHeaderViewData.Installing
            else -> {
                anyCamerasWithError = anyCamerasWithError or it.isErrorState
                anyUnfinishedAdditionalSteps =
                    anyUnfinishedAdditionalSteps or !it.isPostInstallationComplete
            }
        }
    }
    return when {
        // Errors take precedence, e.g. one errored camera plus one with pending steps gives
        // Failed.
        anyCamerasWithError -> ConfigureCameraHeaderViewData.Failed
        anyUnfinishedAdditionalSteps -> ConfigureCameraHeaderViewData.AdditionalSteps
        else -> ConfigureCameraHeaderViewData.Complete
    }
}
