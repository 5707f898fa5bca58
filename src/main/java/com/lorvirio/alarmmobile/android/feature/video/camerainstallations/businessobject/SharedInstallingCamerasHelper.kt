package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import java.util.Locale

/**
 * The installation state of one partition, shared by the installation screens: the camera being
 * set up now, and the cameras whose installation progress is being followed.
 */
class SharedInstallingCamerasHelper {

    var currentInstallingCamera = SharedInstallingCamera()
        private set

    private val installingCameraList = mutableListOf<SharedInstallingCamera>()

    val installingCameras: List<SharedInstallingCamera>
        get() = installingCameraList

    fun getInstallingCamera(index: Int): SharedInstallingCamera = installingCameraList[index]

    fun size(): Int = installingCameraList.size

    /**
     * Moves the camera set up now to the followed cameras, replacing an earlier entry with the
     * same identifier.
     */
    fun addCurrentInstallingCamera() {
        addInstallingCamera(currentInstallingCamera)
    }

    fun clearCurrentInstallingCamera() {
        currentInstallingCamera = SharedInstallingCamera()
    }

    fun addInstalledCameras(camerasInstalledFromWeb: List<CameraInstalledFromWeb>) {
        camerasInstalledFromWeb.forEach { addInstallingCamera(SharedInstallingCamera(it)) }
    }

    private fun addInstallingCamera(camera: SharedInstallingCamera) {
        installingCameraList.removeAll { it.identifier == camera.identifier }
        installingCameraList.add(camera)
    }

    /**
     * Unfinished cameras whose progress comes from the camera installation progress request.
     */
    fun getPendingCameras(): List<SharedInstallingCamera> =
        installingCameraList.filter { !it.isInstalledFinished && it.installableModel !is DeviceModel }

    /**
     * Unfinished network devices, followed with the device installation progress request.
     */
    fun getPendingDevices(): List<SharedInstallingCamera> =
        installingCameraList.filter { !it.isInstalledFinished && it.installableModel is DeviceModel }

    /**
     * Identifiers in lower case, as device search results are compared with them.
     */
    fun getIdentifiersOfInstallingDevices(): Set<String> =
        installingCameraList.map { it.identifier.lowercase(Locale.getDefault()) }.toSet()
}
