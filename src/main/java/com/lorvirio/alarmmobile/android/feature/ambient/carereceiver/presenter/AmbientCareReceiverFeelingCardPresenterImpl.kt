/*
 * Drives the feeling card. On start and on refresh it reads the repository's feeling event, hides
 * the card unless the ambient manager reports the current device active, and otherwise shows
 * relative time texts plus a bad, ok or good state. Each click maps to a status code (1, 2 or 3).
 * The code is stored and redrawn only when data sharing is accepted in the cached care receiver
 * list; otherwise the user sees a data share dialog instead.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientCareReceiverFeelingCardView
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientCareReceiverFeelingCardPresenterImpl(application: AlarmApplication,
                                                  manager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                                  private val ambientManager: AmbientManager = AmbientManager.getInstance(application.context),
                                                  private var utils: AmbientCareReceiverUtils = AmbientCareReceiverUtils()) :
        AlarmPresenterImpl<AmbientCareReceiverFeelingCardView, AlarmNoClient>(application, manager), AmbientCareReceiverFeelingCardPresenter {
    /**
     * Fetched once from the ambient manager, so reads and writes go to the same repository.
     */
    private val feelingRepository = ambientManager.feelingRepository

    override fun createClient() = AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    override fun onStart() {
        super.onStart()

        updateView(feelingRepository.feelingEvent)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        updateView(feelingRepository.feelingEvent)
    }

    private fun updateView(event: FeelingEvent) {
        val ambientPermissions =
                mAlarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)?.ambientCareReceiverItems?.firstOrNull()
                        ?.ambientCareReceiverPermissions
        // Uses the permissions of the first cached care receiver item, which may be null.
        val isCurrentDeviceActive = ambientManager.isCurrentDeviceActive(ambientPermissions)

        view?.setCardVisibility(isCurrentDeviceActive)

        if (isCurrentDeviceActive) {
            // Both time texts are computed before the status is checked, even though the not-set
            // branch does not use them.
            val time = event.feelingTimestamp
            val shortRelativeTimeText = utils.getShortRelativeTimeText(time, mAlarmApplication.context)
            val relativeTimeText = utils.getRelativeTimeText(time, mAlarmApplication.context)

            // Feeling status: 1 = bad, 2 = ok, 3 = good, anything else = not set
            val feelingStatus = if (utils.isToday(time)) event.feelingStatus else 0
            // A timestamp for which isToday is false forces status 0, so a 3 recorded on another
            // day shows as not set.
            when (feelingStatus) {
                1 -> view?.updateFeelingStateBad(shortRelativeTimeText, relativeTimeText)
                2 -> view?.updateFeelingStateOk(shortRelativeTimeText, relativeTimeText)
                3 -> view?.updateFeelingStateGood(shortRelativeTimeText, relativeTimeText)
                else -> view?.updateFeelingStatusNotSet()
            }
        }
    }

    private fun setStatus(status: Int) {
        // A null anywhere in the cached chain means data sharing counts as off.
        val dataShareAccepted =
                mAlarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)?.ambientCareReceiverItems?.firstOrNull()
                        ?.ambientCareReceiverPermissions?.dataShareAccept ?: false

        if (dataShareAccepted) {
            feelingRepository.updateFeelingStatus(status)
            // Re-reads feelingEvent from the repository after the write, so the card shows what
            // the repository now holds.
            updateView(feelingRepository.feelingEvent)
        } else {
            // Nothing is written to the repository when data sharing is off.
            view?.showDataShareTurnedOffDialog()
        }
    }

    override fun feelingGoodClicked() {
        // The codes 3, 2 and 1 passed here match the good, ok and bad branches in updateView.
        setStatus(3)
    }

    override fun feelingOkClicked() {
        setStatus(2)
    }

    override fun feelingBadClicked() {
        setStatus(1)
    }
}
