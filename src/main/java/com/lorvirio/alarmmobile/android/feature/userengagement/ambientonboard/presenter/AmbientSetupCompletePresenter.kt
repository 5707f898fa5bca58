/*
 * Declares the presenter contract for the final setup page, where continueButtonClicked takes the
 * user's steps and GPS choices and the engagement state that decides whether migration is
 * requested.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientSetupCompleteView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientSetupCompletePresenter :
    AlarmPresenter<AmbientSetupCompleteView, AmbientOnboardingClient?> {
    fun continueButtonClicked(
        stepsAccepted: Boolean,
        gpsAccepted: Boolean,
        userEngagementState: UserEngagementStateEnum?
    )
}
