/*
 * Sends camera commands and queries to a remote device API over HTTP and routes the parsed replies
 * back to a listener. Each request method reads the Nest properties (base URL, project id, access
 * token, client id) and builds a URL with SDMUrlBuilder. It then either serializes a trait object
 * with Moshi into a JSON POST body or makes a bare GET, and hands the request to a fresh
 * SDMRequestManager with this object as its callback. Replies arrive in onSuccess, onFailure or
 * onNoConnection, which dispatch by response type and by listener interface. A 403 starts a
 * structure fetch, then a membership check, and a non-member result opens an access-request
 * activity; cachedStructureId and isRefetchingStructure carry state across that chain.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import android.content.Intent
import com.lorvirio.alarmmobile.android.activity.GoogleRequestAccessHolderActivity
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.generateWebRTCStreamCommand
import com.lorvirio.alarmmobile.android.feature.video.live.model.extendWebRTCStreamCommand
import com.lorvirio.alarmmobile.android.feature.video.live.model.stopWebRTCStreamCommand
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.util.MoshiWrapper
import com.lorvirio.alarmmobile.android.util.http.HTTPRequestParameters
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.MediaType

/**
 * Implements both the outbound NestApiClient calls and the SDMRequestListener callbacks, so every
 * SDMRequestManager created here reports back to this same instance and its shared fields.
 */
