/*
 * Decides whether to show the ambient settings card and what it contains, using only cached data
 * and local managers; no request is sent from here. Both onStart and doRefreshCalled run
 * updateCard, which takes the first care receiver from the cached GetCareReceiversListResponse and
 * asks ambientManager whether this device is already the active one. If it is, the card is hidden.
 * Otherwise the card is shown and filled with a UI model that depends on whether msaManager
 * reports sufficient permissions. The settings button only forwards navigation to the view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model.AmbientCareReceiverUiModelFactory
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsCardView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientSettingsCardPresenterImpl(
    alarmApplication: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val ambientManager: AmbientManager = AmbientManager.getInstance(alarmApplication.context),
    private val careReceiverPermissionsChecker: AmbientCareReceiverPermissionsChecker = AmbientCareReceiverPermissionsChecker(),
    private val uiModelFactory: AmbientCareReceiverUiModelFactory = AmbientCareReceiverUiModelFactory()
) : AlarmPresenterImpl<AmbientSettingsCardView, AlarmNoClient>(alarmApplication, msaManager),
    AmbientSettingsCardPresenter {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onStart() {
        updateCard()
    }

    override fun doRefreshCalled() {
        updateCard()
    }

    private fun updateCard() {
        val getCareReceiversListResponse =
            mAlarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)
        // Only the first care receiver item is used. With no cached response or an empty list,
        // item is null and null permissions go to isCurrentDeviceActive, whose result then decides
        // visibility alone.
        val item = getCareReceiversListResponse?.ambientCareReceiverItems?.firstOrNull()
        val isCurrentDeviceActive = ambientManager.isCurrentDeviceActive(item?.ambientCareReceiverPermissions)
        // The early return on an active device skips the permission check and the model update, so
        // a hidden card keeps whatever content it last had.
        if (isCurrentDeviceActive) {
            view?.setCardVisibility(false)
            return
        } else {
            view?.setCardVisibility(true)
        }
        // This is reached only when the card has just been made visible, so the
        // permission-dependent model is built only for a card the user can see.
        val hasSufficientPermissions =
            msaManager.hasSufficientPermissions(careReceiverPermissionsChecker)

        view?.updateCard(uiModelFactory.getSettingsCardUiModel(hasSufficientPermissions))
    }

    /**
     * No presenter state changes here; the view handles the move to the settings screen.
     */
    override fun onSettingsButtonClicked() {
        view?.navigateToAmbientSettings()
    }
}
