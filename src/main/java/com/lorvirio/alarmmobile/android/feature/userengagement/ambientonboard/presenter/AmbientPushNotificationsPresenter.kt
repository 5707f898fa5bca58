/*
 * Declares the presenter contract for the push notification onboarding page, which uses an
 * AmbientPushNotificationsClient and offers skip and turn-on actions for the view's buttons.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientPushNotificationsClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientPushNotificationsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientPushNotificationsPresenter :
    AlarmPresenter<AmbientPushNotificationsView, AmbientPushNotificationsClient?> {
    fun skipButtonClicked()
    fun turnOnPushClicked()
}
