/*
 * Collects Nest saved clips by chaining asynchronous steps: getSavedClips resets state and, on the
 * executor, loads Nest properties, then handleNestPropertiesResponse checks for a Google sign-in
 * token before retrieveCameraList asks for the doorbell and/or regular camera lists, from cache or
 * the client. Once every requested list has arrived, handleCameraListResponse keeps the cameras
 * that support saved clips and starts one clip-history request per camera. Each history or error
 * callback decrements a shared counter, and the one that reaches zero reports the gathered clips.
 * The atomic counters and synchronized lists are shared across worker threads. registerAsDelegate
 * must run before getSavedClips, since the work is only queued while an executor exists.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.NestSavedClipHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.NestRepositorySavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.sdm.ClipEventHistoryTraits
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestSavedClipsClientListener
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse

import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

class NestSavedClipsRepositoryImpl constructor(
    private val alarmApplication: AlarmApplication,
    private val nestRepositoryListener: NestResponseReceivedListener,
    private val repositoryDependencyProvider: RepositoryDependencyProvider = RepositoryDependencyProvider()
    ) : BaseSavedClipsVideoRepositoryImpl<NestRepositorySavedClipsVideoClient>(),
    NestSavedClipsClientListener {

    private var executor: ExecutorService? = null
    private lateinit var savedClipsFilter: SavedClipsFilter
    /**
     * The repository passes itself as listener, so clip-history results and errors come back
     * through onSavedClipsHistoryReceived and onNestErrorReceived.
     */
    private val googleApiClient: NestApiClientImpl = repositoryDependencyProvider.provideNestApiClient(
        this,
        alarmApplication
    )
    /**
     * Holds the cameras from every list response; it is filtered and replaced once all lists are
     * in.
     */
    private var nestCameras: MutableList<CameraListItem> =
        Collections.synchronizedList(mutableListOf())
    private var nestSavedClipsItems: MutableList<SavedClip> =
        Collections.synchronizedList(mutableListOf())
    /**
     * Counts the clip-history requests still outstanding for the current fetch.
     */
    private var cameraListSize = AtomicInteger()
    /**
     * Counts the camera list responses still expected.
     */
    private var numberOfCameraTypes = AtomicInteger(0)

    override fun createClient(): NestRepositorySavedClipsVideoClient {
        return repositoryDependencyProvider.provideNestRepositorySavedClipsClient(
            alarmApplication,
            this
        )
    }

    /**
     * Each call clears the previous results and counters, so overlapping calls share the same
     * state. Before registerAsDelegate creates the executor, no work is queued.
     */
    override fun getSavedClips(savedClipsFilter: SavedClipsFilter) {
        this.savedClipsFilter = savedClipsFilter
        numberOfCameraTypes.set(0)
        nestSavedClipsItems.clear()
        nestCameras.clear()
        executor?.execute {
            alarmApplication.nestPropertiesManager.getNestPropertiesAsync()
                ?.also { handleNestPropertiesResponse(it) }
                ?: nestRepositoryListener.onNonNestAccount()
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T?, extras: Bundle?) {
        // Only responses tagged with this extra are handled; other camera list responses are
        // ignored.
        if (extras?.getBoolean("request_from_nest_repository", false) == true) {
            when (response) {
                is BaseCameraListResponse -> {
                    handleCameraListResponse(response.getNestCameras())
                }
            }
        }
    }

    /**
     * Only the two camera list requests are forwarded as connection failures.
     */
    override fun <T : BaseTokenRequest<*>?> onNoConnection(request: T) {
        request?.also {
            when (request) {
                is GetCameraListRequest, is GetDoorbellCameraListRequest -> nestRepositoryListener.onNoInternetConnection(
                    request
                )
            }
        }
    }

    fun handleNestPropertiesResponse(response: GetNestPropertiesResponse ) {
        if (response.isSuccess) {
            val token =
                alarmApplication.googleSignInManager.getGoogleSignInTokenAsync(response.clientId)
            // An empty token is treated the same as having no Nest account.
            if (token.isEmpty()) {
                nestRepositoryListener.onNonNestAccount()
            } else {
                retrieveCameraList()
            }
        } else {
            nestRepositoryListener.onNestRequestError()
        }
    }

    fun retrieveCameraList() {
        // Example: ALL_DEVICES raises the counter to 2 and asks for both lists. DOORBELL_ONLY and
        // NON_DOORBELL each raise it to 1 and ask for one list. A cached list is handled at once,
        // inside this call.
        with(savedClipsFilter) {
            // "All devices" waits for both the doorbell and the regular camera lists
            if (clipTypeFilter == VideoEventTypeFilterEnum.ALL_DEVICES) {
                numberOfCameraTypes.incrementAndGet()
            }
            numberOfCameraTypes.incrementAndGet()
            if (clipTypeFilter != VideoEventTypeFilterEnum.NON_DOORBELL) {
                alarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
                    ?.also {
                        handleCameraListResponse(it.getNestCameras())
                    } ?: client.doGetDoorbellListRequest()
            }
            if (clipTypeFilter != VideoEventTypeFilterEnum.DOORBELL_ONLY) {
                alarmApplication.getCachedResponse(GetCameraListResponse::class.java)
                    ?.also {
                        handleCameraListResponse(it.getNestCameras())
                    } ?: client.doGetCameraListRequest()
            }
        }
    }

    private fun allCamerasReceived(): Boolean {
        // Becomes true only for the response that brings the expected count to zero.
        return numberOfCameraTypes.decrementAndGet() == 0
    }

    fun handleCameraListResponse(responseNestCameras: List<CameraListItem>) {
        nestCameras.addAll(responseNestCameras)
        if (allCamerasReceived()) {
            // The filtered copy is wrapped again so that later access from worker threads stays
            // synchronized.
            nestCameras = Collections.synchronizedList(nestCameras.filter { it.supportsSavedClips }.toMutableList())
            if (nestCameras.isEmpty()) {
                nestRepositoryListener.onNestSavedClipsResponseReceived(
                    listOf(),
                    false
                )
            } else {
                // A default camera name means every supporting camera is queried. Otherwise only
                // the camera whose MAC address matches the filter is queried, which may leave
                // none.
                val iterateCameraList = if (savedClipsFilter.isDefaultCameraName) {
                    nestCameras
                } else {
                    nestCameras.filter { it.macAddress == savedClipsFilter.cameraMacAddress }
                }

                // Set before any request starts, so each callback decrements from the full count.
                // With 3 cameras, the third finished callback triggers the report.
                cameraListSize.set(iterateCameraList.size)

                if (iterateCameraList.isEmpty()) {
                    nestRepositoryListener.onNestSavedClipsResponseReceived(
                        listOf(),
                        false
                    )
                } else {
                    // execute returns Unit, so the elvis branch runs only when the executor is
                    // null. In that case each camera counts as finished, and the counter still
                    // reaches zero.
                    iterateCameraList.forEach { camera ->
                        executor?.execute {
                            googleApiClient.doGetClipEventHistory(
                                savedClipsFilter.startDate,
                                savedClipsFilter.endDate,
                                camera = CameraMemberModel(
                                    camera
                                )
                            )
                        } ?: verifyAllRequestsCompleted(false)
                    }
                }
            }
        }
    }

    override fun onSavedClipsHistoryReceived(
        camera: CameraMemberModel,
        response: ClipEventHistoryTraits.ClipEventHistoryResponse.Results
    ) {
        response.eventSessions?.forEach { session ->
            nestSavedClipsItems.add(
                NestSavedClipHistoryItem(
                    camera.cameraDescription,
                    session.eventSessionId,
                    session.startTime,
                    session.endTime,
                    session.events,
                    session.previewUrl,
                    session.manifestUrl,
                    session.downloadUrl
                )
            )
        }
        // The more-events flag that is reported comes from whichever callback finishes last.
        verifyAllRequestsCompleted(response.hasMoreEvents)
    }

    override fun onNestErrorReceived(
        camera: CameraMemberModel,
        errorCode: Int
    ) {
        // A failed camera still counts as completed, so the report is not held back. The error
        // code is not used.
        verifyAllRequestsCompleted(false)
    }

    private fun verifyAllRequestsCompleted(hasMoreEvents: Boolean) {
        // All results are delivered once, with the shared list itself, when the last outstanding
        // request finishes.
        if (cameraListSize.decrementAndGet() == 0) {
            nestRepositoryListener.onNestSavedClipsResponseReceived(
                nestSavedClipsItems,
                hasMoreEvents
            )
        }
    }

    override fun registerAsDelegate() {
        super.registerAsDelegate()
        // Keeps any existing executor. Only a missing one is created.
        if (executor == null) {
            executor = repositoryDependencyProvider.provideThreadPoolExecutor()
        }
    }

    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()
        // Shutdown lets queued tasks finish but accepts no new ones. The reference is cleared so
        // the next registration builds a fresh pool.
        executor?.shutdown()
        executor = null
    }
}
