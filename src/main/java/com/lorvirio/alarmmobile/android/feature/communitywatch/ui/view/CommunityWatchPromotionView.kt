/*
 * View contract for the invitation screen. The presenter can open camera settings, finish the
 * activity, and show or hide the do-not-remind-me option.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view

import com.lorvirio.alarmmobile.android.feature.communitywatch.presenter.CommunityWatchPromotionPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * The community watch invitation.
 */
interface CommunityWatchPromotionView : AlarmView<CommunityWatchPromotionPresenter> {
    fun navigateToCameraSettings()
    fun finishActivity()
    fun setDoNoRemindMeVisible(isVisible: Boolean)
}
