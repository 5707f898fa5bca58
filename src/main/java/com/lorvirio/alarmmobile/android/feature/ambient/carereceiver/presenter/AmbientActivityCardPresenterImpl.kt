/*
 * Drives the activity (steps) card. On start and on refresh it reads the first care receiver item
 * from the cached list response, lets the ambient manager decide whether the card is visible, and
 * then shows either the steps content or a permission prompt. When steps are shown, the presenter
 * subscribes to the repository's last steps event, so later changes arrive through update() and
 * are redrawn against the cached moving average. The subscription is removed again on stop and on
 * destroy, and onStart re-creates it through updateCard.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsEvent
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientActivityCardView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import java.util.Observable

class AmbientActivityCardPresenterImpl(application: AlarmApplication,
                                       manager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                       private val ambientManager: AmbientManager,
                                       private val utils: AmbientCareReceiverUtils = AmbientCareReceiverUtils()) :
        AlarmPresenterImpl<AmbientActivityCardView, AlarmNoClient>(application, manager), AmbientActivityCardPresenter {

    /**
     * Captured once at construction, so addObserver and deleteObserver always act on the same
     * repository's event object.
     */
    private val stepsRepository = ambientManager.stepsRepository

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onStart() {
        updateCard()
    }

    override fun doRefreshCalled() {
        updateCard()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the addObserver in updateCard, and onStart re-registers through updateCard
        // when the card becomes visible again.
        stepsRepository.lastStepsEvent.deleteObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A second removal after onStop is harmless, because Observable.deleteObserver does
        // nothing for an observer that is not registered.
        stepsRepository.lastStepsEvent.deleteObserver(this)
    }

    private fun updateCard() {
        // Only the first care receiver item is used, and a null anywhere in the chain leaves
        // ambientPermissions null.
        val ambientPermissions =
                mAlarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)?.ambientCareReceiverItems?.firstOrNull()
                        ?.ambientCareReceiverPermissions
        // Missing permissions count as not accepted for both flags.
        val stepsAccepted = ambientPermissions?.stepsAccept ?: false
        val dataShareAccepted = ambientPermissions?.dataShareAccept ?: false
        val isCurrentDeviceActive = ambientManager.isCurrentDeviceActive(ambientPermissions)

        // Visibility is set before branching, so an inactive device only hides the card and
        // nothing else happens.
        view?.setCardVisibility(isCurrentDeviceActive)

        if (isCurrentDeviceActive) {
            // All three must hold: the device's activity recognition permission plus both the
            // steps and data share flags from the cached response.
            if (utils.hasActivityRecognitionPermission(mAlarmApplication.context)
                    && stepsAccepted
                    && dataShareAccepted) {
                // Observable.addObserver skips an observer that is already registered, so repeated
                // refreshes do not add duplicate subscriptions.
                stepsRepository.lastStepsEvent.addObserver(this)
                view?.showStepsContent()
                ambientManager.sendUpdateEvent(true, AmbientEventTriggerMethodEnum.Foreground)
                // Draws the current value straight away instead of waiting for the next change
                // notification.
                updateSteps(stepsRepository.lastStepsEvent)
            } else {
                view?.showPermissionNeededContent()
            }
        }
    }

    override fun enableActivitySharingClicked() {
        view?.goToAmbientSettings()
    }

    /**
     * The safe cast ignores notifications from any Observable that is not a StepsEvent.
     */
    override fun update(observable: Observable?, o: Any?) {
        (observable as? StepsEvent)?.let { updateSteps(it) }
    }

    private fun updateSteps(event: StepsEvent) {
        // A missing response, item or average becomes 0, which feeds the no-average branch when
        // the step count is also 0.
        val averageStepsCount =
                mAlarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)?.ambientCareReceiverItems?.firstOrNull()?.movingAverageSteps
                        ?: 0

        view?.let {
            val stepsCount = event.steps
            // A negative average, or no average and no steps, means there is nothing to compare against
            when {
                // With average -1, the no-average view is shown; with average 0 and steps 0,
                // showNoAverage(0) is called; with average 0 and steps 5, the step count passes
                // the >= branch and shows as above average; with average 8000 and steps 5000,
                // showBelowDailyAverage(5000, 8000) is called. The last two conditions are
                // complementary, so every remaining value matches one of them.
                averageStepsCount < 0 || (averageStepsCount == 0 && stepsCount == 0) -> it.showNoAverage(stepsCount)
                stepsCount < averageStepsCount -> it.showBelowDailyAverage(stepsCount, averageStepsCount)
                stepsCount >= averageStepsCount -> it.showAboveDailyAverage(stepsCount)
            }
        }
    }
}
