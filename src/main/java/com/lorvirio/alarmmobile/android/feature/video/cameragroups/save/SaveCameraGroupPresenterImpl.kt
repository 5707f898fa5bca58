/*
 * Runs the screen for creating or editing a camera group. onStart builds the rows once from the
 * cached camera and doorbell responses and sends them to the view. Later clicks copy the rows'
 * added flags into the working copy, cameraGroup. That copy is compared with the group stored in
 * the cached camera list to decide whether to send a request, close, or offer to discard. On a
 * successful post, the cached group list is replaced.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

class SaveCameraGroupPresenterImpl(application: AlarmApplication, private val id: Long, private val shouldSupportDoorbellsInVideoCard: Boolean) : AlarmPresenterImpl<SaveCameraGroupView, SaveCameraGroupClient>(application, MultiSystemAccessManager()), SaveCameraGroupPresenter {
    private val presentables: MutableList<UpdatablePresentable> = mutableListOf()

    /**
     * Recomputed from the item rows on every read, so it always matches the current toggles; order
     * follows the row list.
     */
    private val addedCameras: MutableList<CameraId>
        get() = presentables.mapNotNull { it as? SaveCameraGroupItemPresentable }
            .filter { it.added }
            .map { CameraId(it.camera.deviceId, it.camera.unitId) }.toMutableList()

    /**
     * When nothing is cached, an empty response is used, so callers never get null.
     */
    private val getCameraListResponse: GetCameraListResponse
        get() = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java) ?: GetCameraListResponse()

    private val getDoorbellCameraListResponse: GetDoorbellCameraListResponse
        get() = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java) ?: GetDoorbellCameraListResponse()

    private lateinit var cameraGroup: CameraGroupItem

    /**
     * Read from the cache each time. If no cached group has this id, a default CameraGroupItem
     * becomes the baseline for change detection.
     */
    private val oldCameraGroup: CameraGroupItem
        get() = this.getCameraListResponse.cameraGroupItemList.firstOrNull { it.id == id } ?: CameraGroupItem()

    override fun onStart() {
        super.onStart()

        // cameraGroup is still set here, so later clicks do not touch an uninitialized lateinit,
        // but no rows are shown.
        if (getCameraListResponse.cameraList.isEmpty() && getDoorbellCameraListResponse.cameraList.isEmpty()) {
            BaseLogger.e("Trying to save a camera group when the user doesn't have any cameras or doorbells loaded.")
            cameraGroup = oldCameraGroup.copy()
            return
        }

        var cameraList: BaseCameraListResponse = getCameraListResponse

        // Rows are built only on the first start. Later starts reuse them, which keeps toggled
        // states, and simply resend them to the view.
        if (presentables.isEmpty()) {
            cameraGroup = oldCameraGroup.copy()
            presentables.add(SaveCameraGroupNamePresentable(cameraGroup))
            presentables.add(SaveCameraGroupAddCameraPresentable)

            val allCameraList = cameraList.cameraList.toMutableSet()
            if (shouldSupportDoorbellsInVideoCard) {
                allCameraList.addAll(getDoorbellCameraListResponse.cameraList)
            }

            // Each stored id is matched by deviceId and unitId, and a match is removed from the
            // set so it appears only in the added section. Ids with no loaded camera are dropped.
            // For example, ids [A, X] with cameras {A, B} give an added row A and an unadded row
            // B; X is skipped.
            val addedCameraList = cameraGroup.cameraIds.mapNotNull {
                val camera = allCameraList.firstOrNull { camera ->
                    it.deviceId == camera.deviceId && it.unitId == camera.unitId
                }

                return@mapNotNull if (camera != null) {
                    allCameraList.remove(camera)
                    SaveCameraGroupItemPresentable(cameraGroup, camera, true)
                } else {
                    null
                }
            }

            val allCameraListPresentable = allCameraList.map { SaveCameraGroupItemPresentable(cameraGroup, it, false) }

            presentables.addAll(addedCameraList)
            presentables.add(SaveCameraGroupAllCamerasPresentable)
            presentables.addAll(allCameraListPresentable)
        }
        getView()?.update(presentables)
    }

    override fun initOptionsMenu() {
        // Save is enabled only while at least one camera is marked added.
        getView()?.enableSave(addedCameras.isNotEmpty())
    }

    override fun <T : BaseResponse?> onUpdate(response: T?, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response is PostCameraGroupsResponse) {
            handlePostCameraGroupsResponse(response)
        }
    }

    override fun onRequestFinished(bundle: Bundle?) {
        super.onRequestFinished(bundle)
        // Undoes the disable from onSaveClicked after any finished request, whether or not it
        // succeeded.
        getView()?.enableSave(true)
    }

    private fun handlePostCameraGroupsResponse(response: PostCameraGroupsResponse) {
        if (response.isSuccess) {
            // Stores the returned groups in the cache so oldCameraGroup reflects what was saved.
            getCameraListResponse.cameraGroupItemList = response.cameraGroups
            getView()?.showSnackbar(R.string.camera_group_saved_successfully)
            getView()?.finishFragment()
        } else {
            response.errorMessage?.let { getView()?.showSnackbar(it) }
        }
    }

    override fun onSaveClicked() {
        cameraGroup.cameraIds = addedCameras

        if (cameraGroup.cameraIds.isNullOrEmpty()) {
            getView()?.showSnackbar(R.string.camera_group_no_camera_error)
            return
        }

        getView()?.enableSave(false)

        // An id of 0 creates a new group. Otherwise an update is sent only when the copy differs
        // from the cached group; if not, the screen just closes.
        if (cameraGroup.id == 0L) {
            getClient()?.sendCreateCameraGroupRequest(cameraGroup)
        } else {
            if (isCameraGroupChanged) {
                getClient()?.sendUpdateCameraGroupRequest(cameraGroup)
            } else {
                getView()?.finishFragment()
            }
        }
    }

    override fun onCloseClicked() {
        cameraGroup.cameraIds = addedCameras
        if (isCameraGroupChanged) {
            getView()?.showDiscardDialog()
        } else {
            getView()?.finishFragment()
        }
    }

    override fun discard() {
        getView()?.finishFragment()
    }

    /**
     * Relies on CameraGroupItem equality against a fresh read of the cache.
     */
    private val isCameraGroupChanged: Boolean
        get() = oldCameraGroup != cameraGroup

    override fun onAddRemoveButtonClicked(position: Int) {
        // Keeps the group's ids in step with the rows, so closing and saving both see the current
        // selection.
        cameraGroup.cameraIds = addedCameras
        getView()?.enableSave(addedCameras.isNotEmpty())
    }

    override fun createClient(): SaveCameraGroupClientImpl {
        return SaveCameraGroupClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor,
            this
        )
    }
}
