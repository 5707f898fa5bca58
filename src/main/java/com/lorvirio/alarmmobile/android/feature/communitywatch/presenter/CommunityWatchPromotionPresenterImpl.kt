/*
 * Handles the Community Watch promotion screen, whose engagement status is fixed when the
 * presenter is built. Each button sends a new status before leaving: 3 for selecting cameras, 1
 * for maybe later and 2 for do-not-remind. A status is sent only when it differs from the
 * constructor value. The do-not-remind option is shown only when that value is 1.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.presenter

import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchEngagementClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchEngagementClientImpl
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view.CommunityWatchPromotionView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class CommunityWatchPromotionPresenterImpl(application: AlarmApplication,
                                           manager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                           private val engagementStatus: Int) : AlarmPresenterImpl<CommunityWatchPromotionView, CommunityWatchEngagementClient>(application, manager), CommunityWatchPromotionPresenter {

    override fun createClient(): CommunityWatchEngagementClientImpl {
        return CommunityWatchEngagementClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onResume() {
        super.onResume()
        // This is re-evaluated on every resume, but engagementStatus never changes, so the
        // visibility stays the same for the life of this presenter.
        view?.setDoNoRemindMeVisible(engagementStatus == 1)
    }

    override fun onSelectCamerasClicked() {
        // Navigation happens right after the request is issued, regardless of whether it succeeds.
        updateStatusIfNeeded(3)
        view?.navigateToCameraSettings()
    }

    override fun onMaybeLaterClicked() {
        updateStatusIfNeeded(1)
        view?.finishActivity()
    }

    override fun onDoNotRemindMeClicked() {
        updateStatusIfNeeded(2)
        view?.finishActivity()
    }

    /**
     * Updates the users status for Community Watch engagement if the current engagement has changed.
     * If its the same, no need to update the status.
     *
     * @param status The new status of the user's engagement
     */
    private fun updateStatusIfNeeded(status: Int) {
        // The comparison uses the constructor value, not a fresh fetch or a status sent earlier;
        // for example, with engagementStatus 1, tapping maybe later sends nothing.
        if (engagementStatus != status) {
            client?.doSetCommunityWatchEngagementStatus(mAlarmApplication.selectedCustomerId, status)
        }
    }
}
