/*
 * Declares the presenter contract for the welcome back page, where the user picks one of two
 * device options, confirms with continue, and finishes onboarding with an engagement state that
 * controls migration.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientWelcomeBackView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientWelcomeBackPresenter :
    AlarmPresenter<AmbientWelcomeBackView, AmbientOnboardingClient?> {
    fun continueUseDeviceClicked()
    fun useThisDeviceClicked()
    fun continueButtonClicked()
    fun onBoardingComplete(userEngagementState: UserEngagementStateEnum?)
}
