/*
 * Fills the profile settings screen for one care receiver from the events summary response.
 * onStart uses a cached summary if it belongs to this receiver; otherwise it shows loading and
 * requests one, and the reply arrives in onUpdate. The layout model is chosen from the type of the
 * receiver's first device, and the primary device text is shown only when that model asks for it.
 * Row taps read the cached summary again, using empty strings for missing values, and pass them to
 * the screens they open.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.UiModelFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfileSettingsView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientProfileSettingsPresenterImpl(application: AlarmApplication?,
                                          msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                          private val careReceiverId: Int,
                                          private val modelFactory: UiModelFactory = UiModelFactory())
    : AlarmPresenterImpl<AmbientProfileSettingsView, GetAmbientCareReceiverEventsSummaryClient>(application, msaManager),
        AmbientProfileSettingsPresenter {

    /**
     * This is a getter, so each row tap reads whatever summary is in the cache at that moment.
     */
    private val cachedResponse: GetAmbientCareReceiverEventsSummaryResponse?
        get() = mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)

    override fun createClient(): GetAmbientCareReceiverEventsSummaryClientImpl {
        return GetAmbientCareReceiverEventsSummaryClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onStart() {
        super.onStart()

        val cachedResponse = mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)
        var cachedResponseAssociated = false
        // A summary counts as this receiver's only if it has a care receiver item whose id equals
        // careReceiverId; a missing item counts as no match.
        if(cachedResponse != null) {
            val careReceiverItem = cachedResponse.ambientCareReceiverItem
            if(careReceiverItem != null && careReceiverItem.careReceiverId == careReceiverId) {
                cachedResponseAssociated = true
            }
        }

        if(cachedResponseAssociated) {
            // The flag is set only inside the null check, so this assertion cannot throw.
            updateUiLayout(cachedResponse!!)
        } else {
            view?.updateLoading(true)
            // Unlike the primary location screen, no request is sent after a cache match, so a
            // matching cached summary is not refreshed here.
            client?.doGetAmbientCareReceiverEventsSummaryRequest(careReceiverId, 1)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if(response is GetAmbientCareReceiverEventsSummaryResponse) {
            // Loading is turned off before the layout is filled, on every summary reply.
            view?.updateLoading(false)
            updateUiLayout(response)
        }
    }

    override fun primaryDeviceRowClicked() {
        val careReceiverItem = cachedResponse?.ambientCareReceiverItem
        // If the cache, item, permissions or description is missing, the primary device screen
        // gets an empty string.
        val primaryDeviceDescription = careReceiverItem?.ambientCareReceiverPermissions?.ambientPrimaryDeviceDescription ?: ""

        view?.launchPrimaryDeviceFragment(primaryDeviceDescription)
    }

    override fun primaryLocationRowClicked() {
        val careReceiverItem = cachedResponse?.ambientCareReceiverItem
        val careReceiverNickname = careReceiverItem?.nickName ?: ""

        view?.launchPrimaryLocationFragment(careReceiverId, careReceiverNickname)
    }

    override fun loginRowClicked() {
        val careReceiverItem = cachedResponse?.ambientCareReceiverItem
        view?.launchLoginInfoFragment(careReceiverId, careReceiverItem?.username ?: "", careReceiverItem?.userEmail ?: "")
    }

    private fun updateUiLayout(response: GetAmbientCareReceiverEventsSummaryResponse) {
        val careReceiverItem = response.ambientCareReceiverItem

        // If the item or device list is missing or the list is empty, the type is 0, and 0 is
        // passed to the model factory.
        val firstDeviceType = careReceiverItem?.devices?.firstOrNull()?.type ?: 0

        val uiModel = modelFactory.getProfileSettingsUiModel(firstDeviceType)

        view?.updateUi(uiModel)
        // The username is shown in the name field, not the nickname; the nickname is only used
        // when the location row is tapped.
        view?.updateName(careReceiverItem?.username ?: "")

        // The primary device text is looked up and sent only when the model for this device type
        // shows that row.
        if(uiModel.showPrimaryDevice) {
            val primaryDescription = careReceiverItem?.ambientCareReceiverPermissions?.ambientPrimaryDeviceDescription ?: ""
            view?.updatePrimaryDevice(primaryDescription)
        }
    }
}
