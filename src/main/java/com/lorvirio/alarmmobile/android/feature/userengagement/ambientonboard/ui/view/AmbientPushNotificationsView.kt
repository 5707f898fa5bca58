/*
 * Lets its presenter move the flow on to the next page and show or hide a loading indicator
 * meanwhile.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientPushNotificationsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientPushNotificationsView : AlarmView<AmbientPushNotificationsPresenter> {
    fun goToNextPage()
    fun showLoading(show: Boolean)
}
