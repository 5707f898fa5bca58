/*
 * Presenter contract for the timed-out command screen. The view reports the cancel tap with the
 * same customer and event ids that CancelCommandClient.queueCommandCancelRequest takes.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter

import com.lorvirio.alarmmobile.android.feature.commandtimeout.client.CancelCommandClient
import com.lorvirio.alarmmobile.android.feature.commandtimeout.ui.CancelCommandView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CancelCommandPresenter : AlarmPresenter<CancelCommandView, CancelCommandClient> {
    fun onCancelButtonClick(customerId: Int, eventId: Long)
}
