package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SelectCameraModelClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Choosing how to install a camera: from the tutorial model list, by a typed or scanned MAC
 * address, or through ONVIF discovery.
 */
interface SelectCameraModelPresenter : AlarmPresenter<SelectCameraView, SelectCameraModelClient> {

    /**
     * Installs a camera using the passed in [installableModel]
     */
    fun onCameraClicked(installableModel: InstallableModel)

    /**
     * Navigates to the barcode scanner
     */
    fun onMacAddressBarcodeClicked()

    /**
     * Starts the installation flow for the mac address
     * @param fromBarcode Whether or not the mac address was scanned or entered in
     */
    fun onMacAddressInputted(macAddress: String, fromBarcode: Boolean)

    /**
     * Navigates to the camera discovery page to start ONVIF discovery
     */
    fun onDiscoverOnvifCameraClicked()

    /**
     * Navigates to the ONVIF best practices at [bestPracticesUrl]
     */
    fun onOnvifBestPracticeClicked(bestPracticesUrl: String)

}
