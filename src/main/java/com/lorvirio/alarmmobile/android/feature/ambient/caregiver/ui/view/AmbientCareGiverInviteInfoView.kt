/*
 * View side of the invite info screen, paired with AmbientCareGiverInviteInfoPresenter;
 * goToDashboard is its only action.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverInviteInfoPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientCareGiverInviteInfoView : AlarmView<AmbientCareGiverInviteInfoPresenter> {

    fun goToDashboard()
}
