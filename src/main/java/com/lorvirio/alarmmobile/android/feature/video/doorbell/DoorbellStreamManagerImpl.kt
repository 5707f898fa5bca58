package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.Manifest
import android.os.Bundle
import com.lorvirio.alarmmobile.android.database.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.IntercomCameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.VideoStreamEndpoint
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.LocalIpFinder
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.SIPStreamDelegate
import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Business object responsible for providing other classes a simplistic interface to manage a doorbell stream with.
 * This class handles obtaining the camera list, stream endpoints, the local IP and permission verification before
 * providing a StreamSource to play.
 *
 *
 * Note that you must call [surfaceCreated] once the surface is ready so that the stream can be played.
 *
 *
 * Note that you must call [onEndCall] in order to stop the stream and clean up
 * various resources before removing all references to this doorbell stream manager.
 */
class DoorbellStreamManagerImpl(
    application: AlarmApplication,
    doorbellStreamManagerDependencyProvider: DoorbellStreamManagerDependencyProvider,
    val doorbellStreamProperties: DoorbellStreamProperties,
    doorbellStreamDelegates: DoorbellStreamDelegates
) : DoorbellStreamManager, AlarmClient.AlarmClientListener, SynchronousSurfaceView.SurfaceListener {

    // region Data Members
    val mClient by lazy { doorbellStreamManagerDependencyProvider.provideDoorbellStreamManagerClient(application, this) }
    private val doorbellStreamManagerDelegate = doorbellStreamDelegates.doorbellStreamManagerDelegate
    private val streamSourceFactory = doorbellStreamDelegates.streamSourceFactory
    private val sipStreamDelegate = doorbellStreamDelegates.sipStreamDelegate

    private val localCameraSettingsManager = doorbellStreamManagerDependencyProvider.provideLocalCameraSettingsManager(application)
    private val multiSystemAccessManager = doorbellStreamManagerDependencyProvider.provideMultiSystemAccessManager()

    /**
     * Supplies the maximum resolution sent with the camera list request.
     */
    private val resolutionCapabilitiesHelper = doorbellStreamManagerDependencyProvider.provideResolutionCapabilitiesHelper(application)
    /**
     * The lookup reports through a callback on the delegate's handler; see findLocalIp.
     */
    private val localIpFinder = doorbellStreamManagerDependencyProvider.provideLocalIpFinder()
    private val liveVideoWritePermissionChecker = doorbellStreamManagerDependencyProvider.provideLiveVideoWritePermissionChecker()
    /**
     * Read once when this manager is built and used for the upstream speaker volume lookup.
     */
    private val customerId = application.selectedCustomerId

    /**
     * Limits the Google sign-in prompt to once per refresh cycle of this manager.
     */
    private val wasGoogleSignInAlreadyShown = AtomicBoolean(false)

    private var stream: StreamSource? = null
    private var targetDoorbell: SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>? = null

    /**
     * Flag which keeps track of whether required asynchronous doorbell setup calls have been completed successfully.
     */
    private val isSetup = AtomicBoolean(false)

    /**
     * Flag to keep track of whether the surface is ready to receive stream data.
     */
    private val surfaceCreated = AtomicBoolean(false)

    /**
     * Holds the request time of the latest camera list request; both response handlers compare
     * against it.
     */
    private var streamRequestTimeStamp = doorbellStreamManagerDependencyProvider.provideTimestampBundle()

    /**
     * Stays empty until a successful IP lookup; only the SRTP stream uses it.
     */
    private var localIp = ""

    /**
     * When set, the stream starts without checking RECORD_AUDIO.
     */
    private var bypassMicPermissionCheck = false

    private var endStreamRequestSent = false



    // endregion

    //region DoorbellStreamManager implementation
    override fun attemptStream(
        stream: StreamSource?,
        targetDoorbell: SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>?,
        bypassMicPermissionCheck: Boolean
    ) {
        // A null target keeps the doorbell resolved by an earlier attempt, so refreshStream and
        // retries do not lose it. The stream below is overwritten even with null.
        targetDoorbell?.let {
            this.targetDoorbell = it
        }

        this.stream = stream

        // -1 marks a doorbell with no known device id; no request is sent for it.
        if (doorbellStreamProperties.deviceId == -1) {
            doorbellStreamManagerDelegate.showErrorMessage(R.string.unkown_doorbell_error)
        } else if (!multiSystemAccessManager.hasSufficientPermissions(liveVideoWritePermissionChecker)) {
            doorbellStreamManagerDelegate.showErrorMessage(R.string.streaming_insufficient_permissions)
        } else {
            this.bypassMicPermissionCheck = bypassMicPermissionCheck

            // Show the connecting state before any request or playback begins.
            doorbellStreamManagerDelegate.setConnecting()

            // Reset since this was possibly a retry action
            endStreamRequestSent = false

            // Registers for client responses before any request is sent, so onUpdate receives
            // them. clearDelegates undoes this.
            mClient.registerAsDelegate()

            // If this is a stream request and not a series of asynchronous requests, move ahead to stream
            if (isValidStream() || isSetup.get()) {
                BaseLogger.d("Stream is not null. Try playing right away")
                isSetup.set(true)
                startStreamIfSetup()
            } else if (isSetup.get() && surfaceCreated.get()) {
                // If setup requirements are met and a surface exists, we can start the stream
                BaseLogger.d("Already setup - no need to redo requests.")
                startStreamIfSetup()
            } else if (isIntercom()) {
                attemptIntercomSetup()
            } else {
                getCameraList()
            }
        }
    }

    override fun refreshStream() {
        // Clears setup so the stream is re-resolved from scratch. attemptStream(null, ...) also
        // drops the current stream, so isValidStream is false.
        wasGoogleSignInAlreadyShown.set(false)
        isSetup.set(false)
        attemptStream(null, null, false)
    }

    override fun surfaceCreated() {
        BaseLogger.d("surfaceCreated called.")
        // The flag is set before the check so startStreamIfSetup sees the surface as ready.
        surfaceCreated.set(true)
        startStreamIfSetup()
    }

    override fun surfaceDestroyed() {
        BaseLogger.d("surfaceDestroyed called.")
        surfaceCreated.set(false)
        val stream = this.stream
        // During a handoff the stream keeps running; only this manager's client registration is
        // dropped.
        if (stream != null && !stream.isStreamingDuringHandoff()) {
            onStop()
        } else {
            // Without stopping, only the client registration is removed.
            clearDelegates()
        }
    }

    override fun onStop() {
        BaseLogger.d("onStop called.")
        onEndCall()
    }

    override fun onEndCall() {
        BaseLogger.d("onEndCall called.")
        // Makes ending idempotent: the end request, delegate notifications and intercom hang-up
        // happen at most once per attempt. attemptStream resets the flag. Unregistering from the
        // client still runs on every call.
        if (!endStreamRequestSent) {
            BaseLogger.d("Sending endCall request.")
            endStreamRequestSent = true
            // Nest cameras get no end-stream request from the web service client.
            if (!isNestCamera()) {
                mClient.sendEndLiveStreamRequest(
                    doorbellStreamProperties.deviceId,
                    doorbellStreamProperties.liveVideoDeviceEnum
                )
            }

            // If stream exists, i.e. was started successfully
            if (isValidStream() || isNestCamera()) {
                isSetup.set(false)
                stream = null

                // Inform any delegates that the stream has been stopped
                doorbellStreamManagerDelegate.onDoorbellStreamStopped()
            }

            // An intercom call with a call GUID must be ended as well
            if (isIntercom() && !doorbellStreamProperties.callGuid.isNullOrEmpty()) {
                doorbellStreamManagerDelegate.onIntercomEndCall(
                    doorbellStreamProperties.deviceId,
                    doorbellStreamProperties.callGuid
                )
            }
        }

        clearDelegates()
    }
    //endregion

    //region AlarmClient.AlarmClientListener implementation
    override fun onRetryDialogConfirmed(requestType: String?) {
        // Do nothing
    }

    override fun onRetryDialogCanceled(requestType: String?) {
        // Do nothing
    }

    override fun <T : BaseTokenRequest<*>> onNoConnection(request: T) {
        // Do nothing
    }

    override fun onPollingStarted(requestTimeStamp: Bundle?) {
        // Do nothing
    }

    override fun onRequestFinished(requestTimeStamp: Bundle?) {
        // Do nothing
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, requestTimeStamp: Bundle?) {
        // Do nothing
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, requestTimeStamp: Bundle?) {
        // Do nothing
    }

    override fun <T : BaseResponse> onUpdate(response: T, requestTimeStamp: Bundle?) {
        // Only camera list and live stream responses drive setup; all other responses are ignored.
        when (response) {
            is GetDoorbellCameraListResponse -> handleGetDoorbellCameraListResponse(response, requestTimeStamp)
            is GetLiveVideoStreamResponse -> handleGetLiveVideoStreamResponse(response, requestTimeStamp)
        }
    }
    //endregion

    //region Stream Initialization Calls
    /**
     * Sets the intercom as the target doorbell and requests its stream endpoint from the web service.
     */
    private fun attemptIntercomSetup() {
        // An intercom skips the camera list and local IP lookup. Its response slot stays null
        // until the endpoint response arrives.
        targetDoorbell = SimpleEntry(IntercomCameraMemberModel, null)
        targetDoorbell?.let { doorbellStreamManagerDelegate.setDoorbell(it) }

        doorbellStreamManagerDelegate.updateDoorbellAssociatedItems()

        // The endpoint response is matched to this request's time, as the camera list's is.
        streamRequestTimeStamp.putLong("ARG_STREAM_REQUEST_TIME_STAMP", System.currentTimeMillis())
        getStreamEndpoint()
    }

    private fun getCameraList() {
        BaseLogger.d("Sending GetDoorbellCameraListRequest")
        // The returned bundle carries the request time that is later compared in timeStampsMatch.
        // getStreamEndpoint sends this same bundle, so both responses are checked against the
        // latest camera list request.
        streamRequestTimeStamp.putAll(
            mClient.sendGetDoorbellCameraListRequest(
                System.currentTimeMillis(),
                resolutionCapabilitiesHelper.maxHeight,
                resolutionCapabilitiesHelper.maxWidth
            )
        )
    }

    /**
     * Obtains the stream endpoint used to start the doorbell stream from the web service.
     */
    private fun getStreamEndpoint() {
        BaseLogger.d("Sending GetLiveVideoStreamRequest")
        mClient.sendGetLiveVideoStreamRequest(
            streamRequestTimeStamp,
            doorbellStreamProperties.deviceId,
            doorbellStreamProperties.liveVideoDeviceEnum
        )
    }

    /**
     * Obtains the requested doorbell information from the response and attempts to start the doorbell stream.
     *
     * @param response         response whose list of cameras will be queried for our target doorbell, if possible.
     * @param requestTimeStamp timestamp to verify this is a response from the immediate call we made.
     */
    private fun handleGetDoorbellCameraListResponse(
        response: GetDoorbellCameraListResponse,
        requestTimeStamp: Bundle?
    ) {
        BaseLogger.d("handleGetDoorbellCameraListResponse called.")

        if (!timeStampsMatch(streamRequestTimeStamp, requestTimeStamp)) {
            BaseLogger.d("Ignoring handleGetDoorbellCameraListResponse with timestamp mismatch.")
            return
        }

        if (response.isSuccess) {
            val cameraMemberModel = getTargetDoorbell(response)

            if (cameraMemberModel != null) {
                val simpleEntry = SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>(
                    cameraMemberModel, null
                )
                doorbellStreamManagerDelegate.setDoorbell(simpleEntry)
                targetDoorbell = simpleEntry

                doorbellStreamManagerDelegate.updateDoorbellAssociatedItems()

                // If the endpoint comes from the web service, the local IP is needed before requesting it.
                if (cameraMemberModel.streamConnectionType == StreamConnectionType.ENDPOINT_FROM_WEBSERVICE.value) {
                    findLocalIp()
                } else {
                    // Requirements are met
                    isSetup.set(true)
                    startStreamIfSetup()
                }
            }

            // This checks the lookup result, not the field. A doorbell kept from an earlier
            // attempt does not suppress the error when the current list lacks the deviceId.
            if (cameraMemberModel == null) {
                BaseLogger.e(
                    "Unable to find target doorbell in camera list - deviceId = " +
                            doorbellStreamProperties.deviceId
                )
                doorbellStreamManagerDelegate.showErrorMessage(R.string.unkown_doorbell_error)
            }
        } else {
            BaseLogger.e("GetDoorbellCameraListResponse failed")
            doorbellStreamManagerDelegate.showRetryStream(false, false)
        }
    }

    /**
     * Obtains the stream endpoint from the response and attempts to start the doorbell stream.
     *
     * @param streamResponse   response containing connection information
     * @param requestTimeStamp timestamp to verify this is a response from the immediate call we made.
     */
    private fun handleGetLiveVideoStreamResponse(
        streamResponse: GetLiveVideoStreamResponse,
        requestTimeStamp: Bundle?
    ) {
        BaseLogger.d("handleGetLiveVideoStreamResponse called.")

        if (!timeStampsMatch(streamRequestTimeStamp, requestTimeStamp)) {
            return
        }

        if (streamResponse.hasError()) {
            BaseLogger.d("handleGetLiveVideoStreamResponse has an error. " + streamResponse.errorMessage)
            // The error text from the response is passed on with the retry offer.
            doorbellStreamManagerDelegate.showRetryStream(true, false, streamResponse.errorMessage)
        } else {
            // The endpoint response is stored with the doorbell so startStream can build the
            // stream from it once the surface exists.
            targetDoorbell?.setValue(streamResponse)
            isSetup.set(true)
            startStreamIfSetup()
        }
    }

    private fun timeStampsMatch(originalTimeStamp: Bundle?, newTimeStamp: Bundle?): Boolean {
        // The two lookups use different defaults (-1 and -2) so that two bundles both missing the
        // key never count as a match. A response matches only when both bundles carry the same
        // stored request time, for example 1700 and 1700. Any stale or unrelated response is
        // dropped.
        return originalTimeStamp != null && newTimeStamp != null &&
                originalTimeStamp.getLong("ARG_STREAM_REQUEST_TIME_STAMP", -1L) ==
                newTimeStamp.getLong("ARG_STREAM_REQUEST_TIME_STAMP", -2L)
    }

    /**
     * Attempts to find the doorbell model represented by the deviceId in the list of cameras returned by the web
     * service.
     *
     * @param response response object containing the GetDoorbellCameraListResponse.
     */
    private fun getTargetDoorbell(response: GetDoorbellCameraListResponse): CameraMemberModel? {
        var resultCamera: CameraListItem? = null
        // The first camera with a matching deviceId wins; later duplicates are ignored.
        for (camera in response.cameraList) {
            if (camera.deviceId == doorbellStreamProperties.deviceId) {
                resultCamera = camera
                break
            }
        }
        // Returns null when the list holds no camera with our deviceId.
        return resultCamera?.let { camera -> CameraMemberModel(camera) }
    }
    //endregion

    //region Stream Start Steps
    // Begin steps to grant permission and start stream
    /**
     * Finds the local IP used for the SRTP stream properties, then requests the stream endpoint.
     */
    private fun findLocalIp() {
        BaseLogger.d("findLocalIp called.")
        localIpFinder.findLocalIp(
            doorbellStreamManagerDelegate.context,
            { success, localIp ->
                // Verify call was not ended while fetching IP address
                if (endStreamRequestSent) {
                    BaseLogger.w("OnLocalIpResultListener called after stream end.")
                    return@findLocalIp
                }
                // An empty IP counts as a failure, the same as an unsuccessful lookup.
                if (success && !localIp.isNullOrEmpty()) {
                    BaseLogger.d("Local Ip found.")
                    this@DoorbellStreamManagerImpl.localIp = localIp
                    getStreamEndpoint()
                } else {
                    // Unable to obtain the local IP - we cannot use the doorbell unless we know our local IP
                    BaseLogger.w("Unable to find local IP to start doorbell stream. $localIp")
                    // Without a local IP the stream cannot be configured, so only a retry is
                    // offered.
                    doorbellStreamManagerDelegate.showRetryStream(false, false)
                }
            },
            doorbellStreamManagerDelegate.handler
        )
    }

    /**
     * Check if all of the asynchronous prerequisites for the doorbell stream have finished and verify if permissions
     * have been granted so that the doorbell stream can start.
     */
    private fun startStreamIfSetup() {
        // Both flags must be true. Setup completion and surface creation can happen in either
        // order, and whichever comes last starts the stream.
        val setup = isSetup.get()
        val surfaceCreated = surfaceCreated.get()

        BaseLogger.d(
            "Verifying doorbell stream requirements for deviceId = " + doorbellStreamProperties.deviceId +
                    " setup = " + setup + " surfaceCreated = " + surfaceCreated
        )
        if (setup && surfaceCreated) {
            // isSetup is cleared so the stream cannot start behind the sign-in page; a later
            // attemptStream or refreshStream redoes setup. Only refreshStream clears the
            // once-shown flag, so the page appears at most once between refreshes.
            if (isNestCamera() && !GoogleSignInManager.isSignedIntoGoogleAccount()
                && !wasGoogleSignInAlreadyShown.get()
            ) {
                // Only attempt showing Google sign in page once per doorbell display.

                doorbellStreamManagerDelegate.attemptGoogleSignIn()
                isSetup.set(false)
                // Recorded after the sign-in attempt so the page is not shown again before
                // refreshStream.
                wasGoogleSignInAlreadyShown.set(true)
                return
            }
            if (!bypassMicPermissionCheck) {
                // Request mic permission if it is not granted yet
                if (!doorbellStreamManagerDelegate.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    // The stream does not start here. Playback waits for a later attemptStream or
                    // refreshStream after the permission result.
                    doorbellStreamManagerDelegate.requestAndroidPermissions(
                        RESULT_CODE_PERMISSION_CAMERA_ACTIVITY_MIC_REQUEST,
                        arrayOf(Manifest.permission.RECORD_AUDIO))
                } else {
                    // All required permissions are granted. Start stream
                    startStream()
                }
            } else {
                startStream()
            }
        }
    }

    /**
     * Called when all required permissions have been granted and the doorbell and surface have been set up.
     */
    private fun startStream() {
        BaseLogger.d("startStream called.")

        if (isValidStream()) {
            stream?.let { doorbellStreamManagerDelegate.play(it) }
        } else {
            // Mark as false so we can set it back to true later
            isSetup.set(false)
            targetDoorbell?.let {
                val cameraModel = it.key
                val responseInfo = it.value
                if (cameraModel.streamConnectionType == StreamConnectionType.ENDPOINT_FROM_WEBSERVICE.value) {
                    startStreamFromGetLiveVideoStreamResponse(responseInfo)
                } else {
                    // The cast requires every target that does not use ENDPOINT_FROM_WEBSERVICE to
                    // be a CameraMemberModel, which is the only type stored by
                    // handleGetDoorbellCameraListResponse.
                    startStreamFromGetDoorbellCameraListResponse(cameraModel as CameraMemberModel)
                }
            }
        }
    }

    /**
     * Start the stream using the information provided by a response handled in
     * [handleGetLiveVideoStreamResponse]
     *
     * @param response response containing connection information
     */
    private fun startStreamFromGetLiveVideoStreamResponse(response: GetLiveVideoStreamResponse?) {
        BaseLogger.d("startStreamFromGetLiveVideoStreamResponse called.")

        val streamEndpoint: VideoStreamEndpoint? = response?.videoStreamEndpoint
        // A null response means the endpoint was never fetched for this target, which is treated
        // like a missing endpoint.
        if (response == null || streamEndpoint == null) {
            BaseLogger.d("videoStreamEndpoint is null.")
            // Offer a retry when no endpoint is available.
            doorbellStreamManagerDelegate.showRetryStream(true, false)
            return
        }

        val identifier = Identifier<Any>(response.macAddress, "")

        // Any protocol other than SRTP or SIP falls through to RTSP.
        val stream = when (streamEndpoint.streamType) {
            StreamProtocolEnum.SRTP -> {
                val streamObject: SrtpStreamProperties = streamEndpoint.srtpProperties.toStreamProperties(
                    response.defaultUpstreamAudioVolume, identifier,
                    doorbellStreamProperties.isDownstreamAudioMutedOnStart, localIp
                )
                streamSourceFactory.createSkybellStream(doorbellStreamManagerDelegate.context, streamObject)
            }
            StreamProtocolEnum.SIP -> {
                streamSourceFactory.createSipStream(
                    doorbellStreamManagerDelegate.context,
                    streamEndpoint.sipProperties.toSipStreamProperties(identifier, true, sipStreamDelegate)
                )
            }
            else -> { // RTSP
                val streamObject: RtspStreamProperties = streamEndpoint.rtspProperties.toStreamProperties(
                    response.defaultUpstreamAudioVolume, identifier,
                    doorbellStreamProperties.isDownstreamAudioMutedOnStart
                )
                streamSourceFactory.createStream(doorbellStreamManagerDelegate.context, streamObject)
            }
        }

        // The stream is stored only after play is called, so it becomes the stream that onEndCall
        // and isValidStream see.
        doorbellStreamManagerDelegate.play(stream)
        this.stream = stream
    }

    /**
     * Start the stream using information from the GetDoorbellCameraListResponse. This should only be called after the
     * doorbell has been extracted from the camera list response and all required permissions have been granted.
     *
     * @param cameraMemberModel the camera member model of our target doorbell.
     */
    private fun startStreamFromGetDoorbellCameraListResponse(cameraMemberModel: CameraMemberModel) {

        // No StreamSource is created on this path, so stream stays null and isValidStream stays
        // false for the rest of the call.
        if (cameraMemberModel.isNestCamera() && cameraMemberModel.supportsWebRTC()) {
            doorbellStreamManagerDelegate.createWebRTCSurface()
        } else {
            BaseLogger.d("startStreamFromGetDoorbellCameraListResponse called")

            val streamProperties = cameraMemberModel.toStreamProperties2wa(
                localCameraSettingsManager.getUpstreamCameraSpeakerVolume(
                    customerId, cameraMemberModel.cameraListItem
                ),
                cameraMemberModel.supportsUpstreamAudio(),
                doorbellStreamProperties.isDownstreamAudioMutedOnStart
            )

            val stream = streamSourceFactory.createVpnStream(
                doorbellStreamManagerDelegate.context,
                streamProperties = streamProperties
            )

            // Same as the endpoint path: play first, then store the stream.
            doorbellStreamManagerDelegate.play(stream)
            this.stream = stream
        }
    }
    //endregion

    //region Utility methods
    private fun isValidStream(): Boolean {
        // False both for a null stream and for a stream that reports itself as null.
        return stream?.isNull?.not() ?: false
    }

    private fun isIntercom() : Boolean {
        return doorbellStreamProperties.liveVideoDeviceEnum == LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL
    }

    /**
     * Targets that are not a CameraMemberModel, including a missing target, never count as Nest.
     */
    private fun isNestCamera() : Boolean {
        val camera = targetDoorbell?.key
        if (camera != null && camera is CameraMemberModel) {
            return camera.isNestCamera()
        }

        return false
    }
    //endregion

    //region Release Methods
    private fun clearDelegates() {
        // Stops this manager from receiving further client callbacks.
        mClient.unregisterFromDelegates()
    }
    //endregion
    
    companion object {
        // region Request Codes
        private const val RESULT_CODE_PERMISSION_CAMERA_ACTIVITY_MIC_REQUEST = 109
        // endregion
    }
}
