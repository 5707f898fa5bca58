/*
 * Presenter contract for the feeling card, with one click handler for each of the three feeling
 * choices a care receiver can pick.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientCareReceiverFeelingCardView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientCareReceiverFeelingCardPresenter : AlarmPresenter<AmbientCareReceiverFeelingCardView, AlarmNoClient> {
    fun feelingBadClicked()
    fun feelingGoodClicked()
    fun feelingOkClicked()
}
