/*
 * Waits until both a camera-model list and a device-model list have arrived, then merges them,
 * sorts by modelName, keeps only the first entry for each name and passes the result to the
 * callback. Each fetch replaces its own list and marks it complete. The flags are never reset, so
 * once both have arrived, every later fetch of either kind calls the callback again with the
 * latest pair.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel

class SelectCameraModelProcessor(private val onModelFetched: (List<InstallableModel>) -> Unit) {
    private var isDeviceModelComplete = false
    private var isCameraModelComplete = false

    private val tempCameraModels: MutableList<CameraModel> = mutableListOf()
    private val tempDeviceModels: MutableList<DeviceModel> = mutableListOf()

    fun onCameraModelFetched(cameraList: List<CameraModel>) {
        tempCameraModels.clear()
        tempCameraModels.addAll(cameraList)
        isCameraModelComplete = true
        checkCompletion()
    }

    fun onDeviceModelFetched(deviceList: List<DeviceModel>) {
        tempDeviceModels.clear()
        tempDeviceModels.addAll(deviceList)
        isDeviceModelComplete = true
        checkCompletion()
    }

    private fun checkCompletion() {
        if (isCameraModelComplete and isDeviceModelComplete) {
            // Device models come first and sortedBy is stable, so when a device model and a camera
            // model share a name such as "X", the device model is the one kept.
            val sortedInstallableModels =
                (tempDeviceModels + tempCameraModels).sortedBy { it.modelName }
            // Filter out duplicates by model name.
            val seenModels = HashSet<String>()
            val installableModels: MutableList<InstallableModel> = mutableListOf()
            for (model in sortedInstallableModels) {
                // add returns false for a name already seen, so later entries with that name are
                // dropped.
                if (seenModels.add(model.modelName)) {
                    installableModels.add(model)
                }
            }
            onModelFetched(installableModels)
        }
    }
}