class NestApiClientImpl(
    private val listener: BaseNestApiClientListener,
    private val alarmApplication: AlarmApplication
) : NestApiClient, SDMRequestListener {

    /**
     * Structure id last sent in a membership check. It is empty until doPostMembershipRequest
     * runs, and it is passed as an extra to the access-request activity; only this class can write
     * it.
     */
    var cachedStructureId = ""
        private set

    /**
     * True while a 403-triggered structure refetch is under way. It stops a second 403 from
     * starting another refetch, so each chain retries at most once.
     */
    private var isRefetchingStructure = false

    /**
     * Requests a WebRTC stream for the camera from the given SDP offer. The answer SDP, media
     * session id and expiry come back through onSuccess to a NestStreamApiClientListener. Missing
     * Nest properties are reported as an error at once, and nothing is sent.
     */
    override fun doGenerateWebRTCStreamRequest(camera: CameraMemberModel, sdpOffer: String) {
        val nestApiPickerResponse = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            listener.onNestErrorReceived(camera)
            return
        }

        val trait = CameraLiveStreamTrait.GenerateWebRTCStream(
            CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams(sdpOffer),
            camera.generateWebRTCStreamCommand
        )

        val accessToken = nestApiPickerResponse.accessToken
        // The id token header below is added only when this token is non-empty, so without a
        // registered sign-in token for the client id the request carries just the bearer access
        // token.
        val registeredGoogleSignInToken = GoogleSignInManager.getGoogleSignInTokenAsync(nestApiPickerResponse.clientId)
        val request = HTTPRequestParameters.Builder(getSDMUrl(nestApiPickerResponse, camera.thirdPartyDeviceID))
            .body(MoshiWrapper.moshi.adapter(CameraLiveStreamTrait.GenerateWebRTCStream::class.java).toJson(trait))
            .bodyMediaType(MediaType.parse("application/json"))
            .addAuthHeader(accessToken)
            .apply { if (registeredGoogleSignInToken.isNotEmpty()) addHeader("x-sdm-id-token", registeredGoogleSignInToken) }
            .build()

        // A new manager is created per request and calls back onSuccess or onFailure on this
        // instance with the camera; the response class names the type the body is parsed into.
        SDMRequestManager(this).sendRequest(
            CameraLiveStreamTrait.GenerateWebRTCStreamResponse::class.java,
            request.toPostRequest(),
            camera
        )
    }

    /**
     * Ends a stream session. Unlike the other stream calls, missing Nest properties make it return
     * without notifying the listener, and no response class is given for the reply.
     */
    override fun doStopWebRTCStreamRequest(camera: CameraMemberModel, mediaSessionId: String) {
        val trait = CameraLiveStreamTrait.StopWebRTCStream(
            CameraLiveStreamTrait.StopWebRTCStream.RequestParams(mediaSessionId),
            camera.stopWebRTCStreamCommand
        )

        val nestPropertiesResponse = NestPropertiesManager.getNestPropertiesAsync() ?: return
        val sdmURL = getSDMUrl(nestPropertiesResponse, camera.thirdPartyDeviceID)

        val accessToken = nestPropertiesResponse.accessToken
        val registeredGoogleSignInToken = GoogleSignInManager.getGoogleSignInTokenAsync(nestPropertiesResponse.clientId)
        val request = HTTPRequestParameters.Builder(sdmURL)
            .body(MoshiWrapper.moshi.adapter(CameraLiveStreamTrait.StopWebRTCStream::class.java).toJson(trait))
            .bodyMediaType(MediaType.parse("application/json"))
            .addAuthHeader(accessToken)
            .apply { if (registeredGoogleSignInToken.isNotEmpty()) addHeader("x-sdm-id-token", registeredGoogleSignInToken) }
            .build()

        SDMRequestManager(this).sendRequestAndIgnoreResponse(request.toPostRequest(), camera)
    }

    /**
     * Extends an existing stream session by its media session id; the new expiry is delivered
     * through onExtendWebRTCStreamResponse.
     */
    override fun doExtendWebRTCStreamRequest(camera: CameraMemberModel, mediaSessionId: String) {
        val nestApiPickerResponse = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            listener.onNestErrorReceived(camera)
            return
        }

        val trait = CameraLiveStreamTrait.ExtendWebRTCStream(
            CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams(mediaSessionId),
            camera.extendWebRTCStreamCommand
        )

        val accessToken = nestApiPickerResponse.accessToken
        val registeredGoogleSignInToken = GoogleSignInManager.getGoogleSignInTokenAsync(nestApiPickerResponse.clientId)
        val request = HTTPRequestParameters.Builder(getSDMUrl(nestApiPickerResponse, camera.thirdPartyDeviceID))
            .body(MoshiWrapper.moshi.adapter(CameraLiveStreamTrait.ExtendWebRTCStream::class.java).toJson(trait))
            .bodyMediaType(MediaType.parse("application/json"))
            .addAuthHeader(accessToken)
            .apply { if (registeredGoogleSignInToken.isNotEmpty()) addHeader("x-sdm-id-token", registeredGoogleSignInToken) }
            .build()

        SDMRequestManager(this).sendRequest(
            CameraLiveStreamTrait.ExtendWebRTCStreamResponse::class.java,
            request.toPostRequest(),
            camera
        )
    }


    /**
     * Start and stop talkback differ only in the command string passed to the shared helper, and
     * both report missing properties to the listener before any request is built.
     */
    override fun doStartTalkBackRequest(camera: CameraMemberModel, mediaSessionId: String) {
        val nestApiPickerResponse = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            listener.onNestErrorReceived(camera)
            return
        }

        doStartStopTalkbackRequestHelper(
            camera,
            nestApiPickerResponse,
            mediaSessionId,
            "sdm.devices.commands.CameraLiveStreamWithTalkBack.StartTalkBack"
        )
    }

    override fun doStopTalkBackRequest(camera: CameraMemberModel, mediaSessionId: String) {
        val nestApiPickerResponse = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            listener.onNestErrorReceived(camera)
            return
        }

        doStartStopTalkbackRequestHelper(
            camera,
            nestApiPickerResponse,
            mediaSessionId,
            "sdm.devices.commands.CameraLiveStreamWithTalkBack.StopTalkBack"
        )
    }

    /**
     * Builds one StartStopTalkBack body for either command and POSTs it to the camera's command
     * URL through sendRequestAndIgnoreResponse, the same path used to stop a stream.
     */
    private fun doStartStopTalkbackRequestHelper(
        model: CameraMemberModel,
        response: GetNestPropertiesResponse,
        mediaSessionId: String,
        command: String
    ) {
        val trait = CameraLiveStreamTrait.StartStopTalkBack(
            CameraLiveStreamTrait.StartStopTalkBack.RequestParams(mediaSessionId),
            command
        )

        val accessToken = response.accessToken
        val registeredGoogleSignInToken = GoogleSignInManager.getGoogleSignInTokenAsync(response.clientId)
        val request = HTTPRequestParameters.Builder(getSDMUrl(response, model.thirdPartyDeviceID))
            .body(MoshiWrapper.moshi.adapter(CameraLiveStreamTrait.StartStopTalkBack::class.java).toJson(trait))
            .bodyMediaType(MediaType.parse("application/json"))
            .addAuthHeader(accessToken)
            .apply { if (registeredGoogleSignInToken.isNotEmpty()) addHeader("x-sdm-id-token", registeredGoogleSignInToken) }
            .build()

        SDMRequestManager(this).sendRequestAndIgnoreResponse(request.toPostRequest(), model)
    }

    /**
     * Asks whether the signed-in account is a member of the given structure by POSTing a
     * CheckAccess command to the structure's command URL. The reply is handled in onSuccess, which
     * clears the refetch flag and may open the access-request screen.
     */
    override fun doPostMembershipRequest(camera: CameraMemberModel, structureId: String) {
        val nestPropertiesAsync = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            BaseLogger.e("Nest properties are null in doPostMembershipRequest")
            listener.onNestErrorReceived(camera)
            return
        }
        val url = SDMUrlBuilder.Builder()
            .baseUrl(nestPropertiesAsync.baseUrl)
            .projectId(nestPropertiesAsync.projectId)
            .structureId(structureId)
            .isCommand(true)
            .build()
            .url

        val accessToken = nestPropertiesAsync.accessToken
        val trait = MembershipTrait.CheckMembership("sdm.structures.commands.Membership.CheckAccess")
        val registeredGoogleSignInToken = GoogleSignInManager.getGoogleSignInTokenAsync(nestPropertiesAsync.clientId)
        val request = HTTPRequestParameters.Builder(url)
            .body(MoshiWrapper.moshi.adapter(MembershipTrait.CheckMembership::class.java).toJson(trait))
            .bodyMediaType(MediaType.parse("application/json"))
            .addAuthHeader(accessToken)
            .apply { if (registeredGoogleSignInToken.isNotEmpty()) addHeader("x-sdm-id-token", registeredGoogleSignInToken) }
            .build()

        // Stored before sending, so the value is in place when the membership reply reaches
        // onCheckMembershipReceived, which puts it in the intent.
        cachedStructureId = structureId
        SDMRequestManager(this).sendRequest(
            MembershipTrait.CheckMembershipResponse::class.java,
            request.toPostRequest(),
            camera
        )
    }

    /**
     * Lists structures with a GET that carries only the bearer token. The parsed id then starts
     * the membership check, unless the listener is a NestSettingsClientListener, which gets the id
     * instead. This is also the restart point used after a 403.
     */
    override fun doGetStructureRequest(camera: CameraMemberModel) {
        val nestPropertiesAsync = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            BaseLogger.e("Nest properties are null in doGetStructureRequest")
            listener.onNestErrorReceived(camera)
            return
        }

        val getParameters = getGETParameters(
            SDMUrlBuilder.Builder()
                .baseUrl(nestPropertiesAsync.baseUrl)
                .projectId(nestPropertiesAsync.projectId)
                .structureIdSuffix()
                .build()
                .url,
            nestPropertiesAsync.accessToken
        )
        SDMRequestManager(this).sendRequest(
            StructureTrait.GetStructureResponse::class.java,
            getParameters.toGetRequest(),
            camera
        )
    }

    /**
     * Reads the camera's device traits with a GET. isCommand is false here, which selects the
     * non-command form of the device URL to match a read rather than a posted command.
     */
    override fun doGetDeviceTraits(camera: CameraMemberModel) {
        val nestPropertiesAsync = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            BaseLogger.e("Nest properties are null in doGetDeviceTraits")
            listener.onNestErrorReceived(camera)
            return
        }

        val getParameters = getGETParameters(
            getSDMUrl(nestPropertiesAsync, camera.thirdPartyDeviceID, false),
            nestPropertiesAsync.accessToken
        )

        SDMRequestManager(this).sendRequest(DeviceTrait.DeviceResponse::class.java, getParameters.toGetRequest(), camera)
    }

    override fun doGetClipEventHistory(startDate: Date?, endDate: Date?, maxResults: Int, camera: CameraMemberModel) {
        val nestApiPickerResponse = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            listener.onNestErrorReceived(camera)
            return
        }

        // The Z in the pattern is a quoted literal, so the zone is set to UTC to make the text
        // correct; a local zone would shift the time but still print Z.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // A null start means the epoch, so Date(0) formats as 1970-01-01T00:00:00.000Z. A null end
        // means the current time, so both null asks for all history up to now.
        val queryStartTime = sdf.format(startDate ?: Date(0))
        val queryEndTime = sdf.format(endDate ?: Date())

        // maxResults is passed through unchanged, and the fourth parameter is fixed to the string
        // DASH for every request.
        val params = ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams(queryStartTime, queryEndTime, maxResults, "DASH")
        val trait = ClipEventHistoryTraits.ClipEventHistoryRequest(params)
        val accessToken = nestApiPickerResponse.accessToken
        val registeredGoogleSignInToken = GoogleSignInManager.getGoogleSignInTokenAsync(nestApiPickerResponse.clientId)
        val request = HTTPRequestParameters.Builder(getSDMUrl(nestApiPickerResponse, camera.thirdPartyDeviceID))
            .body(MoshiWrapper.moshi.adapter(ClipEventHistoryTraits.ClipEventHistoryRequest::class.java).toJson(trait))
            .bodyMediaType(MediaType.parse("application/json"))
            .addAuthHeader(accessToken)
            .apply { if (registeredGoogleSignInToken.isNotEmpty()) addHeader("x-sdm-id-token", registeredGoogleSignInToken) }
            .build()

        SDMRequestManager(this).sendRequest(
            ClipEventHistoryTraits.ClipEventHistoryResponse::class.java, request.toPostRequest(), camera
        )
    }

    /**
     * Unlike the other calls, this one returns its result directly instead of through the
     * listener, and it takes the device id from cloudDeviceId rather than from a camera model.
     */
    override fun doGetFaceInfo(
        cloudEventSessionId: String?,
        cloudEventId: String?,
        cloudDeviceId: String?
    ): NetworkResult<GetFaceInfoTrait.GetFaceInfoResponse> {
        val nestApiPickerResponse = NestPropertiesManager.getNestPropertiesAsync()
        // Null properties or any null or empty id all return the same AUTHENTICATION_ERROR with no
        // payload. After this check the three ids are smart-cast to non-null String.
        if (nestApiPickerResponse == null || cloudEventSessionId.isNullOrEmpty() || cloudEventId.isNullOrEmpty() || cloudDeviceId.isNullOrEmpty()) {
            return NetworkResult.Error(null, NetworkErrorTypeEnum.AUTHENTICATION_ERROR)
        }
        val sdmURL = getSDMUrl(nestApiPickerResponse, cloudDeviceId)
        val trait = GetFaceInfoTrait.GetFaceInfoRequest(
            GetFaceInfoTrait.GetFaceInfoRequest.Params(
                eventSessionId = cloudEventSessionId,
                eventId = cloudEventId
            )
        )
        val accessToken = nestApiPickerResponse.accessToken
        val registeredGoogleSignInToken = GoogleSignInManager.getGoogleSignInTokenAsync(nestApiPickerResponse.clientId)
        val request = HTTPRequestParameters.Builder(sdmURL)
            .body(MoshiWrapper.moshi.adapter(GetFaceInfoTrait.GetFaceInfoRequest::class.java).toJson(trait))
            .bodyMediaType(MediaType.parse("application/json"))
            .addAuthHeader(accessToken)
            .apply { if (registeredGoogleSignInToken.isNotEmpty()) addHeader("x-sdm-id-token", registeredGoogleSignInToken) }
            .build()

        // The two-argument sendRequest overload supplies the NetworkResult returned here; no
        // camera is passed.
        return SDMRequestManager(this).sendRequest(
            GetFaceInfoTrait.GetFaceInfoResponse::class.java,
            request.toPostRequest()
        )
    }

    /**
     * Builds the per-device URL from the properties. isCommand defaults to true for the POST
     * command calls and is set to false only by doGetDeviceTraits.
     */
    private fun getSDMUrl(response: GetNestPropertiesResponse, deviceId: String, isCommand: Boolean = true) =
        SDMUrlBuilder.Builder()
            .baseUrl(response.baseUrl)
            .projectId(response.projectId)
            .deviceId(deviceId)
            .isCommand(isCommand)
            .build()
            .url

    /**
     * GET parameters hold only the bearer access token; unlike the POST builders, they add no
     * x-sdm-id-token header and no body.
     */
    private fun getGETParameters(url: String, accessToken: String) =
        HTTPRequestParameters.Builder(url)
            .addAuthHeader(accessToken)
            .build()

    // region SDMRequestListener implementation

    override fun <T> onSuccess(o: T, camera: CameraMemberModel) {
        // T may be a nullable type, so a null reply is dropped before any type check.
        o ?: return
        // Branches are checked in order and the first match wins. A stream, clip or device reply
        // is handled only if the listener implements the matching interface; otherwise it matches
        // nothing and is dropped. Membership and structure replies are handled for any listener.
        when {
            o is CameraLiveStreamTrait.GenerateWebRTCStreamResponse && listener is NestStreamApiClientListener -> {
                listener.onGenerateWebRTCStreamResponse(
                    camera, o.results.answerSdp, o.results.mediaSessionId, o.results.expiresAt
                )
            }
            o is CameraLiveStreamTrait.ExtendWebRTCStreamResponse && listener is NestStreamApiClientListener -> {
                listener.onExtendWebRTCStreamResponse(camera, o.results.mediaSessionId, o.results.expiresAt)
            }
            o is ClipEventHistoryTraits.ClipEventHistoryResponse && listener is NestSavedClipsClientListener -> {
                listener.onSavedClipsHistoryReceived(camera, o.results)
            }
            o is MembershipTrait.CheckMembershipResponse -> {
                // A membership reply marks the 403 retry chain as finished, so a later 403 can
                // start a new refetch.
                isRefetchingStructure = false
                onCheckMembershipReceived(o.results.isMember, o.results.isInvited)
                if (listener is NestSettingsClientListener) {
                    listener.onCheckMembershipReceived(o.results.isMember)
                }
            }
            o is StructureTrait.GetStructureResponse -> {
                // This assumes there is at least one structure and that its name contains
                // "structures/". The id is the text after that marker, so
                // "enterprises/p1/structures/abc" gives "abc". An empty list or a name without the
                // marker is reported to the listener as an error.
                val structureId = o.structures.firstOrNull()?.name?.split("structures/")?.getOrNull(1) ?: run {
                    listener.onNestErrorReceived(camera)
                    return
                }
                // Settings listeners receive the id directly, and no membership check follows. Any
                // other listener continues the chain into doPostMembershipRequest through
                // onGetStructureReceived.
                if (listener is NestSettingsClientListener) {
                    listener.onStructureIdReceived(structureId)
                } else {
                    onGetStructureReceived(structureId, camera)
                }
            }
            o is DeviceTrait.DeviceResponse && listener is NestStreamApiClientListener -> {
                // With neither trait present, for example when the traits object is empty, the
                // camera is reported as OFFLINE and disabled.
                if (o.traits.connectivity == null && o.traits.cameraEnabled == null) {
                    BaseLogger.d("There is no connectivity or camera enabled trait")
                    listener.onNestConnectivityStatusResponse(
                        camera,
                        DeviceTrait.ConnectivityStatusEnum.OFFLINE,
                        false
                    )
                } else {
                    handleConnectivityStatusResponse(o.traits.connectivity, o.traits.cameraEnabled, listener, camera)
                }
            }
        }
    }

    /**
     * Missing data is read as healthy. A null connectivity trait, or a status for which fromString
     * returns null, keeps ONLINE, and a null trait1 counts as enabled. For example, connectivity
     * absent and enabled false gives ONLINE with false.
     */
    private fun handleConnectivityStatusResponse(
        trait: DeviceTrait.DeviceResponse.Traits.ConnectivityTrait?,
        trait1: DeviceTrait.DeviceResponse.Traits.CameraEnabledTrait?,
        listener: NestStreamApiClientListener,
        model: CameraMemberModel
    ) {
        var connectivityStatus: DeviceTrait.ConnectivityStatusEnum = DeviceTrait.ConnectivityStatusEnum.ONLINE
        trait?.let {
            connectivityStatus = DeviceTrait.ConnectivityStatusEnum.fromString(it.status) ?: DeviceTrait.ConnectivityStatusEnum.ONLINE
        }

        listener.onNestConnectivityStatusResponse(
            model, connectivityStatus, trait1?.enabled ?: true
        )
    }

    override fun onFailure(sdmError: SDMError, camera: CameraMemberModel) {
        BaseLogger.d("received error with status: ${sdmError.status} \n message: ${sdmError.message} \n code: ${sdmError.code}")
        // The listener is told about every failure first. A 403 also starts the structure and
        // membership chain again, unless that chain is already being retried; then the retry
        // ends here.
        listener.onNestErrorReceived(camera, sdmError.code)
        // Only 403 gets extra handling; for every other code, handling ends after the listener
        // call above.
        when (sdmError.code) {
            403 -> {
                //Fetch the structure again so that membership is checked again
                if (!isRefetchingStructure) {
                    isRefetchingStructure = true
                    doGetStructureRequest(camera)
                } else {
                    // Clearing the flag here means a later, unrelated 403 starts a fresh refetch
                    // instead of being ignored.
                    isRefetchingStructure = false
                }
            }
        }
    }

    /**
     * Loss of connection is passed straight to the listener, with no retry.
     */
    override fun onNoConnection(camera: CameraMemberModel) {
        BaseLogger.d("onNoConnection for camera: $camera")
        listener.onNestNoConnection(camera)
    }

    // endregion

    private fun onGetStructureReceived(structureId: String, model: CameraMemberModel) {
        // This is the second link of the 403 chain: the structure id found in onSuccess becomes
        // the subject of a membership check.
        doPostMembershipRequest(model, structureId)
    }

    /**
     * Runs for every membership reply. A member needs nothing further; otherwise an activity is
     * opened so the user can ask for access, and the stored sign-in token is cleared.
     */
    private fun onCheckMembershipReceived(isMember: Boolean, isInvited: Boolean) {
        BaseLogger.d("onCheckMembershipReceived isMember: $isMember isInvited: $isInvited")
        if (isMember) {
            //We have membership. Good to go
            return
        }

        //We do not have membership. Send the user to the Activity holder to request membership.
        val intent = Intent(alarmApplication.context, GoogleRequestAccessHolderActivity::class.java)
        intent.putExtra("BUNDLE_KEY_IS_INVITED", isInvited)
        // isMember is always false at this point, because members returned above.
        intent.putExtra("BUNDLE_KEY_IS_MEMBER", isMember)
        // The project id comes from the application's cached properties response, not from the
        // properties fetched for the request; with no cached response, an empty id is sent.
        val enterpriseCloudAccountId: String = alarmApplication.getCachedResponse(GetNestPropertiesResponse::class.java)?.projectId ?: ""
        intent.putExtra("BUNDLE_KEY_ENTERPRISE_ID", enterpriseCloudAccountId)
        intent.putExtra("BUNDLE_KEY_STRUCTURE_ID", cachedStructureId)
        intent.putExtra("BUNDLE_KEY_EMAIL", GoogleSignInManager.getLastSignedInAccountEmail())
        // The activity is started from the application context, and Android requires that such a
        // start carry FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        alarmApplication.context.startActivity(intent)
        // The token is cleared only after the activity is launched, and the membership check is
        // not resent from here.
        GoogleSignInManager.clearGoogleSignInToken()
    }

    companion object
}
