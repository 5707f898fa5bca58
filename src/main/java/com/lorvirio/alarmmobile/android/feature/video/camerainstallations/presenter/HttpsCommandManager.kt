package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallCommand
import okhttp3.OkHttpClient

/**
 * Manages communication to the camera using 'https://'.
 */
class HttpsCommandManager(commandList: List<WirelessCameraInstallCommand>, enumMapping: Map<Int, String>, httpListener: BaseCommandManager.CommandListener, provisioner: BaseCommandManager.WifiProvisioner, client: OkHttpClient, cameraType: CameraTypeEnum, potentialConnectionInfo: PotentialConnectionInfo) : HttpCommandManager(commandList, enumMapping, httpListener, provisioner, client, cameraType, potentialConnectionInfo) {
    /**
     * This is the only override in the class, so it alone separates this manager from
     * HttpCommandManager.
     */
    override fun getUriPrefix(): String {
        return "https://"
    }
}
