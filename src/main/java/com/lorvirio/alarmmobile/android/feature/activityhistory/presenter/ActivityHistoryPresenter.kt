/*
 * Declares what the activity history screen asks of its presenter: handle the filter button,
 * refresh with or without progress, set up the options menu, and react to a system change.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface ActivityHistoryPresenter : AlarmPresenter<ActivityHistoryView, AlarmNoClient> {

    fun filterButtonClicked()

    fun doRefreshCalled(showProgress: Boolean)
    fun initOptionsMenuCalled(showMenu: Boolean)
    fun onSystemChangedCalled(systemChanged: Boolean)
}
