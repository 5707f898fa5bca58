/*
 * Presenter contract for the care receiver detail info screen, tied to its view and the events
 * summary client, and also acting as an ambient tile callback.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareReceiverDetailInfoView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientCareGiverDetailInfoPresenter : AlarmPresenter<AmbientCareReceiverDetailInfoView, GetAmbientCareReceiverEventsSummaryClient>, AmbientTileCallback {
    /**
     * Profile setting action, the one member declared here beyond the inherited ones.
     */
    fun profileSettingClicked()
}
