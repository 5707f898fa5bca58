/*
 * Lets the user pick the opt-in for a single camera, holding the choice in selOptIn until Save.
 * Each refresh rebuilds three rows, TYPE_FULL, TYPE_PROMPT and TYPE_NONE, and checks the row whose
 * value matches selOptIn. A row tap changes selOptIn and rebuilds the list. Save sends a request
 * only when the choice differs from the camera's original opt-in, and any successful response
 * triggers another rebuild.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum
import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchCameraSettingsSelectClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchCameraSettingsSelectClientImpl
import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsSelectPresentable
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.model.CameraSettingsContentItem
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.model.CameraSettingsSelectContentItem
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view.CommunityWatchCameraSettingsSelectView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CommunityWatchCameraSettingsSelectPresenterImpl(application: AlarmApplication,
                                                      msaManager: IMultiSystemAccessManager,
                                                      private val cameraSettingsItem: CameraSettingsContentItem)
    : CommunityWatchBasePresenterImpl<CommunityWatchCameraSettingsSelectView, CommunityWatchCameraSettingsSelectClient, CommunityWatchCameraSettingsSelectPresentable>(application, msaManager), CommunityWatchCameraSettingsSelectPresenter {

    /**
     * This is the pending choice, starting from the camera's current opt-in; only
     * onOptInItemClicked changes it.
     */
    private var selOptIn = cameraSettingsItem.optIn

    override fun createClient(): CommunityWatchCameraSettingsSelectClient {
        return CommunityWatchCameraSettingsSelectClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun doRefreshCalled() {
        buildPresentableList()
        view?.setListItems(presentableList)
    }

    private fun buildPresentableList() {
        presentableList.clear()

        presentableList.apply {
            add(CommunityWatchCameraSettingsSelectPresentable(buildCameraOptInSelectItem(OptInEnum.TYPE_FULL)))
            add(CommunityWatchCameraSettingsSelectPresentable(buildCameraOptInSelectItem(OptInEnum.TYPE_PROMPT)))
            buildCameraOptInSelectItem(OptInEnum.TYPE_NONE).apply {
                // TYPE_NOT_SET has no row of its own, so the TYPE_NONE row shows as checked; for a
                // TYPE_NOT_SET camera the rows read false, false, true. Saving without a tap still
                // sends nothing, because selOptIn still equals the original.
                if (selOptIn == OptInEnum.TYPE_NOT_SET) {
                    this.checked = true
                }
            }.let {
                add(CommunityWatchCameraSettingsSelectPresentable(it))
            }
        }
    }

    private fun buildCameraOptInSelectItem(oie: OptInEnum): CameraSettingsSelectContentItem {
        // The checked flag is true only for the row equal to selOptIn, so at most one row is
        // checked apart from the TYPE_NOT_SET case.
        return CameraSettingsSelectContentItem(oie, oie.info(), oie.resId(), oie == selOptIn)
    }

    override fun <T : BaseResponse> onUpdate(response: T?, responseHeaders: Bundle?) {
        super.onUpdate(response, responseHeaders)
        // A null or failed response leaves the list as it is.
        if (response?.isSuccess == true)
            doRefreshCalled()
    }

    override fun onSaveClicked() {
        // The fragment closes whether or not a save was sent, and it does not wait for the save's
        // response.
        if (selOptIn != cameraSettingsItem.optIn) {
            (client as CommunityWatchCameraSettingsSelectClient?)?.saveCameraOptIn(mAlarmApplication.selectedCustomerId,
                    cameraSettingsItem.id,
                    selOptIn)
        }

        view?.closeFragment()
    }

    override fun onOptInItemClicked(presentable: CommunityWatchCameraSettingsSelectPresentable?) {
        // A null presentable is ignored and leaves both the selection and the rows unchanged.
        if (presentable != null) {
            selOptIn = presentable.item.optIn
            doRefreshCalled()
        }
    }
}
