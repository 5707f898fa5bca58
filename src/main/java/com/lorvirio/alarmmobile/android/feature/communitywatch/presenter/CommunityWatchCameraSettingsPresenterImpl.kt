/*
 * Presents the camera list of the Community Watch settings screen and keeps two server-side values
 * in step with what the user does there: each camera's opt-in and the user's engagement status. A
 * refresh asks the client for the cameras and, unless an engagement response is already cached,
 * for the engagement status; both answers come back through onUpdate, which rebuilds the rows or
 * applies the status rule. Tapping a camera sets openingCamera before the select screen opens, so
 * the onPause that follows does not save defaults; onResume clears it again. On any other pause,
 * cameras whose opt-in is still TYPE_NOT_SET are saved as TYPE_NONE.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.CameraSettingsItem
import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum
import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchCameraSettingsClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchCameraSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchCameraSettingsSelectClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsPresentable
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.model.CameraSettingsContentItem
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.utils.CommunityWatchUtils
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view.CommunityWatchCameraSettingsView
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response.GetCommunityWatchDevicesResponse
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response.GetCommunityWatchEngagementStatusResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CommunityWatchCameraSettingsPresenterImpl(application: AlarmApplication,
                                                private val isStartedByCWEngagement: Boolean)
    : CommunityWatchBasePresenterImpl<CommunityWatchCameraSettingsView, CommunityWatchCameraSettingsClient, CommunityWatchCameraSettingsPresentable>(application), CommunityWatchCameraSettingsPresenter {

    /**
     * Set in onCameraItemClicked, cleared in onResume and read in onPause; without it, leaving for
     * the select screen would save TYPE_NONE for unset cameras before the user had chosen.
     */
    private var openingCamera: Boolean = false

    override fun createClient(): CommunityWatchCameraSettingsClientImpl {
        return CommunityWatchCameraSettingsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun <T : BaseResponse> onUpdate(response: T?, responseHeaders: Bundle?) {
        super.onUpdate(response, responseHeaders)

        when (response) {
            is GetCommunityWatchDevicesResponse -> {
                // A null or empty list empties the rows, and the progress indicator is dismissed
                // either way.
                view?.setUserEmail(CommunityWatchUtils.Factory.getEmailHeaderInfo(response.email, resources))
                // Rows are rebuilt from scratch on each devices response, so repeated refreshes
                // never duplicate cameras.
                buildPresentableList(response.itemList)
                view?.setListItems(presentableList)
                view?.dismissProgressIndicator()
            }
            is GetCommunityWatchEngagementStatusResponse -> setStatusToDismissedIfNotInEngagement()
        }
    }

    private fun buildPresentableList(cameraList: ArrayList<CameraSettingsItem>?) {
        presentableList.clear()
        cameraList.orEmpty().forEach {
            // The second argument is true only for TYPE_NONE or TYPE_NOT_SET; for example, a
            // camera at TYPE_PROMPT gets false and one at TYPE_NOT_SET gets true.
            presentableList.add(CommunityWatchCameraSettingsPresentable(CameraSettingsContentItem(it, it.optIn in arrayOf(OptInEnum.TYPE_NONE, OptInEnum.TYPE_NOT_SET))))
        }
    }

    /**
     * If the engagement response is cached, the status rule runs at once; otherwise it runs later,
     * when the fetched response reaches onUpdate.
     */
    override fun doRefreshCalled() {
        (client as CommunityWatchCameraSettingsClient?)?.doGetCamerasOptIn(mAlarmApplication.selectedCustomerId)

        // We want to get the engagement status to check if the user has already opted or dismissed the promotion. If not set status to dismissed.
        if (mAlarmApplication.getCachedResponse(GetCommunityWatchEngagementStatusResponse::class.java) != null) {
            setStatusToDismissedIfNotInEngagement()
        } else {
            (client as CommunityWatchCameraSettingsClient?)?.doGetCommunityWatchEngagementStatus(mAlarmApplication.selectedCustomerId)
        }

    }

    override fun onCameraItemClicked(item: CommunityWatchCameraSettingsPresentable) {
        openingCamera = true
        view?.showCameraSelectOptInScreen(item)
    }

    override fun onDoneClicked() {
        // A camera counts as selected only at TYPE_FULL or TYPE_PROMPT, so an empty list, or one
        // with only TYPE_NONE and TYPE_NOT_SET, leads to the no-camera message.
        val anyCamerasSelected = presentableList.any { it.item.optIn in arrayOf(OptInEnum.TYPE_FULL, OptInEnum.TYPE_PROMPT) }

        if (anyCamerasSelected) {
            view?.showCongratulationsMessage()
        } else {
            view?.showNoCameraSelectedMessage()
        }
    }

    override fun congratsDialogDismissed() {
        // The activity finishes right after the request is issued, without waiting for its
        // response.
        updateStatusIfNeeded(2)
        view?.finishActivity()
    }

    override fun noCameraDialogMaybeLaterClick() {
        updateStatusIfNeeded(1)
        view?.finishActivity()
    }

    override fun onOptionsMenuInit(addDoneButton: () -> Unit) {
        // The Done button is added only when the screen was opened from the engagement flow;
        // otherwise the callback is never invoked.
        when (isStartedByCWEngagement) {
            true -> addDoneButton.invoke()
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag here means that the next pause, such as leaving this screen, does save
        // the defaults.
        openingCamera = false
    }

    override fun onPause() {
        super.onPause()
        if (!openingCamera) {
            updateNewCamerasIfAny()
        }
    }

    /**
     * If the user was not just traveling through the Community Watch promotion to this screen,
     * set the new status of the user to Dismissed.
     */
    private fun setStatusToDismissedIfNotInEngagement() {
        // When the screen was opened from the engagement flow, the status is left alone here and
        // is set instead by the dialog callbacks after Done.
        if (!isStartedByCWEngagement) {
            updateStatusIfNeeded(2)
        }
    }

    /**
     * Updates the users status for Community Watch engagement if the current engagement has changed.
     * If its the same, no need to update the status.
     *
     * @param status The new status of the user's engagement
     */
    private fun updateStatusIfNeeded(status: Int) {
        // With no cached response, the safe call yields null, which never equals status, so the
        // request is always sent; for example, with a cached 2 and status 2, nothing is sent.
        if (mAlarmApplication.getCachedResponse(GetCommunityWatchEngagementStatusResponse::class.java)?.engagementStatus != status) {
            (client as CommunityWatchCameraSettingsClient?)?.doSetCommunityWatchEngagementStatus(mAlarmApplication.selectedCustomerId, status)
        }
    }

    private fun updateNewCamerasIfAny() {
        presentableList.forEach {
            // This sends one save per unset camera and leaves the local rows unchanged, so a later
            // pause sends the same saves again.
            if (OptInEnum.TYPE_NOT_SET == it.item.optIn) {
                (client as CommunityWatchCameraSettingsSelectClient?)?.saveCameraOptIn(mAlarmApplication.selectedCustomerId,
                        it.item.id,
                        OptInEnum.TYPE_NONE)
            }
        }
    }
}
