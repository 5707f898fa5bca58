/*
 * Loads the camera and device models the user may install and decides whether to offer ONVIF
 * discovery. onStart either requests fresh model lists through the client, or, when the arguments
 * carry an error message, shows that message and feeds cached responses instead. Both paths pass
 * the lists to modelProcessor, whose callback fills the view. Client responses arrive in onUpdate.
 * ONVIF info is read from the cache when present and requested otherwise. Taps on a model, on MAC
 * entry, on the barcode scanner or on the ONVIF links become view navigation, some of them with an
 * analytics event.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SelectCameraModelClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SelectCameraModelClientImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelProcessor
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedCameraModelsResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedDeviceModelsResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetONVIFInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.live.permission.OnvifCameraReadPermissionChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class SelectCameraModelPresenterImpl constructor(
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
        private val arguments: Bundle?
) : AlarmPresenterImpl<SelectCameraView, SelectCameraModelClient>(alarmApplication, multiSystemAccessManager), SelectCameraModelPresenter {

    /**
     * These are the device types passed in by the caller. A missing bundle or key gives an empty
     * list, and an empty list is also required for ONVIF discovery to be offered.
     */
    private val videoDeviceTypes = arguments?.getIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES") ?: listOf<Int>()
    /**
     * The processor is fed camera and device lists separately and hands back installable models.
     * An empty result shows the no-tutorials message. Loading is hidden in both cases.
     */
    private val modelProcessor = SelectCameraModelProcessor { installableModels ->
        if (installableModels.isEmpty()) {
            view?.showNoInstallationTutorials()
        } else {
            view?.showCameraModels(installableModels)
        }
        view?.hideLoading()
    }

    override fun createClient(): SelectCameraModelClientImpl {
        return SelectCameraModelClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        // A missing bundle or key gives an empty string, which counts as no error.
        val deniedMessage = arguments?.getString("EXTRA_VIDEO_ERROR") ?: ""
        // This runs before either branch so the ONVIF layout is decided even when the models come
        // from the cache.
        checkOnvifFlowSupported()
        if (deniedMessage.isNotEmpty()) {
            view?.showUiMessage(deniedMessage)
            // When there is an error, no model requests are sent. Cached responses are shown
            // instead, or empty lists if nothing is cached.
            getCachedData()
        } else {
            // The two requests are independent, and each response reaches onUpdate separately.
            getClient()?.sendGetAuthorizedCameraModelsRequest(videoDeviceTypes)
            getClient()?.sendGetAuthorizedDeviceModelsRequest()
        }
    }

    /**
     * Checks if we can support the ONVIF discovery flow
     */
    private fun checkOnvifFlowSupported() {
        val readPermission = mMsaManager.hasSufficientPermissions(OnvifCameraReadPermissionChecker())

        // For example, with device types [1], or without the read permission, no ONVIF info is
        // fetched and the discovery layout is left untouched.
        if (videoDeviceTypes.isEmpty() && readPermission) {
            fetchONVIFInstallationInfo()
        }
    }

    private fun getCachedData() {
        val cameraModelsResponse = mAlarmApplication.getCachedResponse(
                GetAuthorizedCameraModelsResponse::class.java)

        // These start empty so that a missing cached response or a null list still feeds the
        // processor an empty list.
        var cameraModels = listOf<CameraModel>()
        var deviceModels = listOf<DeviceModel>()

        if (cameraModelsResponse != null) {
            cameraModels = cameraModelsResponse.cameraModelList ?: listOf()
        }

        val deviceModelResponse = mAlarmApplication.getCachedResponse(GetAuthorizedDeviceModelsResponse::class.java)
        if (deviceModelResponse != null) {
            deviceModels = deviceModelResponse.deviceModelList ?: listOf()
        }

        // Camera models are fed before device models, the same order in which onStart sends its
        // requests.
        modelProcessor.onCameraModelFetched(cameraModels)
        modelProcessor.onDeviceModelFetched(deviceModels)
    }

    /**
     * Fetches ONVIF system's Installations Info and updates the ONVIF Discover UI.
     */
    private fun fetchONVIFInstallationInfo() {

        val cachedResponse = mAlarmApplication.getCachedResponse(GetONVIFInstallationInfoResponse::class.java)
        // A cached response is handled at once and no request is sent. Otherwise the answer comes
        // back later through onUpdate.
        if (cachedResponse != null) {
            handleOnvifInstallationInfoFetched(cachedResponse)
        } else {
            getClient()?.sendGetONVIFInstallationInfoRequest()
        }
    }

    override fun onCameraClicked(installableModel: InstallableModel) {
        // The "Tutorials" approach is logged before the check, so it is recorded even when the
        // model cannot be installed.
        CameraInstallationsAnalyticsLogger.trackInstallationApproach("Tutorials")

        if (installableModel.canInstall) {
            view?.navigateToDeviceInstallation(installableModel)
        } else {
            // A null reason shows an empty message.
            view?.showUiMessage(installableModel.cantInstallReason.orEmpty())
        }
    }

    override fun onMacAddressBarcodeClicked() {
        view?.navigateToBarCodeScanner()
    }

    override fun onMacAddressInputted(macAddress: String, fromBarcode: Boolean) {
        // Scanned and typed MAC addresses are logged under different events, but both lead to the
        // same installation flow.
        val event = if (fromBarcode) {
            "BarcodeScanComplete"
        } else {
            "MAC Search"
        }
        CameraInstallationsAnalyticsLogger.trackInstallationApproach(event)

        view?.navigateToInstallationFlow(macAddress)
    }

    override fun onDiscoverOnvifCameraClicked() {
        view?.navigateToDiscoverOnvifCameras()
    }

    override fun onOnvifBestPracticeClicked(bestPracticesUrl: String) {
        view?.navigateToOnvifBestPractices(bestPracticesUrl)
    }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        // Base handling runs first. Responses of any other type get no further handling here.
        super.onUpdate(response, bundle)

        if (response is GetAuthorizedDeviceModelsResponse) {
            // The list is passed on as received. getCachedData, by contrast, replaces a null list
            // with an empty one.
            modelProcessor.onDeviceModelFetched(response.deviceModelList)
        } else if (response is GetAuthorizedCameraModelsResponse) {
            modelProcessor.onCameraModelFetched(response.cameraModelList)
        } else if (response is GetONVIFInstallationInfoResponse) {
            handleOnvifInstallationInfoFetched(response)
        }
    }

    /**
     * Handles [GetONVIFInstallationInfoResponse]s received by [fetchONVIFInstallationInfo]
     */
    private fun handleOnvifInstallationInfoFetched(response: GetONVIFInstallationInfoResponse) {
        // Discovery is offered, with its best-practices link, only when
        // hasAtLeastOneSvrSupportingONVIF is true. Otherwise the layout is hidden.
        if (response.hasAtLeastOneSvrSupportingONVIF) {
            view?.showOnvifDiscoveryLayout(response.bestPracticesUrl)
        } else {
            view?.hideOnvifDiscoverLayout()
        }
    }
}
